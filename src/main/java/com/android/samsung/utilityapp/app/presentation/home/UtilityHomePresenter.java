/*
 * Loads the plugin list and its states from the data manager, adjusts each state by comparing the
 * installed version code with the one saved in the "utility_preference" store, logs the states and
 * passes both lists to the view. After showing the lists it refreshes pinned shortcuts older than
 * the host app's version and may ask the store stub to check updates for the host package and
 * every plugin. Update results come back through the StubListener methods. These save store
 * version codes per package and mark plugins with state 4, which the next load compares against.
 * mPlugins and mPluginStates are set only by a successful load, and getPluginState,
 * changePluginState and updateShortcut read them afterwards.
 */
package com.android.samsung.utilityapp.app.presentation.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.PersistableBundle;

import com.android.samsung.utilityapp.R;
import com.android.samsung.utilityapp.app.data.DataManagerDI;
import com.android.samsung.utilityapp.app.data.IDataManager;
import com.android.samsung.utilityapp.app.data.model.Plugin;
import com.android.samsung.utilityapp.app.data.model.PluginState;
import com.android.samsung.utilityapp.common.AppUtils;
import com.android.samsung.utilityapp.common.PackageUtility;
import com.android.samsung.utilityapp.common.stub.StubData;
import com.android.samsung.utilityapp.common.stub.StubListener;
import com.android.samsung.utilityapp.common.stub.StubUtil;
import com.samsung.android.utilityapp.common.AppLog;
import com.samsung.android.utilityapp.common.di.LoggingDI;

import java.util.ArrayList;
import java.util.List;

public class UtilityHomePresenter implements IHomePresenter, StubListener {
    private final Context mContext;
    private final IHomeView mHomeView;
    private final IDataManager mDataManager;
    /**
     * The load loop reads this list and mPluginStates with the same index, so the two lists are
     * expected to line up position for position.
     */
    private ArrayList<Plugin> mPlugins;
    private ArrayList<PluginState> mPluginStates;

    UtilityHomePresenter(Context context, IHomeView homeView) {
        this.mContext = context;
        this.mHomeView = homeView;
        this.mDataManager = DataManagerDI.getInstance();
    }

    @Override
    public void start() {
        getListPlugins();
        getTips();
    }

    private void getListPlugins() {
        AppLog.i("GalaxyLabs", "getListPlugins");
        mDataManager.getListPlugins(new IDataManager.GetListPluginsCallback() {

            @Override
            public void onGetListPluginsSuccess(ArrayList<Plugin> plugins) {
                AppLog.i("GalaxyLabs", "onGetListPluginsSuccess: " + plugins.size());
                UtilityHomePresenter.this.mPlugins = plugins;
                // States are fetched for the same plugin list, and the loop below assumes the
                // states list has at least as many entries as plugins.
                mDataManager.getState(plugins, states -> {
                    UtilityHomePresenter.this.mPluginStates = states;
                    SharedPreferences sharedPreferences =
                            mContext.getSharedPreferences("utility_preference",
                                    Context.MODE_PRIVATE);
                    for (int i = 0; i < plugins.size(); i++) {
                        String packageName = plugins.get(i).getPackageName();
                        // A package with no saved value reads as 0, so a state-4 plugin without a
                        // record is reset by the second check below for any installed version.
                        long savedVersionCode = sharedPreferences.getLong(packageName, 0);
                        long currentVersionCode =
                                AppUtils.getPackageVersionCode(mContext, packageName);

                        AppLog.i("GalaxyLabs",
                                " packageName = " + packageName
                                + " savedVersionCode = " + savedVersionCode
                                + " currentVersionCode = " + currentVersionCode);

                        // App Booster with a nonzero state and an installed version below
                        // 250000005 is forced to state 4; for example state 2 with version
                        // 250000004 becomes 4.
                        boolean plugin_AppBooster = "com.samsung.android.appbooster".equals(packageName)
                                && mPluginStates.get(i).getState() != 0
                                && currentVersionCode < 250000005L;

                        // A state-4 plugin whose installed version has reached the saved store
                        // version goes back to state 2. For example, saved 300 and installed 300
                        // gives state 2, and its shortcut is re-enabled.
                        boolean app_BoosterUpdated =
                                mPluginStates.get(i).getState() == 4
                                        && (currentVersionCode >= savedVersionCode);

                        // The else-if gives the App Booster rule priority, so an old App Booster
                        // stays at 4 even when the second condition also holds.
                        if (plugin_AppBooster) {
                            mPluginStates.get(i).setState(4);
                        } else if (app_BoosterUpdated) {
                            mPluginStates.get(i).setState(2);
                            AppUtils.enableShortcut(mContext, packageName);
                        }

                        int statusResourceId = getStatusLogID(packageName);

                        if (statusResourceId != -1) {
                            LoggingDI.getInstance()
                                    .insertStatusLog(statusResourceId,
                                            mPluginStates.get(i).getState(), null);
                        }
                    }

                    // Order matters: updateShortcut reads mPlugins, which is set above, and the
                    // update check runs only after the view has the lists.
                    mHomeView.showListPlugins(plugins, mPluginStates);
                    updateShortcut();
                    checkUpdate(plugins);
                });
            }

            @Override
            public void onGetListPluginsFailed() {
                AppLog.e("GalaxyLabs", "onGetListPluginsFailed");
                mHomeView.showNoListPluginsMessage();
                // Clearing both lists makes changePluginState return early until a later load
                // succeeds.
                mPlugins = null;
                mPluginStates = null;
            }
        });
    }

    /**
     * Maps known plugin package names to status-log string resource ids, and returns -1 for any
     * other package so no status log is written.
     */
    private int getStatusLogID(String packageName) {
        switch (packageName) {
            case "com.samsung.android.appbooster":
                return R.string.status_AppBooster_state;
            case "com.samsung.android.memoryguardian":
                return R.string.status_MemoryGuardian_state;
            case "com.samsung.android.statsd":
                return R.string.status_BatteryGuardian_state;
            case "com.android.samsung.batteryusage":
                return R.string.status_BatteryTracker_state;
            case "com.samsung.android.thermalguardian":
                return R.string.status_ThermalGuardian_state;
            case "com.android.samsung.icebox":
                return R.string.status_FileGuardian_state;
            case "com.samsung.android.mediaguardian":
                return R.string.status_mediaFileGuardian_state;
            default:
                return -1;
        }
    }

    @Override
    public void getTips() {
        mDataManager.getTips(this.mHomeView::showTips);
    }

    private void updateShortcut() {
        AppLog.i("GalaxyLabs", " shortcutManager updateShortcut");
        ShortcutManager shortcutManager =
                mContext.getSystemService(ShortcutManager.class);
        // When pinning is unsupported this returns before both the pinned-shortcut refresh and the
        // App Booster shortcut below.
        if (shortcutManager == null || !shortcutManager.isRequestPinShortcutSupported()) {
            AppLog.e("GalaxyLabs", " shortcutManager is null");
            return;
        }
        List<ShortcutInfo> shortcutInfos = shortcutManager.getPinnedShortcuts();
        List<ShortcutInfo> shortcutsList = new ArrayList<>();
        if (!shortcutInfos.isEmpty()) {
            long currentVersionCode =
                    AppUtils.getPackageVersionCode(mContext, "com.android.samsung.utilityapp");

            for (ShortcutInfo shortcutInfo : shortcutInfos) {
                PersistableBundle extras = shortcutInfo.getExtras();
                // A pinned shortcut is rebuilt when it has no extras or its stored version is
                // below the host app's version; a missing key reads as 0, so it is rebuilt.
                if (extras == null || extras.getLong("key_galaxy_labs_shortcut_version") < currentVersionCode) {
                    int index = -1;
                    // A linear search matches the shortcut id to a plugin package name, and
                    // shortcuts with no matching plugin are skipped.
                    for (int i = 0; i < mPlugins.size(); i++) {
                        if (shortcutInfo.getId().equals(mPlugins.get(i).getPackageName())) {
                            index = i;
                            break;
                        }
                    }
                    if (index != -1) {
                        AppLog.i("GalaxyLabs",
                                " shortcutInfo : appName = "
                                        + mPlugins.get(index).getDisplayName()
                                        + " packageName = " + shortcutInfo.getId()
                                        + " shortcutVersion = "
                                        + (extras == null ? " is null "
                                        : extras.getLong("key_galaxy_labs_shortcut_version")));

                        shortcutsList.add(
                                AppUtils.createShortcut(mContext,
                                        mPlugins.get(index).getDisplayName(),
                                        shortcutInfo.getId()));
                    }
                }
            }
            if (!shortcutsList.isEmpty()) {
                shortcutManager.updateShortcuts(shortcutsList);
            }
        }

        // The App Booster shortcut is added whenever that package is installed, whether or not any
        // pinned shortcut was refreshed.
        if (PackageUtility.isPackageInstalled("com.samsung.android.appbooster",
                mContext.getPackageManager())) {
            AppUtils.addPackageShortcut(mContext, "Galaxy App Booster",
                    "com.samsung.android.appbooster");
        }
    }

    private void checkUpdate(ArrayList<Plugin> plugins) {
        AppLog.i("GalaxyLabs", " checkUpdate");
        // The store version check runs on every call, before the time gate below.
        StubUtil.checkGalaxyStoreVersion(mContext);
        // Checks at most once every two days unless the QA folder exists
        if (StubUtil.isSamsungAppsQAFolderExisted()
                || (System.currentTimeMillis() - getLastCheckData()) >= 172800000L) {
            // The per-package checks start only when checkExtraUniqueKey invokes this callback.
            StubUtil.checkExtraUniqueKey(mContext, () -> onCheckUpdate(plugins));
        }
    }

    private void onCheckUpdate(ArrayList<Plugin> plugins) {
        AppLog.i("GalaxyLabs", " onCheckUpdate");
        SharedPreferences sharedPreferences =
                mContext.getSharedPreferences(
                        "utility_preference",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The timestamp is saved before the requests go out, so the 172800000 ms gate (48 ×
        // 3,600,000) counts from when checking started.
        editor.putLong("key_time_check_update", System.currentTimeMillis());
        editor.apply();

        // The host app is checked first, then each plugin; results arrive through the StubListener
        // methods below.
        StubUtil.checkUpdate(this, mContext, mContext.getPackageName());

        for (Plugin plugin : plugins) {
            StubUtil.checkUpdate(this, mContext, plugin.getPackageName());
        }
    }

    @Override
    public int getPluginState(int position) {
        // Position indexes mPluginStates directly, so this needs a successful load first.
        return mPluginStates.get(position).getState();
    }

    private long getLastCheckData() {
        SharedPreferences sharedPreferences =
                mContext.getSharedPreferences("utility_preference",
                        Context.MODE_PRIVATE);
        // Returns 0 when no check has ever run, so the first check always passes the time gate.
        return sharedPreferences.getLong("key_time_check_update", 0);
    }

    @Override
    public void changePluginState(String packageName, int state) {
        if (packageName == null || mPlugins == null || mPlugins.isEmpty()) {
            return;
        }

        for (Plugin plugin : mPlugins) {
            if (packageName.equals(plugin.getPackageName())) {
                AppLog.i("GalaxyLabs", packageName + " change state to " + state);
                // A fresh PluginState carrying only package name and state is saved and used to
                // replace the list entry.
                PluginState pluginState = new PluginState();
                pluginState.setPackageName(packageName);
                pluginState.setState(state);
                mDataManager.saveState(pluginState);
                try {
                    // Finding the entry depends on PluginState equality; with no match indexOf
                    // gives -1 and set throws, so the saved state persists but the view is not
                    // updated.
                    int index = mPluginStates.indexOf(pluginState);
                    mPluginStates.set(index, pluginState);
                    mHomeView.updateStates(mPluginStates);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public void removeTipByPackageName(String packageName) {
        mDataManager.removeTipByPackageName(packageName, tips -> this.mHomeView.showTips(tips));
    }

    @Override
    public void onUpdateCheckFail(String package_name) {
        AppLog.i("GalaxyLabs",
                " StubListener onUpdateCheckFail with packageName = " + package_name);
    }

    @Override
    public void onNoMatchingApplication(StubData stb) {
        AppLog.i("GalaxyLabs",
                " StubListener onNoMatchingApplication with packageName = " + stb.getAppId());
    }

    @Override
    public void onUpdateNotNecessary(StubData stb) {
        AppLog.i("GalaxyLabs",
                " StubListener onUpdateNotNecessary with packageName = " + stb.getAppId());
        // The store version code must be numeric, because parseLong throws NumberFormatException
        // otherwise.
        long storeVersionCode = Long.parseLong(stb.getVersionCode());
        // An App Booster store code below 250000005 is saved as 250000005, so for example a store
        // code of 249 is stored as 250000005 and the load loop then waits for that installed
        // version.
        long currentVersionCode =
                (stb.getAppId().equals("com.samsung.android.appbooster")
                        && storeVersionCode < 250000005L)
                        ? 250000005L
                        : storeVersionCode;
        SharedPreferences sharedPreferences =
                mContext.getSharedPreferences("utility_preference",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(stb.getAppId(), currentVersionCode);
        editor.apply();
    }

    @Override
    public void onUpdateAvailable(StubData stb) {
        AppLog.i("GalaxyLabs",
                " StubListener onUpdateAvailable with packageName = " + stb.getAppId());
        SharedPreferences sharedPreferences =
                mContext.getSharedPreferences("utility_preference",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // For the host app the store version is saved and an update dialog is shown, and no state
        // changes. For a plugin the store version is saved and the plugin is marked state 4, which
        // the load loop clears once the installed version reaches the saved one.
        if ("com.android.samsung.utilityapp".equals(stb.getAppId())) {
            editor.putLong(stb.getAppId(), Long.parseLong(stb.getVersionCode()));
            editor.apply();
            mHomeView.showDialogUpdateAvailable("com.android.samsung.utilityapp");
        } else {
            editor.putLong(stb.getAppId(), Long.parseLong(stb.getVersionCode()));
            editor.apply();
            changePluginState(stb.getAppId(), 4);
        }
    }
}
