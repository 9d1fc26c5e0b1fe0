package com.firebase.jobdispatcher;

import android.os.Bundle;

/** Stand-in for a dispatched job (see JobService). */
public interface JobParameters {
    Bundle getExtras();
}
