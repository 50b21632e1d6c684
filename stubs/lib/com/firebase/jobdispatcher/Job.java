// Stand-in for Firebase JobDispatcher's Job and its Builder. The stand-in driver runs every job at once, so the
// lifetime, recurrence, replacement and trigger that Google Play's scheduler would honour are taken and not used.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public final class Job implements JobParameters {

    private final String service;
    private final String tag;
    private final Bundle extras;

    private Job(Builder builder) {
        service = builder.service;
        tag = builder.tag;
        extras = builder.extras;
    }

    public String getService() {
        return service;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }

    public static final class Builder {

        private String service;
        private String tag;
        private Bundle extras;

        Builder() {
        }

        public Builder setLifetime(int lifetime) {
            return this;
        }

        public Builder setService(Class<? extends JobService> serviceClass) {
            service = serviceClass.getName();
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        /**
         * No check is made here, unlike the library's build(), which throws when the job is
         * invalid, such as one built without a service or tag.
         */
        public Job build() {
            return new Job(this);
        }
    }
}
