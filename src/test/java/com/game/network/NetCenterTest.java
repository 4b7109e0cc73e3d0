/*
 * Checks that NetCenter posts an event report to the URL held in the report.url system property. A
 * local HTTP server on a free port records each request body. The test points report.url at it,
 * sends startUnzip, and decodes the form body to check the event, app name, version and device ID.
 */
package com.game.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.game.tools.Utils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NetCenterTest {

    @Test
    public void eventReportReachesTheReportServer() throws Exception {
        LinkedBlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Length -1 sends an empty response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String before = System.getProperty("report.url");
        try {
            System.setProperty("report.url", "http://localhost:" + server.getAddress().getPort() + "/api/report/event");
            Application app = RuntimeEnvironment.getApplication();
            NetCenter.getInstance().sendLogEventToServer("startUnzip", app);
            // The request may arrive from another thread, so the test waits up to ten seconds;
            // null means nothing arrived.
            String body = bodies.poll(10, TimeUnit.SECONDS);
            assertNotNull(body);
            // The body is form-encoded as data= followed by URL-encoded JSON, so the prefix is cut
            // off before decoding.
            JSONObject report = new JSONObject(URLDecoder.decode(body.substring("data=".length()), "UTF-8"));
            assertEquals("startUnzip", report.getString("event"));
            assertEquals("jxen", report.getString("appName"));
            assertEquals("1.0.37.2", report.getString("versionName"));
            assertEquals(10372, report.getInt("versionCode"));
            assertEquals(Utils.getDeviceID(app), report.getString("deviceId"));
        } finally {
            // Puts back the previous value so that later tests see the original report URL.
            System.setProperty("report.url", before);
            server.stop(0);
        }
    }
}
