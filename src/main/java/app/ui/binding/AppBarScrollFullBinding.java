/*
 * Concrete binding for the full scroll layout that maps two included layouts and twelve view ids
 * to indexes from 2 to 15. invalidateAll marks this binding and both includes dirty and then
 * requests one rebind. hasPendingBindings checks this binding's flags first and then each include.
 * executeBindings clears this binding's flags before it flushes the app bar include and then the
 * floating toolbar include.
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
 * Binding for the larger scroll layout, with twelve mapped view ids against eight in the Compact
 * class. It passes invalidateAll, hasPendingBindings and executeBindings on to both included bindings.
 */
public final class AppBarScrollFullBinding extends AppBarScrollBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Guarded by synchronized(this) wherever it is read or written, with nonzero meaning that this
     * binding itself is pending.
     */
    public long mDirtyFlags;
    // Included layouts and view ids with their binding indexes
    static {
        // The size 16 is one more than the top index, 15, which covers the include indexes 2 and 3
        // and the view indexes 4 through 15.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        // By position, index 2 maps to extended_app_bar_layout_common and index 3 maps to
        // floating_app_bar_layout_common.
        sIncludes.setIncludes(
            new String[] {"extended_app_bar_layout_common", "floating_app_bar_layout_common"},
            new int[] {2, 3},
            new int[] {R.layout.extended_app_bar_layout_common, R.layout.floating_app_bar_layout_common});
        // The four ids that the Compact class leaves out are bottom_divider, middle_divider,
        // about_page_top and footer_divider; with bottom_divider at 5, every later shared id moves
        // up by at least one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nested_scroll_view, 4);
        sViewsWithIds.put(R.id.bottom_divider, 5);
        sViewsWithIds.put(R.id.about_app_name, 6);
        sViewsWithIds.put(R.id.version_text, 7);
        sViewsWithIds.put(R.id.update_state_text, 8);
        sViewsWithIds.put(R.id.button_update, 9);
        sViewsWithIds.put(R.id.update_progress, 10);
        sViewsWithIds.put(R.id.middle_divider, 11);
        sViewsWithIds.put(R.id.button_permissions, 12);
        sViewsWithIds.put(R.id.button_licenses, 13);
        sViewsWithIds.put(R.id.about_page_top, 14);
        sViewsWithIds.put(R.id.footer_divider, 15);
    }

    public AppBarScrollFullBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, View topDivider,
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
                // Assigning 0x4 overwrites any bits already set, and hasPendingBindings reports
                // true from this value alone.
                mDirtyFlags = 0x4L;
        }
        // Both included bindings get invalidateAll before requestRebind runs on this binding.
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
        // Evaluated only when this binding's own flags are zero, so a dirty outer binding never
        // queries its includes.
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
            // This binding's own bits are cleared first. The includes then get executePendingBindings, not executeBindings.
            mDirtyFlags = 0;
        }
        // The app bar include is flushed before the floating toolbar include.
        appBarInclude.executePendingBindings();
        floatingToolbarInclude.executePendingBindings();
    }
}
