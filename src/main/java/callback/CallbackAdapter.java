package callback;

import accountservice.ExecutorHelper;

import app.actions.UpdateCheckTask;
import app.toolbar.AppLog;

import com.samsung.android.utilityapp.common.aboutpage.AboutActivity;

import results.ResultListener;

/**
 * The About page's account-step listener: whatever the account step answers, the update check of
 * the page's package runs on the page's executor. kind is the caller's case number (6).
 */
public final class CallbackAdapter implements ResultListener {
    public final AboutActivity target;

    public CallbackAdapter(int kind, AboutActivity target) {
        this.target = target;
    }

    @Override
    public void onResult(String result) {
        target.executor.execute(() -> {
            AppLog.info("GG.AboutActivity", "ExecutorService run");
            ExecutorHelper.execute(target, new UpdateCheckTask(target, result, 0));
        });
    }
}
