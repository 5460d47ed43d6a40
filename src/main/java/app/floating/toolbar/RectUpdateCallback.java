/*
 * Kotlin callback that recomputes a FloatingToolbarView's rect through
 * TipRepositoryImpl.calculateRect and applies it only when it changed; it returns Unit either way.
 */
package app.floating.toolbar;

import android.graphics.Rect;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RectUpdateCallback extends Lambda implements Function0 {
    public final TipRepositoryImpl toolbarState;
    public final FloatingToolbarView view;
    public final List rects;
    public final Rect rect;

    public RectUpdateCallback(TipRepositoryImpl toolbarState, FloatingToolbarView view, List rects, boolean flag, Rect rect) {
        super(0);
        this.toolbarState = toolbarState;
        this.view = view;
        this.rects = rects;
        this.rect = rect;
    }

    @Override
    public final Object invoke() {
        TipRepositoryImpl repository = this.toolbarState;
        // Without a calculator nothing is computed and the view keeps its current rect.
        if (TipRepositoryImpl.getCalculator(repository) != null) {
            Rect calculateRect = repository.calculateRect(this.view, this.rects, this.rect);
            // Intrinsics.areEqual compares with equals and tolerates nulls, so a content-equal
            // Rect skips setRect.
            if (!Intrinsics.areEqual(this.view.getLastFinalRect(), calculateRect)) {
                this.view.setRect(calculateRect);
            }
        }
        return Unit.INSTANCE;
    }
}
