/*
 * Pre-draw listener whose op picks one of three actions on target; ops 0 and 2 remove themselves
 * after one run, and op 1 stays registered.
 */
package app.floating.toolbar;

import android.view.ViewTreeObserver;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.SeslImmersiveScrollBehavior;

public final class ViewPreDrawAction implements ViewTreeObserver.OnPreDrawListener {
    public final int op;
    public final Object target;

    public ViewPreDrawAction(int op, Object target) {
        this.op = op;
        this.target = target;
    }

    @Override
    public boolean onPreDraw() {
        switch (op) {
            case 0:
                ((Toolbar) target).getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            case 1:
                ((CoordinatorLayout) target).j(0);
                return true;
            default:
                SeslImmersiveScrollBehavior seslImmersiveScrollBehavior = (SeslImmersiveScrollBehavior) target;
                seslImmersiveScrollBehavior.M.getViewTreeObserver().removeOnPreDrawListener(this);
                seslImmersiveScrollBehavior.O = seslImmersiveScrollBehavior.M.findViewById(android.R.id.statusBarBackground);
                seslImmersiveScrollBehavior.P = seslImmersiveScrollBehavior.M.findViewById(android.R.id.navigationBarBackground);
                // Returning false cancels this frame's drawing; O and P are already set when a
                // later pass draws.
                return false;
        }
    }
}
