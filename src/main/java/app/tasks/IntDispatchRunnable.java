/*
 * Runs one of three deferred actions on a target using an integer stored at construction. Selector
 * 0 reports the value as a typeface failure to a listener host, and 1 applies it to the side
 * sheet's view if one is present. Any other selector passes it to a static method on an app-bar
 * view.
 */
package app.tasks;

import android.view.View;

import com.google.android.material.appbar.model.view.BasicViewPagerAppBarView;
import com.google.android.material.sidesheet.SideSheetBehavior;

public final class IntDispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    public IntDispatchRunnable(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ListenerHost) this.target).onTypefaceFailed(this.value);
                return;
            case 1:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                // When u.get() returns null, the value is dropped and nothing else happens.
                View view = (View) sideSheetBehavior.u.get();
                if (view != null) {
                    sideSheetBehavior.v(view, this.value, false);
                    return;
                }
                return;
            default:
                BasicViewPagerAppBarView basicViewPagerAppBarView = (BasicViewPagerAppBarView) this.target;
                BasicViewPagerAppBarView.a(basicViewPagerAppBarView, this.value);
                return;
        }
    }
}
