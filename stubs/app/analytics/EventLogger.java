// Stand-in for the analytics SDK's event logger (the vendor SDK isn't served): the type AppLog.eventLogger holds.
package app.analytics;

public interface EventLogger {
}
