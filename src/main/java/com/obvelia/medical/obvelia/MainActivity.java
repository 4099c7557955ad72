/*
 * Shows the footer layout and hands its tab containers to FooterHelper so the footer tabs can
 * navigate.
 */
package com.obvelia.medical.obvelia;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The home screen. Its own content lies outside this code: it shows the shared footer.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.footer);
        // The home, prepare and profile containers must exist in R.layout.footer, because
        // FooterHelper calls setOnClickListener on each of them and a missing one would be null.
        new FooterHelper().listenFooterControls(findViewById(R.id.footer_layout_home_image_view_linear),
                findViewById(R.id.footer_layout_home_prepare_view_linear), findViewById(R.id.footer_layout_live_classes_view_linear),
                findViewById(R.id.footer_layout_profile_image_view_linear), getApplicationContext(), getClass().getSimpleName(), this);
    }
}
