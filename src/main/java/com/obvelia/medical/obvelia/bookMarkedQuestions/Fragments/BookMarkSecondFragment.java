/*
 * Shows the L2 list stored under its sectionID and refreshes it through volleyInitialLearning2.
 * sectionID must be set before the view is created, as LearningFragment.open does.
 */
package com.obvelia.medical.obvelia.bookMarkedQuestions.Fragments;

import com.obvelia.medical.obvelia.bookMarkedQuestions.BookMarkHelper;

/**
 * The bookmarked questions of one Learning section.
 */
public class BookMarkSecondFragment extends BookMarkListFragment {

    public int sectionID;

    @Override
    String listType() {
        return "L2";
    }

    @Override
    String parentId() {
        return "" + sectionID;
    }

    @Override
    void refresh(BookMarkHelper bookMarkHelper) {
        bookMarkHelper.volleyInitialLearning2(this, bookMarkQuestionsClass, bookMarkQuestionsClass.apiKey,
                bookMarkQuestionsClass.dataHandlerBookMarked, bookMarkQuestionsClass.user, sectionID);
    }
}
