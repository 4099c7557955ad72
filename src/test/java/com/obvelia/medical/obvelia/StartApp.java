/*
 * Looks the activity name up in the app package and then in prepare. Each key=value extra becomes
 * an int or a string extra. After the screen's visible texts, the output shows any showing alert
 * or dialog, the next started activity or its data URI, and the server's requests. texts walks the
 * view tree depth-first and skips hidden branches.
 */
package com.obvelia.medical.obvelia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The app's start: mvn -q test -Dtest=StartApp -Dactivity=NAME [-Dextras=key=value,...]
 * [-Duser=EMAIL] [-Dapi.data=FILE]. Starts the stub server, signs the user in as sign-in would,
 * launches the activity in Robolectric, lets its requests finish and prints the screen and the
 * requests the server received.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends TestSupport {

    @Test
    public void start() throws Exception {
        if (System.getProperty("user") != null) {
            signIn(System.getProperty("user"));
        }
        // With no activity property, MainActivity is started.
        String name = System.getProperty("activity", "MainActivity");
        Class<?> screen;
        try {
            // The app package is tried first, then prepare; a name found in neither fails with
            // ClassNotFoundException from the second lookup.
            screen = Class.forName("com.obvelia.medical.obvelia." + name);
        } catch (ClassNotFoundException e) {
            screen = Class.forName("com.obvelia.medical.obvelia.prepare." + name);
        }
        Intent intent = new Intent();
        // An empty extras property splits into one empty string, which has no '=' and is skipped.
        for (String extra : System.getProperty("extras", "").split(",")) {
            // A limit of 2 keeps any further '=' in the value, so a=b=c gives key a and value b=c.
            String[] pair = extra.split("=", 2);
            // Whole-number values such as -3 or 42 become int extras, and anything else stays a
            // string; a number too large for int makes parseInt throw.
            if (pair.length == 2 && pair[1].matches("-?\\d+")) {
                intent.putExtra(pair[0], Integer.parseInt(pair[1]));
            } else if (pair.length == 2) {
                intent.putExtra(pair[0], pair[1]);
            }
        }
        Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
        // settle lets queued requests and their replies finish before the screen is read.
        settle();

        StringBuilder out = new StringBuilder("== " + name + "\n");
        texts(activity.getWindow().getDecorView(), out);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing alert prints its title and message; the latest plain dialog's texts print only
        // when no alert is showing.
        if (alert != null && alert.isShowing()) {
            out.append("== alert\n").append(shadowOf(alert).getTitle()).append("\n").append(shadowOf(alert).getMessage()).append("\n");
        } else if (dialog != null && dialog.isShowing()) {
            out.append("== dialog\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            // An intent with no component, such as a market link, prints its data string instead.
            out.append("== started\n").append(next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString()).append("\n");
        }
        out.append("== server requests\n");
        for (StubServer.Request request : server.requests) {
            out.append(request).append("\n");
        }
        System.out.print(out);
    }

    private static void texts(View view, StringBuilder out) {
        // isShown is false when the view or any ancestor is not visible, so hidden branches print
        // nothing.
        if (!view.isShown()) {
            return;
        }
        // Empty text views are skipped so that blank labels add no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append("\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
