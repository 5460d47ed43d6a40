/*
 * Abstract binding that exposes the app bar layout and its collapsing toolbar. It passes 0 as the
 * local field count, unlike the content and floating bindings, which hold nested bindings and pass
 * 2.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class AppBarLayoutBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final CollapsingToolbarLayout collapsingToolbar;

    public AppBarLayoutBinding(DataBindingComponent component, View view, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout) {
        super(component, view, 0);
        this.appBarLayout = appBarLayout;
        this.collapsingToolbar = collapsingToolbarLayout;
    }
}
