package animation;

import app.floating.toolbar.MultiStateAnimatorListener;

import listeners.MultiStateUpdateListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Scales a view toward a value, either directly or per child when the view is a ViewGroup.
 */
public final class ViewScaler {
    public static Interpolator enterInterpolator;
    public static Interpolator exitInterpolator;
    public final ValueAnimator animator;
    public final Context context;
    public boolean hasChildren = false;
    public boolean pendingRestart = false;
    public float scale;
    public View view;

    public ViewScaler(View view, Context context) {
        this.view = view;
        this.context = context;
        // Fixed at construction; swapping the view later to a different kind falls back to direct
        // scaling through the check in setScale.
        this.hasChildren = view instanceof ViewGroup;

        this.animator = ValueAnimator.ofFloat(1.0f);

        // The interpolators are static, so they are loaded once from the first context and shared
        // by every instance.
        if (this.enterInterpolator == null) {
            this.enterInterpolator = AnimationUtils.loadInterpolator(context, 2130772100);
        }
        if (this.exitInterpolator == null) {
            this.exitInterpolator = AnimationUtils.loadInterpolator(context, 2130772101);
        }

        this.animator.addUpdateListener(new MultiStateUpdateListener(1, this));
        this.animator.addListener(new MultiStateAnimatorListener(4, this));
    }

    public final void setScale(float scale) {
        // Plain views, or a view that stopped being a ViewGroup, scale themselves about their own
        // pivot.
        if (!this.hasChildren || !(this.view instanceof ViewGroup)) {
            this.view.setScaleX(scale);
            this.view.setScaleY(scale);
            return;
        }

        // Scale each child around the center of this view
        ViewGroup group = (ViewGroup) this.view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Matrix matrix = new Matrix();

            // Offset from the child's origin to this view's center, e.g. width 200 and child left
            // 40 give dx = 60.
            float dx = ((float) this.view.getWidth() / 2.0f) - child.getLeft();
            float dy = ((float) this.view.getHeight() / 2.0f) - child.getTop();

            // Move that point to the origin, scale, then move back, so it stays fixed: at scale
            // 0.5 child x 0 maps to 30.
            matrix.setTranslate(-dx, -dy);
            matrix.postScale(scale, scale);
            matrix.postTranslate(dx, dy);

            child.setAnimationMatrix(matrix);
        }
    }

    /**
     * Also true while a restart is pending but the animator is stopped.
     */
    public final boolean isAnimating() {
        return this.pendingRestart || this.animator.isRunning();
    }
}
