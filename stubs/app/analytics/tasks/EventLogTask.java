// Stand-in for the vendor analytics SDK's status-log task (kind is the SDK's task kind); before a logger is installed it drops the event, as the SDK does.
package app.analytics.tasks;

import app.analytics.EventLogger;

public final class EventLogTask implements Runnable {
    public final EventLogger logger;
    public final String key;
    public final String value;

    public EventLogTask(EventLogger logger, String key, String value, int kind) {
        this.logger = logger;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        if (logger != null) {
            logger.sendStatus(key, value);
        }
    }
}
