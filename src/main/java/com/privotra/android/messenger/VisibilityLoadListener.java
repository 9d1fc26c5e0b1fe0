/*
 * Reads a Firestore document's visible field once and passes it to
 * AllPeopleActivity.updateMenuVisibility when it holds a Boolean.
 */
package com.privotra.android.messenger;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Map;

final class VisibilityLoadListener implements OnSuccessListener<DocumentSnapshot> {
    final AllPeopleActivity activity;

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(DocumentSnapshot snapshot) {
        // A null snapshot is logged and ignored, and the menu stays as it was.
        if (snapshot == null) {
            Log.d("AllPeopleActivity", "No such document");
            return;
        }

        Log.d("AllPeopleActivity", "DocumentSnapshot data: " + snapshot.getData());
        Map<String, Object> data = snapshot.getData();
        // A document that does not exist yields null data, and a missing or non-Boolean field is
        // dropped too, so updateMenuVisibility runs only for a stored true or false.
        Object value = data != null ? data.get("visible") : null;
        if (!(value instanceof Boolean)) {
            value = null;
        }
        Boolean visible = (Boolean) value;
        if (visible != null) {
            AllPeopleActivity.updateMenuVisibility(this.activity, visible.booleanValue());
        }
    }

    VisibilityLoadListener(AllPeopleActivity allPeopleActivity) {
        this.activity = allPeopleActivity;
    }
}
