/*
 * Callbacks that report a package install's completion, failure or abort by package name.
 */
package app.shortcut;

public interface InstallCallback {
    void onInstallComplete(String packageName);

    void onInstallFailed(String packageName);

    void onInstallAborted(String packageName);
}
