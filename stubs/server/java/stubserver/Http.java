/*
 * Stub backend standing in for the product's REST API and chat websocket, which can't be had:
 * in-memory state, real behaviour.
 *
 * This file: the small HTTP layer under the handlers -- a request view over MockWebServer's
 * RecordedRequest (path parameters, query, form/JSON body, the app's token and session as it
 * sends them), a response value, the API error value shaped as the app parses errors, and a
 * router that MockWebServer's Dispatcher hands every request to.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import okhttp3.HttpUrl;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

final class Http {
    private Http() {}

    /** Plain Gson: null fields and null map values are left out, which the app reads as absent. */
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Cookie and header names the app uses (AndroidEndpointManager, OkHttpUtil, RetrofitHelperImpl). */
    static final String ACCESS_TOKEN_COOKIE = "pat";
    static final String SESSION_COOKIE = "psessid";
    static final String SESSION_COOKIE_IDS = "sessid";
    static final String SESSION_HEADER = "x-streamme-sessid";

    /** Builds a JSON object as an ordered map: obj("a", 1, "b", "x"). Null values are dropped on output. */
    static Map<String, Object> obj(Object... keysAndValues) {
        if (keysAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("odd number of key/value items");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** One incoming request, with what the handlers need already picked out. */
    static final class Req {
        final RecordedRequest raw;
        final String method;
        final HttpUrl url;
        final String path;
        final List<String> segments;
        final Map<String, String> params = new LinkedHashMap<>();
        private byte[] body;
        private Map<String, String> form;

        Req(RecordedRequest raw) {
            this.raw = raw;
            this.method = raw.getMethod() == null ? "" : raw.getMethod().toUpperCase();
            HttpUrl u = raw.getRequestUrl();
            this.url = u;
            this.path = u == null ? "/" : u.encodedPath();
            List<String> segs = new ArrayList<>();
            if (u != null) {
                for (String s : u.pathSegments()) {
                    if (!s.isEmpty()) segs.add(s);
                }
            }
            this.segments = Collections.unmodifiableList(segs);
        }

        String header(String name) {
            return raw.getHeader(name);
        }

        String param(String name) {
            return params.get(name);
        }

        String query(String name) {
            return url == null ? null : url.queryParameter(name);
        }

        int queryInt(String name, int def, int min, int max) {
            String v = query(name);
            if (v == null || v.isEmpty()) return def;
            try {
                return Math.max(min, Math.min(max, Integer.parseInt(v.trim())));
            } catch (NumberFormatException e) {
                throw ApiError.badRequest("invalidParameter", name + " must be a number");
            }
        }

        /** "http://host:port" as the client addressed us, so links lead back to this server. */
        String base() {
            String host = header("Host");
            if (host == null || host.isEmpty()) {
                return url == null ? "" : (url.scheme() + "://" + url.host() + ":" + url.port());
            }
            return "http://" + host;
        }

        byte[] body() {
            if (body == null) {
                Buffer b = raw.getBody();
                byte[] bytes = b == null ? new byte[0] : b.clone().readByteArray();
                // The app's large-body client gzips request bodies (RetrofitHelperImpl.GzipRequestInterceptor).
                if ("gzip".equalsIgnoreCase(header("Content-Encoding")) && bytes.length > 0) {
                    try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        in.transferTo(out);
                        bytes = out.toByteArray();
                    } catch (IOException e) {
                        throw ApiError.badRequest("invalidBody", "body is not valid gzip");
                    }
                }
                body = bytes;
            }
            return body;
        }

        String bodyText() {
            return new String(body(), StandardCharsets.UTF_8);
        }

        /** application/x-www-form-urlencoded fields (Retrofit @FormUrlEncoded / @Field / @FieldMap). */
        Map<String, String> form() {
            if (form == null) {
                form = parseUrlEncoded(bodyText());
            }
            return form;
        }

        String formField(String name) {
            String v = form().get(name);
            return v == null ? null : v;
        }

        /** JSON object body (Retrofit @Body with the Gson converter). */
        JsonObject json() {
            String text = bodyText().trim();
            if (text.isEmpty()) return new JsonObject();
            try {
                JsonElement e = JsonParser.parseString(text);
                if (!e.isJsonObject()) throw ApiError.badRequest("invalidBody", "body must be a JSON object");
                return e.getAsJsonObject();
            } catch (RuntimeException e) {
                if (e instanceof ApiError) throw e;
                throw ApiError.badRequest("invalidBody", "body is not valid JSON");
            }
        }

        Map<String, String> cookies() {
            Map<String, String> m = new LinkedHashMap<>();
            for (String h : raw.getHeaders().values("Cookie")) {
                for (String part : h.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq <= 0) continue;
                    m.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                }
            }
            return m;
        }

        /**
         * The access token as the app sends it: "Authorization: Bearer <token>" from every
         * Retrofit client (OkHttpUtil.interceptorAuthHeaders, RetrofitHelperImpl), and also the
         * cookie "pat=<token>" (RetrofitHelperImpl COOKIE_HACK / referral clients, the chat
         * websocket in WebsocketManager). Blank means none.
         */
        String accessToken() {
            String auth = header("Authorization");
            if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
                String t = auth.substring(7).trim();
                if (!t.isEmpty() && !"null".equals(t)) return t;
            }
            String c = cookies().get(ACCESS_TOKEN_COOKIE);
            if (c != null && !c.isEmpty() && !"null".equals(c)) return c;
            return null;
        }

        /** The session id: header "x-streamme-sessid", or cookie "psessid" (or "sessid"). */
        String sessionId() {
            String h = header(SESSION_HEADER);
            if (h != null && !h.isBlank()) return h.trim();
            Map<String, String> c = cookies();
            String v = c.get(SESSION_COOKIE);
            if (v == null || v.isBlank()) v = c.get(SESSION_COOKIE_IDS);
            return v == null || v.isBlank() ? null : v.trim();
        }

        @Override
        public String toString() {
            return method + " " + raw.getPath();
        }
    }

    static Map<String, String> parseUrlEncoded(String text) {
        Map<String, String> m = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return m;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** A response value; turned into a MockResponse by the router. */
    static final class Res {
        final int status;
        final byte[] body;
        final String contentType;
        final Map<String, String> headers = new LinkedHashMap<>();
        private WebSocketListener webSocketListener;

        private Res(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        static Res json(int status, Object value) {
            return new Res(status, GSON.toJson(value).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        static Res json(Object value) {
            return json(200, value);
        }

        static Res bytes(int status, byte[] body, String contentType) {
            return new Res(status, body, contentType);
        }

        static Res text(int status, String text, String contentType) {
            return new Res(status, text.getBytes(StandardCharsets.UTF_8), contentType);
        }

        static Res noContent() {
            return new Res(204, new byte[0], null);
        }

        /** 101 Switching Protocols; MockWebServer then runs the websocket with this listener. */
        static Res webSocket(WebSocketListener listener) {
            Res r = new Res(101, new byte[0], null);
            r.webSocketListener = listener;
            return r;
        }

        Res header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        MockResponse toMockResponse() {
            if (webSocketListener != null) {
                return new MockResponse().withWebSocketUpgrade(webSocketListener);
            }
            MockResponse r = new MockResponse().setResponseCode(status);
            if (contentType != null) r.setHeader("Content-Type", contentType);
            for (Map.Entry<String, String> e : headers.entrySet()) r.addHeader(e.getKey(), e.getValue());
            if (status != 204 && status != 304) {
                r.setBody(new Buffer().write(body));
            } else {
                r.setHeader("Content-Length", "0");
            }
            return r;
        }
    }

    /**
     * An API error. Its body is what the app's error parsing reads: CommonErrorResponse
     * (data/internal; also the deprecated data/profile/internal/raw/ApiResponse and
     * api/signin/SignInResponse) = {"error", "error_description", "reasons": [{"level", "code",
     * "message", "field"}]}. ApiRequestException keeps message/code/level of each reason; the
     * forms (ResponseToFormErrorsSingle, JoinForm.reserveUsername, the join and change-password
     * views) use "field" to pick the field and "message" (else "code") as the key of the
     * "error_<key>" string resource, so for field errors message == code == that key.
     */
    static final class ApiError extends RuntimeException {
        final int status;
        final String error;
        final String description;
        final List<Map<String, Object>> reasons;

        ApiError(int status, String error, String description, List<Map<String, Object>> reasons) {
            super(status + " " + error + ": " + description);
            this.status = status;
            this.error = error;
            this.description = description;
            this.reasons = reasons;
        }

        static Map<String, Object> reason(String field, String code, String message) {
            return obj("level", "error", "code", code, "message", message, "field", field);
        }

        /** One reason not tied to a field; code is the machine key, description the human text. */
        static ApiError of(int status, String error, String code, String description) {
            return new ApiError(status, error, description,
                    Collections.singletonList(obj("level", "error", "code", code, "message", description)));
        }

        /** Field errors (status 400): each entry {field, key}; message == code == key. */
        static ApiError fields(List<String[]> fieldAndKey) {
            List<Map<String, Object>> rs = new ArrayList<>();
            for (String[] fk : fieldAndKey) rs.add(reason(fk[0], fk[1], fk[1]));
            return new ApiError(400, "invalid_request", "The request has invalid fields", rs);
        }

        static ApiError badRequest(String code, String description) {
            return of(400, "invalid_request", code, description);
        }

        static ApiError unauthorized() {
            return of(401, "invalid_token", "invalidToken", "The access token is missing, invalid or expired");
        }

        static ApiError forbidden(String description) {
            return of(403, "access_denied", "forbidden", description);
        }

        static ApiError notFound(String description) {
            return of(404, "not_found", "notFound", description);
        }

        Res toRes() {
            Map<String, Object> body = obj("error", error, "error_description", description,
                    "reasons", reasons == null || reasons.isEmpty() ? null : reasons);
            return Res.json(status, body);
        }
    }

    interface Handler {
        Res handle(Req req);
    }

    /** Method + path pattern ("/api-user/v1/{user}/follow/{other}") to handler. */
    static final class Router {
        private static final class Route {
            final String method;
            final List<String> pattern;
            final Handler handler;

            Route(String method, String pattern, Handler handler) {
                this.method = method;
                List<String> p = new ArrayList<>();
                for (String s : pattern.split("/")) if (!s.isEmpty()) p.add(s);
                this.pattern = p;
                this.handler = handler;
            }

            boolean matches(List<String> segs, Map<String, String> out) {
                if (segs.size() != pattern.size()) return false;
                Map<String, String> found = new LinkedHashMap<>();
                for (int i = 0; i < segs.size(); i++) {
                    String p = pattern.get(i);
                    String s = segs.get(i);
                    if (p.startsWith("{") && p.endsWith("}")) {
                        found.put(p.substring(1, p.length() - 1), s);
                    } else if (!p.equals(s)) {
                        return false;
                    }
                }
                out.putAll(found);
                return true;
            }
        }

        private final List<Route> routes = new ArrayList<>();

        Router add(String method, String pattern, Handler handler) {
            routes.add(new Route(method, pattern, handler));
            return this;
        }

        Router get(String pattern, Handler h) { return add("GET", pattern, h); }
        Router post(String pattern, Handler h) { return add("POST", pattern, h); }
        Router put(String pattern, Handler h) { return add("PUT", pattern, h); }
        Router delete(String pattern, Handler h) { return add("DELETE", pattern, h); }

        /** Finds the route; null when nothing matches path and method (the caller answers 404/405). */
        Res route(Req req) {
            boolean pathMatched = false;
            for (Route r : routes) {
                Map<String, String> params = new LinkedHashMap<>();
                if (!r.matches(req.segments, params)) continue;
                pathMatched = true;
                if (!r.method.equals(req.method)) continue;
                req.params.clear();
                req.params.putAll(params);
                return r.handler.handle(req);
            }
            if (pathMatched) {
                throw ApiError.of(405, "method_not_allowed", "methodNotAllowed", req.method + " is not allowed on " + req.path);
            }
            throw ApiError.notFound("No route for " + req.method + " " + req.path);
        }

        List<String> describe() {
            List<String> out = new ArrayList<>();
            for (Route r : routes) out.add(r.method + " /" + String.join("/", r.pattern));
            return out;
        }
    }

    static List<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
