package com.privotra.android.messenger;

import static com.privotra.android.messenger.Robo.get;
import static com.privotra.android.messenger.Robo.idle;
import static com.privotra.android.messenger.Robo.put;
import static com.privotra.android.messenger.Robo.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.privotra.android.messenger.util.MessagingConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AllPeopleActivityTest {
    private static AllPeopleActivity start() {
        AllPeopleActivity activity = Robolectric.buildActivity(AllPeopleActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void listsVisiblePeopleAndOpensDetails() {
        String uid = signIn("Ann");
        put("users/" + uid, "uid", uid, "name", "Ann", "visible", true, "timestamp", new Date(0));
        put("users/b", "uid", "b", "name", "Ben", "photoUrl", "p.png", "statusTxt", "away", "visible", true, "timestamp", new Date(0));
        put("users/c", "uid", "c", "name", "Cid", "visible", false);
        AllPeopleActivity activity = start();
        // Opening the screen refreshes the user's own last-seen time.
        assertTrue(((Date) get("users/" + uid).get("timestamp")).getTime() > 0);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerPeople)).getAdapter().getItemCount());

        // Rows come in document id order.
        View row = MainActivityTest.row(activity, R.id.recyclerPeople, uid.compareTo("b") < 0 ? 1 : 0);
        assertEquals("Ben", ((TextView) row.findViewById(Ids.personName)).getText().toString());
        assertEquals("away", ((TextView) row.findViewById(Ids.personText2)).getText().toString());
        assertEquals(com.privotra.android.messenger.adapter.PeopleAdapter.getDateFormat().format(new Date(0)),
                ((TextView) row.findViewById(Ids.personText1)).getText().toString());
        assertEquals(activity.getString(R.string.description_person_icon, "Ben"), row.findViewById(Ids.personPhoto).getContentDescription());
        // A row bound again to a person with no last-seen time shows none.
        put("users/b", "uid", "b", "name", "Ben", "photoUrl", "p.png", "statusTxt", "away", "visible", true);
        row = MainActivityTest.row(activity, R.id.recyclerPeople, uid.compareTo("b") < 0 ? 1 : 0);
        assertEquals("", ((TextView) row.findViewById(Ids.personText1)).getText().toString());
        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("b", intent.getStringExtra(MessagingConstants.getUserIdKey()));
        assertEquals("Ben", intent.getStringExtra(MessagingConstants.getUserNameKey()));
        assertEquals("p.png", intent.getStringExtra(MessagingConstants.getUserPhotoUrlKey()));
        assertEquals(R.anim.slide_in_from_right, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());

        // Back and Up end in finish(); Robolectric's own back handling does not reach it.
        activity.finish();
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.slide_out_to_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    private static EditText openStatusDialog(AllPeopleActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.menu_change_status);
        idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.editTextDialogStatus);
    }

    @Test
    public void statusDialogWritesOnlyOnOk() {
        String uid = signIn("Ann");
        put("users/" + uid, "uid", uid, "name", "Ann", "visible", true, "statusTxt", "here");
        AllPeopleActivity activity = start();
        openStatusDialog(activity).setText("gone");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("here", get("users/" + uid).get("statusTxt"));

        openStatusDialog(activity).setText("busy");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("busy", get("users/" + uid).get("statusTxt"));
        assertEquals("Ann", get("users/" + uid).get("name"));
        View row = MainActivityTest.row(activity, R.id.recyclerPeople, 0);
        assertEquals("busy", ((TextView) row.findViewById(Ids.personText2)).getText().toString());
    }

    @Test
    public void hideMeAndShowMeFollowTheStoredFlag() {
        String uid = signIn("Ann");
        put("users/" + uid, "uid", uid, "name", "Ann", "visible", false);
        AllPeopleActivity activity = start();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertFalse(menu.findItem(R.id.menu_hide_me).isVisible());
        assertTrue(menu.findItem(R.id.menu_show_me).isVisible());

        shadowOf(activity).clickMenuItem(R.id.menu_show_me);
        idle();
        assertEquals(true, get("users/" + uid).get("visible"));
        assertTrue(menu.findItem(R.id.menu_hide_me).isVisible());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerPeople)).getAdapter().getItemCount());

        shadowOf(activity).clickMenuItem(R.id.menu_hide_me);
        idle();
        assertEquals(false, get("users/" + uid).get("visible"));
        assertFalse(menu.findItem(R.id.menu_hide_me).isVisible());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerPeople)).getAdapter().getItemCount());
    }
}
