/*
 * Keeps two JSON lists in the "utility_preference" shared preferences, plugin install states under
 * "key_inner_app_state" and tips under "key_inner_app_tips", and reads the plugin catalogue from
 * the bundled plugins.json asset. Each public data-source method hands its work to
 * runOnWorkerThread, so reads and read-modify-write updates of the stored lists run one after
 * another on a single background thread. Methods that report back post their result to
 * mainHandler, so callbacks run on the main thread. parsePlugins and readPluginsJson are public
 * and run on whatever thread calls them.
 */
package com.android.samsung.utilityapp.app.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.android.samsung.utilityapp.app.data.model.Plugin;
import com.android.samsung.utilityapp.app.data.model.PluginState;
import com.google.gson.reflect.TypeToken;

import c2.TipEntry;

import e3.JsonHelper;

import f2.PackageUtils;
import f2.PluginFilter;
import f2.PrefsHelper;

import n3.AppLog;
import n3.SystemPropertyReader;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Data source whose reads and writes of the shared-preferences JSON stores
 * run on one background {@link HandlerThread}. Results are delivered back to
 * the callback on the main thread.
 */
public class DataManager implements PluginDataSource {

    /**
     * Static, so every DataManager instance queues onto this same thread, and updates from
     * different instances cannot interleave.
     */
    public static final HandlerThread workerThread = new HandlerThread("dataManager");
    public static final Handler workerHandler;

    static {
        // The thread has to be started before getLooper is called, because HandlerThread only
        // creates its Looper once it runs.
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * Used for preferences, the package manager and the asset manager, so it must stay valid for
     * as long as queued tasks may still run.
     */
    public Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DataManager(Context context) {
        this.context = context;
    }

    /**
     * When the caller is already on the worker thread, the task runs inline and finishes before
     * this returns, instead of being queued behind the task that is currently running.
     */
    public static void runOnWorkerThread(Runnable task) {
        if (workerThread.getThreadId() == Process.myTid()) {
            task.run();
        } else {
            workerHandler.post(task);
        }
    }

    // -- Plugins -------------------------------------------------------------

    @Override
    public void loadPlugins(PluginsCallback callback) {
        runOnWorkerThread(() -> loadPluginList(callback));
    }

    private void loadPluginList(PluginsCallback callback) {
        AppLog.debug("GalaxyLabs", "getListPlugins");
        ArrayList<Plugin> listPlugins = parsePlugins();
        ArrayList<Plugin> result = new ArrayList<>();

        if (listPlugins != null) {
            // A missing property falls back to "0", and a device level of 0 passes the
            // shipping-level check for any plugin whose maximum is 0 or higher.
            int deviceAPIShippingLevel = Integer.parseInt(SystemPropertyReader.getProperty("ro.product.first_api_level", "0"));
            for (Plugin plugin : listPlugins) {
                int minSepVersion = plugin.getMinSepVersion();
                int getMaxAPIShippingLevel = plugin.getMaxAPIShippingLevel();
                AppLog.info("GalaxyLabs", "deviceAPIShippingLevel =" + deviceAPIShippingLevel + " , getMaxAPIShippingLevel =" + getMaxAPIShippingLevel);
                // A plugin is kept only if all three checks pass. For example, with platform 5,
                // min 4, device level 30 and max 33, it is kept if PluginFilter also reports it
                // available. With max 29 it is dropped.
                if (Build.VERSION.SEM_PLATFORM_INT >= minSepVersion
                        && deviceAPIShippingLevel <= getMaxAPIShippingLevel
                        && PluginFilter.isAvailable(context, plugin.getPackageName())) {
                    result.add(plugin);
                }
            }
        }

        // An empty result covers both an unreadable catalogue and one where every entry was
        // filtered out, and the callback gets exactly one of its two methods.
        if (!result.isEmpty()) {
            AppLog.debug("GalaxyLabs", "getListPlugins: plugins: " + result.size());
            mainHandler.post(() -> callback.onPlugins(result));
        } else {
            AppLog.debug("GalaxyLabs", "getListPlugins: no plugin");
            mainHandler.post(callback::onNoPlugins);
        }
    }

    @Override
    public void refreshPluginStates(ArrayList<Plugin> plugins, PluginStatesCallback callback) {
        runOnWorkerThread(() -> computePluginStates(plugins, callback));
    }

    /**
     * Stored states use 0 for not installed and 2 for installed. A stored state of 1 is raised to
     * 2 once the package is installed. The saved list is rebuilt in the order of listPlugins, so
     * stored entries for packages missing from listPlugins are dropped on the next write.
     */
    private void computePluginStates(ArrayList<Plugin> listPlugins, PluginStatesCallback callback) {
        JsonHelper helperState = new JsonHelper();
        String pluginStatesJson = PrefsHelper.getString(context,
                "utility_preference", "key_inner_app_state");
        Type pluginStateType = new TypeToken<ArrayList<PluginState>>() {
        }.getType();
        ArrayList<PluginState> pluginStates =
                helperState.fromJson(pluginStatesJson, pluginStateType);
        ArrayList<PluginState> newPluginStates = new ArrayList<>();

        // First run, or a store that yields no entries: each plugin is given a state from its
        // current install status alone.
        if (pluginStates == null || pluginStates.isEmpty()) {
            AppLog.debug("GalaxyLabs", " pluginStates is Null or Empty");
            for (Plugin plugin : listPlugins) {
                PluginState pState = new PluginState();
                pState.setPackageName(plugin.getPackageName());
                if (PackageUtils.isInstalled(plugin.getPackageName(), context.getPackageManager())) {
                    pState.setState(2);
                } else {
                    pState.setState(0);
                }
                newPluginStates.add(pState);
            }
            String jsonParse = helperState.toJson(newPluginStates, pluginStateType);
            PrefsHelper.putString(context, "utility_preference",
                    "key_inner_app_state", jsonParse);
        } else {
            AppLog.debug("GalaxyLabs", " size of pluginStates = " + pluginStates.size());
            for (Plugin plugin : listPlugins) {
                boolean isPluginFound = false;
                PluginState pluginState = null;
                // This is a linear search by package name. When nothing matches, pluginState is
                // left holding the last entry examined, which is why the isPluginFound flag is
                // needed; in that case the object is replaced further down.
                for (int i = 0; i < pluginStates.size(); i++) {
                    pluginState = pluginStates.get(i);
                    if (plugin.getPackageName().equals(pluginState.getPackageName())) {
                        isPluginFound = true;
                        break;
                    }
                }
                if (isPluginFound) {
                    if (PackageUtils.isInstalled(pluginState.getPackageName(),
                            context.getPackageManager())) {
                        // Worked cases: stored 1 with the package installed becomes 2. Stored 3
                        // with the package installed stays 3. Any stored value with the package
                        // not installed becomes 0.
                        if (pluginState.getState() == 0 || pluginState.getState() == 1) {
                            pluginState.setState(2);
                        }
                    } else {
                        pluginState.setState(0);
                    }
                } else {
                    pluginState = new PluginState();
                    pluginState.setPackageName(plugin.getPackageName());
                    if (PackageUtils.isInstalled(plugin.getPackageName(),
                            context.getPackageManager())) {
                        pluginState.setState(2);
                    } else {
                        pluginState.setState(0);
                    }
                }
                AppLog.debug("GalaxyLabs", " PackageName = " + pluginState.getPackageName()
                        + " state " + pluginState.getState());
                // Matched entries are the objects taken from the stored list, changed in place and
                // then carried into the new list.
                newPluginStates.add(pluginState);
            }
            String jsonParse = helperState.toJson(newPluginStates, pluginStateType);
            PrefsHelper.putString(context, "utility_preference",
                    "key_inner_app_state", jsonParse);
        }

        // The callback receives the same list that was just saved.
        mainHandler.post(() -> callback.onPluginStates(newPluginStates));
    }

    @Override
    public void updatePluginState(PluginState state) {
        runOnWorkerThread(() -> applyPluginState(state));
    }

    /**
     * Writes one caller-supplied state into the store. If the store is empty, it is seeded from
     * the unfiltered plugins.json catalogue. Otherwise the matching stored entry is replaced, and
     * nothing is written when no entry matches.
     */
    private void applyPluginState(PluginState pluginState) {
        JsonHelper helperState = new JsonHelper();
        String pluginStatesJson = PrefsHelper.getString(context,
                "utility_preference", "key_inner_app_state");
        Type pluginStateType = new TypeToken<ArrayList<PluginState>>() {
        }.getType();
        ArrayList<PluginState> pluginStates = helperState.fromJson(pluginStatesJson,
                pluginStateType);

        if (pluginStates == null || pluginStates.isEmpty()) {
            AppLog.info("GalaxyLabs", "pluginStates is null or empty");
            ArrayList<Plugin> plugins = parsePlugins();
            if (plugins != null) {
                AppLog.info("GalaxyLabs", "plugins size: " + plugins.size());
                ArrayList<PluginState> pStates = new ArrayList<>();
                for (Plugin plugin : plugins) {
                    PluginState pState = new PluginState();
                    pState.setPackageName(plugin.getPackageName());
                    if (PackageUtils.isInstalled(plugin.getPackageName(),
                            context.getPackageManager())) {
                        // Example: if the caller passes package P with state 3 and P is installed,
                        // P is stored as 3 while other installed plugins get 2. If P is not
                        // installed, it is stored as 0 and the supplied state is ignored.
                        if (plugin.getPackageName().equals(pluginState.getPackageName())) {
                            pState.setState(pluginState.getState());
                        } else {
                            pState.setState(2);
                        }
                    } else {
                        pState.setState(0);
                    }
                    pStates.add(pState);
                }
                AppLog.info("GalaxyLabs", "pluginStates size: " + pStates.size());
                String jsonParse = helperState.toJson(pStates, pluginStateType);
                PrefsHelper.putString(context, "utility_preference",
                        "key_inner_app_state", jsonParse);
            } else {
                AppLog.info("GalaxyLabs", "plugins is null");
            }
        } else {
            // indexOf compares with PluginState.equals, so what counts as a match is decided by
            // that method.
            int foundIndex = pluginStates.indexOf(pluginState);
            AppLog.info("GalaxyLabs", "pluginStates size : " + pluginStates.size()
                    + ", foundIndex: " + foundIndex);
            if (foundIndex > -1) {
                pluginStates.set(foundIndex, pluginState);
                String jsonParse = helperState.toJson(pluginStates, pluginStateType);
                PrefsHelper.putString(context, "utility_preference",
                        "key_inner_app_state", jsonParse);
            }
        }
    }

    // -- Tips ----------------------------------------------------------------

    @Override
    public void loadTips(TipsCallback callback) {
        runOnWorkerThread(() -> loadActiveTips(callback));
    }

    /**
     * Keeps a tip if its timestamp is negative, or if timestamp plus duration is still later than
     * now, and also only if its package name is non-empty and installed. For example, timestamp
     * 1000 and duration 500 survive at now 1400 but are dropped at now 1600.
     */
    private void loadActiveTips(TipsCallback callback) {
        JsonHelper helper = new JsonHelper();
        String tipsJson = PrefsHelper.getString(context,
                "utility_preference", "key_inner_app_tips");
        Type tipsType = new TypeToken<ArrayList<TipEntry>>() {
        }.getType();
        ArrayList<TipEntry> listTips = helper.fromJson(tipsJson, tipsType);
        ArrayList<TipEntry> activeTips = new ArrayList<>();
        if (listTips != null) {
            PackageManager packageManager = context.getPackageManager();
            for (TipEntry tipEntry : listTips) {
                if (tipEntry.getTimestamp() < 0
                        || (tipEntry.getTimestamp() + tipEntry.getDuration()
                        > System.currentTimeMillis())) {
                    String name = tipEntry.getPackageName();
                    if (TextUtils.isEmpty(name) || !PackageUtils.isInstalled(name, packageManager)) {
                        continue;
                    }
                    activeTips.add(tipEntry);
                }
            }
            // The filtered list replaces the stored one, so expired tips and tips for uninstalled
            // packages are removed for good. When the stored list is null, nothing is written and
            // the callback gets an empty list.
            String jsonParse = helper.toJson(activeTips, tipsType);
            PrefsHelper.putString(context, "utility_preference",
                    "key_inner_app_tips", jsonParse);
        }
        mainHandler.post(() -> callback.onTips(activeTips));
    }

    @Override
    public void dismissTip(String name) {
        runOnWorkerThread(() -> removeTipByName(name));
    }

    /**
     * Matches on the tip's name, not its package, and removes only the first match. The store is
     * rewritten only when a match is found.
     */
    private void removeTipByName(String name) {
        JsonHelper jsonHelper = new JsonHelper();
        String tipsJson = PrefsHelper.getString(context,
                "utility_preference", "key_inner_app_tips");
        Type tipsType = new TypeToken<ArrayList<TipEntry>>() {
        }.getType();
        ArrayList<TipEntry> tipEntries = jsonHelper.fromJson(tipsJson, tipsType);
        if (tipEntries != null && tipEntries.size() > 0) {
            // The length is cached when the loop starts. It stays correct only because the method
            // returns right after the first removal.
            for (int i = 0, length = tipEntries.size(); i < length; ++i) {
                TipEntry e = tipEntries.get(i);
                if (e.getName().equals(name)) {
                    tipEntries.remove(i);
                    PrefsHelper.putString(context, "utility_preference",
                            "key_inner_app_tips", jsonHelper.toJson(tipEntries, tipsType));
                    return;
                }
            }
        }
    }

    @Override
    public void removeTip(String packageName, TipsCallback callback) {
        runOnWorkerThread(() -> removeTipAndNotify(packageName, callback));
    }

    /**
     * A null package name returns at once, and no callback is posted.
     */
    private void removeTipAndNotify(String packageName, TipsCallback callback) {
        if (packageName == null) {
            return;
        }
        JsonHelper jsonHelper = new JsonHelper();
        String tipsJson = PrefsHelper.getString(context,
                "utility_preference", "key_inner_app_tips");
        Type tipsType = new TypeToken<ArrayList<TipEntry>>() {
        }.getType();
        ArrayList<TipEntry> tipEntries = jsonHelper.fromJson(tipsJson, tipsType);
        if (tipEntries != null && tipEntries.size() > 0) {
            for (int i = 0, length = tipEntries.size(); i < length; ++i) {
                TipEntry e = tipEntries.get(i);
                // Calls equals on the argument, so a tip with a null package name just fails to
                // match.
                if (packageName.equals(e.getPackageName())) {
                    tipEntries.remove(i);
                    PrefsHelper.putString(context, "utility_preference",
                            "key_inner_app_tips", jsonHelper.toJson(tipEntries, tipsType));
                    break;
                }
            }
        }
        // The callback gets the stored list after the removal, without the expiry and install
        // filtering of loadActiveTips. It is null when nothing could be read from the store.
        if (callback != null) {
            mainHandler.post(() -> callback.onTips(tipEntries));
        }
    }

    @Override
    public void addTip(TipEntry tip) {
        runOnWorkerThread(() -> prependTip(tip));
    }

    /**
     * Puts the tip at the front of the stored list. If an equal entry already exists, it is
     * removed first, so the tip moves to the front instead of appearing twice. For example, [A, B,
     * C] plus B gives [B, A, C].
     */
    private void prependTip(TipEntry tip) {
        JsonHelper jsonHelper = new JsonHelper();
        String tipsJson = PrefsHelper.getString(context,
                "utility_preference", "key_inner_app_tips");
        Type tipsType = new TypeToken<ArrayList<TipEntry>>() {
        }.getType();
        ArrayList<TipEntry> tipEntries = jsonHelper.fromJson(tipsJson, tipsType);
        if (tipEntries == null) {
            tipEntries = new ArrayList<>();
            tipEntries.add(tip);
        } else {
            tipEntries.remove(tip);
            tipEntries.add(0, tip);
        }
        String json = jsonHelper.toJson(tipEntries, tipsType);
        PrefsHelper.putString(context, "utility_preference",
                "key_inner_app_tips", json);
    }

    // -- plugins.json --------------------------------------------------------

    public final ArrayList<Plugin> parsePlugins() {
        // Reads and parses the asset on the calling thread each time it is called. Nothing is
        // cached.
        String jsonString = readPluginsJson();
        Type pluginType = new TypeToken<ArrayList<Plugin>>() {
        }.getType();
        return new JsonHelper().fromJson(jsonString, pluginType);
    }

    public final String readPluginsJson() {
        // Reads the whole asset in one read into a buffer sized by available(). An empty asset
        // gives an empty string, because reading into a zero-length array returns 0. An
        // IOException gives null.
        try (InputStream is = context.getAssets().open("plugins.json")) {
            byte[] buffer = new byte[is.available()];
            if (is.read(buffer) >= 0) {
                return new String(buffer, StandardCharsets.UTF_8);
            }
            return null;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
