// Stand-in for the app's server (not available): answers RemoteApi's /api/ endpoints on a loopback port.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * A small working replacement of the app's backend. Signed requests are checked the way
 * app.api.SignedUrlBuilder signs them (method + host + "/api/" path + parameters sorted by name +
 * salt, SHA-256 hex); the access token must belong to a user registered through the auth
 * endpoints. Errors come back as a non-2xx status whose body is
 * {"status_code":N,"status":"...","message":"..."}, the first and third values being what the
 * app's error parsers read. The SMS code of each send is printed on stdout and can be read with
 * {@link #smsCode(String)}.
 */
public class ApiServer {

    /** The signing salt literal that SignedUrlBuilder holds. */
    static final String SALT = "YOUR_SIGNING_SALT";
    static final int SIGNED = 1;
    static final int AUTH = 2;

    /** Fields SignedUrlBuilder URL-encodes (urlEncode) before hashing. */
    private static final Set<String> ENCODED = new HashSet<>(Arrays.asList(
            "text", "first_name", "last_name", "report_text", "datetime", "fcm_token"));
    /** Fields getAuthDetails URL-encodes before sending, so the server receives them encoded once. */
    private static final Set<String> PRE_ENCODED = new HashSet<>(Arrays.asList(
            "gclid", "utm_campaign", "utm_content", "utm_medium", "utm_source", "utm_term"));

    static final List<String> ICONS = Arrays.asList(
            "3ac1bf1c-87ca-457f-9b1a-55215f400495", "99dbefa9-443b-4008-b741-514a00477f09", "65671a72-2d52-451c-8552-d61744c55577",
            "a315a6e0-9fc8-4553-85da-5b85837beb5e", "771cee39-6eb2-43aa-a571-31a453ae7dbd", "6f663809-b88b-406c-b244-fb42de30618f",
            "b85c78e4-8a54-4771-8fc1-ee4e2ed7de23", "517d83db-2567-426c-b109-dc4dc7829e4d", "a1a44eda-0781-48c8-a537-c2d7eb070228",
            "0f23d21f-3fd0-48ec-bf63-5aea7f74ff7f", "e51a7b33-b5db-4dbe-85d7-76c67d89ccc5", "14832702-4831-48ac-80f5-9613430cff1a",
            "953fdf6c-f3e7-4f00-8c60-6afaf83914b1", "deaa3b20-621f-42b9-9254-e2d2462d4b89", "55b341c8-19dd-43fc-9f14-515166f83833",
            "13c31c3a-e9d7-4b3b-ae59-f389859ef656", "3117e64f-42a1-460b-b480-bb5320952895", "6342dfe2-9acc-4516-b72d-9f20a70fc3fb",
            "bd3b7371-a216-4d4f-a4aa-029f3c549146", "25c3f7f7-9565-4854-8432-3e3440839e4b", "d033263a-a3a7-4149-8bb1-770c79f85452",
            "94f46492-8dea-4c53-be97-2e55338b0d71", "487b5691-d9e0-45f5-bc61-fd5d1b34558d", "3fdb03b1-034d-4c74-b947-a5ff793146bb",
            "73732e89-8b97-4800-9510-2b7bdd2ab34f", "5115cc7c-59e2-48aa-accb-63f8e8e7446f", "a896e60c-a455-4c5b-bf29-c4ab8c752bd2",
            "f897ea15-e71e-4178-ae6b-7fc7d2b3743e", "39deb0ca-a27e-4a31-8dc2-1e196f78269a", "6cdab386-29ff-4a14-8276-b48a015a9e79",
            "87705ade-2210-415f-811f-e05a9fbf2771", "4c4992bc-f73c-40b2-9a5b-bb427a0839fa", "6158a628-864c-4c50-8f15-a9da551c9b02",
            "1787c35a-0605-436f-b145-9583fb9376c5", "68b7cafb-e36c-45d3-ab53-b97fb1f06158", "93c7aa39-0bcb-41dd-8534-30f734264e70",
            "585bc6af-3ac3-4138-a272-11d5aea57ab6", "15e28001-2f9e-40a5-8c58-62b8afef4cfc", "6591f6f5-4422-49bf-ab3d-397ad8b90ac2");

    /** Package-private so tests of this package can look at (or seed) what the server holds. */
    final State state = new State();
    /**
     * What the server offers that no request sets, loaded by Main from its third argument (see the
     * README): apk_file and apk_version, the update the version check offers; banner_title,
     * banner_background and banner_click_url, the main screen's banner. Unset, neither is offered.
     */
    final Properties settings = new Properties();
    final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;

    interface Handler {
        Object handle(Req r);
    }

    static class Route {
        final int flags;
        final Handler handler;

        Route(int flags, Handler handler) {
            this.flags = flags;
            this.handler = handler;
        }
    }

    /** A refused request: HTTP status plus the error body's code and status. */
    static class ApiError extends RuntimeException {
        final int http;
        final int code;
        final String status;

        ApiError(int http, int code, String status, String message) {
            super(message);
            this.http = http;
            this.code = code;
            this.status = status;
        }
    }

    /** One parsed request: query, form and multipart values together. */
    static class Req {
        String method;
        String path;
        String pathVar;
        String host;
        String body = "";
        final Map<String, List<String>> params = new LinkedHashMap<>();
        /** Uploaded files' bytes by form name. */
        final Map<String, byte[]> files = new HashMap<>();
        State.User user;

        String p(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        String need(String name) {
            String v = p(name);
            if (v == null) throw new ApiError(400, 10002, "error", "missing " + name);
            return v;
        }

        long l(String name) {
            try {
                return Long.parseLong(need(name).trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, 10002, "error", "bad " + name);
            }
        }

        int i(String name, int def) {
            String v = p(name);
            if (v == null || v.isEmpty()) return def;
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, 10002, "error", "bad " + name);
            }
        }

        void add(String name, String value) {
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    public ApiServer() {
        routeAll();
    }

    /** Starts on 127.0.0.1; port 0 takes any free port. */
    public ApiServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The domain the app is pointed at: DomainResolver and ApiClient append "/api/...". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The last confirmation code sent to a phone number, or null (no SMS is really sent). */
    public String smsCode(String phone) {
        synchronized (state) {
            return state.smsCodes.get(State.phoneKey(phone));
        }
    }

    // ---------------------------------------------------------------- transport

    private void serve(HttpExchange ex) throws IOException {
        int httpCode = 200;
        JsonElement out = null;
        byte[] raw = null;
        try {
            Req r = parse(ex);
            if (r.method.equals("GET") && r.path.equals("v6/api_domain")) {
                JsonObject d = new JsonObject();
                d.addProperty("domain", baseUrl());
                out = ok(d);
            } else {
                Route route = routes.get(r.method + " " + r.path);
                if (route == null) route = matchPathVar(r);
                if (route == null) throw new ApiError(404, 10004, "error", "unknown endpoint " + r.method + " " + r.path);
                synchronized (state) {
                    if ((route.flags & SIGNED) != 0) checkSignature(r);
                    if ((route.flags & AUTH) != 0) {
                        String token = r.p("access_token");
                        r.user = token == null ? null : state.usersByToken.get(token);
                        if (r.user == null) throw new ApiError(403, 10003, "TOKEN_PROBLEMS", "invalid access token");
                        r.user.profile.lastSeen = State.now();
                    }
                    Object res = route.handler.handle(r);
                    if (res instanceof byte[]) raw = (byte[]) res;
                    else out = res instanceof JsonElement ? (JsonElement) res : gson.toJsonTree(res);
                }
            }
        } catch (ApiError e) {
            httpCode = e.http;
            JsonObject err = new JsonObject();
            err.addProperty("status_code", e.code);
            err.addProperty("status", e.status);
            err.addProperty("message", e.getMessage());
            out = err;
        } catch (RuntimeException e) {
            httpCode = 500;
            JsonObject err = new JsonObject();
            err.addProperty("status_code", 10500);
            err.addProperty("status", "error");
            err.addProperty("message", String.valueOf(e));
            out = err;
        }
        byte[] bytes = raw != null ? raw : gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", raw != null ? "application/octet-stream" : "application/json; charset=UTF-8");
        ex.sendResponseHeaders(httpCode, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Route matchPathVar(Req r) {
        for (String prefix : new String[]{"v202310/search/", "v202204/profile/search/"}) {
            if (r.path.startsWith(prefix) && r.path.length() > prefix.length()) {
                r.pathVar = r.path.substring(prefix.length());
                r.path = prefix + "{}";
                return routes.get(r.method + " " + r.path);
            }
        }
        return null;
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getRawPath();
        if (!path.startsWith("/api/")) throw new ApiError(404, 10004, "error", "not an api path");
        r.path = decode(path.substring("/api/".length()).replace("+", "%2B"));
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) host = "127.0.0.1";
        if (host.startsWith("[")) host = host.substring(1, host.indexOf(']'));
        else if (host.indexOf(':') >= 0) host = host.substring(0, host.indexOf(':'));
        r.host = host;
        parseForm(r, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(r, new String(body, StandardCharsets.UTF_8));
        } else if (type != null && type.startsWith("multipart/")) {
            parseMultipart(r, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else {
            r.body = new String(body, StandardCharsets.UTF_8);
        }
        return r;
    }

    private static void parseForm(Req r, String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            r.add(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private void parseMultipart(Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            value = new String(bytes, StandardCharsets.UTF_8);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!m.find()) continue;
            String name = m.group(1);
            if (headers.contains("filename=")) {
                r.files.put(name, bytes);
                r.add(name, "file:" + value.length());
                continue;
            }
            // Retrofit turns @Part values into JSON with the Gson converter: strings arrive quoted.
            if (headers.toLowerCase().contains("application/json")) {
                try {
                    JsonElement e = JsonParser.parseString(value);
                    if (e.isJsonPrimitive()) value = e.getAsString();
                } catch (RuntimeException ignored) {
                }
            }
            r.add(name, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- signature

    /** The string SignedUrlBuilder hashes for this request. */
    static String canonical(Req r) {
        StringBuilder sb = new StringBuilder(r.method).append(r.host).append("/api/");
        sb.append(r.pathVar == null ? r.path : r.path.substring(0, r.path.length() - 2) + encodeUri(r.pathVar));
        TreeMap<String, String> sorted = new TreeMap<>();
        r.params.forEach((k, v) -> {
            if (!k.equals("signature")) sorted.put(k, v.get(0));
        });
        boolean first = true;
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (!first) sb.append('&');
            first = false;
            String v = e.getValue();
            if (ENCODED.contains(e.getKey())) v = urlEncode(v);
            else if (e.getKey().equals("phone") && r.path.startsWith("v202310/call/")) v = encodeUri(v);
            else if (PRE_ENCODED.contains(e.getKey())) v = v.replace("+", "%20");
            sb.append(e.getKey()).append('=').append(v);
        }
        return sb.append(SALT).toString();
    }

    private static void checkSignature(Req r) {
        String sig = r.p("signature");
        if (sig == null || !sig.equalsIgnoreCase(sha256Hex(canonical(r)))) {
            throw new ApiError(400, 10000, "error", "invalid signature");
        }
    }

    static String sha256Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** URLEncoder with spaces as %20, as SignedUrlBuilder.urlEncode. */
    static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** android.net.Uri.encode(s, "+"): everything but unreserved characters and '+' escaped. */
    static String encodeUri(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "_-!.~'()*+".indexOf(c) >= 0) {
                sb.append(c);
            } else {
                sb.append('%').append(String.format("%02X", b & 0xff));
            }
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- answers

    static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("status_code", 0);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : data == null ? JsonNull.INSTANCE : new Gson().toJsonTree(data));
        return o;
    }

    static ApiError noBalance() {
        return new ApiError(402, 10024, "no_balance", "not enough Numcy");
    }

    private void on(String method, String path, int flags, Handler h) {
        routes.put(method + " " + path, new Route(flags, h));
    }

    private void spend(State.User u, int amount) {
        if (u.balance < amount) throw noBalance();
        u.balance -= amount;
    }

    private JsonObject balance(State.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("balance", u.balance);
        return o;
    }

    private static boolean validPhone(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        return digits.length() >= 7 && digits.length() <= 15 && phone.matches("[+0-9 ()\\-]+");
    }

    private State.Comment comment(long id) {
        State.Comment c = state.comments.get(id);
        if (c == null) throw new ApiError(404, 10030, "error", "comment not found");
        return c;
    }

    private State.Profile profileById(long id) {
        State.Profile p = state.profilesById.get(id);
        if (p == null) throw new ApiError(404, 10010, "error", "profile not found");
        return p;
    }

    private void routeAll() {
        routeAuth();
        routeMain();
        routeLookup();
        routeComments();
        routeNotesBans();
        routeFofNeuro();
        routeNumcy();
    }

    // ---------------------------------------------------------------- auth / registration

    private void routeAuth() {
        String[] messengers = {"whatsapp", "telegram", "viber"};
        on("GET", "v202111/auth/get", SIGNED, r -> {
            State.AuthSession s = new State.AuthSession(state.token());
            state.sessions.put(s.code, s);
            JsonObject auth = new JsonObject();
            auth.addProperty("sms", true);
            auth.addProperty("flashcall", false);
            // Each messenger's link leads back here; the messenger opens it with its user's number.
            for (String m : messengers) auth.addProperty(m, baseUrl() + "/api/v6/auth/messenger/" + m + "?code=" + s.code);
            JsonObject d = new JsonObject();
            d.addProperty("code", s.code);
            d.add("auth", auth);
            return ok(d);
        });
        on("POST", "v6/auth/precheck", SIGNED, r -> {
            JsonObject o = ok(null);
            if (!validPhone(r.need("phone"))) o.addProperty("status_code", 10020);
            return o;
        });
        on("POST", "v12/auth/sms/send", SIGNED, r -> {
            State.AuthSession s = session(r.need("code"));
            String phone = r.need("phone");
            if (!validPhone(phone)) throw new ApiError(400, 10020, "error", "invalid phone number");
            s.phone = State.phoneKey(phone);
            s.rawPhone = phone;
            s.digitCode = String.format("%04d", state.random.nextInt(10000));
            s.attempts = 0;
            s.confirmed = false;
            state.smsCodes.put(s.phone, s.digitCode);
            System.out.println("[server] SMS code for " + s.phone + ": " + s.digitCode);
            return ok(null);
        });
        on("POST", "v12/auth/sms/confirm", SIGNED, r -> {
            State.AuthSession s = session(r.need("code"));
            if (s.phone == null || !s.phone.equals(State.phoneKey(r.need("phone")))) {
                throw new ApiError(400, 10001, "error", "no code was sent to this number");
            }
            if (s.attempts >= State.SMS_ATTEMPTS) throw new ApiError(400, 10023, "error", "too many attempts");
            // The code field formats as it is typed (PhoneNumberFormattingTextWatcher): digits only count.
            if (!s.digitCode.equals(r.need("digit_code").replaceAll("[^0-9]", ""))) {
                s.attempts++;
                throw new ApiError(400, 10022, "error", "wrong code");
            }
            s.confirmed = true;
            return ok(null);
        });
        on("GET", "v6/auth/check", SIGNED, r -> {
            State.AuthSession s = session(r.need("code"));
            JsonObject d = new JsonObject();
            d.addProperty("status", s.confirmed);
            if (s.confirmed) {
                State.Profile p = state.profile(s.phone);
                State.User u = p.user;
                boolean isNew = u == null;
                if (u == null) {
                    u = new State.User(p);
                    p.user = u;
                    u.deviceId = state.nextId();
                    state.usersByPhone.put(p.phone, u);
                }
                if (!s.used) {
                    if (u.token != null) state.usersByToken.remove(u.token);
                    u.token = state.token();
                    state.usersByToken.put(u.token, u);
                    u.newUser = isNew;
                    u.rawPhone = s.rawPhone;
                    s.used = true;
                }
                d.addProperty("user_agreement", state.agreements.contains(p.phone));
                d.addProperty("access_token", u.token);
                d.addProperty("device_id", u.deviceId);
                d.addProperty("profile_id", p.id);
                // In the normalised form the app keys its own number by (PhoneNumberFormatter.normalize).
                d.addProperty("phone_number", s.phone);
                d.addProperty("is_new_user", u.newUser);
            }
            return ok(d);
        });
        // Accepted before the number is confirmed, so it is kept by number, not by user.
        on("POST", "v6/auth/agreement", SIGNED, r -> {
            String phone = r.need("phone");
            if (!validPhone(phone)) throw new ApiError(400, 10020, "error", "invalid phone number");
            state.agreements.add(State.phoneKey(phone));
            return ok(null);
        });
        // The messenger's part of a messenger login: the user sends the link to its bot, which
        // binds the auth code to the user's number. Sending it is the user's acceptance of the
        // agreement, as the app cannot send a number it does not know.
        for (String m : messengers) {
            on("GET", "v6/auth/messenger/" + m, 0, r -> {
                State.AuthSession s = session(r.need("code"));
                String phone = r.need("phone");
                if (!validPhone(phone)) throw new ApiError(400, 10020, "error", "invalid phone number");
                s.phone = State.phoneKey(phone);
                s.rawPhone = phone;
                s.confirmed = true;
                state.agreements.add(s.phone);
                return ok(null);
            });
        }
    }

    private State.AuthSession session(String code) {
        State.AuthSession s = state.sessions.get(code);
        if (s == null) throw new ApiError(400, 10001, "error", "unknown auth code");
        return s;
    }

    // ---------------------------------------------------------------- main screen, settings, profile

    private void routeMain() {
        on("GET", "v202305/main/load", SIGNED | AUTH, r -> {
            State.User u = r.user;
            refreshLookups(u);
            JsonObject d = new JsonObject();
            d.addProperty("left_requests", u.lookupsLeft);
            d.addProperty("overlimit_search", u.overlimit);
            d.addProperty("fof_requests_count", (int) state.fofRequests.values().stream()
                    .filter(f -> f.toProfileId == u.profile.id && f.status.equals("IN_PROGRESS")).count());
            d.addProperty("notice_count", u.notes.size());
            // The user's own avatar link (PersonManager.saveOwnNumber).
            d.addProperty("avatar", imageLink(u.profile, "avatar"));
            if (!settings.getProperty("banner_title", "").isEmpty()) {
                JsonObject banner = new JsonObject();
                for (String k : new String[]{"title", "background", "click_url"}) banner.addProperty(k, settings.getProperty("banner_" + k, ""));
                d.add("banner", banner);
            }
            JsonArray colors = new JsonArray();
            String[][] rc = {{"0", "bad", "E53935"}, {"2.5", "neutral", "FDD835"}, {"4", "good", "43A047"}};
            for (String[] c : rc) {
                JsonObject o = new JsonObject();
                o.addProperty("value", Float.parseFloat(c[0]));
                o.addProperty("name", c[1]);
                o.addProperty("color", c[2]);
                colors.add(o);
            }
            d.add("rating_colors", colors);
            JsonObject hashes = new JsonObject();
            pollScheme().entrySet().forEach(e -> hashes.addProperty(e.getKey(), sha256Hex(e.getValue().toString()).substring(0, 16)));
            d.add("polls_scheme_hash", hashes);
            d.add("daily_quest", questJson(u));
            d.add("featured_numbers", featured());
            return ok(d);
        });
        on("GET", "v9/poll/scheme", SIGNED | AUTH, r -> ok(pollScheme()));
        on("POST", "v9/poll/add", SIGNED | AUTH, r -> addPoll(r, state.profile(r.need("phone"))));
        on("POST", "v202108/profile/poll/add", SIGNED | AUTH, r -> addPoll(r, profileById(r.l("profile_id"))));
        on("POST", "v6/ping", SIGNED | AUTH, r -> {
            r.user.fcmToken = r.p("fcm_token");
            return ok(null);
        });
        on("GET", "v202110/subscription/me", AUTH, r -> {
            // No billing exists, so no subscription is ever active.
            JsonObject d = new JsonObject();
            JsonObject off = new JsonObject();
            off.addProperty("status", false);
            d.add("spy", off);
            d.add("antispy", off.deepCopy());
            return ok(d);
        });
        Handler unpaid = r -> {
            throw new ApiError(402, 10050, "unpaid", "purchase not confirmed by billing");
        };
        on("POST", "v2/subscription/add/android", AUTH, unpaid);
        on("POST", "v202110/subscription/add/huawei", AUTH, unpaid);
        on("GET", "v202207/web/make/token", SIGNED | AUTH, r -> {
            JsonObject d = new JsonObject();
            d.addProperty("token", state.token());
            d.addProperty("exp", State.now() + 3600);
            return ok(d);
        });
        on("GET", "v202206/apk/version", SIGNED | AUTH, r -> {
            // Version 0 is older than any: no update.
            JsonObject d = new JsonObject();
            d.addProperty("version", apk() == null ? 0 : Integer.parseInt(settings.getProperty("apk_version", "0").trim()));
            return ok(d);
        });
        on("GET", "v202206/apk/get", SIGNED | AUTH, r -> {
            if (apk() == null) throw new ApiError(404, 10004, "error", "no update available");
            try {
                return Files.readAllBytes(apk().toPath());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        on("POST", "v2/param/antispy", AUTH, r -> {
            // Antispy is part of the paid subscription, which no billing ever confirms here.
            boolean on = Boolean.parseBoolean(r.need("value"));
            if (on) throw new ApiError(402, 10050, "unpaid", "antispy needs an active subscription");
            r.user.antispy = false;
            return ok(null);
        });
        on("POST", "v2/param/dailyquest", AUTH, r -> {
            r.user.dailyQuestParam = r.i("value", 1);
            return ok(null);
        });
        on("GET", "v202112/params/profile_going/get", SIGNED | AUTH, r -> ok(new JsonPrimitive(r.user.profileGoing)));
        on("POST", "v202112/params/profile_going/set", SIGNED | AUTH, r -> {
            r.user.profileGoing = r.i("flag", 1);
            return ok(null);
        });
        on("POST", "v202108/privacy/cancel", SIGNED | AUTH, r -> {
            // 1 asks for the profile's removal: its names stop being shown to others.
            r.user.removal = r.i("cancel", 0) == 1;
            return ok(null);
        });
        on("POST", "v4/privacy/delete_data", AUTH, r -> {
            State.User u = r.user;
            long me = u.profile.id;
            if (r.p("emotags") != null) state.profilesByPhone.values().forEach(p -> p.polls.remove(me));
            if (r.p("comments") != null) state.comments.values().removeIf(c -> c.authorId == me);
            if (r.p("notes") != null) u.notes.clear();
            if (r.p("bans") != null) u.bans.clear();
            if (r.p("storage") != null) {
                u.profile.avatar = false;
                u.profile.branding = false;
            }
            if (r.p("neuroanalysis") != null) state.neuroReports.values().removeIf(n -> n.ownerId == me);
            return ok(null);
        });
        on("POST", "v16/storage/avatar/delete", AUTH, r -> {
            r.user.profile.avatar = false;
            return ok(null);
        });
        on("POST", "v16/storage/branding/delete", AUTH, r -> {
            r.user.profile.branding = false;
            return ok(null);
        });
        on("POST", "v3/storage/upload/avatar", AUTH, r -> {
            r.user.profile.avatar = true;
            r.user.profile.avatarImage = r.files.get("file");
            return ok(null);
        });
        on("POST", "v3/storage/upload/branding", AUTH, r -> {
            r.user.profile.branding = true;
            r.user.profile.brandingImage = r.files.get("file");
            return ok(null);
        });
        // The links imageLink hands out: plain GETs, as an image loader makes them.
        for (String kind : new String[]{"avatar", "branding"}) {
            on("GET", "storage/" + kind, 0, r -> {
                byte[] image = image(profileById(r.l("profile_id")), kind);
                if (image == null) throw new ApiError(404, 10013, "error", "no " + kind);
                return image;
            });
        }
        on("POST", "v5/profiles/me/edit", AUTH, r -> {
            r.user.profile.firstName = nz(r.p("first_name"));
            r.user.profile.lastName = nz(r.p("last_name"));
            return ok(null);
        });
        on("POST", "v3/phonetype/add", AUTH, r -> {
            r.user.phoneTypes.put(State.phoneKey(r.need("phoneNumber")), nz(r.p("type")));
            return ok(null);
        });
        on("POST", "v3/phonetype/remove", AUTH, r -> {
            r.user.phoneTypes.remove(State.phoneKey(r.need("phoneNumber")));
            return ok(null);
        });
        on("POST", "v6/suggest/add", AUTH, r -> {
            state.profile(r.need("phone")).suggestions.add(new String[]{nz(r.p("first_name")), nz(r.p("last_name")), String.valueOf(State.now())});
            return ok(null);
        });
        on("GET", "v8/push/settings", SIGNED | AUTH, r -> {
            JsonObject d = new JsonObject();
            r.user.push.forEach((k, v) -> d.addProperty(k, v != 0));
            return ok(d);
        });
        on("POST", "v8/push/settings", SIGNED | AUTH, r -> {
            for (String k : new ArrayList<>(r.user.push.keySet())) r.user.push.put(k, r.i(k, r.user.push.get(k)));
            return ok(null);
        });
        on("GET", "v202401/icons/available", SIGNED | AUTH, r -> {
            JsonArray a = new JsonArray();
            for (String uuid : ICONS) {
                JsonObject o = new JsonObject();
                o.addProperty("uuid", uuid);
                o.addProperty("price", State.ICON_PRICE);
                o.addProperty("purchase_flag", r.user.icons.contains(uuid) ? 1 : 0);
                a.add(o);
            }
            return ok(a);
        });
        on("GET", "v202401/icons/get", SIGNED | AUTH, r -> {
            // "id" is the icon chosen on the server (AppIconManager.loadCurrentIcon compares it with
            // the local one). ApiClient reads it through toString() and org.json, which refuses an
            // empty value: with no icon chosen it is left out.
            JsonObject d = new JsonObject();
            if (!r.user.icon.isEmpty()) d.addProperty("id", r.user.icon);
            return ok(d);
        });
        on("POST", "v202401/icons/purchase", SIGNED | AUTH, r -> {
            String uuid = r.need("icon_uuid");
            if (!ICONS.contains(uuid)) throw new ApiError(404, 10060, "error", "unknown icon");
            if (!r.user.icons.contains(uuid)) {
                spend(r.user, State.ICON_PRICE);
                r.user.icons.add(uuid);
            }
            return ok(null);
        });
        on("POST", "v202401/icons/set", SIGNED | AUTH, r -> {
            String uuid = r.need("icon_uuid");
            if (!r.user.icons.contains(uuid)) throw new ApiError(402, 10061, "unpaid", "icon not purchased");
            r.user.icon = uuid;
            return ok(null);
        });
        on("GET", "v202311/catalog/list", SIGNED | AUTH, r -> catalog());
    }

    /** The update APK that settings name, or null when none is set. */
    private File apk() {
        File f = new File(settings.getProperty("apk_file", ""));
        return f.isFile() ? f : null;
    }

    /** The profile's uploaded avatar or branding, or null. */
    private static byte[] image(State.Profile p, String kind) {
        return kind.equals("avatar") ? (p.avatar ? p.avatarImage : null) : (p.branding ? p.brandingImage : null);
    }

    /** A link under the base URL that serves the profile's uploaded avatar or branding, or "". */
    private String imageLink(State.Profile p, String kind) {
        byte[] image = image(p, kind);
        // The hash changes the link with each new image, so image caches don't keep the old one.
        return image == null ? "" : baseUrl() + "/api/storage/" + kind + "?profile_id=" + p.id + "&v=" + Integer.toHexString(Arrays.hashCode(image));
    }

    private JsonObject pollScheme() {
        JsonObject scheme = new JsonObject();
        scheme.add("CALLER_TYPE", question("CALLER_TYPE", new Object[][]{
                {1, "Person", null}, {2, "Company", null},
                {3, "Spam", question("SPAM_TYPE", new Object[][]{{31, "Telemarketing", null}, {32, "Fraud", null}, {33, "Debt collector", null}})}}));
        scheme.add("CALL_REASON", question("CALL_REASON", new Object[][]{{11, "Sales", null}, {12, "Survey", null}, {13, "Delivery", null}, {14, "Personal", null}}));
        scheme.add("EMOTAG", question("EMOTAG", new Object[][]{{21, "Polite", null}, {22, "Rude", null}, {23, "Pushy", null}}));
        scheme.add("FEEL_ABOUT", question("FEEL_ABOUT", new Object[][]{{41, "Useful", null}, {42, "Useless", null}}));
        return scheme;
    }

    private static JsonObject question(String type, Object[][] variants) {
        JsonObject q = new JsonObject();
        q.addProperty("type", type);
        JsonArray a = new JsonArray();
        for (Object[] v : variants) {
            JsonObject o = new JsonObject();
            o.addProperty("id", (Integer) v[0]);
            o.addProperty("name", (String) v[1]);
            if (v[2] != null) o.add("next_step", (JsonObject) v[2]);
            a.add(o);
        }
        q.add("variants", a);
        return q;
    }

    private JsonObject addPoll(Req r, State.Profile target) {
        String step = r.need("step");
        long value = r.l("value");
        boolean known = false;
        for (Map.Entry<String, JsonElement> e : pollScheme().entrySet()) {
            if (schemeHas(e.getValue().getAsJsonObject(), value)) known = true;
        }
        if (!known) throw new ApiError(400, 10070, "error", "unknown poll answer");
        target.polls.computeIfAbsent(r.user.profile.id, k -> new LinkedHashMap<>()).put(step + "|" + nz(r.p("type")), value);
        return ok(null);
    }

    private static boolean schemeHas(JsonObject q, long id) {
        for (JsonElement v : q.getAsJsonArray("variants")) {
            JsonObject o = v.getAsJsonObject();
            if (o.get("id").getAsLong() == id) return true;
            if (o.has("next_step") && schemeHas(o.getAsJsonObject("next_step"), id)) return true;
        }
        return false;
    }

    /** The caller-type variant most voted for a number, or 0. */
    private static long topTag(State.Profile p) {
        Map<Long, Integer> count = new HashMap<>();
        for (Map<String, Long> answers : p.polls.values()) {
            answers.forEach((k, v) -> {
                if (k.endsWith("|CALLER_TYPE")) count.merge(v, 1, Integer::sum);
            });
        }
        return count.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(0L);
    }

    /** Named numbers most tagged as a company (CALLER_TYPE 2), as the main screen's featured list. */
    private JsonArray featured() {
        JsonArray a = new JsonArray();
        for (State.Profile p : state.profilesById.values()) {
            if (a.size() >= 10) break;
            if (topTag(p) != 2 || displayName(p).isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("phone", p.phone);
            o.addProperty("name", displayName(p));
            o.addProperty("avatar", "");
            a.add(o);
        }
        return a;
    }

    /** Numbers grouped by their top caller-type tag. */
    private JsonObject catalog() {
        JsonArray cats = new JsonArray();
        JsonObject scheme = pollScheme().getAsJsonObject("CALLER_TYPE");
        for (JsonElement v : scheme.getAsJsonArray("variants")) {
            long tag = v.getAsJsonObject().get("id").getAsLong();
            JsonArray list = new JsonArray();
            for (State.Profile p : state.profilesById.values()) {
                if (topTag(p) != tag) continue;
                JsonObject item = new JsonObject();
                item.addProperty("id", p.id);
                item.addProperty("name", displayName(p));
                item.addProperty("photo", "");
                item.addProperty("index", rating(p));
                list.add(item);
            }
            if (list.size() == 0) continue;
            JsonObject c = new JsonObject();
            c.addProperty("name", v.getAsJsonObject().get("name").getAsString());
            c.add("list", list);
            cats.add(c);
        }
        JsonObject d = new JsonObject();
        d.add("categories", cats);
        return ok(d);
    }

    // ---------------------------------------------------------------- look-ups, contacts, history

    private void refreshLookups(State.User u) {
        int day = (int) State.today();
        if (u.lookupsDay != day) {
            u.lookupsDay = day;
            u.lookupsLeft = State.FREE_LOOKUPS;
        }
    }

    private void routeLookup() {
        on("GET", "v202310/search/{}", SIGNED | AUTH, r -> lookup(r, state.profile(r.pathVar), true));
        on("GET", "v202204/profile/search/{}", SIGNED | AUTH, r -> {
            long id;
            try {
                id = Long.parseLong(r.pathVar);
            } catch (NumberFormatException e) {
                throw new ApiError(400, 10002, "error", "bad profile id");
            }
            return lookup(r, profileById(id), true);
        });
        on("GET", "v202310/call/incoming", SIGNED | AUTH, r -> lookup(r, state.profile(r.need("phone")), false));
        on("GET", "v202310/call/outgoing", SIGNED | AUTH, r -> lookup(r, state.profile(r.need("phone")), false));
        on("GET", "v202304/profiles/me", SIGNED | AUTH, r -> ok(person(r.user, r.user.profile, false)));
        on("GET", "v4/profiles/sync", AUTH, r -> {
            JsonArray a = new JsonArray();
            for (String phone : r.params.getOrDefault("phoneNumbers[]", new ArrayList<>())) {
                a.add(person(r.user, state.profile(phone), false));
            }
            return a;
        });
        on("POST", "v2/contacts/sync", AUTH, r -> {
            JsonElement body;
            try {
                body = JsonParser.parseString(r.body);
            } catch (RuntimeException e) {
                throw new ApiError(400, 10002, "error", "bad contacts body");
            }
            if (!body.isJsonArray()) throw new ApiError(400, 10002, "error", "bad contacts body");
            long me = r.user.profile.id;
            for (JsonElement e : body.getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                String first = str(c, "first_name");
                String last = str(c, "last_name");
                if (!c.has("phones") || !c.get("phones").isJsonArray()) continue;
                for (JsonElement ph : c.getAsJsonArray("phones")) {
                    state.profile(ph.getAsString()).names.put(me, new String[]{first, last});
                }
            }
            return ok(null);
        });
        on("GET", "v202204/contacts/list", SIGNED | AUTH, r -> contacts(r.user, state.profile(r.need("phone"))));
        on("GET", "v202204/profile/contacts/list", SIGNED | AUTH, r -> contacts(r.user, profileById(r.l("profile_id"))));
        on("POST", "v202204/contacts/like", SIGNED | AUTH, r -> likeName(r, state.profile(r.need("phone"))));
        on("POST", "v202204/profile/contacts/like", SIGNED | AUTH, r -> likeName(r, profileById(r.l("profile_id"))));
        on("GET", "v202203/main/history", SIGNED | AUTH, r -> {
            JsonArray a = new JsonArray();
            List<State.HistoryEntry> h = new ArrayList<>(r.user.history);
            h.sort(Comparator.comparingLong((State.HistoryEntry e) -> e.date).reversed());
            for (State.HistoryEntry e : h) {
                State.Profile p = state.profile(e.phone);
                String[] name = nameOf(p);
                JsonObject o = new JsonObject();
                o.addProperty("number", e.phone);
                o.addProperty("date", e.date);
                o.addProperty("update_at", e.date);
                o.addProperty("displayed_first_name", name[0]);
                o.addProperty("displayed_last_name", name[1]);
                o.addProperty("avatar_144", "");
                o.addProperty("avatar_240", "");
                a.add(o);
            }
            return ok(a);
        });
        on("POST", "v202203/main/history/delete", SIGNED | AUTH, r -> {
            String phone = State.phoneKey(r.need("phoneNumber"));
            long date = r.l("date");
            if (!r.user.history.removeIf(e -> e.phone.equals(phone) && e.date == date)) {
                throw new ApiError(404, 10011, "error", "history entry not found");
            }
            return ok(null);
        });
        on("POST", "v202208/main/history/delete-all", SIGNED | AUTH, r -> {
            r.user.history.clear();
            return ok(null);
        });
        on("POST", "v202204/report/contact", SIGNED | AUTH, r -> report(r, "contact"));
        on("POST", "v202204/profile/report/contact", SIGNED | AUTH, r -> report(r, "profile_contact"));
        on("POST", "v6/report/comment", AUTH, r -> {
            comment(r.l("comment_id"));
            return report(r, "comment");
        });
    }

    private JsonObject report(Req r, String kind) {
        Map<String, String> f = new LinkedHashMap<>();
        r.params.forEach((k, v) -> {
            if (!k.equals("access_token") && !k.equals("signature")) f.put(k, v.get(0));
        });
        state.reports.add(new State.Report(r.user.profile.id, kind, f));
        return ok(null);
    }

    /**
     * A look-up: counted in the history; a number not looked up today spends a free look-up, then,
     * with paidSearch=1 or overlimit on, the paid-search price; otherwise the answer is the lite
     * profile (paid_alert.show).
     */
    private JsonObject lookup(Req r, State.Profile p, boolean search) {
        State.User u = r.user;
        refreshLookups(u);
        boolean lite = false;
        if (p != u.profile && !u.lookedUp.contains(p.id)) {
            if (u.lookupsLeft > 0) {
                u.lookupsLeft--;
                u.lookedUp.add(p.id);
            } else if ((search && r.i("paidSearch", 0) == 1) || u.overlimit) {
                spend(u, State.PAID_SEARCH_PRICE);
                u.lookedUp.add(p.id);
            } else {
                lite = true;
            }
        }
        if (p != u.profile) {
            u.history.add(new State.HistoryEntry(p.phone, State.now()));
        }
        return ok(person(u, p, lite));
    }

    private String[] nameOf(State.Profile p) {
        if (p.user != null && !(p.firstName.isEmpty() && p.lastName.isEmpty())) return new String[]{p.firstName, p.lastName};
        Map<String, Integer> count = new LinkedHashMap<>();
        Map<String, String[]> byKey = new HashMap<>();
        for (String[] n : p.names.values()) {
            String key = (n[0] + " " + n[1]).trim();
            count.merge(key, 1, Integer::sum);
            byKey.put(key, n);
        }
        return count.entrySet().stream().max(Map.Entry.comparingByValue())
                .map(e -> byKey.get(e.getKey())).orElse(new String[]{"", ""});
    }

    private String displayName(State.Profile p) {
        String[] n = nameOf(p);
        return (n[0] + " " + n[1]).trim();
    }

    private static long nameHash(String first, String last) {
        return Integer.toUnsignedLong((nz(first) + "\n" + nz(last)).hashCode());
    }

    /** 0..5: 5 with no bans nor spam tags, minus one per ban and per spam vote, never below 0. */
    private float rating(State.Profile p) {
        int bans = (int) state.usersByPhone.values().stream().filter(u -> u.bans.contains(p.phone)).count();
        return Math.max(0, 5f - bans - spamVotes(p));
    }

    /** Users who answered a poll on the number with Spam (3). */
    private static int spamVotes(State.Profile p) {
        int spam = 0;
        for (Map<String, Long> a : p.polls.values()) if (a.containsValue(3L)) spam++;
        return spam;
    }

    private JsonObject contacts(State.User viewer, State.Profile p) {
        Map<Long, JsonObject> byHash = new LinkedHashMap<>();
        for (String[] n : p.names.values()) {
            long hash = nameHash(n[0], n[1]);
            if (byHash.containsKey(hash)) continue;
            Set<Long> likes = p.nameLikes.getOrDefault(hash, new HashSet<>());
            Set<Long> dislikes = p.nameDislikes.getOrDefault(hash, new HashSet<>());
            JsonObject o = new JsonObject();
            o.addProperty("name_hash", hash);
            o.addProperty("first_name", n[0]);
            o.addProperty("last_name", n[1]);
            o.addProperty("likes", likes.size());
            o.addProperty("dislikes", dislikes.size());
            o.addProperty("has_like", likes.contains(viewer.profile.id));
            o.addProperty("has_dislike", dislikes.contains(viewer.profile.id));
            byHash.put(hash, o);
        }
        JsonArray a = new JsonArray();
        byHash.values().forEach(a::add);
        JsonObject d = new JsonObject();
        d.add("contacts", a);
        return ok(d);
    }

    private JsonObject likeName(Req r, State.Profile p) {
        long hash = r.l("name_hash");
        boolean known = p.names.values().stream().anyMatch(n -> nameHash(n[0], n[1]) == hash);
        if (!known) throw new ApiError(404, 10012, "error", "name not found");
        Map<Long, Set<Long>> target = "dislike".equals(r.need("like_type")) ? p.nameDislikes : p.nameLikes;
        Map<Long, Set<Long>> other = target == p.nameLikes ? p.nameDislikes : p.nameLikes;
        long me = r.user.profile.id;
        if ("remove".equals(r.need("action_type"))) {
            target.getOrDefault(hash, new HashSet<>()).remove(me);
        } else {
            target.computeIfAbsent(hash, k -> new HashSet<>()).add(me);
            other.getOrDefault(hash, new HashSet<>()).remove(me);
        }
        return ok(null);
    }

    /** PersonV11Model for a number as the viewer sees it. */
    private JsonObject person(State.User viewer, State.Profile p, boolean lite) {
        long me = viewer.profile.id;
        boolean removed = p.user != null && p.user.removal && p != viewer.profile;
        String[] name = lite || removed ? new String[]{"", ""} : nameOf(p);
        int bans = (int) state.usersByPhone.values().stream().filter(u -> u.bans.contains(p.phone)).count();
        // The own profile's comments are the ones the user wrote (its list pages on with v7/comment/list/my).
        List<State.Comment> roots = p == viewer.profile ? writtenBy(viewer) : rootComments(viewer, p, "interesting");

        JsonObject profile = new JsonObject();
        profile.addProperty("id", p.id);
        profile.addProperty("first_name", name[0]);
        profile.addProperty("last_name", name[1]);
        JsonArray phones = new JsonArray();
        JsonObject ph = new JsonObject();
        ph.addProperty("number", p.phone);
        ph.addProperty("banned", viewer.bans.contains(p.phone));
        phones.add(ph);
        profile.add("phones", phones);
        profile.addProperty("last_seen", (int) p.lastSeen);
        profile.addProperty("created_at", p.createdAt);
        profile.addProperty("anti_spy", p.user != null && p.user.antispy);
        profile.addProperty("is_pro", false);

        String avatar = lite || removed ? "" : imageLink(p, "avatar");
        JsonObject ui = new JsonObject();
        ui.addProperty("avatar", avatar);
        ui.addProperty("avatar_240", avatar);
        ui.addProperty("avatar_144", avatar);
        ui.addProperty("branding", lite || removed ? "" : imageLink(p, "branding"));

        JsonObject metrics = new JsonObject();
        metrics.addProperty("bans", bans);
        metrics.addProperty("comments_count", roots.size());
        metrics.addProperty("contacts_count", p.names.size());
        metrics.addProperty("index", rating(p));
        metrics.addProperty("verified", p.user != null);
        metrics.addProperty("unwanted", rating(p) < 2.5f);
        metrics.addProperty("hidden", removed);
        metrics.addProperty("many_calls", state.usersByPhone.values().stream()
                .filter(u -> u.lookedUp.contains(p.id)).count() >= State.MANY_CALLS_USERS);
        metrics.addProperty("cancellation_ts", 0);

        JsonObject phone = new JsonObject();
        phone.addProperty("region", "");
        phone.addProperty("carrier", "");
        // The full number for a full profile, its last digits masked for a lite one.
        phone.addProperty("partial_number", !lite ? "+" + p.phone : p.phone.length() > 4 ? p.phone.substring(0, p.phone.length() - 4) + "****" : p.phone);

        JsonObject common = new JsonObject();
        common.addProperty("balance", viewer.balance);
        common.addProperty("banned", viewer.bans.contains(p.phone));
        common.addProperty("profile_view", lite ? "lite" : "full");
        common.addProperty("see_more_link", "");
        // Sent only when the viewer may not comment: the app then shows an empty row in place of
        // the one that writes a comment.
        if (p == viewer.profile) common.addProperty("can_comment", "no");
        common.addProperty("my_avatar_id", me);
        common.addProperty("show_names", !lite);
        common.addProperty("spy_subscription", false);
        common.addProperty("left_requests", viewer.lookupsLeft);
        common.addProperty("bio", "");
        // No "message": the app stores no profile that carries one (PersonManager.updateFromModel).

        JsonObject paid = new JsonObject();
        paid.addProperty("show", lite);
        paid.addProperty("paid_search_price", State.PAID_SEARCH_PRICE);

        JsonObject d = new JsonObject();
        d.add("profile", profile);
        d.add("ui", ui);
        d.add("metrics", metrics);
        d.add("phone", phone);
        d.add("common", common);
        d.add("paid_alert", paid);
        if (!p.suggestions.isEmpty()) {
            String[] s = p.suggestions.get(p.suggestions.size() - 1);
            JsonObject sug = new JsonObject();
            sug.addProperty("first_name", s[0]);
            sug.addProperty("last_name", s[1]);
            sug.addProperty("is_moderated", false);
            sug.addProperty("updated_at", s[2]);
            d.add("suggested_profile", sug);
        }
        State.Comment mine = p == viewer.profile ? null : roots.stream().filter(c -> c.authorId == me).findFirst().orElse(null);
        if (mine != null) d.add("my_comment", commentJson(viewer, mine, 0));
        JsonArray cs = new JsonArray();
        if (!lite) roots.stream().limit(3).forEach(c -> cs.add(commentJson(viewer, c, 3)));
        d.add("comments", cs);
        JsonObject tags = new JsonObject();
        JsonObject caller = new JsonObject();
        caller.addProperty("id", topTag(p));
        tags.add("caller_type", caller);
        tags.addProperty("spam", spamVotes(p));
        d.add("tags_top", tags);
        JsonObject polls = new JsonObject();
        JsonObject show = new JsonObject();
        for (String k : new String[]{"on_call", "on_ban", "on_comment", "on_leave", "on_page"}) show.addProperty(k, "CALLER_TYPE");
        polls.add("show_polls", show);
        JsonObject answers = new JsonObject();
        Map<String, Long> my = p.polls.getOrDefault(me, new HashMap<>());
        my.forEach((k, v) -> {
            String[] st = k.split("\\|", 2);
            JsonObject a = new JsonObject();
            a.addProperty("step", st[0]);
            a.addProperty("value_id", v);
            String key = st.length > 1 && !st[1].isEmpty() ? st[1] : "CALLER_TYPE";
            if (!answers.has(key)) answers.add(key, new JsonArray());
            answers.getAsJsonArray(key).add(a);
        });
        polls.add("answers", answers);
        d.add("polls", polls);
        d.add("fof", fof(viewer, p));
        State.Note note = viewer.notes.get(p.phone);
        if (note != null) {
            JsonObject n = new JsonObject();
            n.addProperty("id", note.id);
            n.addProperty("text", note.text);
            d.add("notice", n);
        }
        JsonObject owl = new JsonObject();
        owl.addProperty("show", p != viewer.profile);
        owl.addProperty("can_generate_new_report", viewer.neuroOwlFreeLeft > 0 || viewer.balance >= State.NEURO_OWL_PRICE);
        owl.addProperty("can_buy_old_report", false);
        owl.addProperty("left_free_requests", viewer.neuroOwlFreeLeft);
        owl.addProperty("price_new_report", State.NEURO_OWL_PRICE);
        owl.addProperty("price_old_report", State.NEURO_OWL_PRICE);
        d.add("neuro_owl_report", owl);
        JsonArray reports = new JsonArray();
        for (State.NeuroReport n : state.neuroReports.values()) {
            if (n.ownerId == me && n.number.equals(p.phone)) reports.add(neuroJson(n));
        }
        d.add("neuro_owl_reports_list", reports);
        return d;
    }

    // ---------------------------------------------------------------- comments

    private void routeComments() {
        on("GET", "v202203/comment/list", SIGNED | AUTH, r -> commentList(r, state.profile(r.need("phone"))));
        on("GET", "v202203/profile/comment/list", SIGNED | AUTH, r -> commentList(r, profileById(r.l("profile_id"))));
        on("GET", "v202203/comment/thread/list", SIGNED | AUTH, r -> threadList(r));
        on("GET", "v202203/profile/comment/thread/list", SIGNED | AUTH, r -> threadList(r));
        on("POST", "v7/comment/add", SIGNED | AUTH, r -> addComment(r, state.profile(r.need("phone")), 0));
        on("POST", "v202108/profile/comment/add", SIGNED | AUTH, r -> addComment(r, profileById(r.l("profile_id")), 0));
        on("POST", "v13/comment/thread/add", SIGNED | AUTH, r -> {
            State.Comment parent = comment(r.l("reply_to"));
            State.Comment root = parent.replyTo == 0 ? parent : comment(parent.replyTo);
            return addComment(r, profileById(root.targetProfileId), root.id);
        });
        on("POST", "v13/comment/thread/edit", SIGNED | AUTH, r -> editComment(r, r.l("thread_id")));
        on("POST", "v202108/profile/comment/edit", SIGNED | AUTH, r -> editComment(r, r.l("comment_id")));
        on("POST", "v202203/profile/comment/delete", SIGNED | AUTH, r -> deleteComment(r, r.l("comment_id")));
        on("POST", "v202203/comment/thread/delete", SIGNED | AUTH, r -> deleteComment(r, r.l("thread_id")));
        on("GET", "v7/comment/list/my", SIGNED | AUTH, r -> ok(page(r.user, writtenBy(r.user), r.i("offset", 0), r.i("limit", 20), 0)));
        on("POST", "v11/comment/like", SIGNED | AUTH, r -> {
            State.Comment c = comment(r.l("comment_id"));
            long me = r.user.profile.id;
            String type = r.need("like_type");
            boolean add = !"remove".equals(r.need("action_type"));
            if (type.equals("comment_up")) {
                if (!add) throw new ApiError(400, 10032, "error", "a comment up cannot be taken back");
                int count = Math.max(1, r.i("comment_up_count", 1));
                spend(r.user, State.COMMENT_UP_PRICE * count);
                c.ups.add(me);
                c.upCount += count;
            } else {
                Set<Long> target = type.equals("dislike") ? c.dislikes : c.likes;
                Set<Long> other = target == c.likes ? c.dislikes : c.likes;
                if (add) {
                    target.add(me);
                    other.remove(me);
                } else {
                    target.remove(me);
                }
            }
            return ok(null);
        });
    }

    /** The comments a user wrote, newest first. */
    private List<State.Comment> writtenBy(State.User u) {
        return state.comments.values().stream()
                .filter(c -> c.authorId == u.profile.id)
                .sorted(Comparator.comparingLong((State.Comment c) -> c.createdAt).reversed().thenComparing(c -> -c.id))
                .collect(Collectors.toList());
    }

    /** Root comments on a number, visible ones first ordered as asked. */
    private List<State.Comment> rootComments(State.User viewer, State.Profile p, String orderBy) {
        Comparator<State.Comment> newest = Comparator.comparingLong((State.Comment c) -> c.createdAt).reversed().thenComparing(c -> -c.id);
        // "interesting" (what the app asks for): comments upped with Numcy first, then by likes.
        Comparator<State.Comment> order = "date".equals(orderBy) || "new".equals(orderBy) ? newest
                : Comparator.comparingLong((State.Comment c) -> c.upCount).reversed()
                .thenComparing(Comparator.comparingLong((State.Comment c) -> c.likes.size() - c.dislikes.size()).reversed())
                .thenComparing(newest);
        return state.comments.values().stream()
                .filter(c -> c.replyTo == 0 && c.targetProfileId == p.id)
                .sorted(order).collect(Collectors.toList());
    }

    private List<State.Comment> thread(long rootId) {
        return state.comments.values().stream().filter(c -> c.replyTo == rootId)
                .sorted(Comparator.comparingLong((State.Comment c) -> c.createdAt).thenComparingLong(c -> c.id))
                .collect(Collectors.toList());
    }

    private JsonArray page(State.User viewer, List<State.Comment> list, int offset, int limit, int limitThread) {
        JsonArray a = new JsonArray();
        list.stream().skip(Math.max(0, offset)).limit(Math.max(0, limit)).forEach(c -> a.add(commentJson(viewer, c, limitThread)));
        return a;
    }

    private JsonObject commentList(Req r, State.Profile p) {
        return ok(page(r.user, rootComments(r.user, p, r.p("order_by")), r.i("offset", 0), r.i("limit", 20), r.i("limit_thread", 0)));
    }

    private JsonObject threadList(Req r) {
        State.Comment root = comment(r.l("comment_id"));
        return ok(page(r.user, thread(root.id), r.i("offset", 0), r.i("limit", 20), 0));
    }

    private JsonObject commentJson(State.User viewer, State.Comment c, int limitThread) {
        long me = viewer.profile.id;
        State.Profile author = state.profilesById.get(c.authorId);
        String[] name = author == null ? new String[]{"", ""} : nameOf(author);
        boolean hidden = c.hiddenUntil > State.now();
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("profile_id", c.authorId);
        o.addProperty("text", hidden && me != c.hiddenBy && me != c.authorId ? "" : c.text);
        o.addProperty("first_name", name[0]);
        o.addProperty("last_name", name[1]);
        o.addProperty("avatar", "");
        o.addProperty("created_at_timestamp", c.createdAt);
        o.addProperty("updated_at_timestamp", c.updatedAt);
        o.addProperty("end_date_timestamp", hidden ? c.hiddenUntil : 0);
        if (hidden) {
            State.Profile by = state.profilesById.get(c.hiddenBy);
            o.addProperty("hidden_by", by == null ? "" : displayName(by));
        }
        o.addProperty("likes", c.likes.size());
        o.addProperty("dislikes", c.dislikes.size());
        o.addProperty("comment_ups", c.upCount);
        o.addProperty("has_like", c.likes.contains(me));
        o.addProperty("has_dislike", c.dislikes.contains(me));
        o.addProperty("has_comment_up", c.ups.contains(me));
        List<State.Comment> thread = thread(c.id);
        o.addProperty("thread_count", thread.size());
        JsonArray t = new JsonArray();
        thread.stream().limit(Math.max(0, limitThread)).forEach(x -> t.add(commentJson(viewer, x, 0)));
        o.add("thread", t);
        return o;
    }

    private JsonObject addComment(Req r, State.Profile target, long replyTo) {
        String text = r.need("text").trim();
        if (text.isEmpty()) throw new ApiError(400, 10033, "error", "empty comment");
        if (replyTo == 0 && target == r.user.profile) throw new ApiError(400, 10034, "error", "cannot comment on your own number");
        State.Comment c = new State.Comment(state.nextId(), r.user.profile.id, target.id, replyTo, text);
        state.comments.put(c.id, c);
        JsonObject d = new JsonObject();
        d.addProperty("id", c.id);
        return ok(d);
    }

    private JsonObject editComment(Req r, long id) {
        State.Comment c = comment(id);
        if (c.authorId != r.user.profile.id) throw new ApiError(403, 10035, "error", "not your comment");
        String text = r.need("text").trim();
        if (text.isEmpty()) throw new ApiError(400, 10033, "error", "empty comment");
        c.text = text;
        c.updatedAt = State.now();
        return ok(null);
    }

    private JsonObject deleteComment(Req r, long id) {
        State.Comment c = comment(id);
        if (c.authorId != r.user.profile.id) throw new ApiError(403, 10035, "error", "not your comment");
        state.comments.remove(id);
        state.comments.values().removeIf(x -> x.replyTo == id);
        return ok(null);
    }

    // ---------------------------------------------------------------- notes, bans

    private void routeNotesBans() {
        on("GET", "v202110/notice/list", SIGNED | AUTH, r -> {
            JsonArray a = new JsonArray();
            r.user.notes.values().stream().skip(Math.max(0, r.i("offset", 0))).limit(Math.max(0, r.i("limit", 20))).forEach(n -> {
                JsonObject o = new JsonObject();
                o.addProperty("id", n.id);
                o.addProperty("number", n.phone);
                o.addProperty("number_formatted", n.phone);
                o.addProperty("text", n.text);
                o.addProperty("updated_at", n.updatedAt);
                a.add(o);
            });
            return ok(a);
        });
        on("POST", "v7/notice/add", SIGNED | AUTH, r -> {
            String phone = state.profile(r.need("phone")).phone;
            String text = r.need("text");
            State.Note n = r.user.notes.get(phone);
            if (n == null) {
                n = new State.Note(state.nextId(), phone, text);
                r.user.notes.put(phone, n);
            } else {
                n.text = text;
                n.updatedAt = State.now();
            }
            JsonObject d = new JsonObject();
            d.addProperty("id", n.id);
            return ok(d);
        });
        on("POST", "v6/notice/edit", SIGNED | AUTH, r -> {
            State.Note n = r.user.notes.get(state.profile(r.need("phone")).phone);
            if (n == null) throw new ApiError(404, 10036, "error", "note not found");
            n.text = r.need("text");
            n.updatedAt = State.now();
            return ok(null);
        });
        on("POST", "v6/notice/delete", SIGNED | AUTH, r -> {
            if (r.user.notes.remove(state.profile(r.need("phone")).phone) == null) throw new ApiError(404, 10036, "error", "note not found");
            return ok(null);
        });
        on("GET", "v2/ban/list", AUTH, r -> {
            JsonArray a = new JsonArray();
            r.user.bans.forEach(a::add);
            return a;
        });
        on("POST", "v2/ban/add", AUTH, r -> new JsonPrimitive(r.user.bans.add(state.profile(r.need("phoneNumber")).phone) || true));
        on("POST", "v2/ban/delete", AUTH, r -> new JsonPrimitive(r.user.bans.remove(state.profile(r.need("phoneNumber")).phone)));
    }

    // ---------------------------------------------------------------- friends of friends, NeuroOwl

    private void routeFofNeuro() {
        on("GET", "v10/fof/request/list", SIGNED | AUTH, r -> {
            long me = r.user.profile.id;
            JsonArray in = new JsonArray();
            JsonArray out = new JsonArray();
            JsonArray confirmed = new JsonArray();
            int count = 0;
            for (State.FofRequest f : state.fofRequests.values()) {
                if (f.status.equals("CONFIRMED") && (f.toProfileId == me || f.fromProfileId == me)) {
                    confirmed.add(myRequest(f, f.toProfileId == me ? f.fromProfileId : f.toProfileId));
                } else if (f.status.equals("IN_PROGRESS") && f.toProfileId == me) {
                    in.add(myRequest(f, f.fromProfileId));
                    count++;
                } else if (f.status.equals("IN_PROGRESS") && f.fromProfileId == me) {
                    out.add(myRequest(f, f.toProfileId));
                    count++;
                }
            }
            JsonObject d = new JsonObject();
            d.add("incoming", in);
            d.add("outgoing", out);
            d.add("confirmed", confirmed);
            d.addProperty("all_requests_count", count);
            return ok(d);
        });
        on("POST", "v10/fof/request/send", SIGNED | AUTH, r -> {
            State.Profile target = profileById(r.l("target_profile_id"));
            long me = r.user.profile.id;
            if (target.id == me) throw new ApiError(400, 10040, "error", "cannot send a request to yourself");
            if (target.user == null) throw new ApiError(404, 10041, "error", "this number has no account");
            for (State.FofRequest f : state.fofRequests.values()) {
                if (f.fromProfileId == me && f.toProfileId == target.id && f.status.equals("IN_PROGRESS")) {
                    throw new ApiError(409, 10042, "error", "request already sent");
                }
            }
            spend(r.user, State.FOF_PRICE);
            State.FofRequest f = new State.FofRequest((int) state.nextId(), me, target.id);
            state.fofRequests.put((long) f.id, f);
            return ok(null);
        });
        on("POST", "v10/fof/request/confirm", SIGNED | AUTH, r -> answerFof(r, "CONFIRMED"));
        on("POST", "v10/fof/request/reject", SIGNED | AUTH, r -> answerFof(r, "REJECTED"));
        on("POST", "v202304/neuroowl/generate-new", SIGNED | AUTH, r -> {
            State.User u = r.user;
            State.Profile p = state.profile(r.need("number"));
            if (p == u.profile) throw new ApiError(400, 10043, "error", "cannot analyse your own number");
            if (u.neuroOwlFreeLeft > 0) u.neuroOwlFreeLeft--;
            else spend(u, State.NEURO_OWL_PRICE);
            State.NeuroReport n = new State.NeuroReport(u.profile.id, p.phone, analyse(p));
            state.neuroReports.put(n.uuid, n);
            return ok(neuroJson(n));
        });
        on("POST", "v202309/neuroowl/delete", SIGNED | AUTH, r -> {
            State.NeuroReport n = neuro(r);
            state.neuroReports.remove(n.uuid);
            return ok(neuroJson(n));
        });
        on("POST", "v202304/neuroowl/like", SIGNED | AUTH, r -> {
            neuro(r).like = r.i("value", 0);
            return ok(null);
        });
    }

    private JsonObject myRequest(State.FofRequest f, long otherId) {
        State.Profile other = state.profilesById.get(otherId);
        String[] name = other == null ? new String[]{"", ""} : nameOf(other);
        JsonObject o = new JsonObject();
        o.addProperty("id", f.id);
        o.addProperty("number", other == null ? "" : other.phone);
        o.addProperty("first_name", name[0]);
        o.addProperty("last_name", name[1]);
        o.addProperty("avatar", "");
        o.addProperty("created_at_timestamp", f.createdAt);
        o.addProperty("has_flag", f.status.equals("IN_PROGRESS"));
        return o;
    }

    private JsonObject answerFof(Req r, String status) {
        State.FofRequest f = state.fofRequests.get((long) r.i("request_id", 0));
        if (f == null || f.toProfileId != r.user.profile.id) throw new ApiError(404, 10044, "error", "request not found");
        if (!f.status.equals("IN_PROGRESS")) throw new ApiError(409, 10045, "error", "request already answered");
        f.status = status;
        return ok(null);
    }

    /** FOFModel of a number for the viewer: who of the viewer's confirmed friends knows it. */
    private JsonObject fof(State.User viewer, State.Profile p) {
        long me = viewer.profile.id;
        Set<Long> friends = new HashSet<>();
        for (State.FofRequest f : state.fofRequests.values()) {
            if (!f.status.equals("CONFIRMED")) continue;
            if (f.fromProfileId == me) friends.add(f.toProfileId);
            if (f.toProfileId == me) friends.add(f.fromProfileId);
        }
        JsonArray known = new JsonArray();
        for (long id : friends) {
            if (p.names.containsKey(id)) {
                State.Profile friend = state.profilesById.get(id);
                JsonObject k = new JsonObject();
                k.addProperty("number", friend.phone);
                k.addProperty("full_name", displayName(friend));
                k.addProperty("avatar", "");
                k.addProperty("banned", viewer.bans.contains(friend.phone));
                k.addProperty("index", rating(friend));
                known.add(k);
            }
        }
        JsonObject in = emptyRequest();
        JsonObject out = emptyRequest();
        JsonArray myIncoming = new JsonArray();
        for (State.FofRequest f : state.fofRequests.values()) {
            if (f.fromProfileId == p.id && f.toProfileId == me) fillRequest(in, f);
            if (f.fromProfileId == me && f.toProfileId == p.id) fillRequest(out, f);
            if (p == viewer.profile && f.toProfileId == me && f.status.equals("IN_PROGRESS")) myIncoming.add(myRequest(f, f.fromProfileId));
        }
        JsonObject requests = new JsonObject();
        requests.add("incoming", in);
        requests.add("outgoing", out);
        JsonObject d = new JsonObject();
        d.addProperty("has_contacts", !p.names.isEmpty());
        d.addProperty("price_directly", State.FOF_PRICE);
        JsonArray countries = new JsonArray();
        if (known.size() > 0) {
            JsonObject c = new JsonObject();
            c.addProperty("country", "");
            c.addProperty("count", known.size());
            countries.add(c);
        }
        d.add("countries_list", countries);
        d.add("known_list", known);
        d.add("requests", requests);
        d.add("my_incoming_requests", myIncoming);
        return d;
    }

    private static JsonObject emptyRequest() {
        JsonObject o = new JsonObject();
        o.addProperty("id", 0);
        o.addProperty("status", "");
        o.addProperty("created_at_timestamp", 0);
        o.addProperty("count_friends", 0);
        return o;
    }

    private static void fillRequest(JsonObject o, State.FofRequest f) {
        o.addProperty("id", f.id);
        o.addProperty("status", f.status);
        o.addProperty("created_at_timestamp", f.createdAt);
    }

    private State.NeuroReport neuro(Req r) {
        State.NeuroReport n = state.neuroReports.get(r.need("report_uuid"));
        if (n == null || n.ownerId != r.user.profile.id) throw new ApiError(404, 10046, "error", "report not found");
        return n;
    }

    private static JsonObject neuroJson(State.NeuroReport n) {
        JsonObject o = new JsonObject();
        o.addProperty("uuid", n.uuid);
        o.addProperty("answer", n.answer);
        return o;
    }

    /** The report text: a summary of what the server knows about the number. */
    private String analyse(State.Profile p) {
        String name = displayName(p);
        int bans = (int) state.usersByPhone.values().stream().filter(u -> u.bans.contains(p.phone)).count();
        long comments = state.comments.values().stream().filter(c -> c.targetProfileId == p.id && c.replyTo == 0).count();
        long tag = topTag(p);
        String tagName = "";
        for (JsonElement v : pollScheme().getAsJsonObject("CALLER_TYPE").getAsJsonArray("variants")) {
            if (v.getAsJsonObject().get("id").getAsLong() == tag) tagName = v.getAsJsonObject().get("name").getAsString();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Number ").append(p.phone);
        sb.append(name.isEmpty() ? " has no known name" : " is saved as \"" + name + "\"");
        sb.append(" in ").append(p.names.size()).append(" contact book(s). ");
        sb.append("Blocked by ").append(bans).append(" user(s), ").append(comments).append(" comment(s)");
        if (!tagName.isEmpty()) sb.append(", mostly tagged as ").append(tagName);
        sb.append(". Rating ").append(rating(p)).append(" of 5.");
        return sb.toString();
    }

    // ---------------------------------------------------------------- Numcy

    private void routeNumcy() {
        on("GET", "v6/numcy/balance", SIGNED | AUTH, r -> ok(balance(r.user)));
        on("GET", "v6/numcy/subscription/comment/settings", SIGNED | AUTH, r -> {
            JsonArray subs = new JsonArray();
            r.user.hiddenComments.forEach((id, end) -> {
                State.Comment c = state.comments.get(id);
                if (c == null) return;
                State.Profile author = state.profilesById.get(c.authorId);
                String[] name = author == null ? new String[]{"", ""} : nameOf(author);
                JsonObject s = new JsonObject();
                s.addProperty("comment_id", id);
                s.addProperty("first_name", name[0]);
                s.addProperty("last_name", name[1]);
                s.addProperty("avatar", "");
                s.addProperty("text", c.text);
                s.addProperty("price", State.HIDE_COMMENT_PRICE);
                s.addProperty("end_date_timestamp", end);
                subs.add(s);
            });
            JsonObject d = new JsonObject();
            d.addProperty("balance", r.user.balance);
            d.addProperty("show_daily_quest", r.user.dailyQuestParam != 0);
            d.add("subscriptions", subs);
            return ok(d);
        });
        on("POST", "v6/numcy/subscription/comment/add", SIGNED | AUTH, r -> {
            State.Comment c = comment(r.l("comment_id"));
            if (c.targetProfileId != r.user.profile.id) throw new ApiError(403, 10037, "error", "only comments on your own number can be hidden");
            if (r.user.hiddenComments.containsKey(c.id)) throw new ApiError(409, 10038, "error", "comment already hidden");
            spend(r.user, State.HIDE_COMMENT_PRICE);
            hide(r.user, c, State.now());
            return ok(balance(r.user));
        });
        on("POST", "v6/numcy/subscription/comment/renewal", SIGNED | AUTH, r -> {
            State.Comment c = comment(r.l("comment_id"));
            Long end = r.user.hiddenComments.get(c.id);
            if (end == null) throw new ApiError(404, 10039, "error", "comment is not hidden");
            spend(r.user, State.HIDE_COMMENT_PRICE);
            hide(r.user, c, Math.max(end, State.now()));
            return ok(balance(r.user));
        });
        on("POST", "v6/numcy/subscription/comment/cancel", SIGNED | AUTH, r -> {
            State.Comment c = comment(r.l("comment_id"));
            if (r.user.hiddenComments.remove(c.id) == null) throw new ApiError(404, 10039, "error", "comment is not hidden");
            c.hiddenUntil = 0;
            c.hiddenBy = 0;
            return ok(balance(r.user));
        });
        on("POST", "v6/params/overlimit", SIGNED | AUTH, r -> {
            r.user.overlimit = true;
            return ok(null);
        });
        on("POST", "v6/params/overlimit/disable", SIGNED | AUTH, r -> {
            r.user.overlimit = false;
            return ok(null);
        });
        on("GET", "v6/dailyquest/calendar", SIGNED | AUTH, r -> {
            JsonArray a = new JsonArray();
            long day = State.today();
            for (int i = 0; i < 7; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("timestamp", (day + i) * 86400);
                o.addProperty("reward", State.questReward(day + i));
                a.add(o);
            }
            return ok(a);
        });
        on("POST", "v6/dailyquest/result", SIGNED | AUTH, r -> {
            State.Quest q = quest(r.user);
            if (r.l("daily_quest_id") != q.id) throw new ApiError(400, 10047, "error", "not today's quest");
            if (q.finished()) throw new ApiError(409, 10048, "error", "quest already played");
            int item = r.i("opened_item", 0);
            int pick = r.i("result_number", 0);
            if (item < 1 || item > 3 || pick != q.picks + 1 || (pick == 2 && item == q.openedItem1)) {
                throw new ApiError(400, 10049, "error", "bad pick");
            }
            q.picks = pick;
            int added = item == q.winningItem ? q.reward : 0;
            if (pick == 1) {
                q.openedItem1 = item;
                q.result1 = added;
            } else {
                q.openedItem2 = item;
            }
            q.added += added;
            r.user.balance += added;
            JsonObject d = new JsonObject();
            d.addProperty("added_balance", added);
            d.addProperty("balance", r.user.balance);
            return ok(d);
        });
        on("GET", "v6/dailyquest/result/final", SIGNED | AUTH, r -> {
            State.Quest q = quest(r.user);
            if (r.l("daily_quest_id") != q.id) throw new ApiError(400, 10047, "error", "not today's quest");
            if (!q.finished()) throw new ApiError(409, 10048, "error", "quest not finished");
            JsonObject d = new JsonObject();
            for (int i = 1; i <= 3; i++) d.addProperty("egg_" + i, i == q.winningItem ? q.added : 0);
            return ok(d);
        });
    }

    private void hide(State.User u, State.Comment c, long from) {
        long end = from + State.HIDE_COMMENT_DAYS * 86400;
        u.hiddenComments.put(c.id, end);
        c.hiddenBy = u.profile.id;
        c.hiddenUntil = end;
    }

    /** Today's quest of the user, made on first use: one egg of three wins the day's reward. */
    private State.Quest quest(State.User u) {
        long day = State.today();
        if (u.quest == null || u.quest.id != day) {
            u.quest = new State.Quest(day, day % 2 == 0, 1 + state.random.nextInt(3), State.questReward(day));
        }
        return u.quest;
    }

    private JsonObject questJson(State.User u) {
        State.Quest q = quest(u);
        JsonObject o = new JsonObject();
        o.addProperty("id", q.id);
        o.addProperty("show", u.dailyQuestParam != 0 && !q.finished());
        o.addProperty("double_game", q.doubleGame);
        o.addProperty("balance", u.balance);
        o.addProperty("opened_item1", q.openedItem1);
        o.addProperty("opened_item2", q.openedItem2);
        o.addProperty("result1", q.result1);
        return o;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
