/*
 * Forwards app bar offset changes to a FloatingPanel, recording each forwarded offset in the
 * panel's appBarOffset before calling its onAppBarOffsetChanged.
 */
package app.floating.toolbar;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements m1.c_2 {
    public final FloatingPanel layout;

    public AppBarOffsetListener(FloatingPanel layout) {
        this.layout = layout;
    }

    @Override
    public final void a(AppBarLayout appBarLayout, int verticalOffset) {
        FloatingPanel panel = this.layout;
        // An unchanged offset is skipped unless it is zero
        if (verticalOffset == panel.appBarOffset && verticalOffset != 0) {
            return;
        }
        // Stored before the callback so the next call has a value to compare against.
        panel.appBarOffset = verticalOffset;
        panel.onAppBarOffsetChanged(appBarLayout, verticalOffset);
    }
}
