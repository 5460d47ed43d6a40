/*
 * Routes each install outcome to a screen chosen by the kind given at construction. Kind 1 casts
 * target to the plugin list adapter and kind 6 casts it to the agent install screen. Any other
 * kind does nothing in all three callbacks. If kind and target don't match, the first callback
 * fails with ClassCastException. For kind 6, every outcome first closes the screen's dialog if it
 * is showing.
 */
package dispatch;

import android.content.Intent;
import android.widget.Toast;

import app.shortcut.InstallCallback;
import app.toolbar.AppLog;
import app.utility.home.PluginAdapter;

import com.android.samsung.utilityapp.R;
import com.android.samsung.utilityapp.app.presentation.home.UtilityHomeActivity;
import com.android.samsung.utilityapp.app.presentation.installer.InstallerUtilityAgentActivity;

/**
 * Install results for several callers; kind says which caller the target is. Kind 1: the home list's
 * uninstall (target the plugin adapter). Kind 6: the agent gate's install.
 */
public final class MultiTargetHandler implements InstallCallback {
    public final int kind;
    public final Object target;

    public MultiTargetHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onInstallComplete(String packageName) {
        switch (kind) {
            case 1:
                // The plugin is gone: its row shows state 0.
                PluginAdapter adapter = (PluginAdapter) target;
                // The view model updates the removed package's row with state 0, the code for a
                // plugin that is not installed.
                adapter.fragment.viewModel.changePluginState(packageName, 0);
                Toast.makeText(adapter.context, R.string.uninstall_successfully, Toast.LENGTH_LONG).show();
                break;
            case 6:
                // The agent is installed: the gate opens the home screen and closes.
                InstallerUtilityAgentActivity activity = (InstallerUtilityAgentActivity) target;
                dismissDialog(activity);
                // CLEAR_TOP with SINGLE_TOP brings a running home screen forward and drops what
                // sits above it, instead of stacking a second copy. Finishing the gate afterwards
                // keeps Back from returning to it.
                Intent intent = new Intent(activity, UtilityHomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
                activity.finish();
                break;
        }
    }

    @Override
    public void onInstallFailed(String packageName) {
        switch (kind) {
            case 1:
                Toast.makeText(((PluginAdapter) target).context, R.string.uninstall_failure, Toast.LENGTH_LONG).show();
                break;
            case 6:
                InstallerUtilityAgentActivity activity = (InstallerUtilityAgentActivity) target;
                dismissDialog(activity);
                // The agent's app name is filled into the agent_install_failed format string.
                Toast.makeText(activity, activity.getString(com.android.samsung.utilityapp.R.string.agent_install_failed,
                        activity.getString(com.android.samsung.utilityapp.R.string.agent_app_name)), Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void onInstallAborted(String packageName) {
        switch (kind) {
            case 1:
                // For kind 1, an aborted uninstall is only logged: no toast is shown and the row
                // keeps its state.
                AppLog.i("GalaxyLabs", " Uninstall failure aborted");
                break;
            case 6:
                AppLog.debug("GalaxyLabs", "agent install aborted: " + packageName);
                dismissDialog((InstallerUtilityAgentActivity) target);
                break;
        }
    }

    /**
     * A null dialog, or one that is no longer showing, is skipped, so a late callback does nothing
     * here.
     */
    private static void dismissDialog(InstallerUtilityAgentActivity activity) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }
}
