package com.privotra.android.messenger;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Map;

/**
 * One-time read of the partner's blockedHim for this user, which is whether this user is blocked.
 */
final class BlockedStatusLoadListener implements OnSuccessListener<DocumentSnapshot> {
    final DetailsActivity activity;

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(DocumentSnapshot snapshot) {
        if (snapshot == null) {
            Log.d("AllPeopleActivity", "No such document");
            return;
        }

        Log.d("AllPeopleActivity", "DocumentSnapshot data: " + snapshot.getData());
        Map<String, Object> data = snapshot.getData();
        // Missing data or a non-Boolean value is dropped, so setIAmBlocked runs only for a stored
        // Boolean.
        Object value = data != null ? data.get("blockedHim") : null;
        if (!(value instanceof Boolean)) {
            value = null;
        }
        Boolean blockedHim = (Boolean) value;
        if (blockedHim != null) {
            DetailsActivity.setIAmBlocked(this.activity, blockedHim.booleanValue());
        }
    }

    BlockedStatusLoadListener(DetailsActivity detailsActivity) {
        this.activity = detailsActivity;
    }
}
