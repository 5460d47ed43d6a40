// Stand-in for the vendor analytics SDK's worker thread, on which events are logged.
package app.analytics;

import android.os.Handler;
import android.os.HandlerThread;

public final class MainThread {
    public static final HandlerThread thread = new HandlerThread("analytics");
    public static final Handler handler;

    static {
        thread.start();
        handler = new Handler(thread.getLooper());
    }
}
