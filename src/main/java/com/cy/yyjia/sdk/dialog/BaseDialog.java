/*
 * Provides a base for framework dialog fragments whose layout is found by resource name and whose
 * window has no title, a transparent background and no dimming. In onCreateView, the subclass's
 * inflateLayoutName is resolved to a layout id through ResourceUtils, inflated and handed to
 * initView, and onResume then styles the window. A key listener calls the overridable onKeyDown
 * hook when two key events arrive within 500 ms of each other.
 */
package com.cy.yyjia.sdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cy.yyjia.sdk.utils.ResourceUtils;

public abstract class BaseDialog extends DialogFragment {
    /**
     * Time in ms of the event that opened the current 500 ms window; starting at 0 means the first
     * event always opens a new window.
     */
    private long mKeyDownTime;
    protected Activity mActivity;

    public BaseDialog() {
        mKeyDownTime = 0;
    }

    public void onKeyDown() {
        //nothing to do
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        mActivity = getActivity();
        int layoutId = ResourceUtils.getIdByLayout(mActivity, inflateLayoutName());
        View view = inflater.inflate(layoutId, null);
        initView(view);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                long currentTime = System.currentTimeMillis();
                // Example: events at 1000 and 1300 ms differ by 300, so onKeyDown runs;
                // mKeyDownTime is not moved in that branch, so a third event at 1400 (400 after
                // 1000) runs it again.
                if (currentTime - mKeyDownTime > 500) {            //2次按键间隔大于500ms，更新mKeyDownTime
                    mKeyDownTime = System.currentTimeMillis();
                } else {                                            // 2次按键<=500ms，认为是双击
                    onKeyDown();

                }
                // Returning false leaves the event unconsumed, so the dialog's own key handling
                // still runs after this check.
                return false;

            }

        });
        return view;
    }

    protected abstract void initView(View view);

    protected abstract String inflateLayoutName();

    @Override
    public void onResume() {
        super.onResume();
        // With the dialog non-cancelable, the back key and outside touches do not close it, so
        // closing goes through dismissDialog or dismiss.
        getDialog().setCancelable(false);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.0f; //去背景遮盖
        // The dim flag is set but dimAmount is 0, so nothing behind the window is darkened.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(layoutParams);

    }

    /**
     * 在activity中fragment显示
     */
    public void showDialog(Activity act) {
        FragmentTransaction ft = act.getFragmentManager().beginTransaction();
        ft.add(this, this.toString());
        // Allowing state loss lets the dialog be added after the activity has saved its state,
        // where a plain commit would throw; the fragment is tagged with its own toString.
        ft.commitAllowingStateLoss();
    }

    /**
     * 在activity中fragment显示
     */
    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, toString());
    }

    public void dismissDialog() {
        // Skips dismiss when no dialog has been created for this fragment.
        if (null != getDialog()) {
            dismiss();
        }
    }
}
