/*
 * Stand-in for the app's backend (the consumer-api endpoints of net/Api.kt and versions/android.json)
 * and for the Google Places nearby search of net/GooglePlacesApi.kt. It is written from the app's
 * callers only: paths, headers, JSON field names and error codes are the ones the app sends and reads.
 * Users, sessions, cards, orders and gifts live in memory; merchants, deals and settings come from
 * data.json on the class path. Every answer is computed from the request and that state.
 *
 * This file holds the HTTP plumbing (loopback HttpServer, routing, token check, error bodies) and small
 * JSON helpers; Accounts, Catalog, Wallet and Orders hold the endpoints.
 */
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.security.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

/**
 * Each request is handled on one of four daemon threads, but dispatch runs under the server's
 * lock, so handlers touch the shared in-memory accounts, wallet, orders and outbox one call at a
 * time. A request's path, trimmed of slashes, is matched against the routes in the order they were
 * registered, so a specific pattern must be added before a broader one that would also match it
 * (orders/([^/]+) comes after orders/summary). Any error is turned into a JSON body of request
 * URI, method and reason. Call start before port, baseUrl or stop, which all read the created
 * HttpServer.
 */
public final class MoolaServer {
    static final Gson GSON = new Gson();
    static final SecureRandom RANDOM = new SecureRandom();
    static final String AUTH_TOKEN = "X-Auth-Token";
    static final String OWNER_KEY = "X-Owner-Key";
    /** Vendor content types the app sends (application/vnd.moola.AREA.VERSION+json) and the version served. */
    static final Map<String, String> CONTENT_VERSIONS = Map.of("user", "v1", "card", "v2", "deal", "v1",
            "orders", "v1", "merchant", "v2", "gift", "v1", "promoCode", "v1", "settings", "v1");
    private static final Pattern VENDOR_TYPE = Pattern.compile("application/vnd\\.moola\\.([A-Za-z]+)\\.(v\\d+)\\+json.*");

    final Catalog catalog;
    final Accounts accounts;
    final Wallet wallet;
    final Orders orders;
    /** Mails and notices the real backend would have sent (activation and reset links, gift links, statements). */
    final List<JsonObject> outbox = new ArrayList<>();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService executor;

    private MoolaServer() {
        catalog = new Catalog();
        accounts = new Accounts(this);
        wallet = new Wallet(this);
        orders = new Orders(this);

        // users and sessions
        route("POST", "consumer-api/users", false, accounts::register);
        route("DELETE", "consumer-api/users", true, accounts::deleteAccount);
        route("POST", "consumer-api/users/activate", false, accounts::activate);
        route("POST", "consumer-api/users/resend-activation-email", false, accounts::resendActivation);
        route("POST", "consumer-api/users/forgot-password", false, accounts::forgotPassword);
        route("POST", "consumer-api/sessions", false, accounts::login);
        route("DELETE", "consumer-api/sessions", true, accounts::logout);
        // profile and payment methods
        route("GET", "consumer-api/my-profile", true, accounts::profile);
        route("PATCH", "consumer-api/my-profile", true, accounts::patchProfile);
        route("PUT", "consumer-api/my-profile/favourites", true, accounts::favourites);
        route("PUT", "consumer-api/my-profile/interests", true, accounts::interests);
        route("POST", "consumer-api/my-profile/connections", true, accounts::addConnection);
        route("DELETE", "consumer-api/my-profile/connections/(\\d+)", true, accounts::deleteConnection);
        route("PUT", "consumer-api/my-profile/events", true, accounts::events);
        route("GET", "consumer-api/my-profile/payment-methods", true, accounts::paymentMethods);
        route("POST", "consumer-api/my-profile/payment-methods", true, accounts::addPaymentMethod);
        route("DELETE", "consumer-api/my-profile/payment-methods/(\\d+)", true, accounts::deletePaymentMethod);
        // catalog (the merchants path serves both the open timestamp variant and the signed-in onlyCustom one)
        route("GET", "consumer-api/merchants", false, r -> catalog.merchants(r, wallet));
        route("GET", "consumer-api/deals/count", false, catalog::dealCount);
        route("GET", "consumer-api/deals/merchants/(\\d+)", true, catalog::dealsOfMerchant);
        route("GET", "consumer-api/deals/(\\d+)", true, catalog::deal);
        route("GET", "consumer-api/deals", true, catalog::deals);
        route("POST", "consumer-api/curateddeals", true, catalog::curatedDeals);
        route("GET", "consumer-api/settings", false, catalog::settings);
        route("GET", "versions/android.json", false, catalog::version);
        route("GET", "(?:maps/)?api/place/nearbysearch/json", false, catalog::nearbyPlaces);
        route("GET", "(?:maps/)?api/place/details/json", false, catalog::placeDetails);  // Places base .../maps/ or a bare host
        // orders, promo codes and gifts
        route("POST", "consumer-api/promo-codes", true, orders::applyPromoCode);
        route("POST", "consumer-api/orders", true, orders::place);
        route("GET", "consumer-api/orders/scarcity-rules", true, orders::scarcityRules);
        route("GET", "consumer-api/orders/pageable", true, orders::pageable);
        route("GET", "consumer-api/orders/processing", true, orders::processing);
        route("GET", "consumer-api/orders/summary", true, orders::summary);
        route("GET", "consumer-api/orders/(\\d+)/invoice", true, orders::invoice);
        route("POST", "consumer-api/orders/(\\d+)/payment-methods/verifications", true, orders::startVerification);
        route("PUT", "consumer-api/orders/(\\d+)/payment-methods/verifications", true, orders::verify);
        route("POST", "consumer-api/orders/(\\d+)/gifts", true, orders::changeGift);
        route("GET", "consumer-api/orders/([^/]+)", true, orders::byId);
        route("GET", "consumer-api/gifts", true, orders::gifts);
        route("PATCH", "consumer-api/gifts", true, orders::claimGift);
        // wallet cards
        route("GET", "consumer-api/my-cards", true, wallet::list);
        route("PUT", "consumer-api/my-cards", true, wallet::sync);
        route("PUT", "consumer-api/my-cards/handshake", true, wallet::handshake);
        route("POST", "consumer-api/my-cards/(\\d+)/check-balance", true, wallet::checkBalance);
        // not an app endpoint: lets a test or a shell read what would have been mailed
        route("GET", "_stub/outbox", false, r -> ok(GSON.toJsonTree(outbox)));
        // not an app endpoint: moves the server's clock by ?ms= (a test's way to let invoices and tokens age)
        route("POST", "_stub/clock", false, r -> { clockOffset += Long.parseLong(r.q("ms")); return empty(); });
    }

    /** Starts a server on 127.0.0.1; port 0 picks any free port (see {@link #port()}). */
    public static MoolaServer start(int port) throws IOException {
        MoolaServer s = new MoolaServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::handle);
        s.executor = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "moola-stub-server"); t.setDaemon(true); return t; });
        s.http.setExecutor(s.executor);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    /** Base URL to use for both the API host and the Places host, e.g. http://127.0.0.1:8089/ */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public synchronized List<JsonObject> outbox() { return new ArrayList<>(outbox); }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        MoolaServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Moola stub server listening on " + s.baseUrl());
    }

    // ---------------------------------------------------------------- HTTP plumbing

    interface Handler { Resp handle(Req r); }

    private record Route(String method, Pattern path, boolean signedIn, Handler handler) {}

    private void route(String method, String path, boolean signedIn, Handler h) {
        routes.add(new Route(method, Pattern.compile(path), signedIn, h));
    }

    /** One parsed request; {@code user} is set when a valid X-Auth-Token came with it. */
    static final class Req {
        final String method, path;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final Headers headers;
        final List<String> params = new ArrayList<>();
        JsonObject body = new JsonObject();
        Accounts.User user;
        String token;

        Req(String method, String path, Headers headers) { this.method = method; this.path = path; this.headers = headers; }

        String q(String key) { List<String> v = query.get(key); return v == null || v.isEmpty() ? null : v.get(0); }
        List<String> qs(String key) { return query.getOrDefault(key, List.of()); }
        long param(int i) {
            try { return Long.parseLong(params.get(i)); }
            catch (NumberFormatException e) { throw fail(404, "ApiNotFoundError", "No such resource: " + params.get(i)); }
        }
        Accounts.User user() {
            if (user == null) throw fail(401, "ApiUnauthenticatedError", "A valid X-Auth-Token is required.");
            return user;
        }
    }

    /** A response: status, JSON body and extra headers. */
    static final class Resp {
        final int status;
        final JsonElement body;
        final Map<String, String> headers = new LinkedHashMap<>();
        Resp(int status, JsonElement body) { this.status = status; this.body = body; }
        Resp header(String k, String v) { headers.put(k, v); return this; }
    }

    static Resp ok(JsonElement body) { return new Resp(200, body); }
    static Resp empty() { return new Resp(200, new JsonObject()); }

    /** An error the app reads as ApiErrorResponse{requestUri, httpMethod, reason{errorCode, message, ...}}. */
    static final class ApiError extends RuntimeException {
        final int status;
        final JsonObject reason;
        ApiError(int status, JsonObject reason) { super(reason.toString()); this.status = status; this.reason = reason; }
        ApiError with(String key, Object value) { put(reason, key, value); return this; }
    }

    static ApiError fail(int status, String errorCode, String message) {
        return new ApiError(status, obj("errorCode", errorCode, "message", message));
    }

    private void handle(HttpExchange ex) throws IOException {
        String rawPath = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
        Req req = new Req(ex.getRequestMethod(), rawPath, ex.getRequestHeaders());
        Resp resp;
        try {
            parseQuery(req, ex.getRequestURI().getRawQuery());
            byte[] raw = ex.getRequestBody().readAllBytes();
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                JsonElement parsed = JsonParser.parseString(text);
                if (parsed.isJsonObject()) req.body = parsed.getAsJsonObject();
            }
            synchronized (this) { resp = dispatch(req); }
        } catch (ApiError e) {
            resp = errorResponse(req, e);
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException | ClassCastException e) {
            resp = errorResponse(req, fail(400, "ApiValidationErrors", "Malformed request: " + e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            resp = errorResponse(req, fail(500, "ApiInternalServerError", String.valueOf(e)));
        }
        byte[] out = GSON.toJson(resp.body == null ? JsonNull.INSTANCE : resp.body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        resp.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(resp.status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private Resp dispatch(Req req) {
        checkContentType(req.headers.getFirst("Content-Type"));
        // every call that sends a token has it checked, whether or not the endpoint needs one
        req.token = req.headers.getFirst(AUTH_TOKEN);
        // Because this check runs before routing, a request to the Places paths that carries an
        // X-Auth-Token that is not valid also gets a 401 here, whereas Google's Places service
        // does not read that header.
        if (req.token != null) {
            req.user = accounts.userForToken(req.token);
            if (req.user == null) throw fail(401, "ApiUnauthenticatedError", "The session has expired or is not valid.");
        }
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(req.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(req.method)) continue;
            for (int i = 1; i <= m.groupCount(); i++) req.params.add(URLDecoder.decode(m.group(i), StandardCharsets.UTF_8));
            if (route.signedIn) req.user();
            return route.handler.handle(req);
        }
        if (pathKnown) throw fail(405, "ApiMethodNotAllowedError", req.method + " is not supported on /" + req.path);
        throw fail(404, "ApiNotFoundError", "No endpoint /" + req.path);
    }

    /** A vendor type naming a known area with another version answers 415, which the app reads as "update needed". */
    private static void checkContentType(String contentType) {
        if (contentType == null) return;
        Matcher m = VENDOR_TYPE.matcher(contentType.trim());
        if (!m.matches()) return;
        String served = CONTENT_VERSIONS.get(m.group(1));
        if (served != null && !served.equals(m.group(2))) {
            throw fail(415, "ApiContentTypeNotSupportedError",
                    "Content type " + m.group(1) + "." + m.group(2) + " is no longer supported; use " + m.group(1) + "." + served + ".");
        }
    }

    private static void parseQuery(Req req, String rawQuery) {
        if (rawQuery == null || rawQuery.isEmpty()) return;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            req.query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static Resp errorResponse(Req req, ApiError e) {
        return new Resp(e.status, obj("requestUri", "/" + req.path, "httpMethod", req.method, "reason", e.reason));
    }

    void mail(String to, String subject, Object... fields) {
        JsonObject m = obj(fields);
        m.addProperty("to", to);
        m.addProperty("subject", subject);
        m.addProperty("date", now());
        outbox.add(m);
    }

    // ---------------------------------------------------------------- JSON helpers

    static volatile long clockOffset;
    static long now() { return System.currentTimeMillis() + clockOffset; }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    /** Adds a member unless the value is null (the app's models default every absent field). */
    static void put(JsonObject o, String key, Object value) {
        if (value == null) return;
        o.add(key, value instanceof JsonElement e ? e : GSON.toJsonTree(value));
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(i instanceof JsonElement e ? e : GSON.toJsonTree(i));
        return a;
    }

    /** The member, or null when the object, the member or its value is absent. */
    static JsonElement get(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = get(o, key);
        return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The first non-blank string among several spellings of a field. */
    static String first(JsonObject o, String... keys) {
        for (String k : keys) if (str(o, k) != null && !str(o, k).isBlank()) return str(o, k).trim();
        return null;
    }

    static Long lng(JsonObject o, String key) { return get(o, key) == null ? null : get(o, key).getAsLong(); }
    static long lng(JsonObject o, String key, long dflt) { Long v = lng(o, key); return v == null ? dflt : v; }
    static boolean bool(JsonObject o, String key) { return get(o, key) != null && get(o, key).getAsBoolean(); }
    static JsonObject objOf(JsonObject o, String key) { return get(o, key) instanceof JsonObject j ? j : null; }
    static JsonArray arrOf(JsonObject o, String key) { return get(o, key) instanceof JsonArray a ? a : new JsonArray(); }

    static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) if (!e.isJsonNull()) out.add(e.getAsString());
        return out;
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static String dollars(long cents) { return String.format("$%d.%02d", cents / 100, cents % 100); }
}
