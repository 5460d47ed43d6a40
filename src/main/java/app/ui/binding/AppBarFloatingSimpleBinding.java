/*
 * Concrete binding for the floating-toolbar layout that registers two included layouts and three
 * view ids. It runs the dirty-flag cycle across itself and both includes. invalidateAll marks this
 * binding and each include dirty, then asks for a rebind. hasPendingBindings returns true if any
 * of the three is dirty. executeBindings clears this binding's flags and then flushes each include
 * in turn.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.samsung.android.utilityapp.common.R;

/**
 * Passes invalidateAll, hasPendingBindings and executeBindings on to its two included bindings, appBarInclude and toolbarInclude.
 */
public final class AppBarFloatingSimpleBinding extends AppBarFloatingBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Read and written only inside synchronized(this) blocks; a value of zero means nothing is
     * pending for this binding alone.
     */
    public long mDirtyFlags;
    // Included layouts and view ids with their binding indexes
    static {
        // The size 7 is one more than the highest binding index used below, which is 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // The arrays pair up by position, so extended_app_bar_layout_common goes to index 2 and
        // floating_app_bar_layout_common goes to index 3.
        sIncludes.setIncludes(
            new String[] {"extended_app_bar_layout_common", "floating_app_bar_layout_common"},
            new int[] {2, 3},
            new int[] {R.layout.extended_app_bar_layout_common, R.layout.floating_app_bar_layout_common});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nested_scroll_view, 4);
        sViewsWithIds.put(R.id.licenses_text, 5);
        sViewsWithIds.put(R.id.footer_divider, 6);
    }

    public AppBarFloatingSimpleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, View headerDivider,
            AppBarCollapsingBinding appBar, FloatingToolbarBinding toolbar, NestedScrollView scrollContainer,
            TextView summaryText) {
        super(bindingComponent, root, headerDivider, appBar, toolbar, scrollContainer, summaryText);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR, so 0x4 replaces any bits that were
                // already set.
                mDirtyFlags = 0x4L;
        }
        appBarInclude.invalidateAll();
        toolbarInclude.invalidateAll();
        // Both includes get invalidateAll before requestRebind runs here.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The includes are consulted only when this binding's own flags are zero, and the first
        // dirty include ends the check early.
        if (appBarInclude.hasPendingBindings()) {
            return true;
        }
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Own bits are cleared first, then executePendingBindings runs on each include.
            mDirtyFlags = 0;
        }
        appBarInclude.executePendingBindings();
        toolbarInclude.executePendingBindings();
    }
}
