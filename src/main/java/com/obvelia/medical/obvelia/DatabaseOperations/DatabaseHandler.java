/*
 * Opens obvelia.db at schema version 1 and, on first open, creates its three tables: user,
 * myUserProfile and bookmarks.
 */
package com.obvelia.medical.obvelia.DatabaseOperations;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one SQLite database. The user's values are stored AES-encrypted with the AESKey.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    public DatabaseHandler(Context context) {
        super(context, "obvelia.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables have no primary keys or unique constraints. The handlers keep one row or one
        // list per key by deleting before they insert.
        db.execSQL("CREATE TABLE user (email TEXT, courseId TEXT)");
        db.execSQL("CREATE TABLE myUserProfile (profile TEXT, tabs TEXT, list TEXT)");
        db.execSQL("CREATE TABLE bookmarks (listType TEXT, parentId TEXT, id INTEGER, title TEXT, count INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }
}
