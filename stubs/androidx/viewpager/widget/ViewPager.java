/*
 * Stand-in for androidx.viewpager.widget.ViewPager, which no registry here serves: it shows the
 * view of its adapter's current page, without swiping.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentPagerAdapter;

public class ViewPager extends FrameLayout {

    private FragmentPagerAdapter mAdapter;
    private int mCurItem;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        mAdapter = adapter;
        setCurrentItem(0);
    }

    public FragmentPagerAdapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        mCurItem = item;
        removeAllViews();
        // AndroidX clamps item to the adapter's range and allows a null adapter, and this does
        // neither.
        addView(mAdapter.instantiateItem(this, item));
    }
}
