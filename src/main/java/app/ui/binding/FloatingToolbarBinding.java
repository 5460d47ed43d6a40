/*
 * Abstract binding that holds a FloatingToolbarLayout and its Toolbar in final fields, both
 * assigned once; the local field count passed is 0.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;

public abstract class FloatingToolbarBinding extends androidx.databinding.ViewDataBinding {

	public final FloatingToolbarLayout floatingToolbar;
	public final Toolbar toolbar;

	public FloatingToolbarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
		FloatingToolbarLayout floatingToolbar, Toolbar toolbar) {
		super(bindingComponent, root, 0);
		this.floatingToolbar = floatingToolbar;
		this.toolbar = toolbar;
	}
}
