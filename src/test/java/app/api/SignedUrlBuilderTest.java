package app.api;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import app.attr.VoteAction;
import app.attr.VoteType;

/**
 * Checks SignedUrlBuilder against the documented rule, computed here independently:
 * sha256Hex(METHOD + host + "/api/" + path + params sorted by name and joined with "&" + salt),
 * with free text URL-encoded (spaces as %20) and enums as lower-cased names.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedUrlBuilderTest {

    private static final String SALT = "YOUR_SIGNING_SALT";

    private String host;

    @Before
    public void setUp() {
        ApiClient.getInstance().setBaseUrl("https://api.test.example");
        host = ApiClient.getInstance().getHost();
        assertEquals("api.test.example", host);
    }

    static String sign(String method, String host, String path, Map<String, String> params, String salt) throws Exception {
        StringBuilder sb = new StringBuilder(method).append(host).append("/api/").append(path);
        boolean first = true;
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append(salt);
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    static String encodeText(String text) throws Exception {
        return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
    }

    private static Map<String, String> params(String... kv) {
        Map<String, String> map = new TreeMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    @Test
    public void preLoginSmsSendIsSignedWithoutToken() throws Exception {
        String expected = sign("POST", host, "v12/auth/sms/send",
                params("cnonce", "nonce123", "timestamp", "1700000000", "phone", "79001234567", "code", "7"), SALT);
        assertEquals(expected, SignedUrlBuilder.sendSms("nonce123", "1700000000", "79001234567", "7"));
    }

    @Test
    public void searchSortsParamsByNameNotByArgumentOrder() throws Exception {
        String expected = sign("GET", host, "v202310/search/79001234567",
                params("access_token", "tok", "cnonce", "n", "locale", "en", "order_by", "interesting",
                        "paidSearch", "0", "source", "UNKNOWN", "timestamp", "1700000001"), SALT);
        assertEquals(expected, SignedUrlBuilder.searchUsers("79001234567", "en", "n", "1700000001", "tok", "0", "interesting", "UNKNOWN"));
    }

    @Test
    public void freeTextIsUrlEncodedBeforeHashing() throws Exception {
        String text = "a b+c & d";
        String expected = sign("POST", host, "v7/comment/add",
                params("access_token", "tok", "cnonce", "n", "phone", "79001234567", "text", encodeText(text), "timestamp", "1700000002"), SALT);
        assertEquals(expected, SignedUrlBuilder.addComment("79001234567", text, "n", "1700000002", "tok"));
        assertEquals("a%20b%2Bc%20%26%20d", SignedUrlBuilder.urlEncode(text));
    }

    @Test
    public void voteEnumsAreSignedAsLowerCaseNames() throws Exception {
        String expected = sign("POST", host, "v11/comment/like",
                params("access_token", "tok", "action_type", "remove", "cnonce", "n", "comment_id", "15",
                        "comment_up_count", "3", "like_type", "comment_up", "timestamp", "1700000003"), SALT);
        assertEquals(expected, SignedUrlBuilder.likeComment("tok", "n", "1700000003", 15L, VoteAction.REMOVE, VoteType.COMMENT_UP, 3));
    }

    @Test
    public void nonceHasThirtyToFortyNineCharacters() {
        for (int i = 0; i < 50; i++) {
            int length = SignedUrlBuilder.generateRandomString().length();
            assertEquals(true, length >= 30 && length <= 49);
        }
    }
}
