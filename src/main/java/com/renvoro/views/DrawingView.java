/*
 * A canvas view for drawing with a finger. Touch events build Stroke paths, and onDraw paints them
 * over a bitmap sized to the view, each stroke in the color and width it started with. Committed
 * strokes sit in one list, and undo and redo move the last one between that list and a second
 * list, so both act as stacks. captureView renders a view into a bitmap, and saveImage writes it
 * as a PNG through the media store and keeps the new item's uri string in result. onSizeChanged
 * must run before the first onDraw, because drawing needs the bitmap.
 */
package com.renvoro.views;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.io.OutputStream;
import java.util.ArrayList;

public final class DrawingView extends View {
    private Bitmap bitmap;
    private Paint bitmapPaint;
    private int brushColor;
    private Stroke currentStroke;
    private Paint paint;
    /**
     * Holds the uri string of the last saved image; it stays null until a save succeeds or
     * setResult is called.
     */
    public String result;
    private float strokeWidth;
    private ArrayList<Stroke> strokes;
    private ArrayList<Stroke> undoneStrokes;

    public DrawingView(final Context context, final AttributeSet set) {
        super(context, set);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(set, "attrs");
        this.strokes = new ArrayList<>();
        this.undoneStrokes = new ArrayList<>();
        // This default is in pixels; only setBrushSize converts from dp.
        this.strokeWidth = 20.0f;
        this.brushColor = Color.BLACK;
        this.initPaints();
    }

    private final void initPaints() {
        this.paint = new Paint();
        this.currentStroke = new Stroke(this.brushColor, this.strokeWidth);
        this.paint.setColor(this.brushColor);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.bitmapPaint = new Paint(Paint.DITHER_FLAG);
    }

    /**
     * Only the in-progress and committed strokes are cleared, so redo can still bring back strokes
     * that were undone before the clear.
     */
    public final void clearStrokes() {
        final Path currentStroke = this.currentStroke;
        if (currentStroke != null) {
            currentStroke.reset();
        }
        this.strokes.clear();
        this.invalidate();
    }

    public final Bitmap captureView(final View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The view must already be laid out, because createBitmap rejects a width or height of
        // zero.
        final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        final Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        }
        else {
            // A view without a background is captured on white, not transparent.
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
        return bitmap;
    }

    public final void redo() {
        if (this.undoneStrokes.size() > 0) {
            // The undone list is not emptied when a new stroke is drawn, so a later redo puts an
            // older stroke on top of newer ones.
            this.strokes.add(this.undoneStrokes.remove(this.undoneStrokes.size() - 1));
            this.invalidate();
        }
    }

    public final String saveImage(final Bitmap bitmap) {
        try {
            Intrinsics.checkNotNullParameter(bitmap, "bitmap");
            final Context context = this.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            final ContentResolver contentResolver = context.getContentResolver();
            final StringBuilder sb = new StringBuilder();
            sb.append("LikePaint_");
            // Seconds since the epoch: a time of 1234567890123 ms gives
            // "LikePaint_1234567890.png".
            sb.append(System.currentTimeMillis() / 1000L);
            sb.append(".png");
            final String displayName = sb.toString();
            final ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000L);
            final Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // If insert returns null, result keeps its earlier value; if there was none, the check
            // below throws.
            if (uri != null) {
                this.writePng(bitmap, contentResolver.openOutputStream(uri));
                contentResolver.update(uri, contentValues, null, null);
                this.result = uri.toString();
            }
            final String result = this.result;
            if (result == null) {
                Intrinsics.throwUninitializedPropertyAccessException("result");
                throw null;
            }
            return result;
        }
        catch (Throwable thrown) {
            // Any throwable, checked ones included, propagates unchanged, because rethrowUnchecked
            // always throws and never returns.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * size is in dp. For example, 10 dp on a density-2.0 screen gives 20
     * px. The width takes effect from the next touch-down, when it is copied into the stroke.
     */
    public final float setBrushSize(final float size) {
        final Resources resources = this.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        this.strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, resources.getDisplayMetrics());
        this.paint.setStrokeWidth(this.strokeWidth);
        return this.strokeWidth;
    }

    /**
     * Throws until a save has succeeded or setResult has been called.
     */
    public final String getResult() {
        final String result = this.result;
        if (result == null) {
            Intrinsics.throwUninitializedPropertyAccessException("result");
            throw null;
        }
        return result;
    }

    public final void undo() {
        if (this.strokes.size() > 0) {
            this.undoneStrokes.add(this.strokes.remove(this.strokes.size() - 1));
            this.invalidate();
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        Intrinsics.checkNotNull(canvas);
        final Bitmap bitmap = this.bitmap;
        // Fails if onSizeChanged has not yet created the bitmap.
        Intrinsics.checkNotNull(bitmap);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, this.bitmapPaint);
        // Each stroke writes its own width and color into the shared paint, so a later brush
        // change never restyles strokes already drawn.
        for (final Stroke stroke : this.strokes) {
            this.paint.setStrokeWidth(stroke.getStrokeWidth());
            this.paint.setColor(stroke.getColor());
            canvas.drawPath(stroke, this.paint);
        }
        // The stroke still in progress is drawn last, so it appears above the committed strokes.
        if (!this.currentStroke.isEmpty()) {
            this.paint.setStrokeWidth(this.currentStroke.getStrokeWidth());
            this.paint.setColor(this.currentStroke.getColor());
            canvas.drawPath(this.currentStroke, this.paint);
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each resize replaces the bitmap with a new blank one of the new size.
        this.bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(this.bitmap);
    }

    @Override
    @SuppressLint({ "ClickableViewAccessibility" })
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        final float x = motionEvent.getX();
        final float y = motionEvent.getY();
        // Any other action than down, up and move returns false and is not consumed.
        final int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action != MotionEvent.ACTION_MOVE) {
                    return false;
                }
                // Each move event extends the in-progress path with a straight segment to the new
                // point.
                this.currentStroke.lineTo(x, y);
            }
            else {
                // The stroke object itself is committed and a fresh one is created, so every
                // stroke in the list is its own distinct object.
                this.strokes.add(this.currentStroke);
                this.currentStroke = new Stroke(this.brushColor, this.strokeWidth);
            }
        }
        else {
            // Color and width are copied at touch-down, so a brush change in the middle of a
            // stroke only affects the next stroke.
            this.currentStroke.setColor(this.brushColor);
            this.currentStroke.setStrokeWidth(this.strokeWidth);
            this.currentStroke.reset();
            this.currentStroke.moveTo(x, y);
        }
        this.invalidate();
        return true;
    }

    public final int getBrushColor() {
        return this.brushColor;
    }

    /**
     * The stroke in progress keeps its color; the new color is copied into a stroke at the next
     * touch-down.
     */
    public final void setBrushColor(final int brushColor) {
        this.brushColor = brushColor;
        this.paint.setColor(this.brushColor);
    }

    public final void setResult(final String result) {
        this.result = result;
    }

    private final void writePng(final Bitmap bitmap, final OutputStream outputStream) {
        try {
            if (outputStream != null) {
                try {
                    // PNG is lossless, so the quality value of 90 is ignored.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
                } finally {
                    // The stream is closed even if compress throws.
                    outputStream.close();
                }
            }
        }
        catch (Exception ex) {
            // Write failures are printed rather than propagated, so saveImage still records the
            // uri.
            ex.printStackTrace();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * A Path that also carries its own color and width, so onDraw can redraw every stroke with the
     * style it was drawn in.
     */
    public final class Stroke extends Path
    {
        private int color;
        private float strokeWidth;

        public Stroke(final int color, final float strokeWidth) {
            this.color = color;
            this.strokeWidth = strokeWidth;
        }

        public final float getStrokeWidth() {
            return this.strokeWidth;
        }

        public final int getColor() {
            return this.color;
        }

        public final void setStrokeWidth(final float strokeWidth) {
            this.strokeWidth = strokeWidth;
        }

        public final void setColor(final int color) {
            this.color = color;
        }
    }
}
