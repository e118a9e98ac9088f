package com.renvoro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Intrinsics;

public final class AppUtils {

    public static final void applyThemeFromPreferences(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Theme is stored as a string. "0" maps to -1 (follow system), and "1" and "2" are passed
        // straight to setDefaultNightMode.
        final String string = getPreferences(context).getString("theme", "0");
        int mode = -1;
        if (string != null) {
            switch (string) {
                case "0":
                    mode = -1;
                    break;
                case "1":
                    mode = 1;
                    break;
                case "2":
                    mode = 2;
                    break;
                // Any other stored value returns early and leaves the current night mode
                // untouched. A null value does the same.
                default:
                    return;
            }
            AppCompatDelegate.setDefaultNightMode(mode);
        }
    }

    public static final SharedPreferences getPreferences(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Intrinsics.checkNotNullExpressionValue(preferences, "PreferenceManager.getDef\u2026haredPreferences(context)");
        return preferences;
    }

    public static final void showSnackbar(final View view, final String text) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(text, "message");
        // Duration 0 is Snackbar.LENGTH_LONG.
        final Snackbar snackbar = Snackbar.make(view, (CharSequence)text, 0);
        Intrinsics.checkNotNullExpressionValue(snackbar, "Snackbar.make(view, message, Snackbar.LENGTH_LONG)");
        snackbar.show();
    }
}
