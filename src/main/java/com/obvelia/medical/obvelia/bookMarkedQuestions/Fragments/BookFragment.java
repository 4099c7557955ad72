/*
 * Shows the stored Tab3 list and refreshes it through volleyInitialLearning1 with tab 3. Its rows
 * open nothing, because open is not overridden.
 */
package com.obvelia.medical.obvelia.bookMarkedQuestions.Fragments;

import com.obvelia.medical.obvelia.bookMarkedQuestions.BookMarkHelper;

/**
 * The Treasures tab (tabID 3).
 */
public class BookFragment extends BookMarkListFragment {

    @Override
    String listType() {
        return "Tab3";
    }

    @Override
    String parentId() {
        return "0";
    }

    @Override
    void refresh(BookMarkHelper bookMarkHelper) {
        bookMarkHelper.volleyInitialLearning1(null, bookMarkQuestionsClass, bookMarkQuestionsClass.apiKey,
                bookMarkQuestionsClass.dataHandlerBookMarked, bookMarkQuestionsClass.user, 3, this);
    }
}
