package app.di;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * What the Application is to Hilt's managers: the holder of the app's component. Hilt's
 * BroadcastReceiverComponentManager and EntryPoints read the component through generatedComponent().
 */
public interface ComponentProvider extends GeneratedComponentManager<Object> {
}
