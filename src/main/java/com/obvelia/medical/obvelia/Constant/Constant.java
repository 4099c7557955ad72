/*
 * Holds the app name string and the recorder-person-info endpoint shared across requests.
 */
package com.obvelia.medical.obvelia.Constant;

/**
 * Values shared by every request.
 */
public class Constant {

    public static final String appName = "ophthalmology";

    public static final String recorderPersonInfo = "https://api.example/recorderPersonInfo";
}
