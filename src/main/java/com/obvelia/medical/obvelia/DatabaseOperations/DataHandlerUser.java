/*
 * Reads the first row of the user table and decrypts its email and courseId with the given key to
 * build a User.
 */
package com.obvelia.medical.obvelia.DatabaseOperations;

import android.content.Context;
import android.database.Cursor;

import com.obvelia.medical.obvelia.ApplicationController;
import com.obvelia.medical.obvelia.Helper.AESHelper;
import com.obvelia.medical.obvelia.model.User;

/**
 * Reads the signed-in user that sign-in stored.
 */
public class DataHandlerUser {

    /**
     * Returns null when no user is stored or the row can't be read with this key.
     */
    public User getUser(Context context, String aesKey) {
        Cursor cursor = ApplicationController.getInstance().getSqLiteDatabase()
                .rawQuery("SELECT email, courseId FROM user LIMIT 1", null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // A wrong key, malformed Base64 or a courseId that is not an integer after decryption
            // all go to the catch and return null, the same result as having no row.
            return new User(AESHelper.decrypt(cursor.getString(0), aesKey),
                    Integer.parseInt(AESHelper.decrypt(cursor.getString(1), aesKey)));
        } catch (Exception e) {
            return null;
        } finally {
            cursor.close();
        }
    }
}
