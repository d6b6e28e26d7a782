/*
 * Reads and writes string values by key in one private preferences file that every caller shares.
 * Saving uses apply, so the value can be read back at once while the disk write finishes in the
 * background.
 */
package com.seldeto.funtime.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtils {
    private static final String NAME = "funtime";

    public static void saveToSharedPreference(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }

    /**
     * Returns null when nothing is saved under the key.
     */
    public static String getFromSharedPreference(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
