/*
 * Contract the home screen view fulfils so its presenter can push plugin lists with states, tips,
 * an empty-list message and an update prompt. The nested IAppBarEvent lets parts react to app bar
 * offset changes, and ListPluginsAdapter implements it.
 */
package com.android.samsung.utilityapp.app.presentation.home;

import com.android.samsung.utilityapp.app.data.model.Plugin;
import com.android.samsung.utilityapp.app.data.model.PluginState;
import com.android.samsung.utilityapp.app.data.model.Tip;
import com.android.samsung.utilityapp.app.presentation.BaseView;

import java.util.ArrayList;

public interface IHomeView extends BaseView<IHomePresenter> {
    void callGalaxyAppsClientAppUsingDeepLink();

    void updateStates(ArrayList<PluginState> pluginStates);

    void showListPlugins(ArrayList<Plugin> plugins, ArrayList<PluginState> pluginStates);

    void showNoListPluginsMessage();

    void showTips(ArrayList<Tip> tips);

    void showDialogUpdateAvailable(String galaxyLabVersionPackage);

    interface IAppBarEvent {
        void onOffsetChanged();
    }
}
