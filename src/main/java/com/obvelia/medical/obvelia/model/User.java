/*
 * Holds an email and a course id, fixed in the constructor; neither value is checked here.
 */
package com.obvelia.medical.obvelia.model;

/**
 * The signed-in user.
 */
public class User {

    private final String email;
    private final int courseId;

    public User(String email, int courseId) {
        this.email = email;
        this.courseId = courseId;
    }

    public String getEmail() {
        return email;
    }

    public int getCourseId() {
        return courseId;
    }
}
