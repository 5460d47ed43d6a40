package base;

import android.app.Activity;
import android.content.DialogInterface;

/** Negative button of HiddenActivity's dialog: closes the dialog and the screen. kind is the callers' listener kind. */
public final class NegativeButtonListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public NegativeButtonListener(int kind, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
