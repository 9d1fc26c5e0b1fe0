/*
 * Drives the conversation screen under Robolectric for a signed-in user and a partner "p" named
 * Carl, seeding and reading Firestore documents through Robo's put and get. Each test opens the
 * screen with start, which passes the partner's id, name and photo in the intent and drains the
 * main looper so that query listeners have delivered before views are read. The tests cover
 * newest-first ordering, a sent message written to both users' conversation paths, a voice clip
 * that is recorded and uploaded, and the block flag, which disables sending and swaps the block
 * and unblock menu items.
 */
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

import android.Manifest;
import android.content.Intent;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.privotra.android.messenger.util.MessagingConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {
    /**
     * Opens the screen as the conversation with partner id p. setup runs create, start and resume,
     * and the idle that follows runs the work the activity posted to the main looper.
     */
    private static DetailsActivity start() {
        Intent intent = new Intent().putExtra(MessagingConstants.getUserIdKey(), "p")
                .putExtra(MessagingConstants.getUserNameKey(), "Carl").putExtra(MessagingConstants.getUserPhotoUrlKey(), "c.png");
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Types the text and clicks send, then drains the looper so that the writes and list updates
     * have landed before the caller asserts.
     */
    private static void send(DetailsActivity activity, String text) {
        ((EditText) activity.findViewById(Ids.msgFormText)).setText(text);
        activity.findViewById(Ids.sendButton).performClick();
        idle();
    }

    /**
     * Text of the message in the list's first row, which with newest-first ordering is the latest
     * message.
     */
    private static String firstMessage(DetailsActivity activity) {
        return ((TextView) MainActivityTest.row(activity, Ids.recyclerMsgs, 0).findViewById(Ids.messageItemText)).getText().toString();
    }

    @Test
    public void showsTheConversationNewestFirst() {
        String me = signIn("Ann");
        // Timestamps 1 ms and 2 ms after the epoch give a fixed order, so "new" must be in row 0.
        put("conversations/" + me + "/partners/p/messages/a", "text", "old", "timestamp", new Date(1));
        put("conversations/" + me + "/partners/p/messages/b", "text", "new", "timestamp", new Date(2));
        DetailsActivity activity = start();
        assertEquals("Carl", activity.getTitle().toString());
        assertEquals("new", firstMessage(activity));
        // A message written after the screen opened must reach the live list: the count becomes
        // three, with it on top.
        put("conversations/" + me + "/partners/p/messages/c", "text", "newest", "timestamp", new Date(3));
        assertEquals(3, ((RecyclerView) activity.findViewById(Ids.recyclerMsgs)).getAdapter().getItemCount());
        assertEquals("newest", firstMessage(activity));
    }

    @Test
    public void sendWritesBothSides() {
        String me = signIn("Ann");
        DetailsActivity activity = start();
        // Text of only whitespace sends nothing, so no conversation document exists yet for the
        // partner.
        send(activity, "  ");
        assertNull(get("conversations/" + me + "/partners/p"));
        send(activity, "hello");
        assertEquals("hello", get("conversations/" + me + "/partners/p").get("text"));
        // The sender's copy names the partner with the name and photo from the intent (Carl,
        // c.png). The partner's copy under conversations/p names the sender, Ann, as both partner
        // and author.
        assertEquals("Carl", get("conversations/" + me + "/partners/p").get("nameP"));
        assertEquals("c.png", get("conversations/" + me + "/partners/p").get("photoUrlP"));
        assertEquals("Ann", get("conversations/p/partners/" + me).get("nameP"));
        assertEquals("Ann", get("conversations/p/partners/" + me).get("author"));
        assertEquals("hello", firstMessage(activity));
        // After a send the input field is emptied.
        assertEquals("", ((EditText) activity.findViewById(Ids.msgFormText)).getText().toString());
    }

    @Test
    public void recordsAndUploadsAVoiceMessage() throws Exception {
        String me = signIn("Ann");
        // Grants the microphone permission before the screen opens, ahead of the first record
        // click.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        DetailsActivity activity = start();
        Button record = activity.findViewById(Ids.recordButton);
        // A recording with no sound uploads nothing, and nothing is sent.
        record.performClick();
        record.performClick();
        idle();
        assertNull(get("conversations/p/partners/" + me));

        // While recording, the button shows the stop string and send is disabled.
        record.performClick();
        assertEquals(activity.getString(R.string.stop), record.getText().toString());
        assertFalse(activity.findViewById(Ids.sendButton).isEnabled());
        // Robolectric's recorder writes no sound; the test stands in for the microphone.
        Files.write(new File(activity.getCacheDir(), "voice.3gp").toPath(), new byte[]{1, 2, 3});
        // The second click stops recording with voice.3gp holding three bytes. The label returns
        // to record and send is enabled again.
        record.performClick();
        idle();
        assertEquals(activity.getString(R.string.record), record.getText().toString());
        assertTrue(activity.findViewById(Ids.sendButton).isEnabled());
        // The Storage path is firebase_storage_sound_location filled with the sender's uid, then
        // the partner's id. The test finds the upload under the files dir's firebase_storage
        // folder, and its length of 3 shows that the written bytes were carried over.
        String path = activity.getString(R.string.firebase_storage_sound_location, me, "p");
        assertEquals(3, new File(activity.getFilesDir(), "firebase_storage/" + path).length());
        // The partner's side gets the voice_message string as the text of the last message.
        assertEquals(activity.getString(R.string.voice_message), get("conversations/p/partners/" + me).get("text"));
    }

    /**
     * Builds a fresh menu and runs the activity's create and prepare callbacks on it, then reports
     * whether Block is offered. It also asserts that exactly one of block and unblock is visible.
     */
    private static boolean blockShown(DetailsActivity activity) {
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.menu_block).isVisible() != menu.findItem(R.id.menu_unblock).isVisible());
        return menu.findItem(R.id.menu_block).isVisible();
    }

    @Test
    public void blockStoresTheFlagAndABlockedUserCannotSend() {
        String me = signIn("Ann");
        // Partner p has blocked Ann. The flag sits on p's own copy of the conversation, which the
        // screen reads when it starts.
        put("conversations/p/partners/" + me, "blockedHim", true);
        DetailsActivity activity = start();
        // The flag shows through isIAmBlocked and a disabled send button, and a send attempt with
        // text still writes nothing.
        assertTrue(DetailsActivity.isIAmBlocked(activity));
        assertFalse(activity.findViewById(Ids.sendButton).isEnabled());
        send(activity, "hello");
        assertNull(get("conversations/" + me + "/partners/p"));

        // Ann's own block state is separate: she has not blocked p, so Block is offered. Blocking
        // writes blockedHim true on Ann's copy and swaps the menu, and unblocking writes false and
        // swaps it back.
        assertTrue(blockShown(activity));
        shadowOf(activity).clickMenuItem(R.id.menu_block);
        idle();
        assertEquals(true, get("conversations/" + me + "/partners/p").get("blockedHim"));
        assertFalse(blockShown(activity));
        shadowOf(activity).clickMenuItem(R.id.menu_unblock);
        idle();
        assertEquals(false, get("conversations/" + me + "/partners/p").get("blockedHim"));
        assertTrue(blockShown(activity));
    }
}
