/*
 * Keeps the More screen's profile as a single row of three text columns in myUserProfile.
 * insertMyUserProfile replaces whatever is there inside one transaction, and getMyUserProfile
 * reads the first row back.
 */
package com.obvelia.medical.obvelia.DatabaseOperations;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvelia.medical.obvelia.ApplicationController;
import com.obvelia.medical.obvelia.model.MyUserProfileMore;

/**
 * The one stored row of the More screen's profile.
 */
public class DatabaseOperationsMain {

    /**
     * Returns null while nothing is stored.
     */
    public MyUserProfileMore getMyUserProfile(Context context) {
        Cursor cursor = ApplicationController.getInstance().getSqLiteDatabase().rawQuery("SELECT profile, tabs, list FROM myUserProfile LIMIT 1", null);
        try {
            // With no row, moveToFirst returns false and the method returns null, so callers must
            // check for it.
            return cursor.moveToFirst() ? new MyUserProfileMore(cursor.getString(0), cursor.getString(1), cursor.getString(2)) : null;
        } finally {
            cursor.close();
        }
    }

    public void insertMyUserProfile(MyUserProfileMore myUserProfileMore, Context context) {
        SQLiteDatabase db = ApplicationController.getInstance().getSqLiteDatabase();
        ContentValues values = new ContentValues();
        values.put("profile", myUserProfileMore.getProfile());
        values.put("tabs", myUserProfileMore.getTabs());
        values.put("list", myUserProfileMore.getList());
        db.beginTransaction();
        try {
            // Deleting every row first keeps the table at no more than one row, which is what
            // LIMIT 1 in the reader relies on.
            db.delete("myUserProfile", null, null);
            db.insert("myUserProfile", null, values);
            // If the delete or the insert throws, the transaction is never marked successful, so
            // endTransaction rolls back and the previous row remains.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
