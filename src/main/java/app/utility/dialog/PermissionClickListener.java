package app.utility.dialog;

import android.content.DialogInterface;

import app.utility.home.GalaxyLabsFragment;

/**
 * OK on the agent notification-permission dialog: opens the agent, which asks for the
 * permission. kind is the callers' listener kind (2 for this dialog).
 */
public final class PermissionClickListener implements DialogInterface.OnClickListener {
    public final GalaxyLabsFragment fragment;

    public PermissionClickListener(int kind, GalaxyLabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.openGalaxyLabs(true);
    }
}
