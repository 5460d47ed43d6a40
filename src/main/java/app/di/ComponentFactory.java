package app.di;

import android.app.Application;

import dagger.hilt.android.internal.managers.ComponentSupplier;

/**
 * The supplier the Application's ApplicationComponentManager calls once to build the app's
 * component.
 */
public final class ComponentFactory implements ComponentSupplier {
    private final Application application;

    /** kind is the number of this supplier among the generated classes; it does not change what is built. */
    public ComponentFactory(int kind, Application application) {
        this.application = application;
    }

    @Override
    public Object get() {
        return new AppComponent(application);
    }
}
