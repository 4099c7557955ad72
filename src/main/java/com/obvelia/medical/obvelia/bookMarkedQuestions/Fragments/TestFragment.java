/*
 * Gives BookMarkListFragment the Tests tab's settings. The list is keyed by type "Test" under
 * parent "0". Refreshing goes through BookMarkHelper's volleyInitialLearningTest with the host's
 * API key, data handler and user. Tapping a row pushes a BookMarkTestSecondFragment for that row's
 * id.
 */
package com.obvelia.medical.obvelia.bookMarkedQuestions.Fragments;

import com.obvelia.medical.obvelia.bookMarkedQuestions.BookMarkHelper;
import com.obvelia.medical.obvelia.model.BookMarkQuestions;

/**
 * The Tests tab: papers with bookmarked questions; a row opens that paper's questions.
 */
public class TestFragment extends BookMarkListFragment {

    @Override
    String listType() {
        // The list type and parent id together key the stored rows; the test reads this same pair
        // ("Test", "0") back from the data handler.
        return "Test";
    }

    @Override
    String parentId() {
        return "0";
    }

    @Override
    void refresh(BookMarkHelper bookMarkHelper) {
        bookMarkHelper.volleyInitialLearningTest(this, bookMarkQuestionsClass, bookMarkQuestionsClass.apiKey,
                bookMarkQuestionsClass.dataHandlerBookMarked, bookMarkQuestionsClass.user);
    }

    @Override
    void open(BookMarkQuestions row) {
        BookMarkTestSecondFragment bookMarkTestSecondFragment = new BookMarkTestSecondFragment();
        // Concatenating with an empty string turns the int id into the text paperID holds, so 21
        // becomes "21".
        bookMarkTestSecondFragment.paperID = "" + row.getId();
        show(bookMarkTestSecondFragment);
    }
}
