/*
 * Builds Volley POST requests, queues them on ApplicationController's queue, and sends each
 * outcome to the IResult under the caller's requestType tag. Successful replies pass through
 * deliver, which diverts update replies to the requesting activity; network errors go through
 * errorListener. Both paths run asynchronously, after the post method has already returned.
 */
package com.obvelia.medical.obvelia.Helper;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.obvelia.medical.obvelia.ApplicationController;
import com.obvelia.medical.obvelia.CommonActivity;
import com.obvelia.medical.obvelia.Pref;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends POST requests through the app's one Volley queue and hands the JSON reply to the IResult.
 * A reply of {"status":"update"} asks the CommonActivity that made the request to show its update
 * prompt instead. The system property api.server, when set, replaces each URL's scheme and host.
 * Every caller passes null as the headers argument; no extra headers are sent.
 */
public class HelperVolley {

    /**
     * Both are set once per instance, so one helper reports all of its requests to the same
     * receiver and checks the same context in deliver.
     */
    IResult mResultCallback;
    Context mContext;

    public HelperVolley(IResult resultCallback, Context context) {
        mResultCallback = resultCallback;
        mContext = context;
    }

    /**
     * Posts the params string AES-encrypted with the stored AESKey, as form field "data".
     */
    public void postDataVolleyParamsEncrypted(final String requestType, String params, Map<String, String> headers, Context context, String url) {
        // The form is built before the request so that an encryption failure can be reported
        // through notifyError without sending anything.
        final HashMap<String, String> form = new HashMap<>();
        try {
            // Pref.Companion must already be initialised; otherwise getPreferences returns null,
            // getString throws a NullPointerException, and the catch reports it as an error.
            form.put("data", AESHelper.encrypt(params, Pref.Companion.getPreferences().getString("AESKey", "")));
        } catch (Exception e) {
            mResultCallback.notifyError(requestType, new VolleyError(e));
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, serverUrl(url), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A body that is not a JSON object, such as plain text, throws here and is
                    // reported through notifyError instead of as a success.
                    deliver(requestType, new JSONObject(response));
                } catch (Exception e) {
                    mResultCallback.notifyError(requestType, new VolleyError(e));
                }
            }
        }, errorListener(requestType)) {
            @Override
            protected Map<String, String> getParams() {
                return form;
            }
        };
        ApplicationController.getInstance().getmRequestQueue().add(request);
    }

    /**
     * Posts the map as a JSON object.
     */
    public void postDataVolleyJsonParams(final String requestType, String url, Map<String, String> headers, HashMap<String, String> params) {
        // new JSONObject(params) serialises every entry as a string value. A reply that is not a
        // JSON object makes Volley report a parse error through errorListener.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, serverUrl(url), new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                deliver(requestType, response);
            }
        }, errorListener(requestType));
        ApplicationController.getInstance().getmRequestQueue().add(request);
    }

    private void deliver(String requestType, JSONObject response) {
        // Only a CommonActivity context can show the prompt; with any other context an update
        // reply falls through to notifySuccess like a normal reply. When the prompt is shown, the
        // IResult receives neither callback.
        if ("update".equals(response.optString("status")) && mContext instanceof CommonActivity) {
            ((CommonActivity) mContext).Connection_Dialog_update_app();
        } else {
            mResultCallback.notifySuccess(requestType, response);
        }
    }

    private Response.ErrorListener errorListener(final String requestType) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mResultCallback.notifyError(requestType, error);
            }
        };
    }

    static String serverUrl(String url) {
        String server = System.getProperty("api.server");
        // The regex matches the scheme, "://" and everything up to the first slash. For a URL with
        // scheme https, host h and path /a/b, the result is therefore the property value followed
        // by /a/b. Only the first such prefix is replaced, and a URL without one is returned
        // unchanged. The property is used as a regex replacement, so a $ or backslash in it is
        // treated specially.
        return server == null || server.isEmpty() ? url : url.replaceFirst("^[a-zA-Z]+://[^/]+", server);
    }
}
