/*
 * Exercises the drawing tools on the real screen with native graphics, so pixels can be read.
 * stroke draws a horizontal line from x 20 to 200 at a given y by feeding touch events to the
 * DrawingView. pixel renders the view to a fresh bitmap and samples it. Each test clicks tool
 * buttons of the canvas binding and checks the result in pixels, in the sheets it opens, or in the
 * tool strip's scroll.
 */
package com.renvoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.renvoro.activity.TipsActivity;
import com.renvoro.databinding.CanvasFragmentBinding;
import com.renvoro.views.DrawingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingJobsTest {

    private CanvasFragmentBinding screen;
    private DrawingView drawing;

    @Before
    public void startDrawingScreen() {
        TipsActivity tips = AppStart.drawingScreen().get();
        drawing = tips.findViewById(R.id.drawingView);
        screen = AppStart.canvasBinding(tips);
    }

    private void stroke(float y) {
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp; down, move and up together make one complete
        // stroke.
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200, y, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, y, 0));
    }

    private int pixel(int x, int y) {
        // Captures the view anew on each call, so a sample always shows the canvas as it is now.
        Bitmap bitmap = drawing.captureView(drawing);
        return bitmap.getPixel(x, y);
    }

    private static String sheetTitle() {
        shadowOf(Looper.getMainLooper()).idle();
        // The newest dialog is the sheet just opened, and its title view comes from the Material
        // Dialogs layout.
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        return ((TextView) decor.findViewById(com.afollestad.materialdialogs.R.id.md_text_title)).getText().toString();
    }

    @Test
    public void eachStrokeKeepsItsOwnColourAndWidth() {
        drawing.setBrushSize(5);
        stroke(50);
        drawing.setBrushColor(Color.RED);
        drawing.setBrushSize(20);
        stroke(150);

        // The first stroke, drawn at size 5 before the change to red, stays black, and 8 px below
        // its centre lies outside the line.
        assertEquals(Color.BLACK, pixel(100, 50));
        assertEquals(Color.WHITE, pixel(100, 58));
        assertEquals(Color.RED, pixel(100, 150));
        // At size 20 the red line still covers 8 px below its centre, so size, like colour,
        // applies only to later strokes.
        assertEquals(Color.RED, pixel(100, 158));
    }

    @Test
    public void undoTakesTheLastStrokeAwayAndRedoBringsItBack() {
        // Undo and redo on an empty canvas come first and must not disturb the strokes that
        // follow.
        screen.toolButton10.performClick();
        screen.toolButton8.performClick();
        stroke(50);
        stroke(150);

        // One undo removes only the later line at 150; the next two clear the first line, and the
        // last of them finds nothing left.
        screen.toolButton10.performClick();
        assertEquals(Color.BLACK, pixel(100, 50));
        assertEquals(Color.WHITE, pixel(100, 150));
        screen.toolButton10.performClick();
        screen.toolButton10.performClick();
        assertEquals(Color.WHITE, pixel(100, 50));

        // Redo restores in drawing order, first the line at 50 and then the one at 150, and the
        // extra redo finds nothing.
        screen.toolButton8.performClick();
        assertEquals(Color.BLACK, pixel(100, 50));
        assertEquals(Color.WHITE, pixel(100, 150));
        screen.toolButton8.performClick();
        screen.toolButton8.performClick();
        assertEquals(Color.BLACK, pixel(100, 150));
    }

    @Test
    public void clearEmptiesTheCanvas() {
        stroke(50);
        // toolButton4 clears every stroke.
        screen.toolButton4.performClick();
        assertEquals(Color.WHITE, pixel(100, 50));
    }

    @Test
    public void brushPutsTheColourBackAndItsSheetSetsTheSize() {
        screen.toolButton5.performClick();
        // Eraser followed by brush must give back the black brush colour.
        screen.toolButton3.performClick();
        assertEquals(Color.BLACK, drawing.getBrushColor());

        screen.toolButton3.performLongClick();
        assertEquals("Brush size", sheetTitle());
        AppStart.pickInSheet(1);
        stroke(50);
        // The size picked as item 1 draws a line that reaches 4 px below its centre but not 6 px.
        assertEquals(Color.BLACK, pixel(100, 54));
        assertEquals(Color.WHITE, pixel(100, 56));
    }

    @Test
    public void eraserPaintsWhiteAndLongPressOpensItsSizeSheet() {
        stroke(50);
        screen.toolButton5.performClick();
        // A second stroke over the first with the eraser leaves white.
        stroke(50);
        assertEquals(Color.WHITE, pixel(100, 50));

        screen.toolButton5.performLongClick();
        assertEquals("Eraser size", sheetTitle());
    }

    @Test
    public void pickedColourBecomesTheBrushColour() {
        screen.toolButton2.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sheetView = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The colour sheet offers 12 colours, and item 1 confirmed with the positive button gives
        // red.
        assertEquals(12, AppStart.find(sheetView, RecyclerView.class).getAdapter().getItemCount());
        MaterialDialog sheet = (MaterialDialog) AppStart.pickInSheet(1);
        DialogActionExtKt.getActionButton(sheet, WhichButton.POSITIVE).performClick();
        stroke(50);
        assertEquals(Color.RED, pixel(100, 50));
    }

    /** Robolectric's window draws no frames, so the scroll animation advances as the screen is drawn. */
    private void drawFramesForOneSecond() {
        // Sixty steps of 17 ms come to about one second of clock, each followed by a draw of the
        // whole screen.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            drawing.captureView(screen.getRoot());
        }
    }

    @Test
    public void arrowsScrollTheToolStripToItsEnds() {
        screen.toolButton7.performClick();
        drawFramesForOneSecond();
        View strip = screen.toolsScroll.getChildAt(0);
        // At the end the scroll equals the strip's width minus the visible width, and the nonzero
        // check proves the strip is wider than the view.
        assertEquals(strip.getWidth() - screen.toolsScroll.getWidth(), screen.toolsScroll.getScrollX());
        assertNotEquals(0, screen.toolsScroll.getScrollX());
        // At the end the forward arrow hides and the back arrow shows; at the start it is the
        // reverse.
        assertEquals(View.INVISIBLE, screen.toolButton7.getVisibility());
        assertEquals(View.VISIBLE, screen.toolButton6.getVisibility());

        screen.toolButton6.performClick();
        drawFramesForOneSecond();
        assertEquals(0, screen.toolsScroll.getScrollX());
        assertEquals(View.INVISIBLE, screen.toolButton6.getVisibility());
        assertEquals(View.VISIBLE, screen.toolButton7.getVisibility());
    }
}
