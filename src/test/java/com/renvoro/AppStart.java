/*
 * Test helpers that drive the real app. splash starts SplashActivity against an unreachable config
 * URL. drawingScreen waits out the 3 s splash on the main looper's clock and builds TipsActivity
 * from the intent the splash started, and shown makes its window draw. The remaining helpers find
 * the canvas binding, search a view tree by type and click an entry in the bottom sheet currently
 * showing.
 */
package com.renvoro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.renvoro.activity.SplashActivity;
import com.renvoro.activity.TipsActivity;
import com.renvoro.databinding.CanvasFragmentBinding;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Starts the app as a user does (SplashActivity, then the screen it opens after 3 s) and works its sheets. */
public final class AppStart {

    /** The ads config is fetched from a closed port on this machine, so the request fails. */
    public static ActivityController<SplashActivity> splash() {
        SplashActivity.adsConfigUrl = "http://127.0.0.1:9/ads.txt";
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    public static ActivityController<TipsActivity> drawingScreen() {
        SplashActivity splash = splash().get();
        // Advancing the paused main looper by 3 s runs the splash's delayed start; the intent it
        // recorded is then reused as is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<TipsActivity> tips =
                Robolectric.buildActivity(TipsActivity.class, next).setup();
        shown(tips.get());
        return tips;
    }

    /** Robolectric never tells a window that it is shown, as the system does, so it never draws. */
    public static void shown(Activity activity) {
        // Calls the ViewRootImpl method by reflection with true, then idles so the resulting
        // layout and draw run.
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(),
                "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static CanvasFragmentBinding canvasBinding(Activity screen) {
        // findBinding also searches the parents of a view inside a binding's layout, so the
        // drawing view leads to the canvas fragment's binding.
        return DataBindingUtil.findBinding(screen.findViewById(R.id.drawingView));
    }

    public static <T extends View> T find(View view, Class<T> type) {
        // Searches depth-first, parent before children, with the view itself included; the first
        // match wins and null means none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks item {@code index} of the list in the sheet that is showing. */
    public static Dialog pickInSheet(int index) {
        // Idling first lets the sheet show and its list lay out.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = find(sheet.getWindow().getDecorView(), RecyclerView.class);
        // The item must already be laid out, otherwise the view holder is null and this throws.
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }
}
