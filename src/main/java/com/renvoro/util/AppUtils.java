/*
 * Static helpers built on the app's default shared preferences. applyThemeFromPreferences reads
 * the stored "theme" value through getPreferences and sets the app-wide night mode from it.
 * showSnackbar shows a long-duration message anchored to the given view.
 */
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
        // Theme is stored as a string: "0" follows the system, "1" is light and "2" is dark.
        final String theme = getPreferences(context).getString("theme", "0");
        int mode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        if (theme != null) {
            switch (theme) {
                case "0":
                    mode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
                    break;
                case "1":
                    mode = AppCompatDelegate.MODE_NIGHT_NO;
                    break;
                case "2":
                    mode = AppCompatDelegate.MODE_NIGHT_YES;
                    break;
                // Any other stored value leaves the current night mode unchanged, as does a null
                // value.
                default:
                    return;
            }
            // This sets the mode for the whole app, not for one activity.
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
        final Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG);
        Intrinsics.checkNotNullExpressionValue(snackbar, "Snackbar.make(view, message, Snackbar.LENGTH_LONG)");
        snackbar.show();
    }
}
