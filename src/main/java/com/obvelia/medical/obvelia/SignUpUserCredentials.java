/*
 * Reads two of the launching intent's extras into static fields. On first creation only, it adds a
 * SelectionFragment, filled from the extras, to the frame container.
 */
package com.obvelia.medical.obvelia;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obvelia.medical.obvelia.fragments.SelectionFragment;

/**
 * Hosts the graduation form. Int extra loginSingup: 1 (the default) for sign-up, 0 to edit the
 * profile; extras email, apiKey, isIndia and courseId go to the form.
 */
public class SignUpUserCredentials extends AppCompatActivity {

    /**
     * Static: every onCreate overwrites it, so all readers in the process see the value from the
     * latest launch.
     */
    public static int loginSingup = 1;
    public static int newCourseIDByUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_up_user_credentials);
        Intent intent = getIntent();
        loginSingup = intent.getIntExtra("loginSingup", 1);
        newCourseIDByUser = intent.getIntExtra("courseId", 0);
        // After recreation the fragment manager restores the existing SelectionFragment, so adding
        // another would stack a duplicate; the extras are not reapplied to the restored one.
        if (savedInstanceState == null) {
            SelectionFragment selectionFragment = new SelectionFragment();
            selectionFragment.email = intent.getStringExtra("email");
            selectionFragment.apiKey = intent.getStringExtra("apiKey");
            selectionFragment.isIndia = intent.getIntExtra("isIndia", 0);
            selectionFragment.courseId = newCourseIDByUser;
            getSupportFragmentManager().beginTransaction().add(R.id.frame, selectionFragment, "selectionFragment").commit();
        }
    }
}
