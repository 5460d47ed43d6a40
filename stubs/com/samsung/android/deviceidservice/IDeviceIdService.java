// Stand-in for the binder interface of the device-id service app (com.samsung.android.deviceidservice), which is not served:
// the client side only, as the update check calls it (Stub.asInterface, getOAID).
package com.samsung.android.deviceidservice;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceIdService extends IInterface {

    String getOAID() throws RemoteException;

    final class Stub {
        static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";

        /** The local object when the service lives in this process, else a proxy over the binder. */
        public static IDeviceIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDeviceIdService) {
                return (IDeviceIdService) local;
            }
            return new IDeviceIdService() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }

                @Override
                public String getOAID() throws RemoteException {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                        reply.readException();
                        return reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }
            };
        }
    }
}
