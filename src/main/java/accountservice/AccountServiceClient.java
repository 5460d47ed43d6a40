package accountservice;

import results.ResultListener;

import aidl.ISAService;
import app.service.ISAServiceProxy;
import app.toolbar.AppLog;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.util.Random;

/**
 * Binds to the account service and sends one settings request; results reach the callback as NONE
 * or FAIL here.
 */
public final class AccountServiceClient {
    public ResultListener callback;
    public String registrationCode;
    public final Context context;
    public final AccountServiceConnection connection;
    public int requestId;
    public final Random random;
    public ISAService service;
    public boolean bound = false;

    public AccountServiceClient(Context context, ResultListener resultListener) {
        this.connection = new AccountServiceConnection(this);
        // Application context keeps the binding independent of the caller's lifecycle.
        this.context = context.getApplicationContext();
        this.random = new Random();
        this.callback = resultListener;
    }

    /**
     * Calls unregisterCallback only when both a service and a registration code exist; a remote error is printed
     * and state is cleared anyway.
     */
    public final void disconnect() {
        ISAService iSAService = this.service;
        if (iSAService != null && !TextUtils.isEmpty(this.registrationCode)) {
            try {
                ((ISAServiceProxy) iSAService).unregisterCallback(this.registrationCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        this.service = null;
        this.registrationCode = null;
        this.bound = false;
        this.callback = null;
    }

    /**
     * unbindService is attempted even when not bound; the exception it raises for an unregistered
     * connection is swallowed.
     */
    public final void unbind() {
        if (this.bound) {
            AppLog.info("GG.samsungAccount", "unbindService");
            this.bound = false;
        } else {
            AppLog.info("GG.samsungAccount", "unbindService. already unbinded");
        }
        try {
            this.context.unbindService(this.connection);
        } catch (Exception unused) {
        }
        disconnect();
    }

    public final void bind() {
        Context context = this.context;
        // Without an account of this type nothing is bound and the callback gets NONE.
        android.accounts.Account[] accountsByType = AccountManager.get(context).getAccountsByType("com.osp.app.signin");
        boolean z = accountsByType.length > 0;
        Log.i("GG.samsungAccount", "isSA : " + z);
        if (!z) {
            ResultListener resultListener = this.callback;
            if (resultListener != null) {
                resultListener.onResult("NONE");
                return;
            }
            return;
        }
        // An existing binding is reused and only the request is resent; its result is not reported
        // here.
        if (this.bound) {
            sendRequest();
            return;
        }
        try {
            Intent intent = new Intent("com.msc.action.samsungaccount.REQUEST_SERVICE");
            intent.setPackage("com.osp.app.signin");
            context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e2) {
            Log.w("GG.samsungAccount", "err", e2);
            ResultListener resultListener2 = this.callback;
            if (resultListener2 != null) {
                resultListener2.onResult("FAIL");
            }
        }
    }

    public final boolean sendRequest() {
        Bundle bundle = new Bundle();
        bundle.putStringArray("additional", new String[]{"cc"});
        // A fresh id in [0, 99999999) for every request.
        this.requestId = this.random.nextInt(99999999);
        // Stays false when no service is bound or the remote call throws.
        boolean sent = false;
        try {
            ISAService iSAService = this.service;
            if (iSAService != null) {
                sent = ((ISAServiceProxy) iSAService).request(this.requestId, this.registrationCode, bundle);
            }
        } catch (RemoteException e) {
            Log.w("GG.samsungAccount", "err", e);
        }
        AppLog.info("GG.samsungAccount", "request to SA " + this.requestId + " : " + sent);
        return sent;
    }
}
