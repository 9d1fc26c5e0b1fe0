/*
 * Exercises the main screen under Robolectric: the sign-in gate dialog and its two buttons, the
 * conversation and user-search lists, the mute, people and sign-out menu items, and foreground
 * tracking through the process lifecycle. Data is seeded with Robo's signIn and put before the
 * activity starts, and is read back with Robo.get. The signed-in user is kept in shared
 * preferences and the uid is derived from the display name, so signing out and back in under one
 * name returns the same account. The row helper, which lays out a RecyclerView to reach its
 * children, is also used by the conversation screen tests.
 */
package com.privotra.android.messenger;

import static com.privotra.android.messenger.Robo.get;
import static com.privotra.android.messenger.Robo.idle;
import static com.privotra.android.messenger.Robo.put;
import static com.privotra.android.messenger.Robo.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.SignInActivity;
import com.privotra.android.messenger.util.ForegroundListener;
import com.privotra.android.messenger.util.MessagingConstants;
import com.privotra.android.messenger.util.MessagingUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Returns the latest dialog only if it is an AlertDialog that is still showing, else null, so
     * that tests can assert that the gate is absent. It drains the looper first so that a freshly
     * posted dialog counts.
     */
    private static AlertDialog signInDialog() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Pops the next activity the screen started and checks its class by name. It throws
     * NullPointerException if nothing was started.
     */
    private static Intent nextStarted(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void signInGateStartsSignInAndStoresTheUser() {
        // Keeps the controller so that the test can drive pause, stop, start and resume by hand.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // With nobody signed in, setup shows the gate, and its positive button starts sign-in for
        // a result.
        signInDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent signInIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Back from the sign-in screen unfinished: the sign-in under way keeps a second dialog away.
        controller.pause().stop().start();
        assertNull(signInDialog());

        // A sign-in given up brings the dialog back.
        shadowOf(activity).receiveResult(signInIntent, Activity.RESULT_CANCELED, null);
        // signInThroughGate clicks the dialog that the cancel brought back, so it would throw here
        // if the dialog had not returned.
        signInThroughGate(activity, "Ann");
        // The user document is read only after resume and an idle, once the OK result has been
        // handled.
        controller.resume();
        idle();

        // This is the uid derived from the name Ann at sign-in.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<String, Object> user = get("users/" + uid);
        assertEquals("Ann", user.get("name"));
        assertEquals(uid, user.get("uid"));
        assertEquals(true, user.get("visible"));
        // The timestamp is stored as a Date, not as a number.
        assertTrue(user.get("timestamp") instanceof Date);
        // The instance-id token is stored under the user.
        assertEquals(1, countTokens(uid));
    }

    /** Signs in under the name from the gate's dialog, through the sign-in screen. */
    private static void signInThroughGate(MainActivity activity, String name) {
        signInDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent signInIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Starts SignInActivity by hand with the intent the screen sent, because Robolectric only
        // records started activities and does not launch them.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, signInIntent).setup().get();
        // Reaches the form by position. The content view's first child is a LinearLayout whose
        // child 0 is the name field and child 1 is the submit button, so a change to that layout
        // breaks this helper.
        LinearLayout form = (LinearLayout) ((android.view.ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(name);
        form.getChildAt(1).performClick();
        // Submitting finishes the sign-in screen. Its OK result is then handed back to the main
        // screen by hand.
        assertTrue(signIn.isFinishing());
        shadowOf(activity).receiveResult(signInIntent, Activity.RESULT_OK, null);
    }

    /**
     * Counts the token documents under the user through a snapshot listener. The one-element array
     * lets the lambda store the count, and the idle delivers the first snapshot before the count
     * is read.
     */
    private static int countTokens(String uid) {
        final int[] count = {0};
        com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("users/" + uid + "/tokens")
                .addSnapshotListener((value, error) -> count[0] = value.getDocuments().size());
        idle();
        return count[0];
    }

    @Test
    public void negativeButtonFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The negative button finishes the activity instead of signing in.
        signInDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    /** The view of row i, laid out. */
    static android.view.View row(Activity activity, int recyclerId, int i) {
        RecyclerView list = activity.findViewById(recyclerId);
        // A measure pass and a fixed 480x800 layout make the RecyclerView create its child views,
        // which it has not done otherwise. Index i counts only the rows laid out, so the wanted
        // row must fit within those 800 pixels.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.getChildAt(i);
    }

    /**
     * Text of the TextView with the given id in a row, as a String.
     */
    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void conversationRowOpensDetails() {
        String uid = signIn("Bob");
        // Seeds one conversation summary under the signed-in user. The row shows nameP and text.
        put("conversations/" + uid + "/partners/p1", "uidP", "p1", "nameP", "Carl", "author", "Carl", "text", "hi", "timestamp", new Date());
        MainActivity activity = start();
        android.view.View row = row(activity, R.id.recyclerConversations, 0);
        assertEquals("Carl", text(row, Ids.personName));
        assertEquals("hi", text(row, Ids.personText2));
        // Clicking the row starts the conversation screen with the partner's uid, p1, as the user
        // id extra.
        row.performClick();
        assertEquals("p1", nextStarted(activity, DetailsActivity.class).getStringExtra(MessagingConstants.getUserIdKey()));
    }

    @Test
    public void searchFindsVisibleUsersByName() {
        signIn("Bob");
        // Two users share the name Dora but only d1 is visible, so the search must list exactly
        // one row.
        put("users/d1", "uid", "d1", "name", "Dora", "visible", true);
        put("users/d2", "uid", "d2", "name", "Dora", "visible", false);
        MainActivity activity = start();
        ((SearchView) MainActivity.getMenu(activity).findItem(R.id.menu_search).getActionView()).setQuery("Dora", true);
        idle();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerSearchedUsers)).getAdapter().getItemCount());
        android.view.View row = row(activity, R.id.recyclerSearchedUsers, 0);
        assertEquals("Dora", text(row, Ids.textSearch));
        row.performClick();
        assertEquals("d1", nextStarted(activity, DetailsActivity.class).getStringExtra(MessagingConstants.getUserIdKey()));
    }

    @Test
    public void muteAllIsStoredAndShownOnTheMenu() {
        signIn("Bob");
        MainActivity activity = start();
        // The muted state is read back through MessagingUtils. A second instance of the screen
        // then offers Unmute all in place of Mute all, so the state outlives the first activity.
        shadowOf(activity).clickMenuItem(R.id.menu_mute_all);
        assertTrue(MessagingUtils.INSTANCE.isMuted(activity));
        MainActivity again = start();
        Menu menu = MainActivity.getMenu(again);
        assertFalse(menu.findItem(R.id.menu_mute_all).isVisible());
        assertTrue(menu.findItem(R.id.menu_unmute_all).isVisible());
        // Unmuting on the second screen updates the menu it already built, the same object taken
        // from getMenu.
        shadowOf(again).clickMenuItem(R.id.menu_unmute_all);
        assertFalse(MessagingUtils.INSTANCE.isMuted(again));
        assertTrue(menu.findItem(R.id.menu_mute_all).isVisible());
    }

    @Test
    public void peopleItemOpensPeopleScreen() {
        signIn("Bob");
        MainActivity activity = start();
        // The people item only has to start AllPeopleActivity.
        shadowOf(activity).clickMenuItem(R.id.menu_chat_room);
        nextStarted(activity, AllPeopleActivity.class);
    }

    @Test
    public void signOutBringsTheGateBackAndTheSameNameTheSameUser() {
        String uid = signIn("Bob");
        // statusTxt is set before sign-out so that the test can tell whether signing back in keeps
        // the user document's fields.
        put("users/" + uid, "uid", uid, "name", "Bob", "statusTxt", "Out hiking");
        MainActivity activity = start();
        assertNull(signInDialog());
        // Signing out clears the stored user and shows the gate again.
        shadowOf(activity).clickMenuItem(R.id.menu_sign_out);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNotNull(signInDialog());

        // Back under the same name: the same account, with the status it had.
        signInThroughGate(activity, "Bob");
        idle();
        // The same name gives the same uid. Because statusTxt survives, the second sign-in does
        // not overwrite that field of the user document.
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals("Out hiking", get("users/" + uid).get("statusTxt"));
    }

    @Test
    public void foregroundFollowsTheProcessLifecycle() {
        // Installing ProcessLifecycleOwnerInitializer gives the process a lifecycle owner that
        // follows its activities' starts and stops.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        signIn("Bob");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ForegroundListener.INSTANCE.isForeground());
        controller.pause().stop();
        // ProcessLifecycleOwner reports the stop only after a delay once the last activity stops,
        // so the looper clock is advanced by one second before background is expected.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(ForegroundListener.INSTANCE.isForeground());
    }
}
