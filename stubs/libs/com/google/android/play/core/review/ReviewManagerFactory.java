// Stand-in for ReviewManagerFactory of Play Core's in-app review (Play Core 1.x is not served here).
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {

    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
