/*
 * Robolectric tests for ll1, attached as a scroll listener to the drawing container of the real
 * drawing screen. Each test adds an overlay window or leaves it out, then scrolls the tool strip
 * by another 10 px so a scroll change happens. It then reads back the y that ll1 wrote into the
 * overlay's layout params.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.renvoro.AppStart;
import com.renvoro.activity.TipsActivity;
import com.renvoro.databinding.CanvasFragmentBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ll1Test {

    private TipsActivity tips;
    private CanvasFragmentBinding canvas;
    private int scrolls;
    private View anchor;
    private int[] anchorInWindow = new int[2];
    private WindowManager windowManager;

    @Before
    public void drawingScreen() {
        tips = AppStart.drawingScreen().get();
        canvas = AppStart.canvasBinding(tips);
        anchor = canvas.drawingContainer;
        // The anchor's window position is measured once before any scroll, and the expected values
        // are built from its top.
        anchor.getLocationInWindow(anchorInWindow);
        windowManager = (WindowManager) tips.getSystemService(Context.WINDOW_SERVICE);
    }

    /** An overlay window, as the ad SDK adds one, with ll1 following the anchor on scrolls. */
    private WindowManager.LayoutParams follow(String anchorName, boolean overlayShown) {
        View overlay = new View(tips);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (overlayShown) {
            windowManager.addView(overlay, params);
        }
        anchor.getViewTreeObserver().addOnScrollChangedListener(
                new ll1(anchor, new ys0(overlay), anchorName, params, 30, windowManager));
        // A growing x makes every call a real change of scroll position, since scrolling to where
        // the strip already is does nothing.
        scrolls += 10;
        canvas.toolsScroll.scrollTo(scrolls, 0);
        // Runs pending main-looper work before the params are read.
        shadowOf(Looper.getMainLooper()).idle();
        return params;
    }

    @Test
    public void overlayMovesToTheAnchorsTopLessTheOffset() {
        // Anchor "0" with offset 30 sets y to the anchor's top minus 30; a top of 200 gives 170.
        assertEquals(anchorInWindow[1] - 30, follow("0", true).y);
    }

    @Test
    public void anchorOneAlignsTheOverlayToTheAnchorsBottom() {
        // Anchor "1" adds the anchor's height, so a top of 200 and a height of 500 give 670.
        assertEquals(anchorInWindow[1] + anchor.getHeight() - 30, follow("1", true).y);
    }

    @Test
    public void nothingMovesWithoutAWindowOrAVisibleAnchor() {
        // With no window added, or with the anchor invisible, y keeps its initial 0.
        assertEquals(0, follow("0", false).y);
        anchor.setVisibility(View.INVISIBLE);
        assertEquals(0, follow("0", true).y);
    }
}
