/*
 * Attaches a click listener to the home, prepare and profile footer containers. Each listener
 * starts its screen and finishes the current activity, so footer screens replace one another
 * instead of stacking up.
 */
package com.obvelia.medical.obvelia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.obvelia.medical.obvelia.prepare.Topic_Data_Activity;

/**
 * Makes the footer's tabs open their screens. There is no live-classes screen in the app, so that
 * tab has no listener.
 */
public class FooterHelper {

    public void listenFooterControls(LinearLayout home, LinearLayout prepare, LinearLayout liveClasses, LinearLayout profile,
                                     Context context, String from, Activity activity) {
        // Tapping the tab of the screen already shown still starts a fresh copy of that screen and
        // finishes the current one.
        home.setOnClickListener(open(context, activity, MainActivity.class));
        prepare.setOnClickListener(open(context, activity, Topic_Data_Activity.class));
        profile.setOnClickListener(open(context, activity, Activity_more.class));
    }

    /**
     * Starts the screen from the given activity, which then finishes.
     */
    private View.OnClickListener open(final Context context, final Activity activity, final Class<?> screen) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Intent is built with the context that was passed in, which MainActivity
                // supplies as the application context; the launch itself goes through the
                // activity.
                activity.startActivity(new Intent(context, screen));
                activity.finish();
            }
        };
    }
}
