package accountservice;

import app.toolbar.AppLog;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Downloads an XML update-check response and parses it into AccountInfo; any failure yields null.
 */
public final class AppInfoTask extends AsyncTask {
    public String errorMessage;
    public AccountCallback listener;
    public int mode;
    public String url;

    /**
     * Runs on the thread pool instead of the default serial executor, so it does not wait behind
     * other tasks.
     */
    public final void execute() {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{this.url});
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        String[] strArr = (String[]) objArr;
        StringBuffer stringBuffer;
        AccountInfo accountInfo = new AccountInfo();
        try {
            // Only the first argument is used as the URL.
            String str = strArr[0];
            URL url = new URL(str);
            AppLog.debug("GalaxyLabs", str);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setInstanceFollowRedirects(true);
            // Asks the server not to keep the connection alive for reuse.
            httpURLConnection.setRequestProperty("Connection", "close");
            // Strict hostname checking applies only to https; plain http is never cast to
            // HttpsURLConnection.
            if ("https".equals(url.getProtocol())) {
                ((HttpsURLConnection) httpURLConnection).setHostnameVerifier(new StrictHostnameVerifier());
            }
            // Any status except 200 throws, and the outer catch turns that into a null result.
            if (HttpURLConnection.HTTP_OK != httpURLConnection.getResponseCode()) {
                throw new IOException("status code " + httpURLConnection.getResponseCode() + " != 200");
            }
            stringBuffer = new StringBuffer();
            try {
                try {
                    // Bytes are decoded with the platform default charset.
                    InputStreamReader inputStreamReader = new InputStreamReader(httpURLConnection.getInputStream());
                    try {
                        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                        while (true) {
                            try {
                                String readLine = bufferedReader.readLine();
                                if (readLine == null) {
                                    break;
                                }
                                AppLog.info("GalaxyLabs", readLine);
                                // Lines are joined without separators; text split across lines is
                                // concatenated directly.
                                stringBuffer.append(readLine);
                            } catch (Throwable th) {
                                // On failure the reader is closed and any close error is kept as
                                // suppressed before rethrowing.
                                try {
                                    bufferedReader.close();
                                } catch (Throwable th2) {
                                    th.addSuppressed(th2);
                                }
                                throw th;
                            }
                        }
                        bufferedReader.close();
                        inputStreamReader.close();
                    } catch (Throwable th3) {
                        try {
                            inputStreamReader.close();
                        } catch (Throwable th4) {
                            th3.addSuppressed(th4);
                        }
                        throw th3;
                    }
                } catch (Exception e) {
                    // A failed read gives null, like any other failure; nothing partial is parsed.
                    AppLog.error("GalaxyLabs", e.toString());
                    return null;
                }
            } catch (Exception e2) {
                AppLog.error("GalaxyLabs", e2.toString());
                return null;
            }
        } catch (Exception e3) {
            // Failures before reading, such as a bad URL, a failed connect or a non-200 status,
            // return null without parsing.
            AppLog.error("GalaxyLabs", e3.toString());
            return null;
        }
        try {
            XmlPullParser newPullParser = XmlPullParserFactory.newInstance().newPullParser();
            newPullParser.setInput(new StringReader(stringBuffer.toString()));
            // Every event but START_TAG is skipped.
            for (int eventType = newPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = newPullParser.next()) {
                if (eventType == XmlPullParser.START_TAG) {
                    String name = newPullParser.getName();
                    // Tag names are case sensitive, and a repeated tag overwrites the earlier
                    // value.
                    if (name.equals("appId")) {
                        accountInfo.appId = newPullParser.nextText();
                    } else if (name.equals("resultCode")) {
                        accountInfo.resultCode = newPullParser.nextText();
                    } else if (name.equals("resultMsg")) {
                        accountInfo.resultMsg = newPullParser.nextText();
                    } else if (name.equals("versionCode")) {
                        accountInfo.versionCode = newPullParser.nextText();
                    } else if (name.equals("versionName")) {
                        newPullParser.nextText();
                    } else if (name.equals("contentSize")) {
                        newPullParser.nextText();
                    } else if (name.equals("downloadURI")) {
                        newPullParser.nextText();
                    } else if (name.equals("deltaDownloadURI")) {
                        newPullParser.nextText();
                    } else if (name.equals("deltaContentSize")) {
                        newPullParser.nextText();
                    } else if (name.equals("signature")) {
                        newPullParser.nextText();
                    } else if (name.equals("gSignatureDownloadURL")) {
                        newPullParser.nextText();
                    } else if (name.equals("productId")) {
                        newPullParser.nextText();
                    } else if (name.equals("productName")) {
                        newPullParser.nextText();
                    }
                }
            }
            return accountInfo;
        } catch (Exception e5) {
            AppLog.error("GalaxyLabs", e5.toString());
            return null;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        AccountInfo accountInfo = (AccountInfo) obj;
        if (accountInfo != null) {
            AppLog.debug("GalaxyLabs", "StubData AppID = " + accountInfo.appId + " ResultCode = " + accountInfo.resultCode + " ResultMsg = " + accountInfo.resultMsg);
        } else {
            AppLog.debug("GalaxyLabs", "StubData data = null ");
        }
        // Only mode 1 reports to the listener, which must then be non-null; other modes just log.
        if (this.mode != 1) {
            return;
        }
        // Null, or a code other than 0, 1 or 2, reports failure with errorMessage.
        if (accountInfo == null || (!"0".equals(accountInfo.resultCode) && !"1".equals(accountInfo.resultCode) && !"2".equals(accountInfo.resultCode))) {
            this.listener.onFailure(this.errorMessage);
            return;
        }
        if ("0".equals(accountInfo.resultCode)) {
            this.listener.onLatestVersion(accountInfo);
            return;
        }
        if ("1".equals(accountInfo.resultCode)) {
            this.listener.onUpdateAvailable(accountInfo);
        } else if ("2".equals(accountInfo.resultCode)) {
            this.listener.onUpdateBlocked(accountInfo);
        } else {
            this.listener.onFailure(this.errorMessage);
        }
    }
}
