/*
 * Runs one update check off the main thread: it fetches the URL, joins the response lines, and
 * copies recognised XML tags into a StubData. doInBackground returns null when connecting, a
 * non-200 status or parsing fails. onPostExecute then turns null or the result code into one
 * listener call, but only when type is StubUtil.REQUEST_UPDATE_CHECK. All setters must be called
 * before run(), because the fields are read only when the task executes, and as an AsyncTask each
 * instance can run only once.
 */
package stub;

import android.os.AsyncTask;

import app.toolbar.AppLog;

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

public class StubRequest extends AsyncTask<String, Void, StubData> {

    /**
     * Passed to onUpdateCheckFail, because a failed check may have no StubData to identify the
     * app.
     */
    private String packageName;
    /**
     * Only StubUtil.REQUEST_UPDATE_CHECK leads to a listener call; the default 0 or any other
     * value leaves the listener uncalled.
     */
    private int type;
    /**
     * Complete request URL with its query string, handed to the task as its single argument by
     * run().
     */
    private String url;
    /**
     * Must be non-null for update-check requests, because onPostExecute calls it without checking.
     */
    private StubListener listener = null;

    public void setType(int type) {
        this.type = type;
    }

    void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    void setUrl(String url) {
        this.url = url;
    }

    void setListener(StubListener listener) {
        this.listener = listener;
    }

    void run() {
        // The thread pool executor lets several checks run at once instead of queueing on
        // AsyncTask's default serial executor.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    @Override
    protected StubData doInBackground(String... strings) {
        // Lines are appended without separators, so line breaks inside element text are lost
        // before parsing.
        StringBuffer result = new StringBuffer();
        try {
            URL url = new URL(strings[0]);
            AppLog.i("GalaxyLabs",strings[0]);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("Connection", "close");
            // The cast is valid only for https URLs; there the host name must match the
            // certificate under strict rules.
            if ("https".equals(url.getProtocol())) {
                ((HttpsURLConnection) connection).setHostnameVerifier(
                        new StrictHostnameVerifier());
            }
            // getResponseCode sends the request; every status except 200, even other 2xx codes,
            // becomes an IOException so the outer catch returns null.
            if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
                try (InputStreamReader streamReader = new InputStreamReader(
                        connection.getInputStream());
                     BufferedReader bufferedReader = new BufferedReader(streamReader)) {
                    String line = null;
                    while ((line = bufferedReader.readLine()) != null) {
                        AppLog.d("GalaxyLabs", line);
                        result.append(line);
                    }
                } catch (Exception e){
                    // A read error is only logged: parsing still runs on whatever lines were
                    // appended before it.
                    AppLog.e("GalaxyLabs", e.toString());
                }
            } else {
                throw new IOException("status code "
                        + connection.getResponseCode()
                        + " != " + HttpURLConnection.HTTP_OK);
            }
        } catch (Exception e) {
            AppLog.e("GalaxyLabs", e.toString());
            return null;
        }

        try {
            StubData stubData = new StubData();
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();

            parser.setInput(new StringReader(result.toString()));

            int eventType = parser.getEventType();

            // Only start tags are inspected. nextText reads a text-only element and moves to its
            // end tag; an element with child elements makes it throw, which ends with null.
            // Unrecognised tags are skipped, but their children are still visited, so names match
            // at any depth.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String startTag = parser.getName();
                        if (startTag.equals("appId")) {
                            stubData.setAppId((parser.nextText()));
                        } else if (startTag.equals("resultCode")) {
                            stubData.setResultCode(parser.nextText());
                        } else if (startTag.equals("resultMsg")) {
                            stubData.setResultMsg(parser.nextText());
                        } else if (startTag.equals("versionCode")) {
                            stubData.setVersionCode(parser.nextText());
                        } else if (startTag.equals("versionName")) {
                            stubData.setVersionName(parser.nextText());
                        } else if (startTag.equals("contentSize")) {
                            stubData.setContentSize(parser.nextText());
                        } else if (startTag.equals("downloadURI")) {
                            stubData.setDownloadURI(parser.nextText());
                        } else if (startTag.equals("deltaDownloadURI")) {
                            stubData.setDeltaDownloadURI(parser.nextText());
                        } else if (startTag.equals("deltaContentSize")) {
                            stubData.setDeltaContentSize(parser.nextText());
                        } else if (startTag.equals("signature")) {
                            stubData.setSignature(parser.nextText());
                        } else if (startTag.equals("gSignatureDownloadURL")) {
                            stubData.setgSignatureDownloadURL(parser.nextText());
                        } else if (startTag.equals("productId")) {
                            stubData.setProductId(parser.nextText());
                        } else if (startTag.equals("productName")) {
                            stubData.setProductName(parser.nextText());
                        }
                        break;
                }
                eventType = parser.next();
            }
            // Returned even when no recognised tag appeared; onPostExecute judges it only by its
            // result code.
            return stubData;

        } catch (Exception ex) {
            AppLog.e("GalaxyLabs", ex.toString());
        }

        return null;
    }

    @Override
    protected void onPostExecute(StubData stubData) {
        StubData data = stubData;

        if(data != null) {
            AppLog.i("GalaxyLabs", "StubData AppID = " + data.getAppId() + " ResultCode = " + data.getResultCode() + " ResultMsg = " + data.getResultMsg());
        } else {
            AppLog.i("GalaxyLabs", "StubData data = null ");
        }

        if (type == StubUtil.REQUEST_UPDATE_CHECK) {
            // The null test has to come first, since isError reads the result code. isError also
            // catches every code other than "0", "1" and "2": "3" ends here with the package name,
            // while "2" passes on to onUpdateAvailable.
            if (data == null || StubUtil.isError(data)) {
                listener.onUpdateCheckFail(packageName);
            } else if (StubUtil.isNoMatchingApplication(data)) {
                listener.onNoMatchingApplication(data);
            } else if (StubUtil.isUpdateNotNecessary(data)) {
                listener.onUpdateNotNecessary(data);
            } else if (StubUtil.isUpdateAvailable(data)) {
                listener.onUpdateAvailable(data);
            } else {
                listener.onUpdateCheckFail(packageName);
            }
        }
    }
}
