/*
 * Stub backend (test stand-in for the app's server): a small in-memory replacement of the club's
 * REST API under /api/v1/, on the JDK's HttpServer, seeded from seed.json. It serves every
 * endpoint of the app's Retrofit interfaces (NewsApi, PoiApi, ContentApi, PublicApi, SecureApi)
 * with answers computed from the request and the state, plus the images and pages its data links.
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * Start with {@link #start(int)}, which returns the base URL the app's Retrofit clients need.
 * Tokens: access tokens live {@link #setAccessTokenLifetime(Duration)} (an hour by default),
 * refresh tokens until {@link #revokeRefreshTokens()}.
 */
public final class BackendServer {

    private static final String PREFIX = "/api/v1/";
    /** Seed strings name the server's own address with this mark; it is filled in on the way out. */
    private static final String BASE_MARK = "{base}";

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Model state;
    private final Map<String, AccessToken> accessTokens = new HashMap<>();
    private final Map<String, Integer> refreshTokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private Duration accessTokenLifetime = Duration.ofHours(1);
    private HttpServer server;
    private ExecutorService executor;
    private String baseUrl;
    private boolean logRequests;

    public BackendServer(Path seedFile) throws IOException {
        Model seed = gson.fromJson(Files.readString(seedFile, StandardCharsets.UTF_8), Model.class);
        this.state = seed != null ? seed : new Model();
        for (Model.Account account : state.accounts) {
            if (account.profile.shipment == null) {
                account.profile.shipment = new Model.Shipment();
            }
        }
    }

    /** Listens on 127.0.0.1 (port 0 picks a free one) and returns http://127.0.0.1:PORT/api/v1/. */
    public synchronized String start(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public synchronized String getBaseUrl() {
        return baseUrl;
    }

    /** Lifetime of access tokens issued from now on; zero makes them expire at once. */
    public synchronized void setAccessTokenLifetime(Duration lifetime) {
        accessTokenLifetime = lifetime;
    }

    /** Expires every access token issued so far; their refresh tokens still work. */
    public synchronized void expireAccessTokens() {
        accessTokens.clear();
    }

    /** Invalidates every refresh token, so a session can't be refreshed any more. */
    public synchronized void revokeRefreshTokens() {
        refreshTokens.clear();
    }

    /** Usage: BackendServer PORT [SEED_FILE]; prints the base URL and serves until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json");
        BackendServer backend = new BackendServer(seed);
        backend.logRequests = true;
        System.out.println(backend.start(port));
    }

    // ---- HTTP plumbing ----

    private record Request(String method, List<String> path, Map<String, String> query, String body,
                           HttpExchange exchange) {
        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String pathString() {
            return String.join("/", path);
        }
    }

    private record Reply(int status, String contentType, byte[] body, Map<String, String> headers) {
    }

    /** Ends a handler with an error answer in the app's ErrorResponse shape. */
    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String errorType;

        ApiError(int status, String errorType, String message) {
            super(message);
            this.status = status;
            this.errorType = errorType;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Reply reply;
            synchronized (this) {
                reply = answer(exchange);
            }
            if (logRequests) {
                System.err.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status);
            }
            reply.headers.forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
            if (reply.contentType != null) {
                exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            }
            boolean noBody = reply.body == null || reply.body.length == 0
                    || exchange.getRequestMethod().equals("HEAD");
            exchange.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
            if (!noBody) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private Reply answer(HttpExchange exchange) throws IOException {
        try {
            String rawPath = exchange.getRequestURI().getRawPath();
            if (!rawPath.startsWith(PREFIX)) {
                throw new ApiError(404, "not_found", "No such path");
            }
            List<String> path = new ArrayList<>();
            for (String segment : rawPath.substring(PREFIX.length()).split("/", -1)) {
                path.add(decode(segment.replace("+", "%2B")));
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String method = exchange.getRequestMethod().equals("HEAD") ? "GET" : exchange.getRequestMethod();
            return route(new Request(method, path, parseForm(exchange.getRequestURI().getRawQuery()), body, exchange));
        } catch (ApiError e) {
            return errorReply(e);
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException
                 | NumberFormatException | ClassCastException e) {
            return errorReply(new ApiError(400, "bad_request", "Malformed request body: " + e.getMessage()));
        } catch (RuntimeException e) {
            return errorReply(new ApiError(500, "server_error", String.valueOf(e)));
        }
    }

    /** The app's ErrorResponse shape, with the OAuth2 error fields beside it. */
    private Reply errorReply(ApiError e) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("status", e.status);
        error.put("message", e.getMessage());
        error.put("errorType", e.errorType);
        error.put("error", e.errorType);
        error.put("error_description", e.getMessage());
        Map<String, String> headers = e.status == 401
                ? Map.of("WWW-Authenticate", "Bearer error=\"" + e.errorType + "\"")
                : Map.of();
        return new Reply(e.status, "application/json;charset=UTF-8",
                gson.toJson(error).getBytes(StandardCharsets.UTF_8), headers);
    }

    private Reply json(int status, Object value) {
        String text = gson.toJson(value).replace(BASE_MARK, baseUrl);
        return new Reply(status, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8), Map.of());
    }

    private static Reply noContent() {
        return new Reply(200, null, null, Map.of());
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            values.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return values;
    }

    private static JsonObject jsonBody(Request request) {
        JsonElement element = JsonParser.parseString(request.body);
        if (!element.isJsonObject()) {
            throw new JsonParseException("expected an object");
        }
        return element.getAsJsonObject();
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean bool(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    private static boolean isBlank(String text) {
        return text == null || text.isBlank();
    }

    private static int intParam(Map<String, String> query, String name, int fallback) {
        String value = query.get(name);
        if (isBlank(value)) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "bad_request", "Parameter " + name + " is not a number");
        }
    }

    private static void requireMethod(Request request, String... methods) {
        for (String method : methods) {
            if (method.equals(request.method)) {
                return;
            }
        }
        throw new ApiError(405, "method_not_allowed", request.method + " is not supported here");
    }

    // ---- routing ----

    private Reply route(Request request) {
        List<String> path = request.path;
        String joined = request.pathString();
        String first = path.get(0);

        if (joined.equals("oauth/token")) {
            requireMethod(request, "POST");
            return token(request);
        }
        if (first.equals("images")) {
            requireMethod(request, "GET");
            return image(path);
        }
        if (first.equals("pages") && path.size() == 2) {
            requireMethod(request, "GET");
            return page(path.get(1));
        }
        if (!first.equals("renbeza") || path.size() < 2) {
            throw new ApiError(404, "not_found", "No such path");
        }
        String second = path.get(1);
        String third = path.size() > 2 ? path.get(2) : null;
        if (path.size() > 3) {
            throw new ApiError(404, "not_found", "No such path");
        }
        switch (second) {
            case "register":
                requireMethod(request, "POST");
                return register(request);
            case "password":
                if ("reset".equals(third)) {
                    requireMethod(request, "POST");
                    return resetPassword(request);
                }
                break;
            case "prizes":
                requireMethod(request, "GET");
                return third == null ? prizesList(request) : prizeDetails(third);
            case "news":
                requireMethod(request, "GET");
                return news(request, third == null ? "" : third);
            case "content":
                requireMethod(request, "GET");
                return third == null ? contentList(request) : contentDetails(third);
            case "pois":
                requireMethod(request, "GET");
                Map<String, Object> pois = new LinkedHashMap<>();
                pois.put("content", state.pois);
                return json(200, pois);
            case "profile":
                if (third == null) {
                    requireMethod(request, "GET", "PUT");
                    Model.Account account = authorize(request);
                    return request.method.equals("GET") ? json(200, account.profile) : updateProfile(request, account);
                }
                break;
            case "card":
                return card(request, third);
            case "orders":
                if (third == null) {
                    requireMethod(request, "POST");
                    return order(request, authorize(request));
                }
                break;
            default:
                break;
        }
        throw new ApiError(404, "not_found", "No such path");
    }

    // ---- OAuth2 ----

    private static final class AccessToken {
        final int accountId;
        final long expiresAtMillis;

        AccessToken(int accountId, long expiresAtMillis) {
            this.accountId = accountId;
            this.expiresAtMillis = expiresAtMillis;
        }
    }

    /**
     * Password grant checks the account (400 bad credentials, 401 deactivated); the refresh grant
     * issues a new access token for a known refresh token, which stays valid.
     */
    private Reply token(Request request) {
        Map<String, String> form = new LinkedHashMap<>(request.query);
        form.putAll(parseForm(request.body));
        String grantType = form.getOrDefault("grant_type", "");
        Model.Account account;
        String refreshToken;
        switch (grantType) {
            case "password":
                account = accountByEmail(form.get("username"));
                if (account == null || !account.password.equals(form.get("password"))) {
                    throw new ApiError(400, "invalid_grant", "Bad credentials");
                }
                if (!account.active) {
                    throw new ApiError(401, "unauthorized", "User account is deactivated");
                }
                refreshToken = newToken();
                refreshTokens.put(refreshToken, account.id);
                break;
            case "refresh_token":
                refreshToken = form.get("refresh_token");
                Integer accountId = refreshToken == null ? null : refreshTokens.get(refreshToken);
                account = accountId == null ? null : accountById(accountId);
                if (account == null) {
                    throw new ApiError(400, "invalid_grant", "Invalid refresh token");
                }
                if (!account.active) {
                    throw new ApiError(401, "unauthorized", "User account is deactivated");
                }
                break;
            default:
                throw new ApiError(400, "unsupported_grant_type", "Unsupported grant type: " + grantType);
        }
        String accessToken = newToken();
        accessTokens.put(accessToken,
                new AccessToken(account.id, System.currentTimeMillis() + accessTokenLifetime.toMillis()));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("access_token", accessToken);
        answer.put("token_type", "bearer");
        answer.put("refresh_token", refreshToken);
        answer.put("expires_in", accessTokenLifetime.toSeconds());
        // The scope is a fixed value here, and any scope parameter in the request is ignored. An
        // OAuth2 token endpoint instead answers with the scope it actually granted.
        answer.put("scope", "read write");
        return json(200, answer);
    }

    private String newToken() {
        return UUID.randomUUID().toString();
    }

    /** The account of a valid "Authorization: Bearer" access token, or a 401. */
    private Model.Account authorize(Request request) {
        String header = request.header("Authorization");
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            throw new ApiError(401, "unauthorized", "Full authentication is required");
        }
        String value = header.substring(7).trim();
        AccessToken token = accessTokens.get(value);
        if (token == null) {
            throw new ApiError(401, "invalid_token", "Invalid access token");
        }
        if (token.expiresAtMillis <= System.currentTimeMillis()) {
            accessTokens.remove(value);
            throw new ApiError(401, "invalid_token", "Access token expired");
        }
        Model.Account account = accountById(token.accountId);
        if (account == null || !account.active) {
            throw new ApiError(401, "invalid_token", "Account is not active");
        }
        return account;
    }

    private Model.Account accountByEmail(String email) {
        if (email == null) {
            return null;
        }
        return state.accounts.stream()
                .filter(a -> a.profile.email != null && a.profile.email.equalsIgnoreCase(email.trim()))
                .findFirst().orElse(null);
    }

    private Model.Account accountById(int id) {
        return state.accounts.stream().filter(a -> a.id == id).findFirst().orElse(null);
    }

    // ---- accounts ----

    /** 400 when the email has an account, 409 when that account is deactivated. */
    private Reply register(Request request) {
        JsonObject body = jsonBody(request);
        String email = string(body, "email");
        String password = string(body, "password");
        if (isBlank(email) || !email.contains("@")) {
            throw new ApiError(422, "validation", "A valid email is required");
        }
        if (password == null || password.length() < 8) {
            throw new ApiError(422, "validation", "The password needs at least 8 characters");
        }
        if (!bool(body, "marketingAgreement1")) {
            throw new ApiError(422, "validation", "The regulations must be accepted");
        }
        Model.Account existing = accountByEmail(email);
        if (existing != null) {
            throw existing.active
                    ? new ApiError(400, "email_exists", "Email already exists")
                    : new ApiError(409, "account_deactivated", "Account is deactivated");
        }
        Model.Account account = new Model.Account();
        account.id = state.accounts.stream().mapToInt(a -> a.id).max().orElse(0) + 1;
        account.password = password;
        account.profile = new Model.Profile();
        account.profile.email = email.trim();
        account.profile.marketingAgreement3 = bool(body, "marketingAgreement3");
        state.accounts.add(account);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("userId", account.id);
        answer.put("login", account.profile.email);
        answer.put("cardEan", null);
        return json(201, answer);
    }

    private Reply resetPassword(Request request) {
        String email = string(jsonBody(request), "email");
        if (isBlank(email)) {
            throw new ApiError(422, "validation", "Email is required");
        }
        if (accountByEmail(email) == null) {
            throw new ApiError(404, "not_found", "No account with this email");
        }
        return noContent();
    }

    /** Replaces the profile; 409 when the new email belongs to another account. */
    private Reply updateProfile(Request request, Model.Account account) {
        Model.Profile update = gson.fromJson(request.body, Model.Profile.class);
        if (update == null || isBlank(update.email) || !update.email.contains("@")) {
            throw new ApiError(422, "validation", "A valid email is required");
        }
        Model.Account owner = accountByEmail(update.email);
        if (owner != null && owner != account) {
            throw new ApiError(409, "email_occupied", "Email belongs to another account");
        }
        update.email = update.email.trim();
        update.firstName = update.firstName == null ? "" : update.firstName;
        update.lastName = update.lastName == null ? "" : update.lastName;
        if (update.shipment == null) {
            update.shipment = account.profile.shipment;
        }
        account.profile = update;
        return json(200, account.profile);
    }

    // ---- card ----

    private Reply card(Request request, String action) {
        if (action == null) {
            requireMethod(request, "GET", "DELETE");
        } else if (action.equals("exists")) {
            requireMethod(request, "GET");
        } else if (action.equals("generate") || action.equals("add")) {
            requireMethod(request, "POST");
        } else {
            throw new ApiError(404, "not_found", "No such path");
        }
        Model.Account account = authorize(request);
        Model.Card owned = cardOf(account);
        if (action == null && request.method.equals("GET")) {
            return json(200, cardData(owned));
        }
        if (action == null) {
            if (owned == null) {
                throw new ApiError(404, "not_found", "The user has no card");
            }
            // the card stays known, so it can be added again with its number and phone or email
            owned.ownerId = null;
            return noContent();
        }
        switch (action) {
            case "exists":
                if (owned != null) {
                    // a 302 with no Location, which the client reads as "a card exists"
                    throw new ApiError(302, "card_exists", "The user already has a card");
                }
                return noContent();
            case "generate":
                return json(200, cardData(generateCard(jsonBody(request), account, owned)));
            default:
                return json(200, cardData(addCard(jsonBody(request), account, owned)));
        }
    }

    private Model.Card cardOf(Model.Account account) {
        return state.cards.stream()
                .filter(c -> c.ownerId != null && c.ownerId == account.id)
                .findFirst().orElse(null);
    }

    private Map<String, Object> cardData(Model.Card card) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cardEan", card == null ? null : card.ean);
        data.put("cardEanImage", card == null ? null : BASE_MARK + "images/barcode/" + card.ean + ".png");
        data.put("points", card == null ? 0 : card.points);
        data.put("discount", card == null ? 0.0 : card.discount);
        return data;
    }

    /** A new virtual card with a fresh 8-digit EAN; the form's data goes into the profile too. */
    private Model.Card generateCard(JsonObject body, Model.Account account, Model.Card owned) {
        if (isBlank(string(body, "firstName")) || isBlank(string(body, "lastName"))) {
            throw new ApiError(422, "validation", "First and last name are required");
        }
        if (!bool(body, "marketingAgreement2")) {
            throw new ApiError(422, "validation", "The card regulations must be accepted");
        }
        Model.Profile profile = account.profile;
        profile.firstName = string(body, "firstName").trim();
        profile.lastName = string(body, "lastName").trim();
        for (String field : List.of("country", "postcode", "city", "address", "phone")) {
            String value = string(body, field);
            if (!isBlank(value)) {
                switch (field) {
                    case "country" -> profile.country = value.trim();
                    case "postcode" -> profile.postcode = value.trim();
                    case "city" -> profile.city = value.trim();
                    case "address" -> profile.address = value.trim();
                    default -> profile.phone = value.trim();
                }
            }
        }
        profile.marketingAgreement4 = bool(body, "marketingAgreement4");
        if (owned != null) {
            owned.ownerId = null;
        }
        Model.Card card = new Model.Card();
        card.ean = newEan();
        card.phone = isBlank(string(body, "phone")) ? profile.phone : string(body, "phone").trim();
        card.email = profile.email;
        card.ownerId = account.id;
        state.cards.add(card);
        return card;
    }

    private String newEan() {
        while (true) {
            String data = "2" + String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
            String ean = data + Images.checkDigit(data);
            if (state.cards.stream().noneMatch(c -> c.ean.equals(ean))) {
                return ean;
            }
        }
    }

    /**
     * Assigns a known card: 404 when number and phone or email don't match one, 409 when it
     * belongs to another account.
     */
    private Model.Card addCard(JsonObject body, Model.Account account, Model.Card owned) {
        String ean = string(body, "cardEan");
        String userInfo = string(body, "userInfo");
        if (isBlank(ean) || isBlank(userInfo)) {
            throw new ApiError(422, "validation", "Card number and phone or email are required");
        }
        Model.Card card = state.cards.stream()
                .filter(c -> c.ean.equals(ean.trim()) && matchesUserInfo(c, userInfo.trim()))
                .findFirst().orElse(null);
        if (card == null) {
            throw new ApiError(404, "not_found", "No card with this number and phone or email");
        }
        if (card.ownerId != null && card.ownerId != account.id) {
            throw new ApiError(409, "card_assigned", "The card belongs to another account");
        }
        if (owned != null && owned != card) {
            owned.ownerId = null;
        }
        card.ownerId = account.id;
        return card;
    }

    private static boolean matchesUserInfo(Model.Card card, String userInfo) {
        if (userInfo.contains("@")) {
            return card.email != null && card.email.equalsIgnoreCase(userInfo);
        }
        String given = lastDigits(userInfo);
        return card.phone != null && !given.isEmpty() && given.equals(lastDigits(card.phone));
    }

    /** The digits of a phone number without a country prefix (its last nine). */
    private static String lastDigits(String phone) {
        String digits = phone.replaceAll("\\D", "");
        return digits.length() > 9 ? digits.substring(digits.length() - 9) : digits;
    }

    // ---- prizes and orders ----

    private Reply prizesList(Request request) {
        int min = intParam(request.query, "minPrice", 0);
        int max = intParam(request.query, "maxPrice", Integer.MAX_VALUE);
        List<Map<String, Object>> headers = state.prizes.stream()
                .filter(p -> p.pricePkt >= min && p.pricePkt <= max)
                .sorted(Comparator.comparingInt((Model.Prize p) -> p.pricePkt).thenComparingLong(p -> p.productId))
                .map(p -> {
                    Map<String, Object> header = new LinkedHashMap<>();
                    header.put("productId", p.productId);
                    header.put("pricePkt", p.pricePkt);
                    header.put("image", p.image);
                    header.put("name", p.name);
                    header.put("available", p.available);
                    return header;
                })
                .collect(Collectors.toList());
        return json(200, pageOf(headers, request.query));
    }

    private Reply prizeDetails(String id) {
        Model.Prize prize = prizeById(id);
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("productId", prize.productId);
        details.put("pricePkt", prize.pricePkt);
        details.put("image", prize.image);
        details.put("name", prize.name);
        details.put("description", prize.description);
        details.put("ean", prize.ean);
        details.put("eanImage", BASE_MARK + "images/barcode/" + prize.ean + ".png");
        details.put("available", prize.available);
        return json(200, details);
    }

    private Model.Prize prizeById(String id) {
        return state.prizes.stream()
                .filter(p -> String.valueOf(p.productId).equals(id))
                .findFirst()
                .orElseThrow(() -> new ApiError(404, "not_found", "No prize " + id));
    }

    /**
     * Takes the cart's points (price times amount) from the user's card; 409 when the card has
     * too few or a prize is unavailable. The shipment data is kept as the profile's shipment.
     */
    private Reply order(Request request, Model.Account account) {
        JsonObject body = jsonBody(request);
        JsonElement cart = body.get("cartContent");
        if (cart == null || !cart.isJsonArray() || cart.getAsJsonArray().size() == 0) {
            throw new ApiError(422, "validation", "The cart is empty");
        }
        Model.Order order = new Model.Order();
        long total = 0;
        for (JsonElement element : (JsonArray) cart) {
            JsonObject item = element.getAsJsonObject();
            Model.Prize prize = prizeById(string(item, "productId"));
            int amount = item.has("amount") ? item.get("amount").getAsInt() : 0;
            if (amount < 1) {
                throw new ApiError(422, "validation", "Amount must be at least 1");
            }
            if (!prize.available) {
                throw new ApiError(409, "unavailable", prize.name + " is not available");
            }
            total += (long) prize.pricePkt * amount;
            order.items.add(new long[] {prize.productId, amount});
        }
        Model.Card card = cardOf(account);
        if (card == null || card.points < total) {
            throw new ApiError(409, "not_enough_points",
                    "Not enough points: " + (card == null ? 0 : card.points) + " < " + total);
        }
        card.points -= (int) total;
        Model.Shipment shipment = gson.fromJson(body, Model.Shipment.class);
        account.profile.shipment = shipment;
        order.accountId = account.id;
        order.cardEan = card.ean;
        order.points = total;
        order.shipment = shipment;
        state.orders.add(order);
        return noContent();
    }

    // ---- news, content, salons ----

    private Reply news(Request request, String segment) {
        if (!segment.isEmpty() && segment.chars().allMatch(Character::isDigit)) {
            Model.News item = state.news.stream()
                    .filter(n -> String.valueOf(n.newsId).equals(segment))
                    .findFirst()
                    .orElseThrow(() -> new ApiError(404, "not_found", "No news " + segment));
            Map<String, Object> details = new LinkedHashMap<>();
            details.put("newsId", item.newsId);
            details.put("title", item.title);
            details.put("categoryName", item.categoryName);
            details.put("image", item.image);
            details.put("content", item.content);
            details.put("publicationDate", item.publicationDate);
            details.put("offerExpirationDate", item.offerExpirationDate);
            return json(200, details);
        }
        if (!segment.isEmpty() && state.news.stream().noneMatch(n -> segment.equals(n.category))) {
            throw new ApiError(404, "not_found", "No news category " + segment);
        }
        List<Map<String, Object>> headers = state.news.stream()
                .filter(n -> segment.isEmpty() || segment.equals(n.category))
                .sorted(Comparator.comparing((Model.News n) -> n.publicationDate).reversed()
                        .thenComparing(Comparator.comparingInt((Model.News n) -> n.newsId).reversed()))
                .map(n -> {
                    Map<String, Object> header = new LinkedHashMap<>();
                    header.put("newsId", n.newsId);
                    header.put("title", n.title);
                    header.put("image", n.image);
                    header.put("publicationDate", n.publicationDate);
                    header.put("categoryName", n.categoryName);
                    return header;
                })
                .collect(Collectors.toList());
        return json(200, pageOf(headers, request.query));
    }

    private Reply contentList(Request request) {
        List<Map<String, Object>> items = state.content.stream()
                .map(c -> {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("code", c.code);
                    item.put("name", c.name);
                    return item;
                })
                .collect(Collectors.toList());
        return json(200, pageOf(items, request.query));
    }

    private Model.Content contentByCode(String code) {
        return state.content.stream()
                .filter(c -> c.code.equalsIgnoreCase(code))
                .findFirst()
                .orElseThrow(() -> new ApiError(404, "not_found", "No content " + code));
    }

    private Reply contentDetails(String code) {
        Model.Content content = contentByCode(code);
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("code", content.code);
        details.put("name", content.name);
        details.put("image", content.image);
        details.put("content", content.content);
        return json(200, details);
    }

    /** A content page as an ordinary web page, for links in news bodies. */
    private Reply page(String code) {
        Model.Content content = contentByCode(code);
        String html = "<!DOCTYPE html><html lang=\"pl\"><head><meta charset=\"utf-8\"><title>" + content.name
                + "</title></head><body><h1>" + content.name + "</h1>" + content.content + "</body></html>";
        return new Reply(200, "text/html;charset=UTF-8",
                html.replace(BASE_MARK, baseUrl).getBytes(StandardCharsets.UTF_8), Map.of());
    }

    /** Spring's page shape over a whole list; page from 0, size 20 unless asked. */
    private static Map<String, Object> pageOf(List<?> all, Map<String, String> query) {
        // Spring Data's serialized Page also carries the sort, pageable and empty fields. This
        // shape leaves them out, so a client gets only the eight fields put below. For example,
        // page=1 and size=20 over 45 items give items 20 to 39, with totalPages 3, first false and
        // last false.
        int number = Math.max(0, intParam(query, "page", 0));
        int size = intParam(query, "size", 20);
        if (size < 1) {
            size = 20;
        }
        int total = all.size();
        int totalPages = (total + size - 1) / size;
        int from = (int) Math.min((long) number * size, total);
        List<?> content = all.subList(from, Math.min(from + size, total));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("content", content);
        page.put("first", number == 0);
        page.put("last", number + 1 >= totalPages);
        page.put("number", number);
        page.put("numberOfElements", content.size());
        page.put("size", size);
        page.put("totalElements", total);
        page.put("totalPages", totalPages);
        return page;
    }

    // ---- images ----

    /** images/barcode/CODE.png draws the code; images/NAME.png is a placeholder the data names. */
    private Reply image(List<String> path) {
        String file = path.get(path.size() - 1);
        if (!file.endsWith(".png")) {
            throw new ApiError(404, "not_found", "No such image");
        }
        String name = file.substring(0, file.length() - 4);
        byte[] png;
        if (path.size() == 3 && path.get(1).equals("barcode") && !name.isEmpty()
                && name.chars().allMatch(Character::isDigit) && name.length() <= 20) {
            png = Images.barcode(name);
        } else if (path.size() == 2 && gson.toJson(state).contains(BASE_MARK + "images/" + file)) {
            png = Images.placeholder(name);
        } else {
            throw new ApiError(404, "not_found", "No such image");
        }
        return new Reply(200, "image/png", png, Map.of());
    }
}
