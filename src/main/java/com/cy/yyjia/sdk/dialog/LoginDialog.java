/*
 * Shows a login dialog whose tab strip switches between four pages: quick login, phone login,
 * password login and quick registration. initView loads the tab titles from string resources,
 * builds the page fragments in the same order, and puts them in a ViewPager through the child
 * fragment manager. It then links the SlidingTabLayout to that pager. When a tab is selected, that
 * tab loses its background, and every other tab gets an edge drawable or a fill colour depending
 * on its position.
 */
package com.cy.yyjia.sdk.dialog;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cy.yyjia.sdk.utils.ResourceUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class LoginDialog extends BaseDialogFragment {

    /**
     * Array copy of mList that the adapter returns as page titles by index, so it must hold at
     * least as many entries as fragmentList.
     */
    private String[] list;// viewpager title
    private ViewPager viewPager;
    private SlidingTabLayout loginTablayout;
    private FragmentActivity mActivity;
    /**
     * Pages in tab order; an index here is the same index that getTitleView and the select
     * listener use.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private CustomViewpagerAdapter customViewpagerAdapter;
    private List<String> mList = new ArrayList<String>();

    public LoginDialog() {
    }

    @SuppressLint("ValidFragment")
    public LoginDialog(FragmentActivity activity) {
        // mActivity is set here, or from the host in getLayoutResId, and every resource lookup in
        // this class goes through it.
        this.mActivity = activity;

    }

    @Override
    protected int getLayoutResId() {
        // A dialog that the system recreates through the no-argument constructor takes its host.
        if (mActivity == null) mActivity = getActivity();
        return ResourceUtils.getIdByLayout(mActivity, "yyj_sdk_dialog_login_tap");
    }

    @Override
    protected void initView(View rootView) {
        // Must run first, because the copy on the next line would otherwise be empty and
        // getPageTitle would fail for every page.
        initTitle();
        list = mList.toArray(new String[mList.size()]); //viewpager 标题
        viewPager = rootView.findViewById(ResourceUtils.getIdById(mActivity, "yyjia_sdk_loginViewPage"));
        loginTablayout = rootView.findViewById(ResourceUtils.getIdById(mActivity, "yyjia_sdk_loginTablayout"));
        //添加fragment
        fragmentList.add(new QuickLoginDialog());
        // These two pages receive this dialog; the other two are created without a reference to
        // it.
        fragmentList.add(new TelLoginDialogFragment(this));
        fragmentList.add(new PasswordLoginDialogFragment(this));
        fragmentList.add(new QuickRegisterDialog());
        // The child fragment manager is used because the pages live inside this dialog fragment
        // rather than directly in the activity.
        customViewpagerAdapter = new CustomViewpagerAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(customViewpagerAdapter);
        // The adapter must already be set, because the tab layout builds one title view per page
        // from the adapter's titles; the getTitleView calls below depend on those views.
        loginTablayout.setViewPager(viewPager);
        // No select listener exists yet, so tabs 1 to 3 get by hand below the backgrounds that the
        // listener gives them when tab 0 is selected, while tab 0 keeps its default.
        loginTablayout.setCurrentTab(0);
        ((RelativeLayout) loginTablayout.getTitleView(1).getParent()).setBackgroundResource(ResourceUtils.getIdByColor(mActivity, "yyj_sdk_tap_bg"));
        ((RelativeLayout) loginTablayout.getTitleView(2).getParent()).setBackgroundResource(ResourceUtils.getIdByColor(mActivity, "yyj_sdk_tap_bg"));
        ((RelativeLayout) loginTablayout.getTitleView(3).getParent()).setBackgroundResource(ResourceUtils.getIdByDrawable(mActivity, "yyj_sdk_dialog_tap_bg_right"));


        loginTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The bound 4 matches the four pages added above, so adding a page means changing
                // this loop and the backgrounds set by hand before it.
                for (int i = 0; i < 4; i++) {
                    if (i != position) {
                        RelativeLayout parent = (RelativeLayout) loginTablayout.getTitleView(i).getParent();
                        // Example: selecting tab 2 gives tab 0 the left drawable, tab 1 the
                        // colour, tab 2 no background and tab 3 the right drawable.
                        if (i == 0) {
                            parent.setBackgroundResource(ResourceUtils.getIdByDrawable(mActivity, "yyj_sdk_dialog_tap_bg_left"));
                        } else if (i == 3) {
                            parent.setBackgroundResource(ResourceUtils.getIdByDrawable(mActivity, "yyj_sdk_dialog_tap_bg_right"));
                        } else {
                            parent.setBackgroundResource(ResourceUtils.getIdByColor(mActivity, "yyj_sdk_tap_bg"));
                        }

                    } else {
                        RelativeLayout parent = (RelativeLayout) loginTablayout.getTitleView(i).getParent();
                        // Resource id 0 clears the background, so the selected tab shows whatever
                        // lies behind it.
                        parent.setBackgroundResource(0);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * The order must match the fragments added in initView, because titles are paired with pages
     * by index; each call appends to mList.
     */
    private List<String> initTitle() {
        mList.add(ResourceUtils.getStringByString(mActivity, "yyj_sdk_login_quicklogin"));
        mList.add(ResourceUtils.getStringByString(mActivity, "yyj_sdk_login_phonelogin"));
        mList.add(ResourceUtils.getStringByString(mActivity, "yyj_sdk_login_passwordlogin"));
        mList.add(ResourceUtils.getStringByString(mActivity, "yyj_sdk_login_reg"));
        return mList;
    }

    @Override
    protected void attachView() {

    }


    /**
     * Declared as a non-static inner class so that getPageTitle can read the enclosing dialog's
     * list.
     */
    public class CustomViewpagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public CustomViewpagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt page instances in fragmentList instead of creating new ones, so
            // each position maps to a fixed fragment.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list[position];
        }
    }
}
