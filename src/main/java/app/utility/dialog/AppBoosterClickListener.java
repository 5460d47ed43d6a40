package app.utility.dialog;

import android.content.DialogInterface;

import app.shortcut.UtilityHelper;
import app.utility.home.UtilityHomeFragment;

/**
 * Positive button of the update dialog (an old App Booster, or this app with a newer version in
 * the store): opens the store page of packageName. kind is the callers' listener kind.
 */
public final class AppBoosterClickListener implements DialogInterface.OnClickListener {
    public final UtilityHomeFragment fragment;
    public final String packageName;

    public AppBoosterClickListener(int kind, UtilityHomeFragment fragment, String packageName) {
        this.fragment = fragment;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UtilityHelper.openAppStore(fragment.requireContext(), packageName);
    }
}
