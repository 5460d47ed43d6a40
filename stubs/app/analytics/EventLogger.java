// Stand-in for the analytics SDK's event logger (the vendor SDK isn't served): the type AppLog.eventLogger holds.
package app.analytics;

public interface EventLogger {
    /** Sends one log made of the given fields (screen or plugin name, event, value...). */
    void send(String... fields);
}
