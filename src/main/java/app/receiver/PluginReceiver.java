package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.utility.home.UtilityHomeFragment;

/**
 * Package broadcasts while the home list shows: an added package is acted on as a row click, and
 * on any change the list and tips reload. kind is the callers' receiver kind (1 for the home list).
 */
public final class PluginReceiver extends BroadcastReceiver {
    public final UtilityHomeFragment fragment;

    public PluginReceiver(int kind, UtilityHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && intent.getData() != null) {
            fragment.handlePackageAdded(intent.getData().getSchemeSpecificPart());
        }
        fragment.onUtilityAgentReady();
    }
}
