// Stand-in for YouTubeOverlay of the DoubleTapPlayerView library (no registry here serves it).
package com.github.vkay94.dtpv.youtube;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.github.vkay94.dtpv.PlayerDoubleTapListener;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;

/** Seeks its player back on a double tap in the left half and forward in the right half. */
public class YouTubeOverlay extends FrameLayout implements PlayerDoubleTapListener {

    private Player player;
    private int duration = 10000;

    public YouTubeOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubeOverlay setPlayer(Player player) {
        this.player = player;
        return this;
    }

    /** The seek step in milliseconds. */
    public YouTubeOverlay setFastForwardRewindDuration(int duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public void onDoubleTap(View playerView, float x) {
        if (player == null) return;
        long position = player.getCurrentPosition() + (x < playerView.getWidth() / 2f ? -duration : duration);
        long end = player.getDuration();
        if (end != C.TIME_UNSET && position > end) position = end;
        player.seekTo(Math.max(0, position));
    }
}
