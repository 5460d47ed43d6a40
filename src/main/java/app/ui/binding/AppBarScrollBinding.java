/*
 * Abstract binding for a scrolling page that holds three GGCommonButton fields, a loading
 * indicator, title and empty texts, four dividers, a scroll container and two included bindings.
 * The constructor stores each argument in its final field, and subclasses add the view-id tables
 * and the dirty-flag handling.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.samsung.android.utilityapp.common.GGCommonButton;

public abstract class AppBarScrollBinding extends androidx.databinding.ViewDataBinding {

	public final View bottomDivider;
	public final View footerDivider;
	public final View middleDivider;
	public final AppBarCollapsingBinding appBarInclude;
	public final ProgressBar loadingIndicator;
	public final GGCommonButton primaryButton;
	public final GGCommonButton secondaryButton;
	public final NestedScrollView scrollContainer;
	public final GGCommonButton tertiaryButton;
	public final TextView titleText;
	public final TextView emptyText;
	public final View topDivider;
	public final FloatingToolbarBinding floatingToolbarInclude;

	/**
	 * Callers must pass arguments in constructor order, which differs from the field declaration
	 * order; for example, topDivider comes first here but is declared last.
	 */
	public AppBarScrollBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
		View topDivider, TextView titleText, View middleDivider,
		View bottomDivider, View footerDivider, GGCommonButton primaryButton,
		GGCommonButton secondaryButton, GGCommonButton tertiaryButton,
		AppBarCollapsingBinding appBar, FloatingToolbarBinding floatingToolbar,
		NestedScrollView scrollContainer, ProgressBar loadingIndicator,
		TextView emptyText) {
		// The local field count of 2 matches the two included bindings, appBarInclude and
		// floatingToolbarInclude.
		super(bindingComponent, root, 2);
		this.topDivider = topDivider;
		this.titleText = titleText;
		this.middleDivider = middleDivider;
		this.bottomDivider = bottomDivider;
		this.footerDivider = footerDivider;
		this.primaryButton = primaryButton;
		this.secondaryButton = secondaryButton;
		this.tertiaryButton = tertiaryButton;
		// The parameters appBar and floatingToolbar are stored under field names that end in
		// Include.
		this.appBarInclude = appBar;
		this.floatingToolbarInclude = floatingToolbar;
		this.scrollContainer = scrollContainer;
		this.loadingIndicator = loadingIndicator;
		this.emptyText = emptyText;
	}
}
