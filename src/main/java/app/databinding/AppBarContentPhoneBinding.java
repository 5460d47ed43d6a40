/*
 * Phone variant of the app bar content binding. It tracks its own dirty flags and forwards each
 * execute, pending check and invalidate to the two nested bindings, so one call on this object
 * covers the whole included tree. The static tables give the two included layouts indices 2 and 3,
 * and six more views indices 4 to 9, within a layout of 10 slots.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding.IncludedLayouts;

import com.android.samsung.utilityapp.R;

public final class AppBarContentPhoneBinding extends AppBarContentBinding {
    public static final IncludedLayouts includes;
    public static final SparseIntArray viewIds;
    /**
     * Nonzero means this binding has work pending. invalidateAll sets it to 4 and executeBindings
     * resets it to 0, both under the object's monitor.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // This binding resets its own flags, then hands each nested binding to its own executePendingBindings.
        this.appBarLayoutBinding.executePendingBindings();
        this.floatingToolbarBinding.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Example: right after invalidateAll the flags are 4, so this returns true here
            // without asking either nested binding. After executeBindings the check falls through
            // to them.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.appBarLayoutBinding.hasPendingBindings()) {
            return true;
        }
        return this.floatingToolbarBinding.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Marks this binding first, then both nested ones, and only then calls requestRebind.
            this.dirtyFlags = 4L;
        }
        this.appBarLayoutBinding.invalidateAll();
        this.floatingToolbarBinding.invalidateAll();
        requestRebind();
    }

    public AppBarContentPhoneBinding(DataBindingComponent component, View view, View view2, View view3, View view4, View view5, View view6, AppBarLayoutBinding appBarLayoutBinding, FloatingToolbarBinding floatingToolbarBinding, NestedScrollView nestedScrollView) {
        super(component, view, view2, view3, view4, view5, view6, appBarLayoutBinding, floatingToolbarBinding, nestedScrollView);
    }

    static {
        // included layouts with their indices and layout ids
        IncludedLayouts includedLayouts = new IncludedLayouts(10);
        includes = includedLayouts;
        // Both included layouts share this one table, and the names, view indices and layout
        // resources are matched by array position.
        includedLayouts.setIncludes(new String[]{"extended_app_bar_layout", "floating_app_bar_layout"}, new int[]{2, 3}, new int[]{R.layout.extended_app_bar_layout, R.layout.floating_app_bar_layout});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.nested_scroll_view, 4);
        viewIds.put(R.id.about_app_name, 5);
        viewIds.put(R.id.about_version, 6);
        viewIds.put(R.id.about_app_state, 7);
        viewIds.put(R.id.button_appstore, 8);
        viewIds.put(R.id.button_licenses, 9);
    }
}
