// Stand-in for Firebase JobDispatcher's Driver: the scheduler that a FirebaseJobDispatcher hands its jobs to.
package com.firebase.jobdispatcher;

public interface Driver {

    int schedule(Job job);
}
