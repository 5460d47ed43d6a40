/*
 * Sets one plugin package's state and saves every plugin state as JSON under key_inner_app_state
 * in utility_preference. If states already exist, the entry for packageName is replaced. If none
 * exist, a fresh list is built from the asset plugins, each with a state taken from its install
 * status. The list is written through the repository's gson into a string, and the result is true,
 * or an n2.b_2.j value from any exception, wrapped in J2.i. c copies the task onto a new
 * continuation and k runs the copy.
 */
package app.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import app.shortcut.PluginInstaller;
import app.toolbar.AppLog;

import com.android.samsung.utilityapp.app.data.PluginRepositoryImpl$savePluginStatesToPref$type$1;
import com.android.samsung.utilityapp.app.data.model.Plugin;
import com.android.samsung.utilityapp.app.data.model.PluginState;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class SavePluginStatesContinuation extends P2.g_2 implements V2.c_2 {
    public final PluginRepositoryImpl repository;
    public final String packageName;
    public final int state;

    public SavePluginStatesContinuation(PluginRepositoryImpl pluginRepositoryImpl, String str, int i, N2.d_2 continuation) {
        super(2, continuation);

        this.repository = pluginRepositoryImpl;
        this.packageName = str;
        this.state = i;
    }

    @Override
    public final N2.d_2 c(N2.d_2 continuation, Object obj) {
        return new SavePluginStatesContinuation(repository, packageName, state, continuation);
    }

    @Override
    public final Object h(Object obj) {
        Object localObj;

        PluginRepositoryImpl repository = this.repository;
        n2.b_2.N(obj);
        try {
            ArrayList list = repository.getPluginStates();

            Context context = repository.context;
            ArrayList states = list;
            int i = this.state;
            String str = this.packageName;
            // With existing states, a linear search finds the first entry whose package name
            // equals packageName.
            if (states != null && !states.isEmpty()) {
                Iterator it = states.iterator();
                int i2 = 0;
                while (true) {
                    if (!it.hasNext()) {
                        // -1 marks no match: for example, with states for A and B and packageName
                        // B the index is 1, while for C it is -1 and the list is saved unchanged.
                        i2 = -1;
                        break;
                    } else if (W2.i.a(((PluginState) it.next()).getPackageName(), str)) {
                        break;
                    } else {
                        i2++;
                    }
                }

                AppLog.info("GG.PluginRepositoryImpl", "pluginStates size: " + states.size() + ", foundIndex: " + i2);
                if (i2 > -1) {
                    // The match is replaced by a new PluginState built from packageName and the
                    // requested state.
                    states.set(i2, new PluginState(str, i));
                }
            } else {
                // With no stored states, a complete list is rebuilt from the asset plugins.
                AppLog.info("GG.PluginRepositoryImpl", "pluginStates is null or empty");
                Iterable<Plugin> plugins = PluginRepositoryImpl.loadPluginsFromAsset(repository);
                if (plugins != null) {
                    Collection<PluginState> dst = new ArrayList(K2.o_2.Z(plugins));
                    for (Plugin plugin : plugins) {
                        PluginState pluginState = new PluginState();

                        pluginState.setPackageName(plugin.getPackageName());

                        int state;
                        // The rule: an uninstalled package gets 0, the installed target package
                        // gets the requested state and any other installed package gets 2. For
                        // example, requesting 1 for an installed P gives P=1, other installed
                        // packages 2 and missing ones 0.
                        boolean isInstalled = PluginInstaller.isPackageInstalled(pluginState.getPackageName(),
                                context.getPackageManager());
                        if (!isInstalled) {
                            state = 0;
                        } else if (W2.i.a(pluginState.getPackageName(), str)) {
                            state = i;
                        } else {
                            state = 2;
                        }

                        pluginState.setState(state);

                        dst.add(pluginState);
                    }

                    // From here list holds the rebuilt states, and that list is what gets
                    // serialized below.
                    list = new ArrayList(dst);
                } else {
                    // Without asset plugins an empty list is saved.
                    list = new ArrayList();
                }

                AppLog.info("GG.PluginRepositoryImpl", "pluginStates size: " + list.size());
            }

            // The Type handed to gson.d comes from the savePluginStatesToPref type-token class.
            Type type = new PluginRepositoryImpl$savePluginStatesToPref$type$1().b;

            T1.d_2 gson = repository.gson;
            StringWriter stringWriter = new StringWriter();
            try {
                // Lets the compiler accept the IOException handler below.
                if (false) {
                    throw (IOException) null;
                }
                Z1.b_2 jsonWriter = new Z1.b_2(stringWriter);
                jsonWriter.k = gson.f;
                jsonWriter.j = false;
                jsonWriter.m = false;

                gson.d(list, type, jsonWriter);
            } catch (IOException e) {
                // Write errors come out wrapped in T1.g_2.
                throw new T1.g_2(e);
            }

            String stateJson = stringWriter.toString();

            SharedPreferences prefs = context.getSharedPreferences("utility_preference", 0);
            SharedPreferences.Editor editor = prefs.edit();
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so true can be returned before the disk write ends.
            editor.putString("key_inner_app_state", stateJson);
            editor.apply();

            localObj = true;
        } catch (Exception th) {
            // Failures from loading states or plugins, or from serializing, come out here as a
            // value and are not thrown.
            localObj = n2.b_2.j(th);
        }

        return new J2.i(localObj);
    }

    @Override
    public final Object k(Object obj, Object obj2) {
        return ((SavePluginStatesContinuation) c((N2.d_2) obj2, obj)).h(J2.n_2.a);
    }
}
