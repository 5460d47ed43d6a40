/*
 * Abstract binding for a scrolling layout with a summary text and a header divider, plus two
 * included bindings for an app bar and a floating toolbar, all fixed at construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

public abstract class AppBarFloatingBinding extends androidx.databinding.ViewDataBinding {

	public final AppBarCollapsingBinding appBarInclude;
	public final View headerDivider;
	public final FloatingToolbarBinding toolbarInclude;
	public final NestedScrollView scrollContainer;
	public final TextView summaryText;

	public AppBarFloatingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
		View headerDivider, AppBarCollapsingBinding appBar,
		FloatingToolbarBinding toolbar, NestedScrollView scrollContainer,
		TextView summaryText) {
		// The local field count is 2, which equals the number of included bindings held here.
		super(bindingComponent, root, 2);
		this.headerDivider = headerDivider;
		// The constructor parameter appBar is stored in appBarInclude, and toolbar is stored in
		// toolbarInclude.
		this.appBarInclude = appBar;
		this.toolbarInclude = toolbar;
		this.scrollContainer = scrollContainer;
		this.summaryText = summaryText;
	}
}
