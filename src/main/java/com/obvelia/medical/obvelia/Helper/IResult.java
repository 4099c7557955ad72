/*
 * The pair of callbacks through which HelperVolley reports each request, tagged with the
 * requestType the caller passed.
 */
package com.obvelia.medical.obvelia.Helper;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Receives the outcome of a HelperVolley request.
 */
public interface IResult {

    void notifySuccess(String requestType, JSONObject response);

    void notifyError(String requestType, VolleyError error);
}
