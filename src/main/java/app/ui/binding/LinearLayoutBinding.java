/*
 * Abstract binding that holds a divider view and a SeslLinearLayoutCompat container, both set once
 * in the constructor with no observed fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.SeslLinearLayoutCompat;

public abstract class LinearLayoutBinding extends androidx.databinding.ViewDataBinding {

	public final View dividerView;
	public final SeslLinearLayoutCompat linearContainer;

	public LinearLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
		View dividerView, SeslLinearLayoutCompat linearContainer) {
		super(bindingComponent, root, 0);
		this.dividerView = dividerView;
		this.linearContainer = linearContainer;
	}
}
