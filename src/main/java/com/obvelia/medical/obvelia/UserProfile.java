/*
 * Static fields shared across the whole process, so any screen sees the last values written. They
 * last only as long as the process and start as 0 or null.
 */
package com.obvelia.medical.obvelia;

/**
 * The user's profile choices as the graduation form reads and writes them; the profile screen
 * that shows them lies outside this code.
 */
public class UserProfile {

    public static int isIndiaByUser;
    public static int refIDByUser;
    public static int collegeIDByUser;
    public static int studyYearbyUser;
    public static int newCourseIDByUser;
    public static String newCollegeName;
    public static String collegeNameDisp;
    public static String courseNameDispl;
    public static String yearNameDisp;
}
