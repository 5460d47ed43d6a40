/*
 * Abstract base for the app bar content bindings. It holds the header, divider, start, end and
 * bottom views, the scroll view and two nested bindings. Both the phone and tablet subclasses pass
 * their constructor arguments to it unchanged.
 */
package app.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AppBarContentBinding extends ViewDataBinding {
    public final AppBarLayoutBinding appBarLayoutBinding;
    public final View bottomView;
    public final View dividerView;
    public final View endView;
    public final FloatingToolbarBinding floatingToolbarBinding;
    public final View headerView;
    public final NestedScrollView scrollView;
    public final View startView;

    public AppBarContentBinding(DataBindingComponent component, View view, View view2, View view3, View view4, View view5, View view6, AppBarLayoutBinding appBarLayoutBinding, FloatingToolbarBinding floatingToolbarBinding, NestedScrollView nestedScrollView) {
        // Passes 2 as the local field count, while the leaf bindings that nest no other binding
        // pass 0.
        super(component, view, 2);
        // The five plain views are taken by position, from view2 as headerView through view6 as
        // bottomView, so callers must keep that order.
        this.headerView = view2;
        this.dividerView = view3;
        this.startView = view4;
        this.endView = view5;
        this.bottomView = view6;
        this.appBarLayoutBinding = appBarLayoutBinding;
        this.floatingToolbarBinding = floatingToolbarBinding;
        this.scrollView = nestedScrollView;
    }
}
