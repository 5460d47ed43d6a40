/*
 * Runnable that cancels the panel's pending resetRunnable and clears resetState; kind 0 stops
 * there, and any other kind also calls FloatingPanel.applyReset with true.
 */
package app.floating.toolbar;

public final class DelayedResetRunnable implements Runnable {
    public final int kind;
    public final FloatingPanel owner;

    public DelayedResetRunnable(FloatingPanel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                FloatingPanel panel = owner;
                // Removing the queued callback first keeps an earlier post of resetRunnable from
                // running after the state is cleared.
                panel.handler.removeCallbacks(panel.resetRunnable);
                panel.resetState = 0;
                return;
            default:
                FloatingPanel panel2 = owner;
                panel2.handler.removeCallbacks(panel2.resetRunnable);
                panel2.resetState = 0;
                FloatingPanel.applyReset(panel2, true);
                return;
        }
    }
}
