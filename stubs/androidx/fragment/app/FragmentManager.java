/*
 * Stand-in for androidx.fragment.app.FragmentManager, which no registry here serves: it gives
 * fragments their host and makes their views.
 */
package androidx.fragment.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentManager {

    final Context mContext;

    FragmentManager(Context context) {
        mContext = context;
    }

    /**
     * AndroidX has no such method and reaches onCreateView through transactions.
     */
    View createView(Fragment fragment, ViewGroup container) {
        fragment.mHost = mContext;
        return fragment.onCreateView(LayoutInflater.from(mContext), container, null);
    }
}
