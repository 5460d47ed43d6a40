package accountservice;

import diagnostics.DmaConnectionState;

import app.actions.UpdateCheckTask;
import app.toolbar.AppLog;

import deviceid.DeviceIdServiceProxy;
import deviceid.IDeviceIdService;
import deviceid.OaidConstants;

import diagmon.DMAProxy;
import diagmon.DmaConstants;
import diagmon.IDMAInterface;

import dispatch.MultiTargetHandler;

import session.DeviceSession;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

/**
 * One connection type with two roles chosen by kind: 0 reads the OAID then runs an update check, 1
 * requests a token from the diagnostics binder.
 */
public final class DeviceServiceConnection implements ServiceConnection {
    public final Object argument;
    public final Object target;

    public final int kind;
    /**
     * kind 0: argument holds the Context to unbind from, target the task to run afterwards.
     */
    public DeviceServiceConnection(Context context, UpdateCheckTask task) {
        kind = 0;
        argument = context;
        target = task;
    }


    /**
     * kind 1: target holds the state to update, argument a handler whose target must be a
     * DeviceSession.
     */
    public DeviceServiceConnection(DmaConnectionState state, MultiTargetHandler handler) {
        this.kind = 1;
        this.target = state;
        this.argument = handler;
    }


    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Object service = null;
        switch (this.kind) {
            case 0:
                AppLog.debug("GalaxyLabs", "getOAID onServiceConnected");
                int oaidConstants = OaidConstants.code;
                // A null binder leaves service null; the code still unbinds and runs the update
                // check.
                if (iBinder != null) {
                    IInterface queryLocalInterface = iBinder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
                    if (queryLocalInterface != null && queryLocalInterface instanceof IDeviceIdService) {
                        service = (IDeviceIdService) queryLocalInterface;
                    } else {
                        service = new DeviceIdServiceProxy(iBinder);
                    }
                }
                UpdateCheckTask callback = (UpdateCheckTask) this.target;
                Context context = (Context) this.argument;
                if (service != null) {
                    try {
                        try {
                            String oaid = ((DeviceIdServiceProxy)service).getOaid();
                            // Only a non-empty 64-character value is stored; otherwise OaidStore
                            // keeps its previous value.
                            if (!TextUtils.isEmpty(oaid) && oaid.length() == 64) {
                                OaidStore.oaid = oaid;
                                AppLog.debug("GalaxyLabs", "oaid: " + OaidStore.oaid);

                            } else {
                                AppLog.debug("GalaxyLabs", "wrong oaid:");

                            }

                        } catch (RemoteException e) {
                            AppLog.error("GalaxyLabs", e.toString());
                        }
                    } catch (Throwable th) {
                        context.unbindService(this);
                        if (callback != null) {
                            callback.runUpdateCheck();
                        }
                        throw th;
                    }
                }
                // Unbinds after a single read; the update check runs whether or not an OAID was
                // obtained.
                context.unbindService(this);
                if (callback == null) {
                    return;
                }
                callback.runUpdateCheck();
                return;
            default:
                DmaConnectionState state = (DmaConnectionState) this.target;
                try {
                    int dmaConstant = DmaConstants.code;
                    if (iBinder != null) {
                        IInterface queryLocalInterface2 = iBinder.queryLocalInterface("com.sec.android.diagmonagent.sa.IDMAInterface");
                        if (queryLocalInterface2 != null && queryLocalInterface2 instanceof IDMAInterface) {
                            service = (IDMAInterface) queryLocalInterface2;
                        } else {
                            DMAProxy proxy = new DMAProxy();
                            service = proxy;
                            proxy.remote = iBinder;
                        }
                    }
                    // The binder is kept on the state before the token call, so later calls can
                    // reach it.
                    state.binder = (IDMAInterface)service;

                    // Request the DMA token over the binder
                    DMAProxy dmaProxy = (DMAProxy) service;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    String token;
                    try {
                        // The interface token must match the descriptor the remote side checks, or
                        // the call fails.
                        data.writeInterfaceToken("com.sec.android.diagmonagent.sa.IDMAInterface");
                        // Code 1 with flags 0 is a synchronous call that waits for the reply.
                        dmaProxy.remote.transact(1, data, reply, 0);
                        // Rethrows an exception the remote side wrote into the reply.
                        reply.readException();
                        token = reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    // A null token marks the connection failed; only a non-null token starts the
                    // session.
                    if (token == null) {
                        state.reset();
                        state.failed = true;
                        AppLog.warn("DMABinder", "Token failed");
                    } else {
                        state.failed = false;
                        DeviceSession session = (DeviceSession) ((MultiTargetHandler) this.argument).target;
                        session.initialize();
                        session.start();

                        AppLog.warn("DMABinder", "DMA connected");
                    }
                } catch (Exception e) {
                    state.reset();
                    state.failed = true;
                    AppLog.log("failed to connect binder" + e.getMessage());
                }
                return;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // kind 0 only logs; kind 1 drops the binder so nothing uses the dead connection.
        switch (this.kind){
            case 0:
                AppLog.debug("GalaxyLabs", "getOAID onServiceDisconnected");
                break;
            default:
                ((DmaConnectionState) this.target).binder = null;
                break;
        }
    }
}
