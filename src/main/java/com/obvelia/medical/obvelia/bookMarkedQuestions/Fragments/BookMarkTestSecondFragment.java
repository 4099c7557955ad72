/*
 * Shows the TestL2 list stored under paperID and refreshes it through volleyInitialLearningTest2.
 * paperID has to be set before the view is created, because a null value becomes the key "null".
 */
package com.obvelia.medical.obvelia.bookMarkedQuestions.Fragments;

import com.obvelia.medical.obvelia.bookMarkedQuestions.BookMarkHelper;

/**
 * The bookmarked questions of one test paper.
 */
public class BookMarkTestSecondFragment extends BookMarkListFragment {

    public String paperID;

    @Override
    String listType() {
        return "TestL2";
    }

    @Override
    String parentId() {
        return "" + paperID;
    }

    @Override
    void refresh(BookMarkHelper bookMarkHelper) {
        bookMarkHelper.volleyInitialLearningTest2(this, bookMarkQuestionsClass, bookMarkQuestionsClass.apiKey,
                bookMarkQuestionsClass.dataHandlerBookMarked, bookMarkQuestionsClass.user, paperID);
    }
}
