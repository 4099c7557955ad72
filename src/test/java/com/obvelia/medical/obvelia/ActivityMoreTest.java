/*
 * Runs Robolectric tests on Activity_more against the stub server, each signed in as EMAIL. The
 * first open fetches and stores the profile and hides the spinner. A second open shows the stored
 * profile at once and still sends one more request. A failed load hides the spinner and shows a
 * toast. The footer marks the profile tab and opens the prepare screen.
 */
package com.obvelia.medical.obvelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseOperationsMain;
import com.obvelia.medical.obvelia.model.MyUserProfileMore;
import com.obvelia.medical.obvelia.prepare.Topic_Data_Activity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityMoreTest extends TestSupport {

    @Before
    public void setUp() throws Exception {
        signIn(EMAIL);
    }

    @Test
    public void firstOpenStoresTheProfileAndTheNextRefreshesOnce() throws Exception {
        DatabaseOperationsMain store = new DatabaseOperationsMain();
        // The store starts empty, so the first activity has nothing stored and must fetch.
        assertNull(store.getMyUserProfile(RuntimeEnvironment.getApplication()));
        Activity_more first = Robolectric.buildActivity(Activity_more.class).setup().get();
        // waitFor polls until the reply has been written to the store.
        assertTrue(waitFor(() -> store.getMyUserProfile(first) != null));

        JSONObject user = server.data.getJSONObject("users").getJSONObject(EMAIL);
        MyUserProfileMore stored = store.getMyUserProfile(first);
        assertEquals(user.getJSONArray("MyUserProfileData").toString(), stored.getProfile());
        assertEquals(user.getJSONArray("myList").toString(), stored.getList());
        assertEquals(View.GONE, first.progressBar.getVisibility());
        // The first request carries the signed-in email.
        assertEquals(EMAIL, server.requests.get(0).params.get("email"));

        Activity_more second = Robolectric.buildActivity(Activity_more.class).setup().get();
        // Checked before settle, so the second open hides the spinner without waiting for any
        // reply.
        assertEquals(View.GONE, second.progressBar.getVisibility());
        settle();
        // Two requests in all, one per open: a stored profile still triggers a single refresh.
        assertEquals(2, server.requests.size());
    }

    @Test
    public void failedFirstLoadHidesTheSpinnerAndSaysSo() throws Exception {
        // With the server stopped, the first load fails.
        server.stop();
        Activity_more activity = Robolectric.buildActivity(Activity_more.class).setup().get();
        assertTrue(waitFor(() -> activity.progressBar.getVisibility() == View.GONE));
        assertEquals("Could not load your profile. Please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileTabIsCurrentAndFooterTapsOpenTheirScreens() {
        Activity_more activity = Robolectric.buildActivity(Activity_more.class).setup().get();
        int red = activity.getColor(R.color.colorred);
        assertEquals(red, activity.more_footer.getCurrentTextColor());
        assertEquals(red, activity.profileTab.getCurrentTextColor());

        activity.footerPrepare.performClick();
        assertEquals(Topic_Data_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening another footer screen finishes this one.
        assertTrue(activity.isFinishing());
    }
}
