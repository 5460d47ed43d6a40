package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding.IncludedLayouts;

public final class AppBarContentTabletBinding extends AppBarContentBinding {
    public static final IncludedLayouts includes;
    public static final SparseIntArray viewIds;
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
            // The own flags are read under the lock, but the nested bindings are queried after it
            // is released.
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
        // 16 is one more than the highest index used here, which is 15.
        includes = includedLayouts;
        // The includes take indices 4 and 5, which the viewIds map below skips. The three arrays
        // pair up by position.
        includedLayouts.setIncludes(new String[]{"extended_app_bar_layout", "floating_app_bar_layout"}, new int[]{4, 5}, new int[]{2131558434, 2131558436});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(2131361987, 3);
        viewIds.put(2131362190, 6);
        viewIds.put(2131361903, 7);
        viewIds.put(2131362078, 8);
        viewIds.put(2131362458, 9);
        viewIds.put(2131362457, 10);
        viewIds.put(2131361914, 11);
        viewIds.put(2131361902, 12);
        viewIds.put(2131361918, 13);
        viewIds.put(2131361811, 14);
        viewIds.put(2131361910, 15);
    }
}
