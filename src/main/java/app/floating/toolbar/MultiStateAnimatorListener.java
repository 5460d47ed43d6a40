/*
 * One AnimatorListener class whose kind, fixed at construction, selects what it does to target,
 * and target must have the type that kind casts to or a ClassCastException follows. Cancel and
 * repeat events are ignored, but Android calls onAnimationEnd after onAnimationCancel, so the
 * end-side work also runs for cancelled animations. Kind 3 acts at both start and end, kind 5 only
 * at start, and any kind outside 0 to 5 falls to the RecyclerView cleanup at end.
 */
package app.floating.toolbar;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;

import animation.ViewScaler;
import n0.I_2;

/** Multi-method {@link Animator.AnimatorListener} variants */
public final class MultiStateAnimatorListener implements Animator.AnimatorListener {
    public final int kind;
    public final Object target;

    public MultiStateAnimatorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 0:
            case 5:
                return;
            case 1: {
                PanelState none = PanelState.STATE_NONE;
                FloatingPanel panel = (FloatingPanel) target;
                // Any entry in the list fails here
                for (Object entry : panel.panelChildren) {
                    if (entry != null) {
                        throw new ClassCastException();
                    }
                    PanelState state = panel.getAlpha() == 0.0f ? PanelState.STATE_HIDE : PanelState.STATE_SHOW;
                    if (state != none) {
                        throw null;
                    }
                }
                return;
            }
            // Kind 2 syncs the toolbar and context view to the layout's final alpha: only an exact
            // 1.0f counts as fully shown, so 0.99f sets H false and A true.
            case 2: {
                FloatingToolbarLayout layout = (FloatingToolbarLayout) target;
                Toolbar toolbar = layout.getToolbar$material_release();
                if (toolbar != null) {
                    toolbar.H = layout.getAlpha() == 1.0f;
                }
                ActionBarContextView contextView = FloatingToolbarLayout.n(layout);
                if (contextView != null) {
                    boolean hidden = !(layout.getAlpha() == 1.0f);
                    if (contextView.A != hidden) {
                        contextView.A = hidden;
                    }
                }
                return;
            }
            case 3: {
                // Kind 3 sets j to 2 at end, after onAnimationStart set it to 1, then calls a(0).
                androidx.core.widget.x_2 helper = (androidx.core.widget.x_2) target;
                helper.j = 2;
                helper.a(0);
                return;
            }
            case 4: {
                // Kind 4 needs a ValueAnimator producing Float values; the final animated value is
                // passed to setScale.
                float floatValue = ((Float) ((ValueAnimator) animation).getAnimatedValue()).floatValue();
                ((ViewScaler) target).setScale(floatValue);
                return;
            }
            default: {
                // Every kind outside 0 to 5 lands here: clears F0, G0 and H0 on the RecyclerView,
                // resets p on a k_2 item animator, then invalidate() requests a redraw.
                RecyclerView recyclerView = (RecyclerView) target;
                recyclerView.F0 = null;
                recyclerView.G0 = false;
                recyclerView.H0 = false;
                I_2 itemAnimator = recyclerView.getItemAnimator();
                if (itemAnimator instanceof n0.k_2) {
                    ((n0.k_2) itemAnimator).p = 0;
                }
                recyclerView.invalidate();
                return;
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (kind) {
            case 0: {
                TipRepositoryImpl repository = (TipRepositoryImpl) target;
                ToolbarAnchorProvider anchorProvider = TipRepositoryImpl.getPanel(repository).getFloatingAware$material_release();
                if (repository.getAlpha() == 0.0f) {
                    anchorProvider.getClass();
                } else {
                    anchorProvider.getClass();
                }
                return;
            }
            case 3:
                ((androidx.core.widget.x_2) target).j = 1;
                return;
            case 5: {
                // Kind 5 shows the ObjectAnimator's target before it animates; 0 is View.VISIBLE,
                // and a null or non-View target is left alone.
                Object target2 = ((ObjectAnimator) target).getTarget();
                View view = target2 instanceof View ? (View) target2 : null;
                if (view == null) return;
                view.setVisibility(0);
                return;
            }
            default:
                return;
        }
    }
}
