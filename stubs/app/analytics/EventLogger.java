// Stand-in for the analytics SDK's event logger (the vendor SDK isn't served): the type AppLog.eventLogger holds; it writes each event to the device log.
package app.analytics;

import android.util.Log;

public class EventLogger {
    public void sendEvent(String screen, String event, String label) {
        Log.i("Analytics", "event screen=" + screen + " event=" + event + " label=" + label);
    }

    public void sendStatus(String key, String value) {
        Log.i("Analytics", "status " + key + "=" + value);
    }
}
