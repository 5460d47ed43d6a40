// Stand-in for the analytics SDK's logger that the Application installs as AppLog.eventLogger (the vendor SDK isn't
// served): an EventLogger, which writes each log to the device log instead of uploading it.
package app.log;

import android.content.Context;

import app.analytics.EventLogger;

public class LogSink extends EventLogger {
    public LogSink(Context context) {
    }
}
