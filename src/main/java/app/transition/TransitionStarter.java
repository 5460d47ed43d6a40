package app.transition;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowId;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runs a delayed transition just before the scene root's next draw, after the caller has changed
 * the hierarchy. If the root detaches first, the transition is dropped instead.
 * beginDelayedTransition registers one instance as both listeners.
 */
public final class TransitionStarter implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public Transition transition;
    public FrameLayout sceneRoot;

    @Override
    public final boolean onPreDraw() {
        View view = this.sceneRoot;
        // Both listeners are removed before anything else, so this runs at most once for each
        // begin call.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        view.removeOnAttachStateChangeListener(this);
        ArrayList pendingRoots = TransitionManager.pendingSceneRoots;
        FrameLayout frameLayout = this.sceneRoot;
        // Proceeds only while the root is still pending. A detach has already taken it out of the
        // list, and then nothing runs.
        if (pendingRoots.remove(frameLayout)) {
            x.e_2 runningTransitions = TransitionManager.getRunningTransitions();
            ArrayList currentTransitions = (ArrayList) runningTransitions.get(frameLayout);
            ArrayList previousTransitions = null;
            // This is the first transition on this root, so its list is created in the per-thread
            // map.
            if (currentTransitions == null) {
                currentTransitions = new ArrayList();
                runningTransitions.put(frameLayout, currentTransitions);
            } else if (currentTransitions.size() > 0) {
                // This snapshot is taken before the new transition is added, so only transitions
                // already running are resumed below.
                previousTransitions = new ArrayList(currentTransitions);
            }
            Transition transition = this.transition;
            currentTransitions.add(transition);
            transition.addListener(new TransitionStartAction(this, runningTransitions));
            // false captures end values. The start values were captured in beginDelayedTransition
            // before the layout change.
            transition.captureValues(frameLayout, false);
            if (previousTransitions != null) {
                // Resumes the transitions that beginDelayedTransition paused while it captured
                // start values.
                Iterator it = previousTransitions.iterator();
                while (it.hasNext()) {
                    ((Transition) it.next()).resume(frameLayout);
                }
            }
            // The two lists are always filled in step, so index k in each refers to the same view
            // pair. A null stands for the missing side.
            transition.startValuesList = new ArrayList();
            transition.endValuesList = new ArrayList();
            // These are working copies, so matched views can be removed without touching the
            // captured values.
            x.e_2 startViewValues = new x.e_2((x.e_2) transition.startValues.g);
            x.e_2 endViewValues = new x.e_2((x.e_2) transition.endValues.g);
            // Pair start and end values by each match type in turn
            for (int i = 0; i < transition.matchOrder.length; i++) {
                // 1 pairs by the same view, 2 by the same key in j, 3 by the same SparseArray key
                // in h, and 4 by the same key in i_2. Any other value is skipped.
                int match = transition.matchOrder[i];
                if (match != 1) {
                    if (match != 2) {
                        if (match != 3) {
                            if (match == 4) {
                                x.g_2 startItemIds = (x.g_2) transition.startValues.i_2;
                                int itemCount = startItemIds.e();
                                for (int j = 0; j < itemCount; j++) {
                                    View startView = (View) startItemIds.f(j);
                                    if (startView != null && transition.isValidTarget(startView)) {
                                        View endView = (View) ((x.g_2) transition.endValues.i_2).b(startItemIds.c(j));
                                        if (endView != null && transition.isValidTarget(endView)) {
                                            TransitionValues startMatch = (TransitionValues) startViewValues.get(startView);
                                            TransitionValues endMatch = (TransitionValues) endViewValues.get(endView);
                                            if (!(startMatch == null || endMatch == null)) {
                                                transition.startValuesList.add(startMatch);
                                                transition.endValuesList.add(endMatch);
                                                // A view removed once it is matched cannot be paired
                                                // again by a later match type or by the unmatched
                                                // passes below.
                                                startViewValues.remove(startView);
                                                endViewValues.remove(endView);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            SparseArray startIds = (SparseArray) transition.startValues.h;
                            SparseArray endIds = (SparseArray) transition.endValues.h;
                            int size = startIds.size();
                            for (int j = 0; j < size; j++) {
                                View startView = (View) startIds.valueAt(j);
                                if (startView != null && transition.isValidTarget(startView)) {
                                    View endView = (View) endIds.get(startIds.keyAt(j));
                                    if (endView != null && transition.isValidTarget(endView)) {
                                        TransitionValues startMatch = (TransitionValues) startViewValues.get(startView);
                                        TransitionValues endMatch = (TransitionValues) endViewValues.get(endView);
                                        if (!(startMatch == null || endMatch == null)) {
                                            transition.startValuesList.add(startMatch);
                                            transition.endValuesList.add(endMatch);
                                            startViewValues.remove(startView);
                                            endViewValues.remove(endView);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        x.e_2 startNames = (x.e_2) transition.startValues.j;
                        int nameCount = startNames.h;
                        for (int j = 0; j < nameCount; j++) {
                            View startView = (View) startNames.i(j);
                            if (startView != null && transition.isValidTarget(startView)) {
                                Object name = startNames.f(j);
                                View endView = (View) ((x.e_2) transition.endValues.j).get(name);
                                if (endView != null && transition.isValidTarget(endView)) {
                                    TransitionValues startMatch = (TransitionValues) startViewValues.get(startView);
                                    TransitionValues endMatch = (TransitionValues) endViewValues.get(endView);
                                    if (!(startMatch == null || endMatch == null)) {
                                        transition.startValuesList.add(startMatch);
                                        transition.endValuesList.add(endMatch);
                                        startViewValues.remove(startView);
                                        endViewValues.remove(endView);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    for (int j = startViewValues.h - 1; j >= 0; j--) {
                        View startView = (View) startViewValues.f(j);
                        if (startView != null && transition.isValidTarget(startView)) {
                            // The end entry is taken out even when its view then fails
                            // isValidTarget.
                            TransitionValues endMatch = (TransitionValues) endViewValues.remove(startView);
                            if (endMatch != null && transition.isValidTarget(endMatch.view)) {
                                TransitionValues startMatch = (TransitionValues) startViewValues.g(j);
                                transition.startValuesList.add(startMatch);
                                transition.endValuesList.add(endMatch);
                            }
                        }
                    }
                }
            }
            // Views left only on the start side are paired with a null end.
            for (int i = 0; i < startViewValues.h; i++) {
                TransitionValues startOnly = (TransitionValues) startViewValues.i(i);
                if (transition.isValidTarget(startOnly.view)) {
                    transition.startValuesList.add(startOnly);
                    transition.endValuesList.add(null);
                }
            }
            // Views left only on the end side are paired with a null start.
            for (int i = 0; i < endViewValues.h; i++) {
                TransitionValues endOnly = (TransitionValues) endViewValues.i(i);
                if (transition.isValidTarget(endOnly.view)) {
                    transition.endValuesList.add(endOnly);
                    transition.startValuesList.add(null);
                }
            }
            x.i runningAnimators = Transition.getRunningAnimators();
            int animatorCount = runningAnimators.h;
            WindowId windowId = frameLayout.getWindowId();
            // Cancel or drop running animators in this window that the new values replace
            for (int i = animatorCount - 1; i >= 0; i--) {
                Animator animator = (Animator) runningAnimators.f(i);
                if (animator != null) {
                    AnimationInfo animationInfo = (AnimationInfo) runningAnimators.get(animator);
                    if (animationInfo != null) {
                        View animatedView = animationInfo.view;
                        if (animatedView != null && windowId.equals(animationInfo.windowId)) {
                            TransitionValues startValues = transition.getTransitionValues(animatedView, true);
                            TransitionValues endValues = transition.getMatchedTransitionValues(animatedView, true);
                            // When neither lookup finds values for the view, the captured end
                            // values are used as a fallback.
                            if (startValues == null && endValues == null) {
                                endValues = (TransitionValues) ((x.e_2) transition.endValues.g).get(animatedView);
                            }
                            if (startValues != null || endValues != null) {
                                TransitionValues oldValues = animationInfo.values;
                                Transition oldTransition = animationInfo.transition;
                                if (oldTransition.isTransitionRequired(oldValues, endValues)) {
                                    oldTransition.getRootTransition().getClass();
                                    // An animator that has not started is only removed from the
                                    // map. A running or started one is cancelled instead.
                                    if (!animator.isRunning() && !animator.isStarted()) {
                                        runningAnimators.remove(animator);
                                    } else {
                                        animator.cancel();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Builds animators from the paired lists, then starts them.
            transition.createAnimators(frameLayout, transition.startValues, transition.endValues, transition.startValuesList, transition.endValuesList);
            transition.runAnimators();
        }
        // Returning true lets this frame draw.
        return true;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        View rootView = this.sceneRoot;
        rootView.getViewTreeObserver().removeOnPreDrawListener(this);
        rootView.removeOnAttachStateChangeListener(this);
        ArrayList pendingRoots = TransitionManager.pendingSceneRoots;
        FrameLayout frameLayout = this.sceneRoot;
        pendingRoots.remove(frameLayout);
        ArrayList currentTransitions = (ArrayList) TransitionManager.getRunningTransitions().get(frameLayout);
        if (currentTransitions != null && currentTransitions.size() > 0) {
            Iterator it = currentTransitions.iterator();
            while (it.hasNext()) {
                ((Transition) it.next()).resume(frameLayout);
            }
        }
        this.transition.clearValues(true);
    }
}
