package accountservice;

/**
 * Update-check outcome; in mode 1 exactly one method fires per check.
 */
public interface AccountCallback {
    void onFailure(String str);

    void onLatestVersion(AccountInfo accountInfo);

    void onUpdateAvailable(AccountInfo accountInfo);

    void onUpdateBlocked(AccountInfo accountInfo);
}
