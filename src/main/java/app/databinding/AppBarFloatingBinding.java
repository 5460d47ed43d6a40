package app.databinding;

import android.view.View;

import androidx.databinding.b_2;
import androidx.databinding.f_2;

public abstract class AppBarFloatingBinding extends f_2 {
    public final AppBarLayoutBinding appBarLayoutBinding;
    public final FloatingToolbarBinding floatingToolbarBinding;

    public AppBarFloatingBinding(b_2 component, View view, AppBarLayoutBinding appBarLayoutBinding, FloatingToolbarBinding floatingToolbarBinding) {
        // Passes 2, one for each nested binding held here: the app bar layout and the floating
        // toolbar.
        super(component, view, 2);
        this.appBarLayoutBinding = appBarLayoutBinding;
        this.floatingToolbarBinding = floatingToolbarBinding;
    }
}
