/*
 * Gives an androidx DialogFragment a fixed way to build its view: a subclass names its layout,
 * then fills in the inflated views, then attaches behaviour.
 */
package com.cy.yyjia.sdk.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

/**
 * The androidx twin of BaseDialog: the view is the layout of getLayoutResId(), on which
 * initView() and then attachView() run.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view to its own container.
        View view = inflater.inflate(getLayoutResId(), container, false);
        // initView runs before attachView, so attachView can use views that initView has already
        // found.
        initView(view);
        attachView();
        return view;
    }

    protected abstract int getLayoutResId();

    protected abstract void initView(View rootView);

    protected abstract void attachView();
}
