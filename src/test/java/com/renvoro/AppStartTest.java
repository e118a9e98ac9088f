/*
 * End-to-end start-up tests. The splash must not leave before the 3 s mark, must play its logo
 * animation, and must then start TipsActivity and finish. The drawing screen must lay out a
 * non-empty canvas with its toolbar menu, and Up on the first destination must close the screen
 * through the fallback in TipsActivity.
 */
package com.renvoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.renvoro.activity.SplashActivity;
import com.renvoro.activity.TipsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashPlaysLogoThenOpensDrawingScreenAfterThreeSeconds() {
        SplashActivity splash = AppStart.splash().get();
        // Only 2.9 s pass, so neither the start of the next screen nor finishing may have happened
        // yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(shadowOf(splash).getNextStartedActivity() == null && !splash.isFinishing());

        // The logo plays once the window is shown; Robolectric runs its frames on a clock of
        // their own.
        AppStart.shown(splash);
        LottieAnimationView logo = splash.findViewById(R.id.animationView);
        // A frame past 0 shows the animation actually ran.
        assertTrue(logo.getFrame() > 0);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TipsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void drawingScreenShowsCanvasAndMenu() {
        TipsActivity tips = AppStart.drawingScreen().get();
        View canvas = tips.findViewById(R.id.flDrawingViewContainer);
        // Both sizes above zero prove the screen was laid out after AppStart.shown.
        assertTrue(canvas.getWidth() > 0 && canvas.getHeight() > 0);
        Toolbar toolbar = tips.findViewById(R.id.toolbar);
        Menu menu = toolbar.getMenu();
        assertEquals("Save drawing", menu.findItem(R.id.option_save_drawing).getTitle().toString());
        assertNotNull(menu.findItem(R.id.option_settings));
    }

    @Test
    public void upAtStartDestinationLeavesTheScreen() {
        TipsActivity tips = AppStart.drawingScreen().get();
        // True means Up was handled, here by finishing rather than by popping a destination.
        assertTrue(tips.onSupportNavigateUp());
        assertTrue(tips.isFinishing());
    }
}
