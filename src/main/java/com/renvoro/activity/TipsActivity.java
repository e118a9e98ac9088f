/*
 * Builds the drawing screen by binding the included toolbar, making it the action bar and tying it
 * to the navigation host, so its title and Up arrow follow the current destination. The
 * AppBarConfiguration built from the graph treats the start destination as top level. Up there has
 * nowhere to go inside the graph, so the fallback finishes the activity, as AppStartTest checks.
 */
package com.renvoro.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.renvoro.R;
import com.renvoro.databinding.ToolbarBinding;

/**
 * The drawing screen: the toolbar as action bar above the navigation host, which starts with
 * MainFragment. Up with nowhere to go leaves the screen.
 */
public class TipsActivity extends AppCompatActivity {

    private NavController navController;
    private AppBarConfiguration appBarConfiguration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
        // bind reads the toolbar root's tag, which DataBinderMapperImpl maps to
        // ToolbarBindingImpl.
        ToolbarBinding toolbarBinding = DataBindingUtil.bind(findViewById(R.id.toolbarLayout));
        setSupportActionBar(toolbarBinding.toolbar);

        NavHostFragment navHostFragment =
                (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        navController = navHostFragment.getNavController();
        appBarConfiguration = new AppBarConfiguration.Builder(navController.getGraph())
                .setFallbackOnNavigateUpListener(new ActivityCallback(() -> {
                    finish();
                    // True reports Up as handled, so onSupportNavigateUp returns true.
                    return true;
                }))
                .build();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // True either when a destination was popped or when the fallback finished the screen.
        return NavigationUI.navigateUp(navController, appBarConfiguration);
    }
}
