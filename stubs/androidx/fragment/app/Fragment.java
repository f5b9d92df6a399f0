/*
 * Stand-in for androidx.fragment.app.Fragment, which no registry here serves: only the members
 * this project calls. A fragment takes its host from the FragmentManager that makes its view.
 */
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    Context mHost;
    private FragmentManager mChildFragmentManager;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public final FragmentActivity getActivity() {
        return (FragmentActivity) mHost;
    }

    public final FragmentManager getChildFragmentManager() {
        // Unlike AndroidX, this does not throw before attach, so the manager may get a null
        // context.
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(mHost);
        }
        return mChildFragmentManager;
    }
}
