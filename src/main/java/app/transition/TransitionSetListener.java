package app.transition;

/**
 * One class serves three roles chosen by type: 0 handles a cancelled child, 1 counts started and
 * ended children, and 2 runs the held transition when another ends. The no-argument constructor
 * gives type 1.
 */
public final class TransitionSetListener extends TransitionListener {
    public final int type;
    public Transition transition;

    public TransitionSetListener() {
        this.type = 1;
    }

    public TransitionSetListener(
            Transition transition,
            int type) {
        super();
        this.type = type;
        this.transition = transition;
    }

    @Override
    public void onTransitionCancel(Transition transition) {
        switch(this.type) {
            case 0:
                TransitionSet set = (TransitionSet)this.transition;
                // A cancelled child is removed from the set. Once the set has no animators left,
                // it reports cancel and then end.
                set.transitions.remove(transition);
                if (!set.hasAnimators()) {
                    set.notifyListeners(set, TransitionState.ON_CANCEL, false);
                    set.canceled = true;
                    set.notifyListeners(set, TransitionState.ON_END, false);
                }

            default:
        }
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        switch(this.type) {
            case 1:
                TransitionSet set = (TransitionSet)this.transition;
                // The set ends only when this counter reaches 0, so it must equal the number of
                // children before they start.
                --set.currentListeners;
                if (set.currentListeners == 0) {
                    set.started = false;
                    set.end();
                }

                transition.removeListener(this);
                break;
            case 2:
                this.transition.runAnimators();
                transition.removeListener(this);
                break;
            default:
        }

    }

    @Override
    public void onTransitionStart(Transition transition) {
        switch(this.type) {
            case 1:
                TransitionSet set = (TransitionSet)this.transition;
                // The started flag makes the set start only on the first child's start.
                if (!set.started) {
                    set.start();
                    set.started = true;
                }
            default:
        }
    }
}
