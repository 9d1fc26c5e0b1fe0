/*
 * Keeps DetailsActivity in step with a Firestore document's blockedHim field. Each snapshot event
 * either logs the listen error, or passes a stored Boolean from an existing document to
 * setBlockedHim, or logs that there is no data.
 */
package com.privotra.android.messenger;

import android.util.Log;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.Map;

final class BlockedStatusSnapshotListener implements EventListener<DocumentSnapshot> {
    final DetailsActivity activity;

    @Override // com.google.firebase.firestore.EventListener
    public final void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException firebaseFirestoreException) {
        // An error event carries no usable snapshot, so it is only logged and the activity's state
        // stays as it was.
        if (firebaseFirestoreException != null) {
            Log.w("DetailsActivity", "Listen failed.", firebaseFirestoreException);
        } else if (snapshot != null && snapshot.exists()) {
            Log.d("DetailsActivity", "Current data:  " + snapshot.getData());
            Map<String, Object> data = snapshot.getData();
            // A missing map, a missing field or a non-Boolean value becomes null, so setBlockedHim
            // is skipped and the earlier value stays.
            Object value = data != null ? data.get("blockedHim") : null;
            if (!(value instanceof Boolean)) {
                value = null;
            }

            Boolean blockedHim = (Boolean) value;
            if (blockedHim != null) {
                DetailsActivity.setBlockedHim(this.activity, blockedHim.booleanValue());
            }
            Log.d("DetailsActivity", "iAmBlocked: " + DetailsActivity.isIAmBlocked(this.activity));
        } else {
            Log.d("DetailsActivity", "Current data: null");
        }
    }

    BlockedStatusSnapshotListener(DetailsActivity detailsActivity) {
        this.activity = detailsActivity;
    }
}
