package accountservice;

import app.callback.ServiceCallback;
import app.toolbar.AppLog;
import results.ResultListener;

import android.os.Bundle;
import android.os.Parcel;

/**
 * Receives the account service's answer to the client's settings request (request id, success
 * flag, result bundle) and hands the "cc" value, or FAIL, to the client's listener; then unbinds.
 * An answer to an older request id is ignored.
 */
public final class RegistrationCallback extends ServiceCallback {
    public final AccountServiceClient client;

    public RegistrationCallback(AccountServiceClient accountServiceClient) {
        this.client = accountServiceClient;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != FIRST_CALL_TRANSACTION) {
            return false;
        }
        int requestId = data.readInt();
        boolean success = data.readInt() != 0;
        Bundle result = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        AppLog.info("GG.samsungAccount", "response " + requestId + " : " + success);
        if (requestId != client.requestId) {
            return true;
        }
        String value = success && result != null ? result.getString("cc") : null;
        ResultListener resultListener = client.callback;
        if (resultListener != null) {
            resultListener.onResult(value != null ? value : "FAIL");
        }
        client.unbind();
        return true;
    }
}
