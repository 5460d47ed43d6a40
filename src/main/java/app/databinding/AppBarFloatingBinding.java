/*
 * Abstract base for the floating app bar binding. It holds only its two nested bindings, the app
 * bar layout and the floating toolbar, and passes 2 as the local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AppBarFloatingBinding extends ViewDataBinding {
    public final AppBarLayoutBinding appBarLayoutBinding;
    public final FloatingToolbarBinding floatingToolbarBinding;

    public AppBarFloatingBinding(DataBindingComponent component, View view, AppBarLayoutBinding appBarLayoutBinding, FloatingToolbarBinding floatingToolbarBinding) {
        super(component, view, 2);
        this.appBarLayoutBinding = appBarLayoutBinding;
        this.floatingToolbarBinding = floatingToolbarBinding;
    }
}
