package accountservice;

/**
 * Fields parsed from the update-check XML; absent tags leave them null.
 */
public final class AccountInfo {
    public String appId;
    public String resultCode;
    public String resultMsg;
    public String versionCode;
}
