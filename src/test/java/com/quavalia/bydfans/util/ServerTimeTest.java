package com.quavalia.bydfans.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.quavalia.bydfans.configs.TApplication;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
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
    private HttpServer server;
    private String savedBackend;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        if (savedBackend == null) {
            System.clearProperty(HttpHelper.BACKEND_SETTING);
        } else {
            System.setProperty(HttpHelper.BACKEND_SETTING, savedBackend);
        }
        TApplication.serverTimeOffset = 0;
    }

    @Test
    public void syncSetsTheOffsetFromTheServersClock() throws Exception {
        final SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        http.setTimeZone(TimeZone.getTimeZone("GMT"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The server's clock runs an hour ahead of this device.
            exchange.getResponseHeaders().set("Date", http.format(new Date(System.currentTimeMillis() + HOUR)));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        savedBackend = System.getProperty(HttpHelper.BACKEND_SETTING);
        System.setProperty(HttpHelper.BACKEND_SETTING, "http://127.0.0.1:" + server.getAddress().getPort());

        new SyncServerTimeTask().run();

        assertEquals(HOUR, TApplication.serverTimeOffset, 2000);
        assertEquals(System.currentTimeMillis() + HOUR, TimeUtils.serverTimeMillis(), 2000);
        // Half an hour from the device's now has already passed on the server.
        assertFalse(TimeUtils.isAfterNow(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() + HOUR / 2))));
    }

    @Test
    public void noAnswerLeavesTheOffsetAsItWas() {
        System.setProperty(HttpHelper.BACKEND_SETTING, "http://127.0.0.1:1");
        TApplication.serverTimeOffset = 1234;
        new SyncServerTimeTask().run();
        assertEquals(1234, TApplication.serverTimeOffset);
    }
}
