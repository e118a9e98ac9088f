/*
 * Abstract binding for the canvas fragment layout: it keeps direct references to the drawing view,
 * its container, the tools scroll view, ten tool buttons and the background image, and holds the
 * drawing view and fragment that a subclass uses to route button clicks. The static inflate
 * methods inflate the fragment_canvas layout and return whichever concrete binding the data
 * binding runtime creates for it. Callers then set the drawing view and fragment so that clicks
 * have somewhere to go.
 */
package com.renvoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoro.R;
import com.renvoro.fragment.MainFragment;
import com.renvoro.views.DrawingView;

public abstract class CanvasFragmentBinding extends ViewDataBinding {

  public final DrawingView drawingView;

  public final FrameLayout drawingContainer;

  public final HorizontalScrollView toolsScroll;

  public final ImageButton toolButton1;

  public final ImageButton toolButton2;

  public final ImageButton toolButton3;

  public final ImageButton toolButton4;

  public final ImageButton toolButton5;

  public final ImageButton toolButton6;

  public final ImageButton toolButton7;

  public final ImageButton toolButton8;

  public final ImageButton toolButton9;

  public final ImageButton toolButton10;

  public final ImageView backgroundImage;

  /**
   * Read by the subclass each time a click arrives; stays null until setDrawingView is called, and
   * until then the clicks that need it do nothing.
   */
  protected DrawingView drawing;

  protected MainFragment fragment;

  protected CanvasFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvToolsPanel, DrawingView drawingView, FrameLayout drawingContainer,
      HorizontalScrollView toolsScroll, ImageButton toolButton1, ImageButton toolButton2,
      ImageButton toolButton3, ImageButton toolButton4, ImageButton toolButton5,
      ImageButton toolButton6, ImageButton toolButton7, ImageButton toolButton8,
      ImageButton toolButton9, ImageButton toolButton10, ImageView backgroundImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawingView = drawingView;
    this.drawingContainer = drawingContainer;
    this.toolsScroll = toolsScroll;
    this.toolButton1 = toolButton1;
    this.toolButton2 = toolButton2;
    this.toolButton3 = toolButton3;
    this.toolButton4 = toolButton4;
    this.toolButton5 = toolButton5;
    this.toolButton6 = toolButton6;
    this.toolButton7 = toolButton7;
    this.toolButton8 = toolButton8;
    this.toolButton9 = toolButton9;
    this.toolButton10 = toolButton10;
    this.backgroundImage = backgroundImage;
  }

  public abstract void setDrawingView(DrawingView drawingView);

  public abstract void setFragment(MainFragment fragment);

  public static CanvasFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, so this behaves exactly like the four-argument form
    // called with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CanvasFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The layout id fixes which view tree is inflated, and attachToRoot decides whether that tree
    // is added to root.
    return ViewDataBinding.<CanvasFragmentBinding>inflateInternal(inflater, R.layout.fragment_canvas, root, attachToRoot, component);
  }
}
