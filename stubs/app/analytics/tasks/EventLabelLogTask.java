// Stand-in for the vendor analytics SDK's event-log task (kind is the SDK's task kind); before a logger is installed it drops the event, as the SDK does.
package app.analytics.tasks;

import app.analytics.EventLogger;

public final class EventLabelLogTask implements Runnable {
    public final EventLogger logger;
    public final String screen;
    public final String event;
    public final String label;

    public EventLabelLogTask(EventLogger logger, String screen, String event, String label, int kind) {
        this.logger = logger;
        this.screen = screen;
        this.event = event;
        this.label = label;
    }

    @Override
    public void run() {
        if (logger != null) {
            logger.sendEvent(screen, event, label);
        }
    }
}
