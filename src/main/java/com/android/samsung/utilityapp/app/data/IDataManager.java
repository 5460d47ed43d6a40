/*
 * Data access contract for plugins, their per-plugin states, and tips. Reads return nothing and
 * deliver results through the nested callback interfaces, so callers continue inside the callback.
 * getState answers one PluginState list for the plugins passed in. Plugin listing alone has a
 * separate failure callback.
 */
package com.android.samsung.utilityapp.app.data;

import com.android.samsung.utilityapp.app.data.model.Plugin;
import com.android.samsung.utilityapp.app.data.model.PluginState;
import com.android.samsung.utilityapp.app.data.model.Tip;

import java.util.ArrayList;

public interface IDataManager {
    void getListPlugins(GetListPluginsCallback callback);

    void getState(ArrayList<Plugin> plugins, GetPluginStateCallback callback);

    void saveState(PluginState pluginState);

    void saveTip(Tip tip);

    void getTips(GetTipsCallback callback);

    void removeTipByPackageName(String strPackageName, GetTipsCallback callback);

    void removeTipById(String tipId);

    interface GetListPluginsCallback {
        void onGetListPluginsSuccess(ArrayList<Plugin> plugins);

        void onGetListPluginsFailed();
    }


    interface GetPluginStateCallback {
        void onResponse(ArrayList<PluginState> pluginStates);
    }

    interface GetTipsCallback {
        void onResponse(ArrayList<Tip> tips);
    }
}
