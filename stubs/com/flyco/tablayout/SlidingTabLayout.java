/*
 * Stand-in for FlycoTabLayout's SlidingTabLayout, which no registry here serves: one tab per page
 * title of its ViewPager, each a TextView inside a RelativeLayout; a tap selects that page.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SlidingTabLayout extends LinearLayout {

    private ViewPager mViewPager;
    private OnTabSelectListener mListener;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager vp) {
        mViewPager = vp;
        // A null pager or adapter gives a NullPointerException here, where FlycoTabLayout throws
        // IllegalStateException; no page-change listener is added and tabs show no selected state.
        removeAllViews();
        for (int i = 0; i < vp.getAdapter().getCount(); i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setText(vp.getAdapter().getPageTitle(i));
            RelativeLayout tab = new RelativeLayout(getContext());
            tab.addView(title, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tab.setOnClickListener(v -> {
                if (position == mViewPager.getCurrentItem()) {
                    if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                    return;
                }
                setCurrentTab(position);
                if (mListener != null) {
                    mListener.onTabSelect(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setCurrentTab(int currentTab) {
        mViewPager.setCurrentItem(currentTab);
    }

    public TextView getTitleView(int tab) {
        return (TextView) ((ViewGroup) getChildAt(tab)).getChildAt(0);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }
}
