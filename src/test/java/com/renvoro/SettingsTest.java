/*
 * Tests the theme setting. The settings screen opened from the drawing screen's menu must show the
 * theme and About entries and switch to dark mode as soon as the value changes. App start must
 * apply a stored theme and ignore values it does not know.
 */
package com.renvoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.renvoro.activity.SettingsActivity;
import com.renvoro.activity.TipsActivity;
import com.renvoro.util.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void followTheSystemAgain() {
        // Night mode is process-wide, so it is reset after every test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Collects views whose text contains the string, ignoring case; any hit counts.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void settingsShowsThemeAndAboutAndAppliesDarkAtOnce() {
        TipsActivity tips = AppStart.drawingScreen().get();
        shadowOf(tips).clickMenuItem(R.id.option_settings);
        Intent next = shadowOf(tips).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = settings.getWindow().getDecorView();
        assertTrue(shows(root, "Theme"));
        assertTrue(shows(root, settings.getString(R.string.app_name)));

        PreferenceFragmentCompat preferences = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(R.id.settingsContainer);
        ListPreference theme = preferences.findPreference("theme");
        assertNotNull(theme);
        // Setting the value stores it, so SettingsActivity's listener sees the theme key, and "2"
        // maps to MODE_NIGHT_YES.
        theme.setValue("2");
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void startAppliesTheStoredThemeAndIgnoresUnknownValues() {
        // commit writes synchronously, so the splash started next reads the new value.
        AppUtils.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("theme", "1").commit();
        AppStart.splash();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());

        AppUtils.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("theme", "7").commit();
        // "7" is unknown, so the mode stays at MODE_NIGHT_NO from the previous start.
        AppStart.splash();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }
}
