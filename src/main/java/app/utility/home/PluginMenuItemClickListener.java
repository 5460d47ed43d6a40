/*
 * Carries out the popup menu item chosen for one row. Feedback calls sendFeedbackEmail with the
 * app name and package; uninstall calls PluginInstaller.registerInstallReceiver and starts a
 * package-installer uninstall; install asks the fragment to install when the package is still
 * missing; add-to-home enables the shortcut and requests a pinned shortcut. App name and package
 * come from the PluginInfo captured at long-press time.
 */
package app.utility.home;

import android.content.ContextWrapper;
import android.content.pm.ShortcutManager;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.info.PluginInfo;
import app.shortcut.PluginInstaller;
import app.shortcut.UtilityHelper;
import app.toolbar.AppLog;

import com.android.samsung.utilityapp.R;

import dispatch.MultiTargetHandler;

public final class PluginMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final PluginAdapter adapter;
    public final PluginInfo plugin;
    public final int i;

    public PluginMenuItemClickListener(int i, PluginInfo plugin, PluginAdapter adapter) {
        this.adapter = adapter;
        this.plugin = plugin;
        this.i = i;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        String appName = this.plugin.appName;
        String packageName = this.plugin.packageName;
        ContextWrapper context = this.adapter.context;
        if (itemId == R.id.popup_feedback) {
            UtilityHelper.sendFeedbackEmail(context, appName, packageName);
        } else if (itemId == R.id.popup_uninstall) {
            AppLog.d("GalaxyLabs", " action_uninstall");
            // Uninstall looks the package up again by position in the adapter's current list,
            // while the other items use the captured PluginInfo.
            String uninstallPackage = this.adapter.plugins.get(this.i).packageName;
            // The receiver is registered before the uninstall call is made; the fragment's
            // onDestroyView calls PluginInstaller.unregisterInstallReceiver as its counterpart.
            PluginInstaller.registerInstallReceiver(context, new MultiTargetHandler(1, this.adapter));
            context.getPackageManager().getPackageInstaller().uninstall(uninstallPackage,
                    PluginInstaller.createCallbackSender(context, 0));
        } else if (itemId == R.id.popup_install) {
            AppLog.d("GalaxyLabs", " action_install");
            UtilityHomeFragment fragment = this.adapter.fragment;
            // Re-checks the package through the fragment's own view model list and package
            // manager, so a package installed since the menu opened is skipped.
            if (!PluginInstaller.isPackageInstalled(
                    ((PluginInfo) fragment.viewModel.plugins.get(this.i)).packageName,
                    fragment.hostContext.getPackageManager())) {
                fragment.installPlugin(this.i);
            }
        } else if (itemId == R.id.popup_add_to_home) {
            UtilityHelper.enableShortcut(context, packageName);
            AppLog.d("GalaxyLabs", " addToHomeScreen packageName " + packageName);
            ShortcutManager systemService = context.getSystemService(ShortcutManager.class);
            // Pinning needs a ShortcutManager that reports pin support; otherwise only a warning
            // is logged, after the shortcut was already enabled above.
            if (systemService != null && systemService.isRequestPinShortcutSupported()) {
                systemService.requestPinShortcut(
                        UtilityHelper.createShortcut(context, appName, packageName), null);
            } else {
                AppLog.w("GalaxyLabs", " shortcutManager is null");
            }
        }
        // Every item, including an unrecognized id, reports the click as handled.
        return true;
    }
}
