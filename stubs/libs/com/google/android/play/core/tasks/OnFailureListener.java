// Stand-in for OnFailureListener of Play Core's tasks (Play Core 1.x is not served here).
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
