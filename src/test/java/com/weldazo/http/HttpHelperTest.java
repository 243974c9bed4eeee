/*
 * Before each test, starts a JDK HttpServer on a free local port that answers every request with
 * its method, its X-Key, wm-mmi-sdk and User-Agent headers and its body; after each test, stops
 * it. The test calls each HttpHelper method against this server and reads the echo to see what was
 * sent. It then checks the shared HTTP client's user agent and the API base URL built from the
 * account manager's REST key.
 */
package com.weldazo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.weldazo.config.HttpClientHolder;
import com.weldazo.services.account.MapmyIndiaAccountManager;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    private HttpServer server;
    private String base;

    @Before
    public void startEchoServer() throws Exception {
        // Port 0 lets the OS pick a free port, which base reads back after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String echo = exchange.getRequestMethod() + " key=" + exchange.getRequestHeaders().getFirst("X-Key")
                    + " sdk=" + exchange.getRequestHeaders().getFirst("wm-mmi-sdk")
                    + " ua=" + exchange.getRequestHeaders().getFirst("User-Agent")
                    + " body=" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = echo.getBytes(StandardCharsets.UTF_8);
            // The path /missing answers 404 and every other path answers 200, with the echo as the
            // body either way.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static String read(InputStream in) throws Exception {
        // try-with-resources closes the helper's stream once it has been read.
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void helpersSendTheirRequestsAndReadAnswers() throws Exception {
        assertEquals(200, HttpHelper.fetchStatusCode(base + "/status"));
        // A non-200 status comes back as -1, and getStream returns null for it instead of the
        // body.
        assertEquals(-1, HttpHelper.fetchStatusCode(base + "/missing"));
        // No X-Key is sent, but getStream adds the wm-mmi-sdk header with value 1.
        assertTrue(read(HttpHelper.getStream(base + "/tiles")).startsWith("GET key=null sdk=1 "));
        assertNull(HttpHelper.getStream(base + "/missing"));
        assertTrue(read(HttpHelper.postWithHeader(base + "/auth", "X-Key", "k1")).startsWith("POST key=k1 "));
        List<NameValuePair> form = Arrays.asList(new BasicNameValuePair("q", "New Delhi"), new BasicNameValuePair("zoom", "6"));
        // The form is URL-encoded: the space in "New Delhi" becomes '+', and the pairs are joined
        // by '&'.
        assertTrue(read(HttpHelper.postForm(base + "/search", form)).endsWith(" body=q=New+Delhi&zoom=6"));
        assertTrue(read(HttpHelper.postFormWithAgent(base + "/search", form, "demo/2")).contains(" ua=demo/2 "));

        String answer = EntityUtils.toString(HttpClientHolder.getClient().execute(new HttpGet(base + "/x")).getEntity());
        assertTrue(answer.contains(" ua=atlas "));
        // The key is stored on the account manager singleton, and getBaseUrl puts it into the URL
        // as a path segment.
        MapmyIndiaAccountManager.getInstance().setRestAPIKey("rk42");
        assertEquals("https://apis.atlas.example/advancedmaps/v1/rk42/", ApiUrls.getBaseUrl());
    }
}
