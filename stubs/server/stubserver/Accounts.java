/*
 * Stand-in for the app's backend, accounts part: registration, activation, sign-in (email, anonymous,
 * Google, Facebook), sessions and owner keys, profile, connections and payment methods. Written from
 * the app's callers (AuthActivity, ActivationActivity, SplashActivity, ProfileViewModel, PaymentsViewModel
 * and the settings fragments), which send AuthRequest under several field spellings; all are accepted.
 */
package stubserver;

import com.google.gson.*;
import stubserver.MoolaServer.Req;
import stubserver.MoolaServer.Resp;
import java.util.*;
import java.util.function.Predicate;

import static stubserver.MoolaServer.*;

final class Accounts {
    static final class Connection {
        final int id;
        final User user;
        final String type, email, externalId;
        String status, password;
        Connection(int id, User user, String type, String email, String externalId, String status) {
            this.id = id; this.user = user; this.type = type; this.email = email; this.externalId = externalId; this.status = status;
        }
        boolean active() { return "Active".equals(status); }
    }

    static final class User {
        long id, dateCreated;
        /** Base64 of 32 random bytes, stable per user: the app uses it as its local AES key. */
        String ownerKey;
        final List<Connection> connections = new ArrayList<>();
        final List<JsonObject> paymentMethods = new ArrayList<>();  // MoolaPaymentMethod JSON
        JsonObject profile = new JsonObject(), buyer, deviceInfo;
        JsonArray favourites = new JsonArray();
        List<String> interests = new ArrayList<>();
        int eventsReceived;

        Set<String> emails() {
            Set<String> out = new HashSet<>();
            for (Connection c : connections) if (c.email != null && c.active()) out.add(c.email);
            return out;
        }
    }

    private record ActivationToken(String token, Connection connection, long issuedAt) {}

    private final MoolaServer server;
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final List<ActivationToken> activationTokens = new ArrayList<>();
    private long nextUserId = 1001, nextPaymentMethodId = 1;
    private int nextConnectionId = 1;

    Accounts(MoolaServer server) { this.server = server; }

    User userForToken(String token) { return sessions.get(token); }

    // ---------------------------------------------------------------- registration and sign-in

    Resp register(Req r) {
        String email = email(r.body), password = first(r.body, "password", "email_password");
        if (email == null || password == null) throw fail(400, "ApiValidationErrors", "Email and password are required.");
        if (find(c -> c.type.equals("Email") && email.equals(c.email)) != null) {
            throw fail(409, "EmailAlreadyExistsError", "An account already exists for " + email + ".");
        }
        User u = newUser();
        Connection c = connect(u, "Email", email, null, "PendingActivation");
        c.password = password;
        issueActivation(c);
        return new Resp(201, authResponse(u, email, "PendingActivation"));
    }

    Resp activate(Req r) {
        String token = first(r.body, "activationToken", "token"), email = email(r.body);
        if (token == null) throw fail(400, "ActivationTokenNotExistsError", "An activation token is required.");
        ActivationToken t = activationTokens.stream().filter(a -> a.token.equals(token)).findFirst().orElse(null);
        Connection c = t != null ? t.connection : email == null ? null : emailConnection(email);
        if (c != null && c.active()) throw fail(409, "UserNotPendingActivationError", "This email is already active.");
        if (t == null || email != null && !email.equals(c.email)) {
            throw fail(400, "ActivationTokenNotMatchError", "This activation link is not valid.");
        }
        ActivationToken latest = activationTokens.stream().filter(a -> a.connection == c).reduce((a, b) -> b).orElseThrow();
        if (latest != t || now() - t.issuedAt > server.catalog.rule("activationTokenHours") * 3_600_000L) {
            throw fail(410, "ActivationTokenIsExpiredError", "This activation link has expired; ask for a new one.");
        }
        // a newly activated email replaces the user's previous email connection (change of email)
        c.user.connections.removeIf(x -> x != c && x.type.equals("Email"));
        c.status = "Active";
        activationTokens.removeIf(a -> a.connection == c);
        return session(c.user, 200, authResponse(c.user, c.email, "Active"));
    }

    Resp resendActivation(Req r) {
        String email = email(r.body);
        Connection c = email == null ? null : emailConnection(email);
        if (c == null) throw fail(404, "EmailAddressNotFoundError", "No account uses " + email + ".");
        if (c.active()) throw fail(409, "UserNotPendingActivationError", "This email is already active.");
        issueActivation(c);
        return ok(authResponse(c.user, email, "PendingActivation"));
    }

    Resp login(Req r) {
        String email = email(r.body), method = method(r.body, email);
        switch (method) {
            case "Email" -> {
                Connection c = email == null ? null : emailConnection(email);
                if (c == null) throw fail(404, "UserNotFoundByEmailError", "No account uses this email.");
                if (!c.active()) throw fail(403, "UserStatusNotActiveError", "Please activate your account from the email we sent.");
                if (!c.password.equals(first(r.body, "password", "email_password"))) {
                    throw fail(400, "PasswordNotMatchError", "The email or password is not right.");
                }
                return session(c.user, 200, authResponse(c.user, c.email, "Active"));
            }
            case "Anonymous" -> {
                User u = newUser();
                return session(u, 200, authResponse(u, null, "Active"));
            }
            case "Google", "Facebook" -> {
                String ext = externalId(method, r.body);
                Connection c = find(x -> x.type.equals(method) && ext.equals(x.externalId));
                if (c != null) return session(c.user, 200, authResponse(c.user, c.email, "Active"));
                Connection byEmail = email == null ? null : emailConnection(email);
                if (byEmail == null) {
                    User u = newUser();
                    connect(u, method, email, ext, "Active");
                    return session(u, 200, authResponse(u, email, "Active"));
                }
                if (!byEmail.active()) throw fail(403, "UserStatusNotActiveError", "Please activate " + email + " first.");
                // same email as an active account: the social id is linked to it, answered with 208
                connect(byEmail.user, method, email, ext, "Active");
                JsonObject linked = authResponse(byEmail.user, email, "Active");
                linked.addProperty("linkedConnectionType", method);
                return session(byEmail.user, 208, linked);
            }
            default -> throw fail(400, "ApiValidationErrors", "Unknown sign-in method " + method + ".");
        }
    }

    Resp logout(Req r) {
        sessions.remove(r.token);
        return empty();
    }

    Resp forgotPassword(Req r) {
        String email = email(r.body);
        if (email == null || emailConnection(email) == null) throw fail(404, "UserNotFoundByEmailError", "No account uses this email.");
        server.mail(email, "Reset your password", "resetToken", randomHex(16));
        return yes();
    }

    Resp deleteAccount(Req r) {
        User u = r.user();
        users.remove(u.id);
        sessions.values().removeIf(x -> x == u);
        activationTokens.removeIf(a -> a.connection.user == u);
        server.wallet.forget(u.id);
        return yes();
    }

    // ---------------------------------------------------------------- profile

    Resp profile(Req r) {
        User u = r.user();
        List<JsonObject> connections = u.connections.stream()
                .map(c -> obj("id", c.id, "type", c.type, "emailOrPhone", c.email, "status", c.status)).toList();
        return ok(obj("id", u.id, "profile", u.profile, "connections", arr(connections), "buyer", u.buyer,
                "dealRemaining", arr(server.orders.dealRemaining(u)), "dateCreated", u.dateCreated,
                "favouritedMerchants", u.favourites, "userSelectedInterests", arr(u.interests)));
    }

    Resp patchProfile(Req r) {
        JsonObject info = objOf(r.body, "deviceInfo");
        if (info == null) throw fail(400, "ApiValidationErrors", "deviceInfo is required.");
        r.user().deviceInfo = info;
        return profile(r);
    }

    /** Replaces the favourites with the known merchants in the list (first entry per merchant kept). */
    Resp favourites(Req r) {
        JsonArray kept = new JsonArray();
        Set<Long> seen = new HashSet<>();
        for (JsonElement e : arrOf(r.body, r.body.has("favouritedMerchants") ? "favouritedMerchants" : "merchantFavourites")) {
            Long id = lng(e.getAsJsonObject(), "merchantId");
            if (id == null || !server.catalog.merchantExists(id) || !seen.add(id)) continue;
            kept.add(obj("merchantId", id, "dateCreated", lng(e.getAsJsonObject(), "dateCreated", now())));
        }
        r.user().favourites = kept;
        return ok(obj("favouritedMerchants", kept));
    }

    Resp interests(Req r) {
        r.user().interests = new ArrayList<>(new LinkedHashSet<>(strings(arrOf(r.body, "userSelectedInterests"))));
        return ok(obj("userSelectedInterests", arr(r.user().interests)));
    }

    Resp events(Req r) {
        if (!r.body.has("events")) throw fail(400, "ApiValidationErrors", "events is required.");
        r.user().eventsReceived += arrOf(r.body, "events").size();
        return empty();
    }

    /** Adds an email (pending until activated; replaces a pending one) or a Google/Facebook connection. */
    Resp addConnection(Req r) {
        User u = r.user();
        String email = email(r.body), method = method(r.body, email);
        if (method.equals("Email")) {
            if (email == null) throw fail(400, "ApiValidationErrors", "An email is required.");
            Connection existing = emailConnection(email);
            if (existing != null && (existing.user != u || existing.active())) {
                throw fail(409, "EmailAlreadyExistsError", "The email " + email + " is already in use.");
            }
            String password = first(r.body, "password", "email_password");
            if (password == null) password = u.connections.stream().map(c -> c.password).filter(Objects::nonNull).findFirst().orElse(null);
            if (password == null) throw fail(400, "ApiValidationErrors", "A password is required.");
            u.connections.removeIf(c -> c.type.equals("Email") && !c.active());
            Connection c = connect(u, "Email", email, null, "PendingActivation");
            c.password = password;
            issueActivation(c);
            return yes();
        }
        if (!method.equals("Google") && !method.equals("Facebook")) throw fail(400, "ApiValidationErrors", "Unknown connection type " + method + ".");
        String ext = externalId(method, r.body);
        Connection existing = find(c -> c.type.equals(method) && ext.equals(c.externalId));
        if (existing != null && existing.user != u) {
            throw fail(409, method + "AlreadyInUseError", "This " + method + " account is linked to another user.");
        }
        if (existing == null) connect(u, method, email, ext, "Active");
        return yes();
    }

    Resp deleteConnection(Req r) {
        User u = r.user();
        long id = r.param(0);
        Connection c = u.connections.stream().filter(x -> x.id == id).findFirst()
                .orElseThrow(() -> fail(404, "ConnectionNotFoundError", "No connection " + id + "."));
        if (c.active() && u.connections.stream().noneMatch(x -> x != c && x.active())) {
            throw fail(400, "ApiValidationErrors", "An account needs at least one active connection.");
        }
        u.connections.remove(c);
        activationTokens.removeIf(a -> a.connection == c);
        return yes();
    }

    // ---------------------------------------------------------------- payment methods

    Resp paymentMethods(Req r) {
        List<JsonObject> list = r.user().paymentMethods.stream().sorted(RECENT_FIRST).toList();
        return ok(obj("totalCount", list.size(), "paymentMethods", arr(list)));
    }

    Resp addPaymentMethod(Req r) {
        String number = String.valueOf(str(r.body, "cardNumber")).replaceAll("[\\s-]", "");
        if (!number.matches("\\d{12,19}") || !luhn(number)) throw fail(400, "ApiValidationErrors", "The card number is not valid.");
        String type = first(r.body, "creditCardType");
        if (!server.catalog.supportedCardTypes().contains(type)) throw fail(400, "ApiValidationErrors", "Card type " + type + " is not supported.");
        JsonObject p = obj("id", nextPaymentMethodId++, "paymentMethodType", "CreditCard", "paymentReference", "pm_" + randomHex(12),
                "cardHolderName", str(r.body, "cardHolderName"), "creditCardType", type,
                "cardLastFourDigits", number.substring(number.length() - 4), "dateCreated", now());
        r.user().paymentMethods.add(p);
        return ok(p);
    }

    Resp deletePaymentMethod(Req r) {
        long id = r.param(0);
        if (!r.user().paymentMethods.removeIf(p -> lng(p, "id") == id)) throw fail(404, "PaymentMethodNotFoundError", "No payment method " + id + ".");
        return empty();
    }

    private static final Comparator<JsonObject> RECENT_FIRST = Comparator
            .comparingLong((JsonObject p) -> -lng(p, "dateLastUsed", 0)).thenComparingLong(p -> -lng(p, "dateCreated"));

    /** The card an order is charged to: the one the token names (reference or id), or with no token the latest used or added. */
    JsonObject chargeableCard(User u, String token) {
        JsonObject pick = u.paymentMethods.stream().filter(p -> token == null
                || token.equals(str(p, "paymentReference")) || token.equals(str(p, "id"))).min(RECENT_FIRST).orElse(null);
        if (pick != null) pick.addProperty("dateLastUsed", now());
        return pick;
    }

    // ---------------------------------------------------------------- helpers

    private User newUser() {
        User u = new User();
        u.id = nextUserId++;
        u.dateCreated = now();
        byte[] key = new byte[32];
        RANDOM.nextBytes(key);
        u.ownerKey = Base64.getEncoder().encodeToString(key);
        users.put(u.id, u);
        return u;
    }

    private Connection connect(User u, String type, String email, String externalId, String status) {
        Connection c = new Connection(nextConnectionId++, u, type, email, externalId, status);
        u.connections.add(c);
        return c;
    }

    private void issueActivation(Connection c) {
        String token = randomHex(16);
        activationTokens.add(new ActivationToken(token, c, now()));
        server.mail(c.email, "Activate your account", "activationToken", token);
    }

    /** Answers with a new session: the token and the user's owner key go in the response headers. */
    private Resp session(User u, int status, JsonObject body) {
        String token = randomHex(24);
        sessions.put(token, u);
        return new Resp(status, body).header(AUTH_TOKEN, token).header(OWNER_KEY, u.ownerKey);
    }

    private static JsonObject authResponse(User u, String email, String status) { return obj("id", u.id, "email", email, "status", status); }

    private static Resp yes() { return ok(new JsonPrimitive(true)); }

    private Connection find(Predicate<Connection> test) {
        return users.values().stream().flatMap(u -> u.connections.stream()).filter(test).findFirst().orElse(null);
    }

    private Connection emailConnection(String email) { return find(c -> c.type.equals("Email") && email.equals(c.email)); }

    private static String email(JsonObject body) {
        String e = first(body, "email", "emailOrPhone");
        return e == null ? null : e.toLowerCase(Locale.ROOT);
    }

    /** The sign-in or connection type under whichever field the caller used; an email alone means Email. */
    private static String method(JsonObject body, String email) {
        String m = first(body, "method", "connectionType", "group", "bank");
        if (m == null && email == null) throw fail(400, "ApiValidationErrors", "A sign-in method is required.");
        return m == null ? "Email" : m.substring(0, 1).toUpperCase(Locale.ROOT) + m.substring(1).toLowerCase(Locale.ROOT);
    }

    /** The external account id: an explicit user id when sent, else the provider token stands for it. */
    private static String externalId(String method, JsonObject body) {
        String id = method.equals("Google")
                ? first(body, "googleUserId", "externalId", "userId", "idToken", "googleIdToken", "serverAuthCode", "token")
                : first(body, "userId", "externalId", "accessToken", "facebookAccessToken", "token");
        if (id == null) throw fail(401, "InvalidOrExpiredOAuthTokenError", method + " sign-in could not be verified.");
        return id;
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = (digits.charAt(digits.length() - 1 - i) - '0') * (i % 2 + 1);
            sum += d > 9 ? d - 9 : d;
        }
        return sum % 10 == 0;
    }
}
