/*
 * Client-side binder proxy that sends three transactions, codes 1, 2 and 3, to the object in
 * remote. Each call obtains a request and a reply parcel and writes the same interface token and
 * its arguments. It then transacts synchronously, rethrows any remote exception and reads the
 * result, recycling both parcels in finally.
 */
package app.service;

import aidl.ISAService;
import app.callback.ServiceCallback;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ISAServiceProxy implements ISAService {
    /**
     * remote is not set here and must be assigned before any call; otherwise the first transact
     * throws NullPointerException.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final String registerCallback(String clientId, String packageName, ServiceCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The remote side checks this token, so the string must match the one the service
            // expects.
            data.writeInterfaceToken("com.msc.sa.aidl.ISAService");
            data.writeString(clientId);
            // Fills the second string slot with an empty string, so packageName is read from the third.
            data.writeString("");
            data.writeString(packageName);
            data.writeStrongBinder(callback);
            // Flags 0 makes a two-way call that blocks until the service writes the reply.
            this.remote.transact(1, data, reply, 0);
            // readException must come before reading the result because it consumes the exception
            // header and rethrows any exception the service reported.
            reply.readException();
            return reply.readString();
        } finally {
            // Both parcels are recycled in finally, so they return to the pool even when transact
            // or readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    public final boolean unregisterCallback(String registrationCode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result = false;
        try {
            data.writeInterfaceToken("com.msc.sa.aidl.ISAService");
            data.writeString(registrationCode);
            this.remote.transact(2, data, reply, 0);
            reply.readException();
            // A nonzero reply int means success. For example, a reply of 1 returns true and a
            // reply of 0 leaves result false.
            if (reply.readInt() != 0) {
                result = true;
            }
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final boolean request(int requestId, String registrationCode, Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The result starts true and becomes false only when the reply int is 0.
        boolean result = true;
        try {
            data.writeInterfaceToken("com.msc.sa.aidl.ISAService");
            data.writeInt(requestId);
            data.writeString(registrationCode);
            // marks the bundle as present
            data.writeInt(1);
            // writeToParcel is called directly on bundle, so bundle must not be null.
            bundle.writeToParcel(data, 0);
            this.remote.transact(3, data, reply, 0);
            reply.readException();
            if (reply.readInt() == 0) {
                result = false;
            }
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
