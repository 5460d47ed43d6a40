package app.callback;

import android.os.Binder;

/**
 * The binder that the account service answers a request on. RegistrationCallback is the app's
 * implementation.
 */
public abstract class ServiceCallback extends Binder {
}
