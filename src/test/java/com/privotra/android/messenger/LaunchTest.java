/*
 * Finds the launcher activity through the package manager, starts it under Robolectric, prints the
 * title and the dialog it raises, and checks the dialog's message against sign_in_message.
 */
package com.privotra.android.messenger;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start (README): opens the launcher activity that the manifest declares, as a launcher
 * would, and prints what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    @SuppressWarnings("unchecked")
    public void startsFromTheLauncher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity from the merged manifest.
        // It returns null when none is declared, and the next line would then throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The unchecked cast is what the warning suppression covers. Class.forName throws if the
        // named class cannot be loaded.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Draining the looper lets the activity show its dialog before ShadowDialog is asked for
        // the latest one.
        Robo.idle();
        // The cast assumes the latest dialog is an appcompat AlertDialog. Any other dialog type
        // throws ClassCastException here.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("Screen: " + activity.getTitle());
        // alertTitle is appcompat's id for the title view, and android.R.id.message holds the body
        // text.
        System.out.println("Dialog: " + ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText()
                + " - " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
        System.out.println("Buttons: [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
                + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
        // Only the message is asserted; the printed lines are for a reader of the test output.
        assertEquals(context.getString(R.string.sign_in_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
