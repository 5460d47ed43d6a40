package callback;

import android.content.Context;

import accountservice.ExecutorHelper;

import app.actions.UpdateCheckTask;
import app.toolbar.AppLog;

import com.android.samsung.utilityapp.app.presentation.viewmodel.UtilityHomeViewModel;

import results.ResultListener;

/**
 * The home screen's account-step listener: whatever the account step answers, the update check of
 * this app and its plugins runs on the view model's executor. kind is the caller's case number (7).
 */
public final class FieldCallback implements ResultListener {
    public final UtilityHomeViewModel target;

    public FieldCallback(int kind, UtilityHomeViewModel target) {
        this.target = target;
    }

    @Override
    public void onResult(String result) {
        target.executor.execute(() -> {
            AppLog.info("GG.UtilityHomeViewModel", "ExecutorService run");
            Context context = target.application.getApplicationContext();
            ExecutorHelper.execute(context, new UpdateCheckTask(target, result, 1));
        });
    }
}
