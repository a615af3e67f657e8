/*
 * Wraps ViewPager with a switch for user paging. While touchEnabled is false, both touch handlers
 * return false without calling the superclass, so swipes are neither intercepted nor turn pages.
 * Paging starts enabled, and setPagingEnabled can flip it at any time.
 */
package org.telbevia.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    private boolean touchEnabled;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchEnabled = true;
    }

    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        if (this.touchEnabled)
            return super.onInterceptTouchEvent(event);
        return false;
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        if (this.touchEnabled)
            return super.onTouchEvent(event);
        return false;
    }

    public void setPagingEnabled(boolean enabled)
    {
        this.touchEnabled = enabled;
    }
}
