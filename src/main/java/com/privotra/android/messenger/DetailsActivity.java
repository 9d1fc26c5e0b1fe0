package com.privotra.android.messenger;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.privotra.android.messenger.adapter.MessageAdapter;
import com.privotra.android.messenger.model.Message;
import com.privotra.android.messenger.util.MessagingConstants;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.FirebaseStorage;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The conversation with one person, who comes in the MessagingConstants extras.
 */
public final class DetailsActivity extends AppCompatActivity {
    private static final String TAG = "DetailsActivity";
    private static final int MAX_SOUND_DURATION_MS = 60000;
    private FirebaseFirestore firestore;
    private FirebaseUser user;
    private String uid;
    private String name;
    private String photoUrl;
    private MessageAdapter adapter;
    private MediaRecorder recorder;
    private File soundFile;
    // blockedHim: this user blocked the partner. iAmBlocked: the partner blocked this user.
    private boolean blockedHim;
    private boolean iAmBlocked;
    private ListenerRegistration blockedRegistration;
    private HashMap<Integer, View> viewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_details);
        this.firestore = FirebaseFirestore.getInstance();
        this.user = FirebaseAuth.getInstance().getCurrentUser();
        Intent intent = getIntent();
        this.uid = intent.getStringExtra(MessagingConstants.getUserIdKey());
        this.name = intent.getStringExtra(MessagingConstants.getUserNameKey());
        this.photoUrl = intent.getStringExtra(MessagingConstants.getUserPhotoUrlKey());
        this.setTitle(name);

        Query query = partnerRow(user.getUid(), uid).collection("messages").orderBy("timestamp", Query.Direction.DESCENDING);
        adapter = new MessageAdapter(new FirestoreRecyclerOptions.Builder<Message>().setQuery(query, Message.class).build());
        adapter.setOnItemAddedListener(new ScrollToTopOnItemAddedListener(this));
        ((RecyclerView) findCachedViewById(Ids.recyclerMsgs)).setAdapter(adapter);
        findCachedViewById(Ids.sendButton).setOnClickListener(new DetailsActionClickListener(this));
        findCachedViewById(Ids.recordButton).setOnClickListener(new DetailsRecordClickListener(this));

        recorder = new MediaRecorder();
        recorder.setOnInfoListener(new RecorderInfoListener(this, recorder));

        partnerRow(uid, user.getUid()).get().addOnSuccessListener(new BlockedStatusLoadListener(this));
        blockedRegistration = partnerRow(user.getUid(), uid).addSnapshotListener(new BlockedStatusSnapshotListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        adapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        adapter.stopListening();
    }

    @Override
    protected void onDestroy() {
        blockedRegistration.remove();
        recorder.release();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_details, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_block).setVisible(!blockedHim);
        menu.findItem(R.id.menu_unblock).setVisible(blockedHim);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_block || itemId == R.id.menu_unblock) {
            // BlockedStatusSnapshotListener brings the stored value back to the screen.
            Map<String, Object> fields = new HashMap<>();
            fields.put("blockedHim", itemId == R.id.menu_block);
            partnerRow(user.getUid(), uid).set(fields, SetOptions.merge());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The row that owner sees for partner. */
    private DocumentReference partnerRow(String owner, String partner) {
        return firestore.collection(MessagingConstants.getConversationsNode()).document(owner).collection("partners").document(partner);
    }

    /** Writes the message into both people's copies and both conversation rows. */
    private void sendMessage(String text) {
        String myPhotoUrl = user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : null;
        Map<String, Object> message = new HashMap<>();
        message.put("author", user.getDisplayName());
        message.put("uid", user.getUid());
        message.put("text", text);
        message.put("photoUrl", myPhotoUrl);
        message.put("timestamp", FieldValue.serverTimestamp());
        partnerRow(user.getUid(), uid).collection("messages").add(message);
        partnerRow(uid, user.getUid()).collection("messages").add(message);

        Map<String, Object> myRow = new HashMap<>();
        myRow.put("author", user.getDisplayName());
        myRow.put("text", text);
        myRow.put("timestamp", FieldValue.serverTimestamp());
        Map<String, Object> hisRow = new HashMap<>(myRow);
        myRow.put("uidP", uid);
        myRow.put("nameP", name);
        myRow.put("photoUrlP", photoUrl);
        hisRow.put("uidP", user.getUid());
        hisRow.put("nameP", user.getDisplayName());
        hisRow.put("photoUrlP", myPhotoUrl);
        partnerRow(user.getUid(), uid).set(myRow, SetOptions.merge());
        partnerRow(uid, user.getUid()).set(hisRow, SetOptions.merge());
    }

    private void startRecording() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
            return;
        }
        soundFile = new File(getCacheDir(), "voice.3gp");
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(soundFile.getPath());
        recorder.setMaxDuration(MAX_SOUND_DURATION_MS);
        try {
            recorder.prepare();
        } catch (IOException e) {
            Log.e(TAG, "recorder prepare failed", e);
            recorder.reset();
            return;
        }
        recorder.start();
        runOnUiThread(new EnableBlockedRunnable(this));
        Button recordButton = (Button) findCachedViewById(Ids.recordButton);
        recordButton.setText(R.string.stop);
        recordButton.setOnClickListener(new DetailsFinishClickListener(this));
    }

    public static final void stopRecording(DetailsActivity activity) {
        activity.recorder.stop();
        Button recordButton = (Button) activity.findCachedViewById(Ids.recordButton);
        recordButton.setText(R.string.record);
        recordButton.setOnClickListener(new DetailsRecordClickListener(activity));

        String path = String.format(activity.getString(R.string.firebase_storage_sound_location), activity.user.getUid(), activity.uid);
        StorageReference soundRef = FirebaseStorage.getInstance().getReference().child(path);
        soundRef.putFile(Uri.fromFile(activity.soundFile))
                .continueWithTask(new UploadUrlContinuation(soundRef))
                .addOnCompleteListener(new UploadCompleteListener(activity));
    }

    public static final void resetRecorder(DetailsActivity activity) {
        activity.recorder.reset();
    }

    /** The voice message is in Storage: the conversation records it, so the partner fetches it. */
    public static final void onSoundUploaded(DetailsActivity activity) {
        activity.sendMessage(activity.getString(R.string.voice_message));
    }

    /** The send button. */
    public static final void onActionClick(DetailsActivity activity) {
        EditText form = (EditText) activity.findCachedViewById(Ids.msgFormText);
        String text = form.getText().toString().trim();
        if (text.isEmpty() || activity.iAmBlocked) {
            return;
        }
        activity.sendMessage(text);
        form.setText("");
    }

    /** The record button while recording. */
    public static final void onFinishClick(DetailsActivity activity) {
        activity.runOnUiThread(new RecorderRunnable(activity, activity.recorder));
        activity.runOnUiThread(new DisableBlockedRunnable(activity));
    }

    /** The record button. */
    public static final void onRecordClick(DetailsActivity activity) {
        if (!activity.iAmBlocked) {
            activity.startRecording();
        }
    }

    /** Blocks or frees the text controls. */
    public static final void setBlocked(DetailsActivity activity, boolean blocked) {
        activity.findCachedViewById(Ids.msgFormText).setEnabled(!blocked);
        activity.findCachedViewById(Ids.sendButton).setEnabled(!blocked);
    }

    public static final void setBlockedHim(DetailsActivity activity, boolean blockedHim) {
        activity.blockedHim = blockedHim;
        activity.invalidateOptionsMenu();
    }

    public static final void setIAmBlocked(DetailsActivity activity, boolean iAmBlocked) {
        activity.iAmBlocked = iAmBlocked;
        setBlocked(activity, iAmBlocked);
    }

    public static final boolean isIAmBlocked(DetailsActivity activity) {
        return activity.iAmBlocked;
    }

    public View findCachedViewById(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }
}
