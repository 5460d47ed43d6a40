/*
 * Immutable pair binding a FloatingTopLayout behavior to its FloatingTopListener; both references
 * are fixed at construction, and the constructor accepts null for either.
 */
package app.floating.toolbar;

import com.google.android.material.oneui.floatingactioncontainer.FloatingTopLayout$FloatingTopBehavior;

public final class FloatingTopBehaviorHolder {
    public final FloatingTopLayout$FloatingTopBehavior behavior;
    public final FloatingTopListener listener;

    public FloatingTopBehaviorHolder(FloatingTopLayout$FloatingTopBehavior behavior, FloatingTopListener listener) {
        this.behavior = behavior;
        this.listener = listener;
    }
}
