/*
 * Stand-in for androidx.fragment.app.FragmentActivity, which no registry here serves: an
 * Activity with a FragmentManager.
 */
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    /**
     * Unlike AndroidX, it never drives fragment lifecycles.
     */
    private final FragmentManager mFragmentManager = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return mFragmentManager;
    }
}
