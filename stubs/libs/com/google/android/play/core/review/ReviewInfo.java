// Stand-in for ReviewInfo of Play Core's in-app review (Play Core 1.x is not served here).
package com.google.android.play.core.review;

/** The token a review request hands to launchReviewFlow. */
public class ReviewInfo {
}
