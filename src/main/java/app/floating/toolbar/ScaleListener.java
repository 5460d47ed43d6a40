/*
 * Applies a float value as a uniform X and Y scale to a FloatingToolbarView.
 */
package app.floating.toolbar;

import android.view.View;

import listeners.FloatValueListener;

/** Sets the view's scale from a value scaled by 10000. */
public final class ScaleListener implements FloatValueListener {
    public final FloatingToolbarView view;

    public ScaleListener(FloatingToolbarView view) {
        this.view = view;
    }

    @Override
    public final void onValueChanged(float value) {
        View target = this.view;
        // Example: 10000 gives 1.0 (full size), 5000 gives 0.5.
        float scale = value / 10000.0f;
        target.setScaleX(scale);
        target.setScaleY(scale);
    }
}
