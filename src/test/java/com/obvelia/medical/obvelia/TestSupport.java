/*
 * Gives each test its own stub server, whose url goes into the api.server system property. It also
 * writes the prefs and user row that a sign-in writes, and pumps the Robolectric main looper so
 * that Volley callbacks run. JUnit runs startServer before each test, and signIn depends on that
 * because it reads users from the server's loaded data.
 */
package com.obvelia.medical.obvelia;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;

import com.obvelia.medical.obvelia.Helper.AESHelper;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Base of the tests and the start: the stub server as the app's server for each test, a user
 * signed in as sign-in would, and waiting for Volley's replies on the main looper.
 */
public abstract class TestSupport {

    public static final String EMAIL = "asha@example.com";

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 makes the server take any free port, so each test gets a fresh url.
        server = StubServer.start(0);
        System.setProperty("api.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Stores what sign-in stores: prefs AESKey, apiKey, userId and the encrypted user row.
     */
    public void signIn(String email) throws Exception {
        // Throws JSONException when the email is not a key under users in the data file.
        JSONObject user = server.data.getJSONObject("users").getJSONObject(email);
        String aes = server.data.getString("aesKey");
        // commit rather than apply, so the prefs are on disk before the test goes on.
        RuntimeEnvironment.getApplication().getSharedPreferences("optha", Context.MODE_PRIVATE).edit()
                .putString("AESKey", aes).putString("apiKey", user.getString("apiKey")).putInt("userId", user.getInt("userId")).commit();
        ContentValues values = new ContentValues();
        values.put("email", AESHelper.encrypt(email, aes));
        values.put("courseId", AESHelper.encrypt("" + user.getInt("courseId"), aes));
        ApplicationController.getInstance().getSqLiteDatabase().insert("user", null, values);
    }

    /**
     * Runs the main looper until the condition holds; false after ten seconds.
     */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            // Each round runs the queued main-looper tasks, then sleeps 20 ms so replies from
            // other threads can post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /**
     * Runs the main looper until the server has had no new request for a second.
     */
    public void settle() throws InterruptedException {
        int seen = -1;
        // Repeats until a whole quiet second leaves the request count unchanged: 3 requests before
        // the wait and 3 after ends the loop, while 4 after starts another second.
        while (seen != server.requests.size()) {
            seen = server.requests.size();
            long quiet = System.currentTimeMillis() + 1000;
            waitFor(() -> System.currentTimeMillis() > quiet);
        }
    }
}
