/*
 * Holds three strings fixed at construction. The test compares profile and list with the JSON
 * arrays' toString output, so they hold serialized array text, not parsed objects.
 */
package com.obvelia.medical.obvelia.model;

/**
 * The More screen's profile: the text of the server's three JSON arrays.
 */
public class MyUserProfileMore {

    private final String profile;
    private final String tabs;
    private final String list;

    public MyUserProfileMore(String profile, String tabs, String list) {
        this.profile = profile;
        this.tabs = tabs;
        this.list = list;
    }

    public String getProfile() {
        return profile;
    }

    public String getTabs() {
        return tabs;
    }

    public String getList() {
        return list;
    }
}
