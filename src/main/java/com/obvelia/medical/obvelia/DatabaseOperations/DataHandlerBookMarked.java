/*
 * Stores and reads bookmark lists in the bookmarks table of the app's shared database, one list
 * for each pair of listType and parentId. Each typed insert method fixes that pair and hands off
 * to insert, which deletes the list's rows and writes the new ones inside one transaction.
 * getBookMarkedQuestions reads a list back in insertion order. The database comes from
 * ApplicationController, not from the Context arguments.
 */
package com.obvelia.medical.obvelia.DatabaseOperations;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvelia.medical.obvelia.ApplicationController;
import com.obvelia.medical.obvelia.model.BookMarkQuestions;

import java.util.ArrayList;

/**
 * The bookmark lists. Each list is kept under its type (L, L2, Test, TestL2, Tab3) and parent (the
 * section or paper, "0" for a top-level list); each insert replaces its own list's rows.
 */
public class DataHandlerBookMarked {

    public void insertBookMarkedQuestionsL(ArrayList<BookMarkQuestions> list, Context context) {
        insert("L", "0", list);
    }

    public void insertBookMarkedQuestionsL2(ArrayList<BookMarkQuestions> list, Context context, int sectionID) {
        // sectionID becomes the text parentId, so 12 gives "12", the same key
        // BookMarkSecondFragment.parentId reads with.
        insert("L2", "" + sectionID, list);
    }

    public void insertBookMarkedQuestionsTest(ArrayList<BookMarkQuestions> list, Context context) {
        insert("Test", "0", list);
    }

    public void insertBookMarkedQuestionsTestL2(ArrayList<BookMarkQuestions> list, Context context, String paperID) {
        // The "" + paperID concatenation turns a null paperID into the string "null", which
        // matches how BookMarkTestSecondFragment.parentId builds its key.
        insert("TestL2", "" + paperID, list);
    }

    public void insertBookMarkedQuestionsTab3(ArrayList<BookMarkQuestions> list, Context context) {
        insert("Tab3", "0", list);
    }

    public ArrayList<BookMarkQuestions> getBookMarkedQuestions(Context context, String listType, String parentId) {
        ArrayList<BookMarkQuestions> list = new ArrayList<>();
        // Each refresh deletes and reinserts the whole list, so ORDER BY rowid returns the rows in
        // the order insert wrote them.
        Cursor cursor = ApplicationController.getInstance().getSqLiteDatabase().rawQuery("SELECT id, title, count FROM bookmarks WHERE listType = ? AND parentId = ? ORDER BY rowid",
                new String[]{listType, parentId});
        try {
            while (cursor.moveToNext()) {
                list.add(new BookMarkQuestions(cursor.getInt(0), cursor.getString(1), cursor.getInt(2)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private void insert(String listType, String parentId, ArrayList<BookMarkQuestions> list) {
        SQLiteDatabase db = ApplicationController.getInstance().getSqLiteDatabase();
        // The delete and the inserts commit together: if anything throws before
        // setTransactionSuccessful, endTransaction rolls back and the old list stays. An empty
        // list leaves that pair with no rows.
        db.beginTransaction();
        try {
            db.delete("bookmarks", "listType = ? AND parentId = ?", new String[]{listType, parentId});
            for (BookMarkQuestions row : list) {
                ContentValues values = new ContentValues();
                values.put("listType", listType);
                values.put("parentId", parentId);
                values.put("id", row.getId());
                values.put("title", row.getTitle());
                values.put("count", row.getCount());
                db.insert("bookmarks", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
