package app.transition;

import android.graphics.Rect;

/**
 * Abstract holder for shared Property instances, so it is never instantiated.
 */
public abstract class TransitionProperties {
    public static final Property TRANSLATION_ALPHA = new Property(Float.class, "translationAlpha", 5);

    static {
        new Property(Rect.class, "clipBounds", 6);
    }
}
