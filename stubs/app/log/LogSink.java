// Stand-in for the analytics SDK's logger that the Application installs (the vendor SDK isn't served): each log it is
// sent is written to the system log under the tag "GG.Analytics" instead of being uploaded.
package app.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.analytics.EventLogger;

public class LogSink implements EventLogger {
    public static final String TAG = "GG.Analytics";

    private final String packageName;

    public LogSink(Context context) {
        this.packageName = context.getPackageName();
    }

    @Override
    public void send(String... fields) {
        Log.i(TAG, packageName + ": " + TextUtils.join(", ", fields));
    }
}
