// Stand-in for the analytics SDK's task that sends an event log of a category, an event and a label (the vendor SDK
// isn't served).
package app.analytics.tasks;

import app.analytics.EventLogger;

public final class EventLabelLogTask implements Runnable {
    private final EventLogger logger;
    private final String category;
    private final String event;
    private final String label;

    /** kind numbers the SDK's task classes; it does not change what is sent. */
    public EventLabelLogTask(EventLogger logger, String category, String event, String label, int kind) {
        this.logger = logger;
        this.category = category;
        this.event = event;
        this.label = label;
    }

    @Override
    public void run() {
        logger.send(category, event, label);
    }
}
