/*
 * Shows the top-level L list and refreshes it through volleyInitialLearning1 with tab 1. A tap on
 * a row opens a BookMarkSecondFragment keyed by that row's id.
 */
package com.obvelia.medical.obvelia.bookMarkedQuestions.Fragments;

import com.obvelia.medical.obvelia.bookMarkedQuestions.BookMarkHelper;
import com.obvelia.medical.obvelia.model.BookMarkQuestions;

/**
 * The Learning tab: bookmarked sections; a row opens that section's questions.
 */
public class LearningFragment extends BookMarkListFragment {

    @Override
    String listType() {
        return "L";
    }

    @Override
    String parentId() {
        return "0";
    }

    @Override
    void refresh(BookMarkHelper bookMarkHelper) {
        bookMarkHelper.volleyInitialLearning1(this, bookMarkQuestionsClass, bookMarkQuestionsClass.apiKey,
                bookMarkQuestionsClass.dataHandlerBookMarked, bookMarkQuestionsClass.user, 1, null);
    }

    @Override
    void open(BookMarkQuestions row) {
        // The row's id becomes the parentId for the next level; for example, tapping id 7 shows
        // the L2 list stored under "7".
        BookMarkSecondFragment bookMarkSecondFragment = new BookMarkSecondFragment();
        bookMarkSecondFragment.sectionID = row.getId();
        show(bookMarkSecondFragment);
    }
}
