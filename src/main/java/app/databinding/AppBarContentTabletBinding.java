/*
 * Tablet variant of the app bar content binding, with the same flag handling as the phone one: its
 * own dirty flags, plus forwarding of execute, pending checks and invalidation to the nested app
 * bar and floating toolbar bindings. Its static tables place the two included layouts at indices 4
 * and 5, and eleven views found by id at 3 and at 6 to 15, within 16 slots.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding.IncludedLayouts;

import com.android.samsung.utilityapp.R;

public final class AppBarContentTabletBinding extends AppBarContentBinding {
    public static final IncludedLayouts includes;
    public static final SparseIntArray viewIds;
    /**
     * Holds 0 when nothing is pending and 4 after invalidateAll; no other value is written in this
     * class.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        // Clears only this binding's own flags. The nested bindings are reset through their own
        // executePendingBindings.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        this.appBarLayoutBinding.executePendingBindings();
        this.floatingToolbarBinding.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Checks in order: its own flags, then the app bar binding. Only if both are clean does
        // the floating toolbar binding decide the result.
        if (this.appBarLayoutBinding.hasPendingBindings()) {
            return true;
        }
        return this.floatingToolbarBinding.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Writes 4 rather than 1, then marks both nested bindings before requestRebind runs.
            this.dirtyFlags = 4L;
        }
        this.appBarLayoutBinding.invalidateAll();
        this.floatingToolbarBinding.invalidateAll();
        requestRebind();
    }

    public AppBarContentTabletBinding(DataBindingComponent component, View view, View view2, View view3, View view4, View view5, View view6, AppBarLayoutBinding appBarLayoutBinding, FloatingToolbarBinding floatingToolbarBinding, NestedScrollView nestedScrollView) {
        super(component, view, view2, view3, view4, view5, view6, appBarLayoutBinding, floatingToolbarBinding, nestedScrollView);
    }

    static {
        // included layouts with their indices and layout ids
        IncludedLayouts includedLayouts = new IncludedLayouts(16);
        includes = includedLayouts;
        includedLayouts.setIncludes(new String[]{"extended_app_bar_layout", "floating_app_bar_layout"}, new int[]{4, 5}, new int[]{R.layout.extended_app_bar_layout, R.layout.floating_app_bar_layout});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        // Index 3 sits below the included layouts at 4 and 5, so the id-based views do not form
        // one run. The highest index, 15, is one less than the 16 passed above.
        sparseIntArray.put(R.id.bottom_space, 3);
        viewIds.put(R.id.nested_scroll_view, 6);
        viewIds.put(R.id.bottom_divider, 7);
        viewIds.put(R.id.about_app_name, 8);
        viewIds.put(R.id.about_version, 9);
        viewIds.put(R.id.about_app_state, 10);
        viewIds.put(R.id.button_appstore, 11);
        viewIds.put(R.id.middle_divider, 12);
        viewIds.put(R.id.button_licenses, 13);
        viewIds.put(R.id.about_page_top, 14);
        viewIds.put(R.id.footer_divider, 15);
    }
}
