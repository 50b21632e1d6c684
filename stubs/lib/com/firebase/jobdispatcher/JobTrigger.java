// Stand-in for Firebase JobDispatcher's JobTrigger: when a job may run.
package com.firebase.jobdispatcher;

public class JobTrigger {

    JobTrigger() {
    }

    public static final class ImmediateTrigger extends JobTrigger {

        ImmediateTrigger() {
        }
    }
}
