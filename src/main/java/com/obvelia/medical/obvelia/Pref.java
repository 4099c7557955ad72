/*
 * Holds one SharedPreferences handle in a static Companion so that any class can read the app's
 * stored values without a Context.
 */
package com.obvelia.medical.obvelia;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values ("optha"), opened once when the app starts. Reached through the static
 * Companion, as in {@code Pref.Companion.initPreferences(context)}.
 */
public class Pref {

    public static final Companion Companion = new Companion();

    public static class Companion {

        private SharedPreferences preferences;

        /**
         * Must run before any getPreferences call; until it does, getPreferences returns null.
         */
        public void initPreferences(Context context) {
            preferences = context.getSharedPreferences("optha", Context.MODE_PRIVATE);
        }

        public SharedPreferences getPreferences() {
            return preferences;
        }
    }
}
