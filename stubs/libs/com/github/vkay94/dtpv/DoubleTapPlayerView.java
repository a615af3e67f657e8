// Stand-in for DoubleTapPlayerView of the DoubleTapPlayerView library (no registry here serves it).
package com.github.vkay94.dtpv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * A PlayerView that, once activated, reports a second tap within the delay to its listener.
 * Single taps still show and hide the controller as in PlayerView.
 */
public class DoubleTapPlayerView extends PlayerView {

    private boolean active;
    private int delay = 300;
    private PlayerDoubleTapListener listener;
    private long lastTap = -1;

    public DoubleTapPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleTapPlayerView activateDoubleTap(boolean active) {
        this.active = active;
        return this;
    }

    public DoubleTapPlayerView setDoubleTapDelay(int delay) {
        this.delay = delay;
        return this;
    }

    public DoubleTapPlayerView setDoubleTapListener(PlayerDoubleTapListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (!active || listener == null) return handled;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            long now = event.getEventTime();
            if (lastTap >= 0 && now - lastTap <= delay) {
                lastTap = -1;
                listener.onDoubleTap(this, event.getX());
            } else {
                lastTap = now;
            }
        }
        return true;
    }
}
