// Stand-in for Firebase JobDispatcher's JobParameters: what a JobService is told of the job it runs.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public interface JobParameters {

    Bundle getExtras();
}
