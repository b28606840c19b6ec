package com.draletro.crown.photo.selfie.editor.customlibs.rateme;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * Decides when the rate dialog may show, from the app's first start and its number of starts, kept
 * in the app's preferences.
 */
public class RateMeDialogTimer {

    private static final String PREFERENCES = "rateme";
    private static final String KEY_FIRST_START = "first_start";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_OPT_OUT = "opt_out";

    /**
     * Counts this call as one start of the app. True once the first start lies at least days back
     * and the app was started at least launches times, unless the user opted out or rated.
     */
    public static boolean shouldShowRateDialog(Context context, int days, int launches) {
        SharedPreferences preferences = preferences(context);
        long now = System.currentTimeMillis();
        long firstStart = preferences.getLong(KEY_FIRST_START, now);
        int starts = preferences.getInt(KEY_LAUNCHES, 0) + 1;
        preferences.edit().putLong(KEY_FIRST_START, firstStart).putInt(KEY_LAUNCHES, starts).apply();
        return !wasRated(context) && starts >= launches && now - firstStart >= TimeUnit.DAYS.toMillis(days);
    }

    /**
     * Rating the app opts out of the dialog, so one flag tells both.
     */
    public static boolean wasRated(Context context) {
        return preferences(context).getBoolean(KEY_OPT_OUT, false);
    }

    public static void setOptOut(Context context, boolean optOut) {
        preferences(context).edit().putBoolean(KEY_OPT_OUT, optOut).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
