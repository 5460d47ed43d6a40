/*
 * Abstract binding that holds one FloatingBottomLayout, set at construction, with a local field
 * count of 0.
 */
package app.ui.binding;

import android.view.View;

import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;

public abstract class FloatingBottomBinding extends androidx.databinding.ViewDataBinding {

	public final FloatingBottomLayout floatingBottom;

	public FloatingBottomBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
		FloatingBottomLayout floatingBottom) {
		super(bindingComponent, root, 0);
		this.floatingBottom = floatingBottom;
	}
}
