package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.torvevex.android.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.core.AppPrefs;

/**
 * Calls the jobs rest on (NoteJob's postPhoneNotice, PostIconJob's getPhoneOwner) through ApiClient
 * against a JDK HttpServer on loopback, which checks each request's signature by the documented
 * rule before it answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientLocalServerTest {

    private HttpServer server;

    private final Map<String, Map<String, String>> received = new HashMap<>();

    private final Map<String, String> methods = new HashMap<>();

    private final Map<String, Boolean> signatureOk = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v7/notice/add", exchange -> {
            Map<String, String> params = readParams(exchange.getRequestURI().getRawQuery(), readBody(exchange.getRequestBody()));
            record("v7/notice/add", exchange.getRequestMethod(), params, "text");
            respond(exchange.getResponseBody(), exchange, "{\"status\":\"ok\",\"status_code\":0,\"data\":{\"id\":42}}");
        });
        server.createContext("/api/v202401/icons/set", exchange -> {
            Map<String, String> params = readParams(exchange.getRequestURI().getRawQuery(), readBody(exchange.getRequestBody()));
            record("v202401/icons/set", exchange.getRequestMethod(), params, null);
            respond(exchange.getResponseBody(), exchange, "{\"status\":\"ok\",\"status_code\":0,\"data\":{}}");
        });
        server.start();

        App.getPrefs().putString(AppPrefs.PrefKey.ACCESS_TOKEN, "test-token");
        ApiClient.getInstance().setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void record(String path, String method, Map<String, String> params, String textField) {
        try {
            Map<String, String> signed = new HashMap<>(params);
            String signature = signed.remove("signature");
            if (textField != null && signed.containsKey(textField)) {
                signed.put(textField, SignedUrlBuilderTest.encodeText(signed.get(textField)));
            }
            String expected = SignedUrlBuilderTest.sign(method, "127.0.0.1", path, signed, "YOUR_SIGNING_SALT");
            synchronized (received) {
                received.put(path, params);
                methods.put(path, method);
                signatureOk.put(path, expected.equals(signature));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String readBody(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> readParams(String query, String body) throws java.io.UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        for (String part : new String[]{query, body}) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            for (String pair : part.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(name, value);
            }
        }
        return params;
    }

    private static void respond(OutputStream out, com.sun.net.httpserver.HttpExchange exchange, String json) throws java.io.IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        out.write(bytes);
        out.close();
    }

    @Test
    public void noteIsPostedSignedAndItsNewIdComesBack() {
        Long id = ApiClient.getInstance().postPhoneNotice("+79001234567", "call back after 5 + tea")
                .timeout(20, TimeUnit.SECONDS).toBlocking().single();

        assertEquals(Long.valueOf(42L), id);
        Map<String, String> params = received.get("v7/notice/add");
        assertEquals("POST", methods.get("v7/notice/add"));
        assertEquals("test-token", params.get("access_token"));
        assertEquals("call back after 5 + tea", params.get("text"));
        assertTrue(params.get("cnonce").length() >= 30);
        assertTrue(signatureOk.get("v7/notice/add"));
    }

    @Test
    public void iconIsSetWithASignedRequest() {
        Object result = ApiClient.getInstance().getPhoneOwner("icon-uuid-1")
                .timeout(20, TimeUnit.SECONDS).toBlocking().single();

        assertNull(result);
        Map<String, String> params = received.get("v202401/icons/set");
        assertEquals("POST", methods.get("v202401/icons/set"));
        assertEquals("icon-uuid-1", params.get("icon_uuid"));
        assertEquals("72202", params.get("platform_version"));
        assertTrue(signatureOk.get("v202401/icons/set"));
    }
}
