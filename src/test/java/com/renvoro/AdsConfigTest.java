/*
 * Tests how SplashActivity reads the ads config: a local HTTP server answers the request, and the
 * tests check which static ad unit ids SplashActivity ends up with and whether IronSource gets
 * started. A reply of "AAA@BBB,CCC" yields banner ca-app-pub-AAA and interstitial ca-app-pub-BBB.
 * Without the @ only the banner changes, and a failed request changes nothing and starts no
 * IronSource.
 */
package com.renvoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ironsource.mediationsdk.IronSource;
import com.renvoro.activity.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AdsConfigTest {

    private static final String DEFAULT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;

    @Before
    public void defaults() {
        // These statics survive from one test to the next, so each test starts from the default
        // ids and no IronSource key.
        SplashActivity.bannerAdUnitId = DEFAULT_ID;
        SplashActivity.interstitialAdUnitId = DEFAULT_ID;
        IronSource.initializedAppKey = null;
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Serves the config on 127.0.0.1 and starts the app against it. */
    private void startAppWithConfig(int status, String body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ads.txt", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            // Counted after the body is sent, so a nonzero count means the app has had its full
            // reply.
            requests.incrementAndGet();
        });
        server.start();
        // Set before the activity is built so that its start uses this server.
        SplashActivity.adsConfigUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/ads.txt";
        Robolectric.buildActivity(SplashActivity.class).setup();
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about 5 s, idling the main looper between checks so
        // posted callbacks run. On timeout it returns quietly and leaves the failure to the
        // assertions.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void configReplySetsBothAdUnitsThenStartsIronSource() throws Exception {
        startAppWithConfig(200, "AAA@BBB,CCC");
        waitFor(() -> IronSource.initializedAppKey != null);
        assertEquals("ca-app-pub-AAA", SplashActivity.bannerAdUnitId);
        assertEquals("ca-app-pub-BBB", SplashActivity.interstitialAdUnitId);
        assertEquals(SplashActivity.ironSourceAppKey, IronSource.initializedAppKey);
    }

    @Test
    public void replyWithoutTheSeparatorKeepsTheInterstitialDefault() throws Exception {
        startAppWithConfig(200, "AAA,CCC");
        waitFor(() -> IronSource.initializedAppKey != null);
        assertEquals("ca-app-pub-AAA", SplashActivity.bannerAdUnitId);
        assertEquals(DEFAULT_ID, SplashActivity.interstitialAdUnitId);
    }

    @Test
    public void failedRequestKeepsTheDefaults() throws Exception {
        startAppWithConfig(404, "");
        waitFor(() -> requests.get() > 0);
        // A failed reply has no condition to wait on, so the test gives late callbacks half a
        // second and one more idle before checking that nothing changed.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DEFAULT_ID, SplashActivity.bannerAdUnitId);
        assertEquals(DEFAULT_ID, SplashActivity.interstitialAdUnitId);
        assertNull(IronSource.initializedAppKey);
    }
}
