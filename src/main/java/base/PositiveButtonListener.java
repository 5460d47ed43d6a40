package base;

import android.app.Activity;
import android.content.DialogInterface;

import app.shortcut.UtilityHelper;

/**
 * Positive button of HiddenActivity's dialog for an App Booster too old to launch: opens its store
 * page, then closes the screen. kind is the callers' listener kind.
 */
public final class PositiveButtonListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String packageName;

    public PositiveButtonListener(int kind, Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UtilityHelper.openAppStore(activity, packageName);
        activity.finish();
    }
}
