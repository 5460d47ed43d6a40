package base;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.android.samsung.utilityapp.app.presentation.HiddenActivity;

/**
 * HiddenActivity's injection hook, run once its context is available. It has no injected fields,
 * so injecting it builds its component only. kind is the callers' listener kind.
 */
public final class ContextAvailableListener implements OnContextAvailableListener {
    public final HiddenActivity activity;

    public ContextAvailableListener(HiddenActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!activity.injected) {
            activity.injected = true;
            activity.generatedComponent();
        }
    }
}
