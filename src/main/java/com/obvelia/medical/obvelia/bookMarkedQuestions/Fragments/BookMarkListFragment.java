/*
 * Base for the bookmark list screens: subclasses give the listType and parentId of the stored list
 * to show, and the BookMarkHelper call that refreshes it. firstFunction reads that list from
 * DataHandlerBookMarked, fills the ListView with titles, and starts a refresh while isBackground
 * is set. Row taps go to open, and show pushes a deeper level onto the back stack.
 * bookMarkQuestionsClass must be set before the view is created.
 */
package com.obvelia.medical.obvelia.bookMarkedQuestions.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.obvelia.medical.obvelia.BookMarkQuestions;
import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.bookMarkedQuestions.BookMarkHelper;

import java.util.ArrayList;

/**
 * Shows one stored bookmark list and, while isBackground, asks BookMarkHelper to refresh it from
 * the server; the helper stores the reply, clears isBackground and calls firstFunction again.
 */
public abstract class BookMarkListFragment extends Fragment {

    /**
     * Starts true so the first display also asks the server. Once the helper clears it,
     * firstFunction shows stored rows only and does not start another refresh.
     */
    public boolean isBackground = true;
    public BookMarkQuestions bookMarkQuestionsClass;
    ListView listView;
    /**
     * Holds the rows behind the current adapter, so a tap position maps to the same row that was
     * drawn.
     */
    ArrayList<com.obvelia.medical.obvelia.model.BookMarkQuestions> rows = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is built in code, so no layout resource is needed.
        listView = new ListView(getContext());
        listView.setBackgroundColor(Color.WHITE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(rows.get(position));
            }
        });
        firstFunction();
        return listView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A refresh can finish after the view is gone, and firstFunction skips the adapter when
        // listView is null.
        listView = null;
    }

    public void firstFunction() {
        // rows is replaced before the adapter is set, so the click handler indexes the list that
        // matches the titles on screen.
        rows = bookMarkQuestionsClass.dataHandlerBookMarked.getBookMarkedQuestions(bookMarkQuestionsClass, listType(), parentId());
        ArrayList<String> titles = new ArrayList<>();
        for (com.obvelia.medical.obvelia.model.BookMarkQuestions row : rows) {
            titles.add(row.getTitle());
        }
        if (listView != null) {
            listView.setAdapter(new ArrayAdapter<>(bookMarkQuestionsClass, android.R.layout.simple_list_item_1, titles));
        }
        if (isBackground) {
            refresh(new BookMarkHelper());
        }
    }

    abstract String listType();

    abstract String parentId();

    abstract void refresh(BookMarkHelper bookMarkHelper);

    /**
     * A tap on a row; only the top-level lists open a next level.
     */
    void open(com.obvelia.medical.obvelia.model.BookMarkQuestions row) {
    }

    /**
     * Shows the next level over the tabs; Back returns to them.
     */
    void show(BookMarkListFragment fragment) {
        fragment.bookMarkQuestionsClass = bookMarkQuestionsClass;
        // add, unlike replace, keeps the tabs underneath, and the back stack entry lets Back pop
        // the new level.
        bookMarkQuestionsClass.getSupportFragmentManager().beginTransaction()
                .add(R.id.frame, fragment).addToBackStack(null).commit();
    }
}
