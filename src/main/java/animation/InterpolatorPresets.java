package animation;

import android.view.animation.PathInterpolator;

public abstract class InterpolatorPresets {

    /**
     * All three curves end with control-point y of 1.0, so each one settles onto its target
     * without overshoot.
     */
    public static final PathInterpolator standard;
    public static final PathInterpolator emphasized;
    public static final PathInterpolator decelerate;

    static {
        new PathInterpolator(0.33F, 0.0F, 0.3F, 1.0F);
        standard = new PathInterpolator(0.33F, 0.0F, 0.2F, 1.0F);
        emphasized = new PathInterpolator(0.33F, 0.0F, 0.1F, 1.0F);
        new PathInterpolator(0.17F, 0.17F, 0.67F, 1.0F);
        decelerate = new PathInterpolator(0.17F, 0.17F, 0.2F, 1.0F);
        new PathInterpolator(0.17F, 0.17F, 0.3F, 1.0F);
    }
}
