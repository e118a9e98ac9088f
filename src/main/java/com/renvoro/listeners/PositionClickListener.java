/*
 * Ties a fixed position to a click handler, so one callback can serve many views. Each click
 * passes the stored position and the clicked view on to the callback.
 */
package com.renvoro.listeners;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final PositionClickCallback callback;
    final int position;

    public PositionClickListener(final PositionClickCallback callback, final int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        this.callback.onPositionClick(this.position, view);
    }

    public interface PositionClickCallback {
        void onPositionClick(final int position, final View view);
    }
}
