// Stand-in for BottomifyNavigationView of the Bottomify library (no registry here serves it).
package com.volcaniccoder.bottomify;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * A bottom bar with one item (icon and title) per entry of the menu named by the layout's
 * app:menu attribute. A tap marks the item and reports its position to the listener.
 */
public class BottomifyNavigationView extends LinearLayout {

    private OnNavigationItemChangeListener listener;

    public BottomifyNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int menuAttr = context.getResources().getIdentifier("menu", "attr", context.getPackageName());
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{menuAttr});
        int menuRes = a.getResourceId(0, 0);
        a.recycle();
        Menu menu = new PopupMenu(context, this).getMenu();
        new MenuInflater(context).inflate(menuRes, menu);
        int iconSize = Math.round(24 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(item.getIcon());
            cell.addView(icon, new LayoutParams(iconSize, iconSize));
            TextView title = new TextView(context);
            title.setText(item.getTitle());
            cell.addView(title);
            final int position = i;
            cell.setOnClickListener(v -> select(position));
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        mark(0);
    }

    public void setOnNavigationItemChangedListener(OnNavigationItemChangeListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        mark(position);
        if (listener != null) listener.onNavigationItemChanged(new NavigationItem(position));
    }

    // The marked item is drawn opaque, the others faded.
    private void mark(int position) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setAlpha(i == position ? 1f : 0.5f);
    }
}
