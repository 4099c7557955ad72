/*
 * Tests the application object and HelperVolley against the stub server. The app must be the
 * Robolectric application, and its database must hold the user, myUserProfile and bookmarks
 * tables. getDownloadCache must return one shared cache under files/downloads that stores bytes
 * and reads them back, while getDownloadCachePrev returns a different object on each call. An
 * encrypted-form request and two JSON-param requests must deliver their replies and params in
 * order. A minVersion in the stub data must bring up an update dialog whose button opens the store
 * page.
 */
package com.obvelia.medical.obvelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;

import com.android.volley.VolleyError;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.obvelia.medical.obvelia.Helper.HelperVolley;
import com.obvelia.medical.obvelia.Helper.IResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends TestSupport {

    /**
     * results collects one line per reply in arrival order, such as "json true" for a success
     * whose status is true or "missing error" for a failure.
     */
    final List<String> results = new ArrayList<>();

    final IResult recorder = new IResult() {
        @Override
        public void notifySuccess(String requestType, JSONObject response) {
            results.add(requestType + " " + response.optString("status"));
        }

        @Override
        public void notifyError(String requestType, VolleyError error) {
            results.add(requestType + " error");
        }
    };

    @Test
    public void appStartsWithDatabaseAndOneDownloadCache() throws Exception {
        ApplicationController app = ApplicationController.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        Cursor tables = app.getSqLiteDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name IN ('user', 'myUserProfile', 'bookmarks')", null);
        // The filter names three tables, so a count of 3 means all of them exist.
        assertEquals(3, tables.getCount());
        tables.close();

        Cache cache = app.getDownloadCache();
        // A second call returns the same object, so a single cache serves the app.
        assertSame(cache, app.getDownloadCache());
        // Follows ExoPlayer's Cache write order: lock a span, write a 4-byte file, commit it, then
        // release the lock. getCachedBytes then reports all 4 bytes for that key.
        CacheSpan hole = cache.startReadWrite("video", 0, 4);
        File file = cache.startFile("video", 0, 4);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        cache.commitFile(file, 4);
        cache.releaseHoleSpan(hole);
        assertEquals(4, cache.getCachedBytes("video", 0, 4));
        assertTrue(file.getPath().startsWith(new File(app.getFilesDir(), "downloads").getPath()));

        String folder = new File(app.getFilesDir(), "offline").getPath();
        // Unlike getDownloadCache, each call for the same folder returns a different object.
        assertNotSame(app.getDownloadCachePrev(folder), app.getDownloadCachePrev(folder));
    }

    @Test
    public void requestsReachTheServerAndTheirRepliesTheCaller() throws Exception {
        signIn(EMAIL);
        HelperVolley helperVolley = new HelperVolley(recorder, RuntimeEnvironment.getApplication());
        helperVolley.postDataVolleyParamsEncrypted("encrypted", "email=a@example.com&video=v 1&appName=x", null,
                RuntimeEnvironment.getApplication(), "https://api.example/recorderPersonInfo");
        // Each waitFor blocks until the next reply lands, so results and server requests stay in
        // send order.
        assertTrue(waitFor(() -> results.size() == 1));
        HashMap<String, String> params = new HashMap<>();
        params.put("isIndia", "1");
        helperVolley.postDataVolleyJsonParams("json", "https://web.service.example/getCountryCollege", null, params);
        assertTrue(waitFor(() -> results.size() == 2));
        // This URL gets an error reply, which the recorder stores as "missing error".
        helperVolley.postDataVolleyJsonParams("missing", "https://web.service.example/noSuchService", null, params);
        assertTrue(waitFor(() -> results.size() == 3));

        assertEquals("[encrypted true, json true, missing error]", results.toString());
        // The server records the decoded form params, and the space in "v 1" comes through the
        // encoding intact.
        assertEquals("/recorderPersonInfo {appName=x, video=v 1, email=a@example.com}", server.requests.get(0).toString());
        assertEquals("/getCountryCollege {isIndia=1}", server.requests.get(1).toString());
    }

    @Test
    public void updateReplyShowsThePromptWhoseButtonOpensTheStore() throws Exception {
        // Setting minVersion to 25 in the stub data makes the activity show the update dialog that
        // waitFor below expects.
        server.data.put("minVersion", 25);
        signIn(EMAIL);
        Activity_more activity = Robolectric.buildActivity(Activity_more.class).setup().get();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's ok button starts an ACTION_VIEW intent for the app's market page.
        dialog.findViewById(R.id.ok).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.obvelia.medical.obvelia", store.getDataString());
    }
}
