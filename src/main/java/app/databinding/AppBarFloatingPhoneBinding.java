/*
 * Phone binding for the floating app bar layout, whose only own state is a dirty flag. Each of
 * executeBindings, hasPendingBindings and invalidateAll also reaches the nested app bar and
 * floating toolbar bindings, keeping the pair in step with it. Unlike the content bindings it has
 * no view fields of its own, and its tables use indices 2 to 6 within 7 slots.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding.IncludedLayouts;

import com.android.samsung.utilityapp.R;

public final class AppBarFloatingPhoneBinding extends AppBarFloatingBinding {
    public static final IncludedLayouts includes;
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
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
        if (this.appBarLayoutBinding.hasPendingBindings()) {
            return true;
        }
        return this.floatingToolbarBinding.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Set before the nested invalidateAll calls and requestRebind, so by the time a rebind
            // is requested, this binding's hasPendingBindings already reports true.
            this.dirtyFlags = 4L;
        }
        this.appBarLayoutBinding.invalidateAll();
        this.floatingToolbarBinding.invalidateAll();
        requestRebind();
    }

    public AppBarFloatingPhoneBinding(DataBindingComponent component, View view, AppBarLayoutBinding appBarLayoutBinding, FloatingToolbarBinding floatingToolbarBinding) {
        super(component, view, appBarLayoutBinding, floatingToolbarBinding);
    }

    static {
        // included layouts with their indices and layout ids
        IncludedLayouts includedLayouts = new IncludedLayouts(7);
        includes = includedLayouts;
        includedLayouts.setIncludes(new String[]{"extended_app_bar_layout", "floating_app_bar_layout"}, new int[]{2, 3}, new int[]{R.layout.extended_app_bar_layout, R.layout.floating_app_bar_layout});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        // Indices 4, 5 and 6 follow the included layouts at 2 and 3; index 6 is the last that fits
        // in the size of 7.
        sparseIntArray.put(R.id.nested_scroll_view, 4);
        viewIds.put(R.id.fragment_container, 5);
        viewIds.put(R.id.recycler_layout, 6);
    }
}
