/*
 * Supplies an anchor view per slot; getTargetRect defaults to an empty Rect.
 */
package app.floating.toolbar;

import android.graphics.Rect;
import android.view.View;

public interface ToolbarAnchorProvider {
    View getTargetView(ToolbarMenuSlot toolbarMenuSlot);

    default Rect getTargetRect(ToolbarMenuSlot toolbarMenuSlot) {
        return new Rect();
    }
}
