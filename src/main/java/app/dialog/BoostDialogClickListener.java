package app.dialog;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.shortcut.UtilityHelper;

/**
 * Positive button of the boost-notification dialog, shown while App Booster is not installed:
 * opens its store page. kind is the callers' listener kind.
 */
public final class BoostDialogClickListener implements DialogInterface.OnClickListener {
    public final Fragment fragment;

    public BoostDialogClickListener(int kind, Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UtilityHelper.openAppStore(fragment.requireContext(), "com.samsung.android.appbooster");
    }
}
