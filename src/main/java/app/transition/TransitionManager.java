package app.transition;

import android.widget.FrameLayout;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Keeps running transitions per scene root for each thread, and is the entry point for starting
 * delayed transitions.
 */
public abstract class TransitionManager {
    /**
     * Holds only a WeakReference to the map. Once the map is collected, getRunningTransitions
     * creates a new empty one.
     */
    public static final ThreadLocal runningTransitions = new ThreadLocal();
    public static final TransitionSet defaultTransition;
    public static final ArrayList pendingSceneRoots;

    static {
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.transitions = new ArrayList();
        transitionSet.started = false;
        transitionSet.changeFlags = 0;
        transitionSet.playTogether = false;
        transitionSet.addTransition(new ChangeTransition(2));
        transitionSet.addTransition(new FadeTransition());
        transitionSet.addTransition(new ChangeTransition(1));
        defaultTransition = transitionSet;
        pendingSceneRoots = new ArrayList();
    }

    public static void beginDelayedTransition(FrameLayout frameLayout, Transition transition) {
        ArrayList pendingRoots = pendingSceneRoots;
        // Only one pending transition is allowed per root. A root that has not been laid out has
        // no start state to capture, so the call is ignored.
        if (pendingRoots.contains(frameLayout) || !frameLayout.isLaidOut()) {
            return;
        }
        pendingRoots.add(frameLayout);
        Transition fallback = defaultTransition;
        if (transition == null) {
            transition = fallback;
        }
        // Works on a clone, so the caller's transition or the shared default keeps no per-root
        // captured values.
        Transition clone = transition.clone();
        ArrayList currentTransitions = (ArrayList) getRunningTransitions().get(frameLayout);
        if (!(currentTransitions == null || currentTransitions.size() <= 0)) {
            for (Transition running : (ArrayList<Transition>) currentTransitions) {
                // Running transitions on this root are paused while start values are captured.
                // TransitionStarter resumes them.
                running.pause(frameLayout);
            }
        }
        // true captures start values, before the caller changes the hierarchy.
        clone.captureValues(frameLayout, true);
        if (frameLayout.getTag(2131362432) != null) {
            throw new ClassCastException();
        }
        frameLayout.setTag(2131362432, (Object) null);
        TransitionStarter transitionStarter = new TransitionStarter();
        transitionStarter.transition = clone;
        transitionStarter.sceneRoot = frameLayout;
        // Whichever listener fires first unregisters both.
        frameLayout.addOnAttachStateChangeListener(transitionStarter);
        frameLayout.getViewTreeObserver().addOnPreDrawListener(transitionStarter);
    }

    public static x.e_2 getRunningTransitions() {
        ThreadLocal threadLocal = runningTransitions;
        Reference reference = (WeakReference) threadLocal.get();
        if (reference != null) {
            x.e_2 cached = (x.e_2) reference.get();
            if (cached != null) {
                return cached;
            }
        }
        x.e_2 created = new x.e_2(0);
        threadLocal.set(new WeakReference(created));
        return created;
    }
}
