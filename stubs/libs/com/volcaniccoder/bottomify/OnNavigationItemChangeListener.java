// Stand-in for OnNavigationItemChangeListener of the Bottomify library (no registry here serves it).
package com.volcaniccoder.bottomify;

public interface OnNavigationItemChangeListener {
    void onNavigationItemChanged(NavigationItem navigationItem);
}
