// Stand-in for PlayerDoubleTapListener of the DoubleTapPlayerView library (no registry here serves it).
package com.github.vkay94.dtpv;

import android.view.View;

/** Told of a double tap on a player view, at horizontal position x within it. */
public interface PlayerDoubleTapListener {
    void onDoubleTap(View playerView, float x);
}
