// Stand-in for Firebase JobDispatcher's Trigger: the triggers a job is built with.
package com.firebase.jobdispatcher;

public final class Trigger {

    public static final JobTrigger.ImmediateTrigger NOW = new JobTrigger.ImmediateTrigger();

    private Trigger() {
    }
}
