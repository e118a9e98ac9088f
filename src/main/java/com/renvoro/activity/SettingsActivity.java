/*
 * Hosts the preference screen from R.xml.preferences in a fragment. While the activity lives, it
 * listens to the app's shared preferences so that a new theme value takes effect at once through
 * AppUtils.applyThemeFromPreferences.
 */
package com.renvoro.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;

import com.renvoro.R;
import com.renvoro.util.AppUtils;

/**
 * Settings: the theme choice, applied as soon as it changes, with the About section below it.
 */
public class SettingsActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // On a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settingsContainer, new SettingsFragment())
                    .commit();
        }
        // Registered here and removed in onDestroy, so the listener lives exactly as long as the
        // activity.
        AppUtils.getPreferences(this).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        AppUtils.getPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Only the theme key acts; every other key, and a null key, is ignored.
        if ("theme".equals(key)) {
            AppUtils.applyThemeFromPreferences(this);
        }
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // With a null rootKey the whole preference file is shown.
            setPreferencesFromResource(R.xml.preferences, rootKey);
        }
    }
}
