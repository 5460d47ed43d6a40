/*
 * Abstract binding exposing the floating toolbar layout and its toolbar. The content and floating
 * app bar bindings each hold one of these as a nested binding, and it passes 0 as the local field
 * count.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;

public abstract class FloatingToolbarBinding extends ViewDataBinding {
    public final FloatingToolbarLayout floatingToolbarLayout;
    public final Toolbar toolbar;

    public FloatingToolbarBinding(DataBindingComponent component, View view, FloatingToolbarLayout floatingToolbarLayout, Toolbar toolbar) {
        super(component, view, 0);
        this.floatingToolbarLayout = floatingToolbarLayout;
        this.toolbar = toolbar;
    }
}
