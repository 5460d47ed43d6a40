/*
 * Receives the outcome of one update check, chosen by result code, and a signal that the extra-key
 * lookup has finished.
 */
package stub;

public interface StubListener {

    void onNoMatchingApplication(StubData data);
    void onUpdateNotNecessary(StubData data);
    void onUpdateAvailable(StubData data);
    void onUpdateCheckFail(String packageName);

    interface GetExtraUniqueKeyCallback{
        void onResponse();
    };
}
