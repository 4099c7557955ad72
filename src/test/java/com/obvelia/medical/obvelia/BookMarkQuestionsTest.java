/*
 * Tests the bookmark screen's three tabs against the stub server, signed in as EMAIL. fragment
 * finds the first attached fragment of a type. shown waits until that fragment exists, the data
 * handler holds rows for its list type and parent id, and its ListView has rows; it then joins the
 * titles with semicolons. The tests check tab labels and colours, each tab and drill-down being
 * fetched, stored and shown, and the request params the server saw. A wrong API key must leave
 * nothing stored or shown.
 */
package com.obvelia.medical.obvelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obvelia.medical.obvelia.bookMarkedQuestions.Fragments.BookFragment;
import com.obvelia.medical.obvelia.bookMarkedQuestions.Fragments.BookMarkSecondFragment;
import com.obvelia.medical.obvelia.bookMarkedQuestions.Fragments.BookMarkTestSecondFragment;
import com.obvelia.medical.obvelia.bookMarkedQuestions.Fragments.LearningFragment;
import com.obvelia.medical.obvelia.bookMarkedQuestions.Fragments.TestFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BookMarkQuestionsTest extends TestSupport {

    BookMarkQuestions activity;

    @Before
    public void setUp() throws Exception {
        signIn(EMAIL);
    }

    <T extends Fragment> T fragment(Class<T> type) {
        // Returns the first match and null when none is attached yet; shown's waitFor relies on
        // that null.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The titles the fragment's list shows, once its refresh is stored. */
    String shown(Class<? extends Fragment> type, String listType, String parentId) throws Exception {
        // All three conditions must hold: the fragment may not be attached, the reply may not be
        // stored, and the adapter may not be filled yet.
        assertTrue(waitFor(() -> fragment(type) != null && !activity.dataHandlerBookMarked
                .getBookMarkedQuestions(activity, listType, parentId).isEmpty() && ((ListView) fragment(type).getView()).getCount() > 0));
        ListView list = (ListView) fragment(type).getView();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // Each item is appended by its string form, giving "Cornea;Glaucoma;" for two rows.
            titles.append(list.getItemAtPosition(i)).append(';');
        }
        return titles.toString();
    }

    String tab(TabLayout tabs, int position) {
        TextView label = (TextView) tabs.getTabAt(position).getCustomView();
        // Adds " black" or " grey" for the two known colours and nothing for any other, so a label
        // reads like "Tests grey".
        return label.getText() + (label.getCurrentTextColor() == activity.getColor(R.color.black) ? " black" : "")
                + (label.getCurrentTextColor() == activity.getColor(R.color.similarGray) ? " grey" : "");
    }

    @Test
    public void tabsShowTheirLabelsAndMarkTheSelectedOne() {
        activity = Robolectric.buildActivity(BookMarkQuestions.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Tab 0 starts selected and black; the others are grey.
        assertEquals("Learning black, Tests grey, Treasures grey", tab(tabs, 0) + ", " + tab(tabs, 1) + ", " + tab(tabs, 2));
        tabs.getTabAt(2).select();
        assertEquals("Learning grey, Tests grey, Treasures black", tab(tabs, 0) + ", " + tab(tabs, 1) + ", " + tab(tabs, 2));
    }

    @Test
    public void eachListIsFetchedStoredAndShown() throws Exception {
        activity = Robolectric.buildActivity(BookMarkQuestions.class).setup().get();
        assertEquals("Cornea;Glaucoma;", shown(LearningFragment.class, "L", "0"));
        assertEquals("Grand test 4;", shown(TestFragment.class, "Test", "0"));
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertEquals("Visual pathway lesions;", shown(BookFragment.class, "Tab3", "0"));

        ListView learning = (ListView) fragment(LearningFragment.class).getView();
        // Tapping the first learning row opens its section, stored under list type "L2" and parent
        // "11".
        learning.performItemClick(null, 0, 0);
        assertEquals("Keratoconus: first sign;Corneal ulcer stain;", shown(BookMarkSecondFragment.class, "L2", "11"));
        // Popping back to the tabs comes before tapping the first test row, which opens paper 21
        // under "TestL2".
        activity.getSupportFragmentManager().popBackStackImmediate();
        ((ListView) fragment(TestFragment.class).getView()).performItemClick(null, 0, 0);
        assertEquals("Q17: optic disc cupping;", shown(BookMarkTestSecondFragment.class, "TestL2", "21"));

        settle();
        // Five requests: three tabs plus two drill-downs.
        assertEquals(5, server.requests.size());
        StubServer.Request section = null;
        for (StubServer.Request request : server.requests) {
            if ("11".equals(request.params.get("id"))) {
                section = request;
            }
        }
        // The section request carries course id 1, the signed-in email, the stored API key and
        // tabID 1.
        assertEquals("1 asha@example.com ak-5f1c2e 1", section.params.get("courseID") + " " + section.params.get("email") + " "
                + section.params.get("apiKey") + " " + section.params.get("tabID"));
    }

    @Test
    public void refusedReplyStoresNothing() throws Exception {
        // Puts a wrong apiKey in the "optha" preferences. Only two requests follow, because the
        // third tab's fragment is not yet created.
        RuntimeEnvironment.getApplication().getSharedPreferences("optha", Context.MODE_PRIVATE).edit().putString("apiKey", "wrong").commit();
        activity = Robolectric.buildActivity(BookMarkQuestions.class).setup().get();
        settle();
        assertEquals(2, server.requests.size());
        assertTrue(activity.dataHandlerBookMarked.getBookMarkedQuestions(activity, "L", "0").isEmpty());
        // The list stays empty because nothing was stored.
        assertEquals(0, ((ListView) fragment(LearningFragment.class).getView()).getCount());
    }
}
