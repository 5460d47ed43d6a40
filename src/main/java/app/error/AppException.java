/*
 * Checked exception wrapping a cause, with or without a message.
 */
package app.error;

public final class AppException extends Exception {
    public AppException(String str, Throwable th) {
        super(str, th);
    }

    public AppException(Throwable th) {
        super(th);
    }
}
