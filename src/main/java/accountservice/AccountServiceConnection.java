package accountservice;

import results.ResultListener;

import aidl.ISAService;
import app.service.ISAServiceProxy;
import app.toolbar.AppLog;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.util.Objects;

/**
 * Connection callbacks for the account service; success sends the request, any failure reports
 * FAIL once and unbinds.
 */
public final class AccountServiceConnection implements ServiceConnection {
    public final AccountServiceClient client;

    public AccountServiceConnection(AccountServiceClient accountServiceClient) {
        this.client = accountServiceClient;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        AccountServiceClient accountServiceClient = this.client;
        accountServiceClient.bound = true;
        Context context = accountServiceClient.context;
        // Clear stale values first, so a null binder or a failed registration leaves registrationCode empty and
        // takes the FAIL path below.
        accountServiceClient.service = null;
        accountServiceClient.registrationCode = null;
        if (iBinder != null) {
            // The local interface exists only when the service runs in this process; otherwise
            // calls go through a proxy over the binder.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.msc.sa.aidl.ISAService");
            ISAService iSAService;
            if (queryLocalInterface != null && queryLocalInterface instanceof ISAService) {
                iSAService = (ISAService) queryLocalInterface;
            } else {
                ISAServiceProxy iSAServiceProxy = new ISAServiceProxy();
                iSAService = iSAServiceProxy;
                iSAServiceProxy.remote = iBinder;
            }
            accountServiceClient.service = iSAService;
            try {
                AppLog.debug("GG.samsungAccount", "getClientId: " + context.getPackageName());
                // The client id requested depends on which package is running.
                String clientId = Objects.equals(context.getPackageName(), "com.samsung.android.displayassistant") ? "YOUR_DISPLAY_ASSISTANT_CLIENT_ID" : "YOUR_CLIENT_ID";
                // A RemoteException leaves the registration code null.
                accountServiceClient.registrationCode = ((ISAServiceProxy) iSAService).registerCallback(clientId, context.getPackageName(), new RegistrationCallback(accountServiceClient));
                AppLog.info("GG.samsungAccount", "reg : " + accountServiceClient.registrationCode);
            } catch (RemoteException e) {
                Log.w("GG.samsungAccount", "err", e);
            }
        }
        // sendRequest runs only when a registration code exists; an empty code or a rejected request reports
        // FAIL and unbinds.
        if (TextUtils.isEmpty(accountServiceClient.registrationCode) || !accountServiceClient.sendRequest()) {
            ResultListener resultListener = accountServiceClient.callback;
            if (resultListener != null) {
                resultListener.onResult("FAIL");
            }
            accountServiceClient.unbind();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        AccountServiceClient accountServiceClient = this.client;
        // disconnect clears the callback afterwards, so the listener hears nothing more from this
        // client.
        ResultListener resultListener = accountServiceClient.callback;
        if (resultListener != null) {
            resultListener.onResult("FAIL");
        }
        accountServiceClient.disconnect();
    }
}
