/*
 * Backs a ViewPager with one page per list element. instantiateItem inflates the layout chosen by
 * getItemLayoutId, lets the subclass fill it through bindItem, adds it to the container and
 * returns the view itself as the page key. destroyItem removes that same view.
 */
package pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/** A pager over a list of items, each page inflated from getItemLayoutId and filled by bindItem. */
public abstract class BasePagerAdapter<T> extends PagerAdapter {
    /**
     * The list is held by reference, not copied, so the pager only sees changes to it after the
     * adapter is notified.
     */
    private final ArrayList<T> items;

    public BasePagerAdapter(ArrayList<T> items) {
        this.items = items;
    }

    public abstract void bindItem(int position, View view, T item);

    public abstract int getItemLayoutId(int position);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflating with attachToRoot false takes layout params from the container but leaves the
        // attaching to the addView call below, so the view is attached only once.
        View view = LayoutInflater.from(container.getContext()).inflate(getItemLayoutId(position), container, false);
        bindItem(position, view, items.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A plain identity check is enough, because instantiateItem returns the view itself as the
        // key.
        return view == object;
    }
}
