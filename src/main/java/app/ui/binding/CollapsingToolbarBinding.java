/*
 * Abstract binding that pairs a CollapsingToolbarLayout with a Toolbar, both set once; a local
 * field count of 0 means no fields are observed.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class CollapsingToolbarBinding extends androidx.databinding.ViewDataBinding {

	public final CollapsingToolbarLayout collapsingToolbar;
	public final Toolbar toolbar;

	public CollapsingToolbarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
		CollapsingToolbarLayout collapsingToolbar, Toolbar toolbar) {
		super(bindingComponent, root, 0);
		this.collapsingToolbar = collapsingToolbar;
		this.toolbar = toolbar;
	}
}
