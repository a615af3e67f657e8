// Stand-in for NavigationItem of the Bottomify library (no registry here serves it).
package com.volcaniccoder.bottomify;

/** The tapped item of a BottomifyNavigationView. */
public class NavigationItem {

    private final int position;

    public NavigationItem(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
