/*
 * Tests Blank_Activity, which is opened with flag, email and videocdn extras and shows a titled
 * alert for the flag. The root flag alerts at once without a request; its neutral button opens the
 * prepare screen with CLEAR_TOP and finishes. The developer and casting flags first report to the
 * server and alert after the reply, even when the report fails. Back starts MainActivity only when
 * a user is signed in.
 */
package com.obvelia.medical.obvelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.obvelia.medical.obvelia.prepare.Topic_Data_Activity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BlankActivityTest extends TestSupport {

    Blank_Activity open(String flag) {
        // Every test sends the same extras; only the flag changes.
        Intent intent = new Intent().putExtra("flag", flag).putExtra("email", EMAIL).putExtra("videocdn", "v1");
        return Robolectric.buildActivity(Blank_Activity.class, intent).setup().get();
    }

    @Test
    public void rootAlertShowsAtOnceAndOkOpensTopics() {
        Blank_Activity activity = open("root");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Alert", shadowOf(alert).getTitle().toString());
        alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // idleMainLooper runs the work the click posted, so the next activity has been started
        // before it is checked.
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Topic_Data_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
        // No request at all: the root alert skips the report.
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void developerFlagIsReportedAndAlertsAfterTheReply() throws Exception {
        signIn(EMAIL);
        open("developer");
        // This alert comes after the report reply, so waitFor polls until it shows.
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));

        assertEquals("Privacy Warning", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The report carries the app name, the videocdn extra as video, and the email.
        assertEquals("[{appName=ophthalmology, video=v1, email=asha@example.com}]", server.reports.toString());
    }

    @Test
    public void failedReportStillAlerts() throws Exception {
        signIn(EMAIL);
        // With the server stopped the report fails, yet the alert below still appears.
        server.stop();
        open("casting");
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("Stop Screen Record", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void backGoesHomeOnlyForASignedInUser() throws Exception {
        Blank_Activity signedOut = open("drmsession");
        // Installs a one-activity task with Blank_Activity on top, so the back press sees it as
        // the task's last activity.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 1;
        task.topActivity = new ComponentName(signedOut, Blank_Activity.class);
        shadowOf((ActivityManager) signedOut.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        signedOut.onBackPressed();
        // When signed out, nothing is started and the activity only finishes.
        assertNull(shadowOf(signedOut).getNextStartedActivity());
        assertTrue(signedOut.isFinishing());

        // After sign-in, the same back press starts MainActivity instead.
        signIn(EMAIL);
        Blank_Activity signedIn = open("usb");
        signedIn.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(signedIn).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signedIn.isFinishing());
    }
}
