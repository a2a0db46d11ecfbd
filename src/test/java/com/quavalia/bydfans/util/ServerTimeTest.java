/*
 * Starts a one-shot HTTP server on a loopback port that answers with a Date header an hour ahead,
 * and points HttpHelper's backend setting at it. SyncServerTimeTask then runs on the test thread.
 * The offset it stores in TApplication.serverTimeOffset drives TimeUtils.serverTimeMillis and
 * isAfterNow. tearDown restores the system property and resets the offset, because both are global
 * and would leak into other tests.
 */
package com.quavalia.bydfans.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.quavalia.bydfans.configs.TApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat send times use the server's clock: the offset comes from the backend's Date header. */
@RunWith(RobolectricTestRunner.class)
public class ServerTimeTest {
    private static final long HOUR = 3600 * 1000L;
    /**
     * Captured when the test instance is created, before any test changes the property.
     */
    private final String savedBackend = System.getProperty(HttpHelper.BACKEND_SETTING);

    @After
    public void tearDown() {
        if (savedBackend == null) {
            System.clearProperty(HttpHelper.BACKEND_SETTING);
        } else {
            System.setProperty(HttpHelper.BACKEND_SETTING, savedBackend);
        }
        TApplication.serverTimeOffset = 0;
    }

    @Test
    public void syncSetsTheOffsetFromTheServersClock() throws Exception {
        // HTTP dates use this pattern in GMT with English day and month names, so the formatter is
        // fixed to Locale.US and the GMT zone.
        final SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        http.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Port 0 lets the system choose a free port; a backlog of 1 is enough for the single
        // request.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread answer = new Thread(() -> {
            try (Socket s = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
                // Reads request lines up to the blank line that ends the headers, so the response
                // is written only after the whole request has arrived.
                while (!in.readLine().isEmpty()) {
                    // the request's headers
                }
                // This server's clock runs an hour ahead of the device.
                OutputStream out = s.getOutputStream();
                // Content-Length 0 and Connection: close let the client finish reading right after
                // the headers.
                out.write(("HTTP/1.1 200 OK\r\nDate: " + http.format(new Date(System.currentTimeMillis() + HOUR))
                        + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
                out.flush();
            } catch (Exception ignored) {
            }
        });
        answer.start();
        System.setProperty(HttpHelper.BACKEND_SETTING, "http://127.0.0.1:" + server.getLocalPort());

        new SyncServerTimeTask().run();
        // The timeout keeps a server thread that never gets a connection from hanging the test.
        answer.join(5000);
        server.close();

        // The 2000 ms tolerance covers the time between formatting the header and reading the
        // clock, plus the header's whole-second precision.
        assertEquals(HOUR, TApplication.serverTimeOffset, 2000);
        assertEquals(System.currentTimeMillis() + HOUR, TimeUtils.serverTimeMillis(), 2000);
        // Half an hour from the device's now has already passed on the server.
        assertFalse(TimeUtils.isAfterNow(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() + HOUR / 2))));
    }

    @Test
    public void noAnswerLeavesTheOffsetAsItWas() {
        // Port 1 on loopback normally has no listener, so the connection fails.
        System.setProperty(HttpHelper.BACKEND_SETTING, "http://127.0.0.1:1");
        TApplication.serverTimeOffset = 1234;
        new SyncServerTimeTask().run();
        // A failed sync keeps the earlier offset instead of resetting it.
        assertEquals(1234, TApplication.serverTimeOffset);
    }
}
