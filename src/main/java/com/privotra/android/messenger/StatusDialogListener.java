/*
 * On a dialog button click, writes the text of the dialog's status field as statusTxt into the
 * signed-in user's document in the users collection.
 */
package com.privotra.android.messenger;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;

import java.util.HashMap;
import java.util.Map;

final class StatusDialogListener implements DialogInterface.OnClickListener {
    final AllPeopleActivity activity;
    final View view;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser user = firebaseAuth.getCurrentUser();
        // Without a signed-in user there is no uid, so nothing is written.
        if (user == null) {
            return;
        }

        DocumentReference document = AllPeopleActivity.getFirestore(this.activity).collection("users").document(user.getUid());

        Map hashMap = new HashMap();
        EditText editText = (EditText) this.view.findViewById(R.id.editTextDialogStatus);
        // If the field is not found, String.valueOf turns the null into the text "null", and that
        // text is stored.
        hashMap.put("statusTxt", String.valueOf(editText != null ? editText.getText() : null));
        // update replaces only statusTxt and leaves the document's other fields as they were.
        document.update(hashMap);
    }

    StatusDialogListener(AllPeopleActivity allPeopleActivity, View view) {
        this.activity = allPeopleActivity;
        this.view = view;
    }
}
