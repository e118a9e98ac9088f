/*
 * Keeps a view hosted by the window manager lined up with another view while the screen scrolls.
 * On each scroll change it reads the anchor view's visible rect on screen and moves the hosted
 * view's layout y to that rect's top or bottom, minus a fixed offset.
 */
package com.google.android.gms.internal.ads;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

final class ll1 implements ViewTreeObserver.OnScrollChangedListener
{
    private final View view;
    private final ys0 holder;
    private final String anchor;
    private final WindowManager.LayoutParams params;
    private final int offset;
    private final WindowManager windowManager;

    ll1(View view, ys0 holder, String anchor, WindowManager.LayoutParams params, int offset, WindowManager windowManager) {
        this.view = view;
        this.holder = holder;
        this.anchor = anchor;
        this.params = params;
        this.offset = offset;
        this.windowManager = windowManager;
    }
    
    @Override
    public final void onScrollChanged() {
        final Rect rect = new Rect();
        // Does nothing while the view is off screen, or while holder's view has no window token
        // and so is not attached to a window.
        if (view.getGlobalVisibleRect(rect) && holder.k().getWindowToken() != null) {
            int top;
            if (!"1".equals(anchor) && !"2".equals(anchor)) {
                top = rect.top;
            }
            else {
                top = rect.bottom;
            }
            // For example, an anchor of "1" with rect.bottom 300 and offset 40 gives y = 260.
            params.y = top - offset;
            windowManager.updateViewLayout(holder.k(), params);
        }
    }
}
