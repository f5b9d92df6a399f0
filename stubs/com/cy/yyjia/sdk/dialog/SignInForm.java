/*
 * Stand-in base of the platform's four sign-in forms, which are not rebuilt here: each is a plain
 * page whose view names its form.
 */
package com.cy.yyjia.sdk.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cy.yyjia.sdk.utils.ResourceUtils;

class SignInForm extends Fragment {

    private final String mTitleName;

    SignInForm(String titleName) {
        mTitleName = titleName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText(ResourceUtils.getStringByString(inflater.getContext(), mTitleName));
        return view;
    }
}
