package com.raldavia.AVSParentApp.Helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preference helpers used by the screens (file "myPref").
 */
public class Util {

    private static final String MYPREF = "myPref";

    /** Remembers which screen is showing ("" from the fragments), under ACT_NAME. */
    public static void setActName(Context context, String name) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MYPREF, Context.MODE_PRIVATE).edit();
        editor.putString("ACT_NAME", name);
        // commit() writes to disk before it returns, unlike apply().
        editor.commit();
    }

    /** The id of the chosen student (STUD_ID), the user the app's records belong to. */
    public static String getUserId(Context context) {
        // The result is "" while no student has been chosen.
        return context.getSharedPreferences(MYPREF, Context.MODE_PRIVATE).getString("STUD_ID", "");
    }
}
