package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/** Stand-in for the instance-id service: a token made once and kept on the device. */
public class FirebaseInstanceId {
    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId();
    }

    public Task<InstanceIdResult> getInstanceId() {
        SharedPreferences preferences = ActivityThread.currentApplication().getSharedPreferences("firebase_iid", 0);
        String token = preferences.getString("token", null);
        if (token == null) {
            // A random id never registered with the messaging service, unlike a real token.
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).apply();
        }
        String result = token;
        return Tasks.forResult(() -> result);
    }
}
