package animation;

import android.animation.ValueAnimator;

import java.util.function.Consumer;

public final class AnimationRestarter implements Consumer {
    @Override
    public final void accept(Object value) {
        ViewScaler scaler = (ViewScaler) value;
        // Acts only when a restart was requested while animating; clearing the flag first means
        // isAnimating now tracks the animator alone.
        if (!scaler.isAnimating() || !scaler.pendingRestart) {
            return;
        }
        scaler.pendingRestart = false;
        ValueAnimator animator = scaler.animator;
        if (animator.isRunning()) {
            animator.cancel();
        }
        // Resumes from the current scale, not from scratch, so the view does not jump before
        // easing back to 1.
        animator.setFloatValues((Float) animator.getAnimatedValue(), 1.0F);
        animator.setDuration(350L);
        animator.setInterpolator(ViewScaler.exitInterpolator);
        animator.start();
    }
}
