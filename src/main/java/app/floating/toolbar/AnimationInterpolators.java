/*
 * Shares one linear PathInterpolator whose control points (0,0) and (1,1) leave progress
 * unchanged.
 */
package app.floating.toolbar;

import android.view.animation.PathInterpolator;

public abstract class AnimationInterpolators {
    public static final PathInterpolator LINEAR = new PathInterpolator(0.0f, 0.0f, 1.0f, 1.0f);
}
