package com.google.firebase.iid;

/** Stand-in for the instance-id result (see FirebaseInstanceId). */
public interface InstanceIdResult {
    String getToken();
}
