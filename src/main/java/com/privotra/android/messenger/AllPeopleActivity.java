/*
 * Shows a live list of users whose Firestore "users" document has visible set to true, and lets
 * the signed-in user open one, change their status, or hide and show themselves. onCreate sets up
 * the toolbar, builds the query-backed adapter and stamps the user's document with a server
 * timestamp. The adapter listens only between onStart and onStop. Creating the options menu stores
 * it and then reads the current user's document asynchronously. Menu picks write the "visible"
 * field and swap the hide/show items.
 */
package com.privotra.android.messenger;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.privotra.android.messenger.adapter.PeopleAdapter;
import com.privotra.android.messenger.model.Person;
import com.privotra.android.messenger.util.MessagingConstants;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.HashMap;
import java.util.Map;

public final class AllPeopleActivity extends AppCompatActivity implements PeopleAdapter.OnItemSelectedListener {
    /**
     * Holds no state; the private constructor leaves the static field as its only instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }

    public static final AllPeopleActivity.Companion Companion = new AllPeopleActivity.Companion();
    private FirebaseFirestore firestore;
    private PeopleAdapter adapter;
    /**
     * Created lazily by findCachedViewById; maps layout ids to the views found for them.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * The positive button's listener gets this activity and the inflated dialog_status view;
     * cancel uses a shared no-op listener.
     */
    private final void showStatusDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.dialogTitleEnterStatus);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_status, null);
        builder.setView(dialogView);

        builder.setPositiveButton(android.R.string.yes, new StatusDialogListener(this, dialogView));
        builder.setNegativeButton(android.R.string.cancel, NoOpDialogClickListener.instance);
        builder.show();
    }

    /**
     * Does nothing when nobody is signed in. Only a success listener is attached, so a failed read
     * has no effect here.
     */
    private final void loadCurrentUserDoc() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            DocumentReference userDocRef = firestore.collection("users").document(user.getUid());
            userDocRef.get().addOnSuccessListener(new VisibilityLoadListener(this));
        }
    }

    /**
     * Filtering on visible == true means users who hid themselves drop out of the list. The
     * activity itself is passed as the adapter's selection listener.
     */
    private final void setupPeopleList() {
        Query query = firestore.collection("users").whereEqualTo("visible", true);

        FirestoreRecyclerOptions<Person> options = (new FirestoreRecyclerOptions.Builder<Person>()).setQuery(query, Person.class).build();
        adapter = new PeopleAdapter(options, this);

        RecyclerView peopleList = (RecyclerView)this.findCachedViewById(R.id.recyclerPeople);

        peopleList.setAdapter(this.adapter);
    }

    /**
     * The server fills in its own time rather than the device clock. No completion listener is
     * attached, so a failed update goes unnoticed here.
     */
    private final void updateTimestamp() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            Map<String, Object> fields = new HashMap<>();
            fields.put("timestamp", FieldValue.serverTimestamp());

            DocumentReference userDocRef = firestore.collection("users").document(user.getUid());

            userDocRef.update(fields);
        }
    }

    @Override
    public void onItemSelected(Person person) {
        // Passes the picked person's id, name and photo URL to DetailsActivity under keys from
        // MessagingConstants.
        Intent intent = new Intent(this, DetailsActivity.class)
                .putExtra(MessagingConstants.getUserIdKey(), person.getUid())
                .putExtra(MessagingConstants.getUserNameKey(), person.getName())
                .putExtra(MessagingConstants.getUserPhotoUrlKey(), person.getPhotoUrl());
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the reverse of the slide used when opening details, for every finish including up
        // navigation.
        this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow behave exactly like the back button.
        this.onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_people);
        this.setSupportActionBar((Toolbar)findCachedViewById(R.id.toolbar));

        // Must be assigned before setupPeopleList and updateTimestamp, which both use it.
        this.firestore = FirebaseFirestore.getInstance();
        setupPeopleList();
        updateTimestamp();
    }

    /**
     * Set in onCreateOptionsMenu; setMenuItemsVisible dereferences it, so it must not run before
     * the menu exists.
     */
    private Menu menu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_people, menu);
        this.menu = menu;
        // Called after the menu is stored so that code reacting to the loaded document can change
        // its items.
        loadCurrentUserDoc();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_change_status) {
            showStatusDialog();
        } else if (itemId == R.id.menu_hide_me) {
            FirebaseUser userHide = FirebaseAuth.getInstance().getCurrentUser();
            // With no signed-in user the event is consumed without writing anything.
            if (userHide == null) {
                return true;
            }

            Map<String, Object> visibleHide = new HashMap<>();
            visibleHide.put("visible", false);

            firestore.collection("users").document(userHide.getUid()).update(visibleHide);
            // For example, choosing hide writes visible false, then hides "hide me" and shows
            // "show me".
            this.setMenuItemsVisible(false);
        } else if (itemId == R.id.menu_show_me) {
            FirebaseUser userShow = FirebaseAuth.getInstance().getCurrentUser();
            if (userShow == null) {
                return true;
            }

            Map<String, Object> visibleShow = new HashMap<>();
            visibleShow.put("visible", true);

            firestore.collection("users").document(userShow.getUid()).update(visibleShow);
            setMenuItemsVisible(true);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check guards against onStart running before setupPeopleList has built the
        // adapter.
        if(adapter != null) {
            adapter.startListening();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(adapter != null) {
            adapter.stopListening();
        }
    }

    /**
     * Public static entry point that lets code outside this class switch the hide/show items.
     */
    public static final void updateMenuVisibility(AllPeopleActivity activity, boolean visible) {
        activity.setMenuItemsVisible(visible);
    }

    // Shows "hide me" while the user is visible and "show me" while hidden
    private final void setMenuItemsVisible(boolean visible) {
        MenuItem item = menu.findItem(R.id.menu_hide_me);
        item.setVisible(visible);
        item = menu.findItem(R.id.menu_show_me);
        item.setVisible(!visible);
    }


    /**
     * The first lookup of an id fills the cache and later ones reuse it. A null result is stored
     * too, but it reads back as absent, so a missing id is searched again on every call.
     */
    public View findCachedViewById(int viewId) {
        if(viewCache == null) {
            viewCache = new HashMap<>();
        }
        View findView = viewCache.get(viewId);
        if (findView == null) {
            findView = findViewById(viewId);
            viewCache.put(viewId, findView);
        }

        return findView;
    }

    /**
     * Returns the activity's Firestore instance, which is null until onCreate has run.
     */
    public static final FirebaseFirestore getFirestore(AllPeopleActivity activity) {
        return activity.firestore;
    }

}
