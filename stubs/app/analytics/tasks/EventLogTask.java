// Stand-in for the analytics SDK's task that sends an event log of a name and a value (the vendor SDK isn't served).
package app.analytics.tasks;

import app.analytics.EventLogger;

public final class EventLogTask implements Runnable {
    private final EventLogger logger;
    private final String name;
    private final String value;

    /** kind numbers the SDK's task classes; it does not change what is sent. */
    public EventLogTask(EventLogger logger, String name, String value, int kind) {
        this.logger = logger;
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        logger.send(name, value);
    }
}
