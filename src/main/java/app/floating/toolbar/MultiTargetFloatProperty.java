/*
 * FloatProperty whose kind picks the target: kinds 0 and 1 read and write a View's alpha, and any
 * other kind drives a SeslProgressBar's progress value.
 */
package app.floating.toolbar;

import android.util.FloatProperty;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.SeslProgressBar;

/**
 * multi-target {@link FloatProperty} variants
 */
public final class MultiTargetFloatProperty extends FloatProperty {
    public final int kind;

    public MultiTargetFloatProperty(String str, int kind) {
        super(str);
        this.kind = kind;
    }

    @Override
    public final Object get(Object obj) {
        switch (kind) {
            case 0:
                View view = (View) obj;
                return view.getAlpha();
            case 1:
                View view2 = (View) obj;
                return view2.getAlpha();
            default:
                // Returns c0, which setValue below keeps equal to the last value it applied.
                return ((SeslProgressBar) obj).c0;
        }
    }

    @Override
    public final void setValue(Object obj, float f) {
        switch (kind) {
            case 0:
                View view = (View) obj;
                view.setAlpha(f);
                return;
            case 1:
                View view2 = (View) obj;
                view2.setAlpha(f);
                return;
            default:
                SeslProgressBar seslProgressBar = (SeslProgressBar) obj;
                DecelerateInterpolator decelerateInterpolator = SeslProgressBar.k0;
                // p is called with android.R.id.progress and f before c0 is updated, so while p
                // runs c0 still holds the previous value.
                seslProgressBar.p(android.R.id.progress, f);
                seslProgressBar.c0 = f;
                return;
        }
    }
}
