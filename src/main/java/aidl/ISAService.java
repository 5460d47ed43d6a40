package aidl;

import android.os.IInterface;

/**
 * The account service's binder interface ("com.msc.sa.aidl.ISAService"); its calls are made
 * through app.service.ISAServiceProxy.
 */
public interface ISAService extends IInterface {
}
