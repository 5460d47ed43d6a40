/*
 * Its f method only writes the throwable's text to the verbose log under the provider's tag; it
 * neither rethrows nor recovers.
 */
package app.utility.home;

import app.toolbar.AppLog;

// Logs exceptions thrown by the restrict-app API coroutines.
public final class RestrictAppExceptionHandler extends N2.a_2 implements l4.s_2 {
    public RestrictAppExceptionHandler(N2.h_2 key) {
        super(key);
    }

    @Override
    public final void f(N2.i coroutineContext, Throwable th) {
        AppLog.verbose("GG.Utility.RestrictAppApiProvider", "restrictAppApiProviderException got " + th);
    }
}
