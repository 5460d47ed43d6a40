/*
 * Abstract binding that holds an AppBarLayout and a CollapsingToolbarLayout in final fields, set
 * once in the constructor; subclasses supply the dirty-flag handling.
 */
package app.ui.binding;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class AppBarCollapsingBinding extends androidx.databinding.ViewDataBinding {

	public final AppBarLayout appBar;
	public final CollapsingToolbarLayout collapsingToolbar;

	public AppBarCollapsingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
		AppBarLayout appBar,
		CollapsingToolbarLayout collapsingToolbar) {
		// Passing 0 as the local field count means the base class observes no fields for this
		// binding.
		super(bindingComponent, root, 0);
		this.appBar = appBar;
		this.collapsingToolbar = collapsingToolbar;
	}
}
