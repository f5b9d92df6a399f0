/*
 * Stand-in for androidx.fragment.app.FragmentPagerAdapter, which no registry here serves: each
 * page is the view of its fragment.
 */
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {

    private final FragmentManager mFragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public View instantiateItem(ViewGroup container, int position) {
        // Calls getItem each time, where AndroidX reuses the position's existing fragment.
        return mFragmentManager.createView(getItem(position), container);
    }
}
