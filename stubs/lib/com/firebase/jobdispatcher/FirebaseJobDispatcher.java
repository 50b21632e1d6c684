// Stand-in for Firebase JobDispatcher's FirebaseJobDispatcher: builds jobs and hands them to its Driver.
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {

    public static final int SCHEDULE_RESULT_SUCCESS = 0;
    public static final int SCHEDULE_RESULT_UNKNOWN_ERROR = 1;

    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public int schedule(Job job) {
        return driver.schedule(job);
    }

    public void mustSchedule(Job job) {
        if (schedule(job) != SCHEDULE_RESULT_SUCCESS) {
            throw new ScheduleFailedException("Failed to schedule job " + job.getTag());
        }
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public static final class ScheduleFailedException extends RuntimeException {

        public ScheduleFailedException(String message) {
            super(message);
        }
    }
}
