/*
 * Builds the list of plugins this device can use. It reads the first API level property, loads
 * plugins from the repository's asset, keeps each one that passes three checks, logs the count and
 * hands the list to updatePluginStates. Any exception is turned by n2.b_2.j into the result
 * instead, and both outcomes are wrapped by J2.i.a. c binds a fresh copy to a new continuation and
 * k runs that copy's h.
 */
package app.data.repository;

import android.os.Build;

import app.shortcut.DeviceSupport;
import app.shortcut.UtilityHelper;
import app.toolbar.AppLog;

import com.android.samsung.utilityapp.app.data.model.Plugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class GetListPluginsContinuation extends P2.g_2 implements V2.c_2 {
    public final PluginRepositoryImpl repository;

    public GetListPluginsContinuation(PluginRepositoryImpl repository, N2.d_2 continuation) {
        super(2, continuation);
        this.repository = repository;
    }

    @Override
    public final N2.d_2 c(N2.d_2 continuation, Object obj) {
        return new GetListPluginsContinuation(repository, continuation);
    }

    @Override
    public final Object h(Object obj) {
        PluginRepositoryImpl repository = this.repository;
        n2.b_2.N(obj);
        Object result;
        try {
            // A missing property falls back to "0"; a non-numeric value throws and ends in the
            // catch.
            int parseInt = Integer.parseInt(UtilityHelper.getSystemProperty("ro.product.first_api_level", "0"));
            Iterable plugins2 = PluginRepositoryImpl.loadPluginsFromAsset(repository);
            List plugins;
            if (plugins2 != null) {
                Collection destination = new ArrayList();

                for (Object object : plugins2) {
                    Plugin plugin = (Plugin) object;
                    // All three checks must hold: for example, a plugin with max shipping level 30
                    // is dropped on a device whose first API level is 31.
                    if (Build.VERSION.SEM_PLATFORM_INT >= plugin.getMinSepVersion() && parseInt <= plugin.getMaxAPIShippingLevel() && DeviceSupport.isPluginSupported(PluginRepositoryImpl.getContext(repository), plugin.getPackageName())) {
                        destination.add(object);
                    }
                }

                plugins = (List) destination;
            } else {
                // With no asset list, K2.u_2.f stands in and still goes to the log and to
                // updatePluginStates.
                plugins = K2.u_2.f;
            }

            AppLog.debug("GG.PluginRepositoryImpl", "getListPlugins: " + plugins.size() + " plugins found");
            PluginRepositoryImpl.updatePluginStates(repository, plugins);
            result = plugins;
        } catch (Exception exception) {
            result = n2.b_2.j(exception);
        }

        return J2.i.a(result);
    }

    @Override
    public final Object k(Object obj, Object obj2) {
        return ((GetListPluginsContinuation) c((N2.d_2) obj2, obj)).h(J2.n_2.a);
    }
}
