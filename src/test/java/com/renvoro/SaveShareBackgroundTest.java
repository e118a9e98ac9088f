/*
 * Tests saving, sharing, the background image and the exit sheet on the drawing screen. The shadow
 * content resolver sends whatever is written to savedUri into the written buffer, so a test can
 * decode the PNG or just check that bytes arrived. Permissions are granted, and started intents,
 * activity results and the snackbar text are read, through Robolectric shadows.
 */
package com.renvoro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.renvoro.activity.SplashActivity;
import com.renvoro.activity.TipsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareBackgroundTest {

    /**
     * Id 1 under the external images collection; the share test expects the saved image to get
     * exactly this uri.
     */
    private final Uri savedUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private ActivityController<TipsActivity> screen;
    private TipsActivity tips;
    private ContentResolver resolver;

    @Before
    public void startDrawingScreen() {
        screen = AppStart.drawingScreen();
        tips = screen.get();
        resolver = tips.getContentResolver();
        shadowOf(resolver).registerOutputStream(savedUri, written);
        // Static and set by any earlier save, so it is cleared before each test.
        InterstitialAd.lastRequestedAdUnitId = null;
    }

    private void grantRead() {
        // Only the read permission is granted, and saving then goes ahead, as the first test
        // shows.
        shadowOf(tips.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private String snackbarText() {
        // Idles first so the snackbar has been added to the activity's view tree.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = tips.findViewById(com.google.android.material.R.id.snackbar_text);
        return text.getText().toString();
    }

    @Test
    public void saveWritesThePngShowsSavedAndAsksForAnInterstitial() {
        grantRead();
        shadowOf(tips).clickMenuItem(R.id.option_save_drawing);

        View container = tips.findViewById(R.id.flDrawingViewContainer);
        Bitmap png = BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size());
        // The PNG has the container's size in both dimensions, so the whole drawing area is saved.
        assertEquals(container.getWidth(), png.getWidth());
        assertEquals(container.getHeight(), png.getHeight());
        assertEquals("Drawing saved", snackbarText());
        // The interstitial is requested with the id SplashActivity currently holds.
        assertEquals(SplashActivity.interstitialAdUnitId, InterstitialAd.lastRequestedAdUnitId);
    }

    @Test
    public void saveWithoutPermissionRequestsItAndSavesNothing() {
        shadowOf(tips).clickMenuItem(R.id.option_save_drawing);

        ShadowActivity.PermissionsRequest request = shadowOf(tips).getLastRequestedPermission();
        // Both permissions are requested in this order, and nothing is inserted or written while
        // they are missing.
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertEquals(0, written.size());
        assertTrue(shadowOf(resolver).getInsertStatements().isEmpty());
    }

    @Test
    public void shareSavesAndSendsTheImageThroughAChooser() {
        // No permission is granted in this test, yet sharing still writes the image.
        AppStart.canvasBinding(tips).toolButton9.performClick();

        assertTrue(written.size() > 0);
        Intent chooser = shadowOf(tips).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(savedUri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The flags equal the read grant alone, so the receiving app can read the uri and no other
        // flag is set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags());
    }

    @Test
    public void backgroundSheetPicksShowsAndClearsAnImage() throws Exception {
        grantRead();
        AppStart.canvasBinding(tips).toolButton1.performClick();
        // Item 0 of the background sheet starts a pick for a result; item 1 later removes the
        // background.
        AppStart.pickInSheet(0);
        ShadowActivity.IntentForResult pick = shadowOf(tips).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File picked = new File(tips.getCacheDir(), "picked.png");
        try (FileOutputStream png = new FileOutputStream(picked)) {
            // A 4 by 4 PNG in the cache dir gives a file uri the screen can decode.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        Uri image = Uri.fromFile(picked);
        shadowOf(tips).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        ImageView background = tips.findViewById(R.id.ivBackground);
        assertNotNull(background.getDrawable());

        AppStart.canvasBinding(tips).toolButton1.performClick();
        AppStart.pickInSheet(1);
        assertNull(background.getDrawable());
    }

    @Test
    public void pickedReplyWithoutImageShowsTheError() {
        grantRead();
        AppStart.canvasBinding(tips).toolButton1.performClick();
        AppStart.pickInSheet(0);
        ShadowActivity.IntentForResult pick = shadowOf(tips).getNextStartedActivityForResult();
        // An OK result without data must end in the error snackbar rather than in a background.
        shadowOf(tips).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        assertEquals("The image could not be read", snackbarText());
    }

    private void pressInExitSheet(WhichButton button) {
        // Back opens the exit sheet; the negative button leaves at once and the positive one saves
        // first.
        tips.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog sheet = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(sheet, button).performClick();
    }

    @Test
    public void exitSheetLeavesAtOnce() {
        pressInExitSheet(WhichButton.NEGATIVE);
        assertTrue(tips.isFinishing());
    }

    @Test
    public void exitSheetSavesThenLeavesAfterOneAndAHalfSeconds() {
        grantRead();
        pressInExitSheet(WhichButton.POSITIVE);
        assertTrue(written.size() > 0);
        // Finishing comes 1.5 s after the save, so it has not happened at 1.4 s and has by 1.6 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertTrue(!tips.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(tips.isFinishing());
    }

    @Test
    public void exitSheetSaveThenScreenClosedWithinTheDelayDoesNotCrash() {
        Throwable[] crash = new Throwable[1];
        // Any exception reaching this thread's uncaught-exception handler is recorded, and the
        // handler is removed again after the delay.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        grantRead();
        pressInExitSheet(WhichButton.POSITIVE);
        // The activity is destroyed inside the 1.5 s window, then the clock runs past it so the
        // pending step fires on a destroyed screen.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertNull(crash[0]);
    }
}
