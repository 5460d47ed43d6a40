/*
 * Holds every answer field as a raw String with no parsing or checks, so version codes and sizes
 * must be parsed by whoever reads them. Most fields have only a setter and can't be read back
 * through this class. appId and versionCode are public, and appId, resultCode and resultMsg also
 * have getters.
 */
package stub;

/**
 * One parsed update-check answer: StubRequest sets a field per XML tag, and a tag that is absent
 * leaves its field null. The listeners read appId and versionCode directly.
 */
public class StubData {
    public String appId;
    /**
     * This is text, so comparing it with an installed version code needs a numeric parse first.
     */
    public String versionCode;
    /**
     * resultCode and resultMsg are the only private fields that have getters.
     */
    private String resultCode;
    private String resultMsg;
    private String versionName;
    private String contentSize;
    private String downloadURI;
    private String deltaDownloadURI;
    private String deltaContentSize;
    private String signature;
    private String gSignatureDownloadURL;
    private String productId;
    private String productName;

    public String getAppId() {
        return appId;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setContentSize(String contentSize) {
        this.contentSize = contentSize;
    }

    public void setDownloadURI(String downloadURI) {
        this.downloadURI = downloadURI;
    }

    public void setDeltaDownloadURI(String deltaDownloadURI) {
        this.deltaDownloadURI = deltaDownloadURI;
    }

    public void setDeltaContentSize(String deltaContentSize) {
        this.deltaContentSize = deltaContentSize;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * The setter keeps the field's lower-case g, so callers must use this exact spelling rather
     * than setGSignatureDownloadURL.
     */
    public void setgSignatureDownloadURL(String gSignatureDownloadURL) {
        this.gSignatureDownloadURL = gSignatureDownloadURL;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
