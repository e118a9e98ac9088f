/*
 * Concrete canvas binding that wires ten tool buttons to numbered click callbacks. Construction
 * maps the inflated view tree into a 16-slot array, hands the views to the base class, creates one
 * PositionClickListener for each position from 1 to 10 and marks everything invalid. The first
 * executeBindings then attaches each listener to its button. A click reaches onPositionClick with
 * its position, which reads the current fragment and drawing view at that moment and calls the
 * matching method, so setFragment and setDrawingView may run before or after the listeners are
 * attached.
 */
package com.renvoro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvoro.R;
import com.renvoro.fragment.MainFragment;
import com.renvoro.listeners.PositionClickListener;
import com.renvoro.views.DrawingView;

public class CanvasFragmentBindingImpl extends CanvasFragmentBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views reached by id take slots 11 to 15; slot 0 is the root, and slots 1 to 10 are the
        // tool buttons, which mapping fills without entries in this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flDrawingViewContainer, 11);
        sViewsWithIds.put(R.id.ivBackground, 12);
        sViewsWithIds.put(R.id.drawingView, 13);
        sViewsWithIds.put(R.id.cvToolsPanel, 14);
        sViewsWithIds.put(R.id.hsvRight, 15);
    }
    // views
    private final ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener clickListener8;
    private final android.view.View.OnClickListener clickListener6;
    private final android.view.View.OnClickListener clickListener4;
    private final android.view.View.OnClickListener clickListener2;
    private final android.view.View.OnClickListener clickListener10;
    private final android.view.View.OnClickListener clickListener9;
    private final android.view.View.OnClickListener clickListener7;
    private final android.view.View.OnClickListener clickListener5;
    private final android.view.View.OnClickListener clickListener3;
    private final android.view.View.OnClickListener clickListener1;

    public CanvasFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 16 is the slot count, one more than the highest index used here, 15.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private CanvasFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[14]
            , (DrawingView) bindings[13]
            , (FrameLayout) bindings[11]
            , (HorizontalScrollView) bindings[15]
            , (ImageButton) bindings[6]
            , (ImageButton) bindings[5]
            , (ImageButton) bindings[1]
            , (ImageButton) bindings[7]
            , (ImageButton) bindings[2]
            , (ImageButton) bindings[10]
            , (ImageButton) bindings[9]
            , (ImageButton) bindings[4]
            , (ImageButton) bindings[8]
            , (ImageButton) bindings[3]
            , (ImageView) bindings[12]
            );
        // Once mapping has placed them in the array, each button and the root have their tag reset
        // to null.
        this.toolButton1.setTag(null);
        this.toolButton2.setTag(null);
        this.toolButton3.setTag(null);
        this.toolButton4.setTag(null);
        this.toolButton5.setTag(null);
        this.toolButton6.setTag(null);
        this.toolButton7.setTag(null);
        this.toolButton8.setTag(null);
        this.toolButton9.setTag(null);
        this.toolButton10.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener8 = new PositionClickListener(this, 8);
        // Each listener's position equals the slot index of the button it ends up on; for example
        // clickListener6 goes on toolButton1, which was taken from slot 6.
        this.clickListener6 = new PositionClickListener(this, 6);
        this.clickListener4 = new PositionClickListener(this, 4);
        this.clickListener2 = new PositionClickListener(this, 2);
        this.clickListener10 = new PositionClickListener(this, 10);
        this.clickListener9 = new PositionClickListener(this, 9);
        this.clickListener7 = new PositionClickListener(this, 7);
        this.clickListener5 = new PositionClickListener(this, 5);
        this.clickListener3 = new PositionClickListener(this, 3);
        this.clickListener1 = new PositionClickListener(this, 1);
        // Sets the invalidate-all flag and requests a rebind; without this the buttons would never
        // get listeners, because executeBindings attaches them only under that flag.
        invalidateAll();
    }

    /**
     * Rebinds all the expressions that have changed since the last call to
     * {@link #executeBindings()}.
     */
    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and clears them under the lock, so a flag set while
        // binding runs is kept for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only the invalidate-all bit attaches listeners; the fragment and drawing bits change
        // nothing here because the listeners read those fields at click time. Traced: toolButton3
        // gets position 1, so a tap calls fragment.initBrushSizeButton(), and toolButton10 gets
        // position 3, so a tap calls drawing.undo().
        if ((dirtyFlags & 0x4L) != 0) {
            this.toolButton1.setOnClickListener(this.clickListener6);
            this.toolButton2.setOnClickListener(this.clickListener5);
            this.toolButton3.setOnClickListener(this.clickListener1);
            this.toolButton4.setOnClickListener(this.clickListener7);
            this.toolButton5.setOnClickListener(this.clickListener2);
            this.toolButton6.setOnClickListener(this.clickListener10);
            this.toolButton7.setOnClickListener(this.clickListener9);
            this.toolButton8.setOnClickListener(this.clickListener4);
            this.toolButton9.setOnClickListener(this.clickListener8);
            this.toolButton10.setOnClickListener(this.clickListener3);
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is set through this generic path; the drawing view and the fragment are set
        // only through their own setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no change is ever reported.
        return false;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including right after construction and before the first
            // executeBindings.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // invalidateAll replaces the flags with invalidate-all rather than ORing it in.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void setDrawingView(DrawingView drawing) {
        this.drawing = drawing;
        synchronized(this) {
            // The drawing bit is recorded even though executeBindings acts only on invalidate-all;
            // the new value takes effect because onPositionClick reads the field on each click.
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setFragment(MainFragment fragment) {
        this.fragment = fragment;
        synchronized(this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int rcvrArg, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // drawing
        DrawingView drawing = this.drawing;
        // fragment
        MainFragment fragment = this.fragment;
        // drawing != null
        boolean drawingJavaLangObjectNull = false;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;


        // The null checks are taken from the local copies, so each call below uses the same
        // reference that was checked, even if a setter runs in between.
        drawingJavaLangObjectNull = (drawing) != (null);
        fragmentJavaLangObjectNull = (fragment) != (null);
        // Positions 1, 2, 5, 6, 8, 9 and 10 call the fragment, and 3, 4 and 7 call the drawing
        // view; a null target, or a position outside 1 to 10, makes the click do nothing.
        // Positions 9 and 10 differ only in the edge argument, 0 or 1.
        switch(rcvrArg) {
            case 1: {
                if (fragmentJavaLangObjectNull) {
                    fragment.initBrushSizeButton();
                }
                break;
            }
            case 2: {
                if (fragmentJavaLangObjectNull) {
                    fragment.initEraserButton();
                }
                break;
            }
            case 3: {
                if (drawingJavaLangObjectNull) {
                    drawing.undo();
                }
                break;
            }
            case 4: {
                if (drawingJavaLangObjectNull) {
                    drawing.redo();
                }
                break;
            }
            case 5: {
                if (fragmentJavaLangObjectNull) {
                    fragment.showColorPicker();
                }
                break;
            }
            case 6: {
                if (fragmentJavaLangObjectNull) {
                    fragment.showBackgroundImageDialog();
                }
                break;
            }
            case 7: {
                if (drawingJavaLangObjectNull) {
                    drawing.clearStrokes();
                }
                break;
            }
            case 8: {
                if (fragmentJavaLangObjectNull) {
                    fragment.shareDrawing();
                }
                break;
            }
            case 9: {
                if (fragmentJavaLangObjectNull) {
                    fragment.scrollToEdge(0);
                }
                break;
            }
            case 10: {
                if (fragmentJavaLangObjectNull) {
                    fragment.scrollToEdge(1);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): drawing
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
