/*
 * Pre-draw hook that gathers the panel's pending rect updates and, when any exist, posts one
 * delayed invalidation and invalidates each collected entry. It always returns true, so the frame
 * is never cancelled.
 */
package app.floating.toolbar;

import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import logging.LogHelper;

public final class PreDrawInvalidator implements ViewTreeObserver.OnPreDrawListener {
    public final FloatingPanel layout;

    public PreDrawInvalidator(FloatingPanel layout) {
        this.layout = layout;
    }

    @Override
    public final boolean onPreDraw() {
        FloatingPanel panel = this.layout;
        final ArrayList arrayList = new ArrayList();
        final LinkedHashMap linkedHashMap = new LinkedHashMap();
        // Collect pending rects, then schedule a single delayed invalidation
        panel.pendingUpdates.forEach(new ForEachAdapter(new RectCollector(arrayList, 0, linkedHashMap), 0));
        // While invalidatePending is already true, later frames skip the post, the logging and the
        // invalidation entirely, even with rects collected.
        if (!arrayList.isEmpty() && !panel.invalidatePending) {
            panel.invalidatePending = true;
            // The 10L delay is in milliseconds.
            panel.view.postDelayed(new DelayedInvalidateRunnable(panel, 0, arrayList), 10L);
            LogHelper.log(panel, "OnPreDrawListener invalidateRect=" + linkedHashMap);
            linkedHashMap.forEach(new ForEachAdapter(new RectInvalidator(panel), 1));
        }
        return true;
    }
}
