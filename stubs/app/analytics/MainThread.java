// Stand-in for the analytics SDK's worker thread (the vendor SDK isn't served): logs are sent on it.
package app.analytics;

import android.os.Handler;
import android.os.HandlerThread;

public final class MainThread {
    public static final HandlerThread thread = new HandlerThread("GG.Analytics");
    public static final Handler handler;

    static {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    private MainThread() {
    }
}
