/*
 * The three anchor positions: two at the start, one at the end.
 */
package app.floating.toolbar;

public enum ToolbarMenuSlot {
    START_FIRST,
    START_SECOND,
    END_FIRST
}
