/*
 * Sends report text to a server by HTTP POST, each request on a new thread, so callers never wait
 * for the network. sendLogEventToServer gathers app and device facts from AppUtils and Utils into
 * one JSON object. requestPost(String) then picks the endpoint, and requestPost(String, String)
 * posts the text as a single form field. The response is only logged, so no result reaches the
 * caller. The shared instance holds no state, so calls need no order.
 */
package com.game.network;

import android.content.Context;
import android.util.Log;

import com.game.tools.AppUtils;
import com.game.tools.Utils;

import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.CloseableHttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClients;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NetCenter {


    /**
     * Created eagerly when the class loads. It has no fields of its own, so sharing it carries no
     * state between callers.
     */
    private static final NetCenter NET_CENTER = new NetCenter();

    public static NetCenter getInstance() {
        return NET_CENTER;
    }

    /**
     * Returns at once and starts one new thread per call. The status code and body show up only in
     * the log.
     */
    public void requestPost(String url,String data) {
        new Thread(() -> {
            // A fresh client is made for each call, and try-with-resources closes it on success
            // and on failure.
            try (CloseableHttpClient httpClient = HttpClients.createDefault()) {
                HttpPost httpPost = new HttpPost(url);
                List<BasicNameValuePair> list = new ArrayList<>();
                // The body is form-urlencoded in UTF-8 as data=<text>, so a JSON string such as
                // {"a":1} travels percent-encoded in that one field.
                BasicNameValuePair nameValuePair = new BasicNameValuePair("data", data);
                list.add(nameValuePair);
                httpPost.setEntity(new UrlEncodedFormEntity(list, "utf-8"));
                try (CloseableHttpResponse response = httpClient.execute(httpPost)) {
                    Log.i("JMLOG","NetCenter=>requestPost code : "+response.getStatusLine().getStatusCode());
                    Log.i("JMLOG","NetCenter=>requestPost result : "+EntityUtils.toString(response.getEntity(),"utf-8"));
                }
            } catch (Exception e) {
                // Any failure, such as a bad URL, a network error or an unreadable body, is
                // printed and dropped, with no retry.
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Same request, sent to the report endpoint: the system property "report.url", or else the
     * fixed one.
     */
    public void requestPost(String data) {
       // System.getProperty returns the given default when report.url is unset.
       requestPost(System.getProperty("report.url", "http://report-service.example/api/report/event"),data);
    }

    /**
     * Reports the event named by data, with the app and device facts, as one JSON object.
     */
    public void sendLogEventToServer(String data, Context context) {
        // With org.json, putting a null value removes that key, so when an AppUtils lookup fails
        // and returns null, the key is simply missing from the report.
        try {
            JSONObject report = new JSONObject()
                    .put("event", data)
                    .put("appName", AppUtils.getAppName(context))
                    .put("packageName", AppUtils.getPackageName(context))
                    .put("versionName", AppUtils.getVersionName(context))
                    .put("versionCode", AppUtils.getVersionCode(context))
                    .put("model", AppUtils.getAppModel())
                    .put("systemVersion", AppUtils.getSystemVersion())
                    .put("time", AppUtils.getSystemTime())
                    .put("deviceId", Utils.getDeviceID(context));
            // This returns before the request finishes, and a send failure is never seen here.
            requestPost(report.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
