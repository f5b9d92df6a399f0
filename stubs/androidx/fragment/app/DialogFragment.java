/*
 * Stand-in for androidx.fragment.app.DialogFragment, which no registry here serves: show() puts
 * the fragment's view in a Dialog and shows it.
 */
package androidx.fragment.app;

import android.app.Dialog;

/**
 * Tag is ignored, and AndroidX would commit a fragment transaction.
 */
public class DialogFragment extends Fragment {

    public void show(FragmentManager manager, String tag) {
        Dialog dialog = new Dialog(manager.mContext);
        dialog.setContentView(manager.createView(this, null));
        dialog.show();
    }
}
