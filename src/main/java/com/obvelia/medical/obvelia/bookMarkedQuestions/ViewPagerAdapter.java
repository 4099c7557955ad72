/*
 * Feeds a ViewPager three fragments built by the caller, in the order Learning, Tests, Treasures,
 * and builds the custom views for their tabs. getItem gives each fragment the shared
 * BookMarkQuestions reference before returning it. getTabView inflates a labeled tab from
 * tabTitles. SetOnSelectView and SetUnSelectView recolor that label to black or gray, using the
 * same text view id.
 */
package com.obvelia.medical.obvelia.bookMarkedQuestions;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.obvelia.medical.obvelia.BookMarkQuestions;
import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.bookMarkedQuestions.Fragments.BookFragment;
import com.obvelia.medical.obvelia.bookMarkedQuestions.Fragments.LearningFragment;
import com.obvelia.medical.obvelia.bookMarkedQuestions.Fragments.TestFragment;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {


    TestFragment testFragment;
    LearningFragment learningFragment;
    BookFragment bookFragment;
    Context context;
    public static String first="";
    /**
     * Public, so callers can replace it; the new value reaches a fragment only the next time
     * getItem is called for that position.
     */
    public BookMarkQuestions bookMarkQuestions;
    /**
     * Index order must match the getItem cases: 0 Learning, 1 Tests, 2 Treasures.
     */
    ArrayList<String> tabTitles=new ArrayList<>();

    /**
     * The fragments are supplied, not created here, so getItem returns the same instances the
     * caller holds.
     */
    public ViewPagerAdapter(Context context, FragmentManager manager, BookMarkQuestions bookMarkQuestions, TestFragment testFragment,LearningFragment learningFragment,BookFragment bookFragment){
        super(manager);
        tabTitles.add("Learning");
        tabTitles.add("Tests");
        tabTitles.add("Treasures");
        this.bookMarkQuestions=bookMarkQuestions;
        this.testFragment=testFragment;
        this.learningFragment=learningFragment;
        this.bookFragment=bookFragment;
        this.context=context;

    }
    @Override
    public Fragment getItem(int position) {

        // The pager may call this again after a fragment is destroyed; the same instance is
        // returned each time with its reference refreshed.
        switch (position) {
            case 0:
                if(learningFragment!=null)
                learningFragment.bookMarkQuestionsClass=bookMarkQuestions;
                // If learningFragment is null, the assignment is skipped and null is returned to
                // the pager.
                return learningFragment;
            case 1:
                if(testFragment!=null)
                testFragment.bookMarkQuestionsClass=bookMarkQuestions;
                return testFragment;
            case 2:
                if(bookFragment!=null)
                bookFragment.bookMarkQuestionsClass=bookMarkQuestions;
                return bookFragment;

        }

        // Reached only for a position outside 0..2.
        return null;
    }

    public View getTabView(int position) {

        View v=null;
        try {
            // If tabTitles.get fails for a position outside 0..2, the view has already been inflated
            // and is returned without its label. A failure during inflation returns null.
            v = LayoutInflater.from(context).inflate(R.layout.custom_tab_video_new, null);
            TextView tv = v.findViewById(R.id.text_custom_adapter);
            tv.setText(tabTitles.get(position));
            // The font is loaded from assets again on each call, once per tab.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
            tv.setTypeface(typeface);
            v.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params= new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0,0,0,0);
            v.setLayoutParams(params);
        }
        catch (Exception e){

        }
        return v;
    }

    /**
     * Sets a tab's label to black. An out-of-range position makes getTabAt return null, which
     * throws, and the catch ignores it.
     */
    public void SetOnSelectView(TabLayout tabLayout,int position) {
        try {
            View tabView = tabLayout.getTabAt(position).getCustomView();
            // Tabs without a custom view, meaning getTabView was never applied to them, are left
            // unchanged.
            if (tabView != null) {
                TextView tv = tabView.findViewById(R.id.text_custom_adapter);
                tv.setTextColor(context.getResources().getColor(R.color.black));
            }
        }
        catch(Exception e){

        }
    }

    /**
     * The counterpart of SetOnSelectView: it uses the same lookup but sets the similarGray color.
     */
    public void SetUnSelectView(TabLayout tabLayout,int position) {
        try {
            View tabView = tabLayout.getTabAt(position).getCustomView();
            if (tabView != null) {
                TextView tv = tabView.findViewById(R.id.text_custom_adapter);
                tv.setTextColor(context.getResources().getColor(R.color.similarGray));
            }
        }
        catch(Exception e){

        }
    }

    @Override
    public int getCount() {
        // Must equal the number of labels in tabTitles and the number of cases in getItem.
        return 3;
    }


}
