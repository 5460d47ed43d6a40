/*
 * Supplies anchor views and offset rectangles for the three ToolbarMenuSlot positions of a
 * FloatingToolbarLayout. Each lookup picks its source by the layout's W flag: the context view
 * from FloatingToolbarLayout.n when set, otherwise the layout's Toolbar. getNavButtonView and
 * getToolbarMenuView return null for absent, detached or empty views, and getTargetView and
 * getTargetRect build their per-slot answers from those two. The rects carry pixel offsets, read
 * once in the constructor, in their left, top, right and bottom fields.
 */
package app.floating.toolbar;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;

import base.KindedBase;
import errors.UnmatchedCaseException;
import s.i1_2;

public final class FloatingToolbarAnchorHelper extends KindedBase {
    /**
     * Layout whose W flag and toolbar or context view drive every lookup here.
     */
    public final FloatingToolbarLayout floatingToolbarLayout;
    public final int startOffset;
    public final int startOffsetWithIcon;
    public final int endOffset;
    public final int endOffsetWithIcon;
    public final int firstItemStartOffset;
    public final int lastItemEndOffset;
    public final int navButtonOffset;
    public final int verticalInset;

    /**
     * Resolves all eight offsets to pixels once; being final, they keep these values for the
     * helper's lifetime.
     */
    public FloatingToolbarAnchorHelper(FloatingToolbarLayout floatingToolbarLayout) {
        super(3, null);
        this.floatingToolbarLayout = floatingToolbarLayout;
        Context context = floatingToolbarLayout.getContext();
        this.startOffset = context.getResources().getDimensionPixelSize(2131166501);
        this.startOffsetWithIcon = context.getResources().getDimensionPixelSize(2131166508);
        this.endOffset = context.getResources().getDimensionPixelSize(2131166498);
        this.endOffsetWithIcon = context.getResources().getDimensionPixelSize(2131166507);
        this.firstItemStartOffset = context.getResources().getDimensionPixelSize(2131166500);
        this.lastItemEndOffset = context.getResources().getDimensionPixelSize(2131166499);
        this.navButtonOffset = context.getResources().getDimensionPixelSize(2131166505);
        this.verticalInset = context.getResources().getDimensionPixelSize(2131166509);
    }

    /**
     * Builds the offset rect for a slot, falling back to an empty Rect whenever the needed view is
     * missing, so callers never receive null. A null slot throws NullPointerException from the
     * enum switch.
     */
    @Override
    public Rect getTargetRect(ToolbarMenuSlot slot) {
        switch (slot) {
            case START_FIRST:
                View view = getNavButtonView();
                Rect rect;
                if (view != null) {
                    // Centres the band vertically: a 48 px nav button with a 16 px verticalInset
                    // gives (48 - 16) / 2 = 16 for both top and bottom; odd remainders are
                    // truncated by integer division.
                    int height = (view.getHeight() - this.verticalInset) / 2;
                    rect = new Rect(this.navButtonOffset, height, 0, height);
                } else {
                    rect = null;
                }
                return rect != null ? rect : new Rect();

            case START_SECOND:
                // START_SECOND has no offsets of its own and always yields an empty Rect.
                return new Rect();

            case END_FIRST:
                Rect rectFromEndOffset = null;
                ActionMenuView rectFromEndOffset3 = getToolbarMenuView();
                if (rectFromEndOffset3 != null) {
                    int childCount = rectFromEndOffset3.getChildCount();
                    int verticalInset = (rectFromEndOffset3.getHeight() - this.verticalInset) / 2;
                    boolean startHasIcon = false;
                    boolean endHasIcon = false;
                    // Because getToolbarMenuView returns null for a childless menu, this check
                    // always passes here.
                    if (childCount > 0) {
                        Object childAt = rectFromEndOffset3.getChildAt(0);
                        ActionMenuItemView startMenuItem = childAt instanceof ActionMenuItemView ? (ActionMenuItemView) childAt : null;
                        Object childAt2 = rectFromEndOffset3.getChildAt(rectFromEndOffset3.getChildCount() - 1);
                        ActionMenuItemView itemView = childAt2 instanceof ActionMenuItemView ? (ActionMenuItemView) childAt2 : null;
                        if (startMenuItem != null) {
                            startHasIcon = startMenuItem.i();
                        }
                        if (itemView != null) {
                            endHasIcon = itemView.i();
                        }
                        // The first child's icon state picks the start offset and the last child's
                        // the end offset; with one child both come from the same view.
                        int startOffset = startHasIcon ? this.startOffsetWithIcon : this.startOffset;
                        int endOffset = endHasIcon ? this.endOffsetWithIcon : this.endOffset;
                        boolean hasOnlyFirstItem = false;
                        // A lone overflow button uses its own start offset
                        if (rectFromEndOffset3.getChildCount() == 1) {
                            // Only reached with exactly one child, so this loop inspects that
                            // single child's m_2 layout params.
                            int count = rectFromEndOffset3.getChildCount();
                            int i = 0;
                            while (true) {
                                if (i >= count) {
                                    break;
                                }
                                if (((s.m_2) rectFromEndOffset3.getChildAt(i).getLayoutParams()).a) {
                                    hasOnlyFirstItem = true;
                                    break;
                                }
                                i++;
                            }
                            // When that child's a flag is set, firstItemStartOffset replaces the
                            // icon-based start offset.
                            if (hasOnlyFirstItem) {
                                startOffset = this.firstItemStartOffset;
                            }
                        }
                        // Any child, at any position, whose layout params have a set switches the
                        // end offset to lastItemEndOffset, overriding the icon-based choice.
                        int i2 = 0;
                        while (true) {
                            if (i2 >= rectFromEndOffset3.getChildCount()) {
                                break;
                            }
                            if (((s.m_2) rectFromEndOffset3.getChildAt(i2).getLayoutParams()).a) {
                                endOffset = this.lastItemEndOffset;
                                break;
                            }
                            i2++;
                        }
                        // Example: startOffsetWithIcon 12, menu height 48, verticalInset 16 and no
                        // flagged child give Rect(12, 16, endOffset, 16).
                        rectFromEndOffset = new Rect(startOffset, verticalInset, endOffset, verticalInset);
                    }
                }
                return rectFromEndOffset != null ? rectFromEndOffset : new Rect();
            default:
                // Every declared ToolbarMenuSlot is handled above, so none of them reaches this
                // throw.
                throw new UnmatchedCaseException(0);
        }
    }

    /**
     * Returns the context view's h in W mode or the Toolbar's f_3 otherwise, but null when that
     * menu is absent or childless, so a non-null result always has children.
     */
    public final ActionMenuView getToolbarMenuView() {
        if (this.floatingToolbarLayout.W) {
            ActionBarContextView contextView = FloatingToolbarLayout.n(this.floatingToolbarLayout);
            ActionMenuView menuView = contextView != null ? contextView.h : null;
            if (menuView == null || menuView.getChildCount() == 0) {
                return null;
            }
            return menuView;
        }
        Toolbar toolbar = this.floatingToolbarLayout.getToolbar$material_release();
        ActionMenuView menuView = toolbar != null ? toolbar.f_3 : null;
        if (menuView == null || menuView.getChildCount() == 0) {
            return null;
        }
        return menuView;
    }

    /**
     * In W mode takes the context view's p, which must be visible (0 is View.VISIBLE) and have a
     * parent; otherwise the Toolbar's nav button, which only needs a parent. Returns null when
     * these checks fail.
     */
    public final View getNavButtonView() {
        if (this.floatingToolbarLayout.W) {
            ActionBarContextView contextView = FloatingToolbarLayout.n(this.floatingToolbarLayout);
            View navButton = contextView != null ? contextView.p : null;
            if (navButton == null || navButton.getVisibility() != 0 || navButton.getParent() == null) {
                return null;
            }
            return navButton;
        }
        Toolbar toolbar = this.floatingToolbarLayout.getToolbar$material_release();
        View navButton = toolbar != null ? toolbar.getNavButtonView() : null;
        if (navButton == null || navButton.getParent() == null) {
            return null;
        }
        return navButton;
    }

    /**
     * Picks the view a slot anchors to. The second start view is the context view's q in W mode,
     * or else the first Toolbar child whose i1_2 layout params have b equal to 0, and stays null
     * if none matches.
     */
    @Override
    public View getTargetView(ToolbarMenuSlot slot) {
        View view = getNavButtonView();
        FloatingToolbarLayout floatingToolbarLayout = this.floatingToolbarLayout;
        View view2 = null;
        if (floatingToolbarLayout.W) {
            ActionBarContextView contextView = FloatingToolbarLayout.n(floatingToolbarLayout);
            if (contextView != null) {
                view2 = contextView.q;
            }
        } else {
            ViewGroup toolbar = floatingToolbarLayout.getToolbar$material_release();
            if (toolbar != null) {
                int i = 0;
                while (true) {
                    if (i >= toolbar.getChildCount()) {
                        break;
                    }
                    View childAt = toolbar.getChildAt(i);
                    if (((i1_2) childAt.getLayoutParams()).b == 0) {
                        view2 = childAt;
                        break;
                    }
                    i++;
                }
            }
        }
        ActionMenuView toolbarMenuView = getToolbarMenuView();
        switch (slot) {
            case START_FIRST:
                // START_FIRST prefers the navigation button and falls back to that second start
                // view, so it may still be null.
                return view == null ? view2 : view;
            case START_SECOND:
                // The custom view is only second when a navigation button comes first
                return view != null ? view2 : null;
            case END_FIRST:
                return toolbarMenuView;
            default:
                return null;
        }
    }
}
