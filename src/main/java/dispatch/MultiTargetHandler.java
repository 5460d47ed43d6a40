package dispatch;

import android.widget.Toast;

import app.shortcut.InstallCallback;
import app.toolbar.AppLog;
import app.utility.home.PluginAdapter;

import com.android.samsung.utilityapp.R;

/**
 * Install and uninstall results of several screens; kind picks the screen and target is its
 * object. Kind 1: the home list's uninstall (target the plugin adapter): success stores state 0
 * and tells so, failure tells so, an abort is logged.
 */
public final class MultiTargetHandler implements InstallCallback {
    public final int kind;
    public final Object target;

    public MultiTargetHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onInstallComplete(String packageName) {
        PluginAdapter adapter = (PluginAdapter) target;
        adapter.fragment.viewModel.changePluginState(packageName, 0);
        Toast.makeText(adapter.context, R.string.uninstall_successfully, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onInstallFailed(String packageName) {
        Toast.makeText(((PluginAdapter) target).context, R.string.uninstall_failure, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onInstallAborted(String packageName) {
        AppLog.i("GalaxyLabs", " Uninstall failure aborted");
    }
}
