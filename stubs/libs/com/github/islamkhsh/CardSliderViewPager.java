// Stand-in for CardSliderViewPager of the CardSlider library (no registry here serves it).
package com.github.islamkhsh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** A plain ViewPager showing the pages of the adapter it is given. */
public class CardSliderViewPager extends ViewPager {

    public CardSliderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
