/*
 * Concrete binding for the compact scroll layout that maps eight view ids and two included layouts
 * to binding indexes. invalidateAll flags this binding and each include before it requests a
 * rebind. hasPendingBindings returns true when any of the three has bits set. executeBindings
 * clears this binding's own bits and then flushes each include.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.samsung.android.utilityapp.common.GGCommonButton;

import com.samsung.android.utilityapp.common.R;

/**
 * Same shape as the Full class but with four fewer view ids, so later indexes shift. For example,
 * id R.id.about_app_name sits at 6 in the Full class and at 5 here.
 */
public final class AppBarScrollCompactBinding extends AppBarScrollBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Accessed only inside synchronized(this) blocks in this class, while requestRebind and the
     * calls into the includes run outside the lock.
     */
    public long mDirtyFlags;
    // Included layouts and view ids with their binding indexes
    static {
        // The size 12 is one past the highest index assigned below, which is 11; indexes 0 and 1
        // are not assigned in this block.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        // Positions pair up, so index 2 takes extended_app_bar_layout_common and index 3 takes
        // floating_app_bar_layout_common.
        sIncludes.setIncludes(
            new String[] {"extended_app_bar_layout_common", "floating_app_bar_layout_common"},
            new int[] {2, 3},
            new int[] {R.layout.extended_app_bar_layout_common, R.layout.floating_app_bar_layout_common});
        sViewsWithIds = new SparseIntArray();
        // View ids start at 4, just after the two include indexes, and run without gaps up to 11.
        sViewsWithIds.put(R.id.nested_scroll_view, 4);
        sViewsWithIds.put(R.id.about_app_name, 5);
        sViewsWithIds.put(R.id.version_text, 6);
        sViewsWithIds.put(R.id.update_state_text, 7);
        sViewsWithIds.put(R.id.button_update, 8);
        sViewsWithIds.put(R.id.update_progress, 9);
        sViewsWithIds.put(R.id.button_permissions, 10);
        sViewsWithIds.put(R.id.button_licenses, 11);
    }

    public AppBarScrollCompactBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, View topDivider,
            TextView titleText, View middleDivider, View bottomDivider, View footerDivider,
            GGCommonButton primaryButton, GGCommonButton secondaryButton, GGCommonButton tertiaryButton,
            AppBarCollapsingBinding appBar, FloatingToolbarBinding floatingToolbar,
            NestedScrollView scrollContainer, ProgressBar loadingIndicator, TextView emptyText) {
        super(bindingComponent, root, topDivider, titleText, middleDivider, bottomDivider, footerDivider,
            primaryButton, secondaryButton, tertiaryButton, appBar, floatingToolbar, scrollContainer,
            loadingIndicator, emptyText);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any earlier bits become 0x4;
                // hasPendingBindings then returns true without consulting either include.
                mDirtyFlags = 0x4L;
        }
        // Both includes are handled before requestRebind runs on this binding.
        appBarInclude.invalidateAll();
        floatingToolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only after this binding's own flags read zero; each include check can return on
        // its own.
        if (appBarInclude.hasPendingBindings()) {
            return true;
        }
        if (floatingToolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Own bits are cleared before executePendingBindings reaches each include.
            mDirtyFlags = 0;
        }
        appBarInclude.executePendingBindings();
        floatingToolbarInclude.executePendingBindings();
    }
}
