/*
 * Hosts the bookmark tabs in a ViewPager linked to a TabLayout, and prepares the shared state its
 * fragments read: the decrypted user, the apiKey and one DataHandlerBookMarked. onCreate loads
 * that state before the adapter and fragments are created. It then gives each tab the adapter's
 * custom view, and a tab listener keeps the selected and unselected styling in step.
 */
package com.obvelia.medical.obvelia;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerBookMarked;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser;
import com.obvelia.medical.obvelia.bookMarkedQuestions.Fragments.BookFragment;
import com.obvelia.medical.obvelia.bookMarkedQuestions.Fragments.LearningFragment;
import com.obvelia.medical.obvelia.bookMarkedQuestions.Fragments.TestFragment;
import com.obvelia.medical.obvelia.bookMarkedQuestions.ViewPagerAdapter;
import com.obvelia.medical.obvelia.model.User;

/**
 * The bookmarks screen: tabs Learning, Tests and Treasures. Its fragments read the user, apiKey
 * and bookmark store from here.
 */
public class BookMarkQuestions extends AppCompatActivity {

    /**
     * Null when no user is stored or the stored row can't be decrypted with the AESKey, because
     * DataHandlerUser.getUser returns null in both cases.
     */
    public User user;
    public String apiKey;
    public DataHandlerBookMarked dataHandlerBookMarked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookmark_questions);
        // Uses the same "optha" file that Pref opens; a missing AESKey or apiKey reads as an empty
        // string.
        SharedPreferences sharedPreferences = getSharedPreferences("optha", Context.MODE_PRIVATE);
        user = new DataHandlerUser().getUser(this, sharedPreferences.getString("AESKey", ""));
        apiKey = sharedPreferences.getString("apiKey", "");
        dataHandlerBookMarked = new DataHandlerBookMarked();

        final TabLayout tabLayout = findViewById(R.id.tabs);
        ViewPager viewPager = findViewById(R.id.viewPager);
        final ViewPagerAdapter adapter = new ViewPagerAdapter(this, getSupportFragmentManager(), this,
                new TestFragment(), new LearningFragment(), new BookFragment());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // getTabAt is non-null here because setupWithViewPager created one tab per adapter page.
        // Every tab is first styled as unselected, and then the currently selected one is restyled
        // below, so only that tab starts with the selected look.
        for (int i = 0; i < adapter.getCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
            adapter.SetUnSelectView(tabLayout, i);
        }
        adapter.SetOnSelectView(tabLayout, tabLayout.getSelectedTabPosition());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                adapter.SetOnSelectView(tabLayout, tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                adapter.SetUnSelectView(tabLayout, tab.getPosition());
            }

            // Reselecting leaves the current styling in place, so there is nothing to update.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
