// Stands in for the Calvelix shipping web API: a local, in-memory HTTP server (JDK HttpServer + Gson)
// that validates addresses, rates parcels, buys labels and serves the files, for runs and tests of the plug-in.
package com.calvelix.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * The Calvelix REST API at {@link #baseUrl()}: every call but OAuth and file downloads needs
 * {@code Authorization: Bearer <token>} with a token that {@code POST /oauth/token} issued. JSON is
 * snake_case, ids are {@code object_id} strings and amounts are strings. Batches are validated and
 * bought on a worker thread, so they pass through VALIDATING and PURCHASING.
 */
public class CalvelixServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
    private static final List<String> LABEL_TYPES = List.of("PDF", "PDF_4x6", "PNG", "ZPLII");
    private static final Map<String, Double> POUNDS = Map.of("lb", 1.0, "lbs", 1.0, "oz", 1 / 16.0, "kg", 2.20462, "g", 0.00220462);
    private static final Map<String, Double> INCHES = Map.of("in", 1.0, "cm", 0.393701, "mm", 0.0393701, "m", 39.3701, "ft", 12.0, "yd", 36.0);
    private static final Map<String, String> COUNTRIES = Map.of("USA", "US", "UNITED STATES", "US", "UNITED STATES OF AMERICA", "US",
            "CANADA", "CA", "MEXICO", "MX", "UNITED KINGDOM", "GB", "UK", "GB", "GERMANY", "DE", "FRANCE", "FR", "AUSTRALIA", "AU");
    private static final Set<String> US_STATES = Set.of(("AL AK AZ AR CA CO CT DE FL GA HI ID IL IN IA KS KY LA ME MD MA MI MN MS MO MT NE NV NH NJ NM "
            + "NY NC ND OH OK OR PA RI SC SD TN TX UT VT VA WA WV WI WY DC PR VI GU AS MP AA AE AP").split(" "));
    private static final Map<String, String> CARRIER_NAMES = Map.of("usps", "USPS", "ups", "UPS", "fedex", "FedEx");
    private static final Map<String, Color> CARRIER_COLORS = Map.of("usps", new Color(0x00, 0x4B, 0x87), "ups", new Color(0x35, 0x1C, 0x15), "fedex", new Color(0x4D, 0x14, 0x8C));

    /** A service level: base price per parcel, price per billable pound, transit days (0 = by zone), terms. */
    private record Service(String carrier, String token, String name, boolean international, double base, double perLb, int days, String terms) {}

    private static final List<Service> SERVICES = List.of(
            new Service("usps", "usps_ground_advantage", "USPS Ground Advantage\u00AE", false, 4.60, 0.85, 0, "Ground delivery in 2 to 5 business days."),
            new Service("usps", "usps_priority", "Priority Mail", false, 7.90, 1.15, 2, "Priority delivery in 1 to 3 business days."),
            new Service("usps", "usps_priority_express", "Priority Mail Express", false, 26.50, 2.60, 1, "Overnight to 2-day guaranteed delivery."),
            new Service("usps", "usps_first_class_package_international_service", "First Class Package International", true, 15.50, 4.40, 10, "International, up to 4 lb."),
            new Service("usps", "usps_priority_mail_international", "Priority Mail International", true, 38.00, 5.60, 7, "International in 6 to 10 business days."),
            new Service("usps", "usps_priority_mail_express_international", "Priority Mail Express International", true, 55.00, 7.10, 4, "International in 3 to 5 business days."),
            new Service("ups", "ups_ground", "Ground", false, 9.20, 1.05, 0, "Ground delivery in 1 to 5 business days."),
            new Service("ups", "ups_3_day_select", "Three-Day Select\u00AE", false, 15.00, 1.90, 3, "Delivery by the end of the third business day."),
            new Service("ups", "ups_second_day_air", "Second Day Air\u00AE", false, 21.00, 2.50, 2, "Delivery by the end of the second business day."),
            new Service("ups", "ups_next_day_air", "Next Day Air\u00AE", false, 38.00, 4.20, 1, "Next business day by 10:30 a.m."),
            new Service("ups", "ups_standard", "Standard\u00AE", true, 24.00, 3.00, 6, "Ground to Canada and Mexico."),
            new Service("ups", "ups_worldwide_economy", "Worldwide Economy\u00AE", true, 40.00, 4.50, 8, "Economy international delivery."),
            new Service("ups", "ups_worldwide_saver", "Worldwide Saver\u00AE", true, 60.00, 6.50, 3, "International by the end of day."),
            new Service("fedex", "fedex_ground", "FedEx Ground\u00AE", false, 9.00, 1.00, 0, "Ground delivery in 1 to 5 business days."),
            new Service("fedex", "fedex_2_day", "FedEx 2Day\u00AE", false, 20.50, 2.40, 2, "Delivery in 2 business days by 4:30 p.m."),
            new Service("fedex", "fedex_standard_overnight", "FedEx Standard Overnight\u00AE", false, 35.00, 3.90, 1, "Next business day by 3 p.m."),
            new Service("fedex", "fedex_priority_overnight", "FedEx Priority Overnight\u00AE", false, 42.00, 4.40, 1, "Next business day by 10:30 a.m."),
            new Service("fedex", "fedex_international_economy", "FedEx International Economy\u00AE", true, 52.00, 5.80, 5, "International in 2 to 5 business days."),
            new Service("fedex", "fedex_international_priority", "FedEx International Priority\u00AE", true, 68.00, 7.20, 3, "International in 1 to 3 business days."));

    private record Reply(int status, String type, byte[] body) {}

    /** A refused call: the status and the JSON error body. */
    private static final class ApiError extends RuntimeException {
        final int status;
        final JsonObject body;

        ApiError(int status, String key, List<String> messages) {
            super(String.join("; ", messages), null, false, false);
            this.status = status;
            this.body = new JsonObject();
            body.add(key, strings(messages));
        }
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(8, CalvelixServer::daemon);
    private final ExecutorService worker = Executors.newSingleThreadExecutor(CalvelixServer::daemon);
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Random random = new SecureRandom();
    private final String base;
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>(), addresses = new HashMap<>(), customsItems = new HashMap<>(),
            shipments = new HashMap<>(), parcels = new HashMap<>(), rates = new HashMap<>(), transactions = new LinkedHashMap<>(),
            refunds = new HashMap<>(), batches = new HashMap<>(), manifests = new HashMap<>(), pickups = new HashMap<>();
    /** Batch shipment id → id of the rate it will be bought with. */
    private final Map<String, String> batchRates = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> tokens = new HashSet<>(), trackingNumbers = new HashSet<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private CalvelixServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        account("usps", "calvelix_usps", true, "", "CV" + 40071);
        account("ups", "ups_account", false, "UPS (own account)", "8A4V21");
        account("fedex", "fedex_account", false, "", "510087023");
    }

    /** Starts the server on 127.0.0.1 at the port (0 = any free port). */
    public static CalvelixServer start(int port) throws IOException {
        CalvelixServer server = new CalvelixServer(port);
        server.http.start();
        return server;
    }

    /** For example http://127.0.0.1:8765 (no trailing slash). */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        worker.shutdownNow();
        pool.shutdownNow();
    }

    /** Runs the server until the process ends; the argument is the port (default 8765). */
    public static void main(String[] args) throws IOException {
        CalvelixServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Calvelix stand-in listening at " + server.baseUrl());
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "calvelix-server");
        t.setDaemon(true);
        return t;
    }

    /** Carrier accounts have ids derived from the carrier, so stored settings stay valid after a restart. */
    private void account(String carrier, String accountId, boolean own, String metadata, String number) {
        JsonObject a = new JsonObject();
        a.addProperty("object_id", UUID.nameUUIDFromBytes(("carrier_account:" + carrier).getBytes()).toString().replace("-", ""));
        a.addProperty("carrier", carrier);
        a.addProperty("account_id", accountId);
        a.addProperty("active", true);
        a.addProperty("is_calvelix_account", own);
        a.addProperty("metadata", metadata);
        JsonObject parameters = new JsonObject();
        parameters.addProperty("account_number", number);
        a.add("parameters", parameters);
        accounts.put(str(a, "object_id"), a);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String[] path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path[0].equals("files") || path[0].equals("images"))
                reply = file(path);
            else
                synchronized (this) {
                    reply = route(ex, path, query, body);
                }
        } catch (ApiError e) {
            reply = json(e.status, e.body);
        } catch (Exception e) {
            reply = json(500, new ApiError(500, "errors", List.of(String.valueOf(e))).body);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private Reply file(String[] path) throws IOException {
        String name = path[path.length - 1];
        byte[] bytes = files.get(name);
        if (bytes == null && path[0].equals("images") && name.endsWith("_75.png") && CARRIER_NAMES.containsKey(name.replace("_75.png", ""))) {
            String carrier = name.replace("_75.png", "");
            bytes = files.computeIfAbsent(name, n -> logo(carrier));
        }
        if (bytes == null)
            throw new ApiError(404, "errors", List.of("File " + name + " not found."));
        String type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png" : "text/plain; charset=utf-8";
        return new Reply(200, type, bytes);
    }

    private static byte[] logo(String carrier) {
        try {
            return CalvelixDocument.logo(CARRIER_NAMES.get(carrier), CARRIER_COLORS.get(carrier));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Reply route(HttpExchange ex, String[] p, Map<String, String> query, String text) throws IOException {
        String method = ex.getRequestMethod();
        boolean get = method.equals("GET"), post = method.equals("POST");
        if (p[0].equals("oauth") && p.length == 2 && p[1].equals("authorize") && get)
            return authorize(query);
        if (p[0].equals("oauth") && p.length == 2 && p[1].equals("token") && post)
            return token(text.trim().startsWith("{") ? jsonForm(text) : form(text));
        if (p[0].equals("track") && p.length == 2 && get)
            return trackingPage(p[1]);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7).trim()))
            throw new ApiError(401, "errors", List.of("Invalid or missing access token. Connect to Calvelix again."));
        JsonElement body;
        try {
            body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text);
        } catch (RuntimeException e) {
            throw bad("The request body is not valid JSON.");
        }
        JsonObject b = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        if (p[0].equals("customs") && p.length > 1 && p[1].equals("items")) {
            String[] rest = new String[p.length - 1];
            System.arraycopy(p, 1, rest, 0, rest.length);
            rest[0] = "customs_items";
            p = rest;
        }
        String id = p.length > 1 ? p[1] : null;
        JsonElement result = switch (p[0] + (p.length > 1 ? "/*" : "") + (p.length > 2 ? "/" + p[2] : "") + " " + method) {
            case "carrier_accounts GET" -> page(new ArrayList<>(accounts.values()));
            case "carrier_accounts/* GET" -> find(accounts, "Carrier account", id);
            case "addresses POST" -> createAddress(b);
            case "addresses/* GET" -> find(addresses, "Address", id);
            case "addresses/*/validate GET" -> validated(find(addresses, "Address", id));
            case "customs_items POST" -> createCustomsItem(b);
            case "customs_items/* GET" -> find(customsItems, "Customs item", id);
            case "shipments POST" -> createShipment(b);
            case "shipments/* GET" -> find(shipments, "Shipment", id);
            case "parcels/* GET" -> find(parcels, "Parcel", id);
            case "rates/* GET" -> find(rates, "Rate", id);
            case "transactions POST" -> buyLabels(find(rates, b, "rate", "Rate"), str(b, "label_file_type")).getFirst();
            case "transactions GET" -> page(transactions.values().stream()
                    .filter(t -> query.get("rate") == null || query.get("rate").equals(str(t, "rate"))).toList());
            case "transactions/* GET" -> find(transactions, "Transaction", id);
            case "refunds POST" -> refund(b);
            case "refunds/* GET" -> find(refunds, "Refund", id);
            case "batches POST" -> createBatch(b);
            case "batches/* GET" -> find(batches, "Batch", id);
            case "batches/*/remove_shipments POST" -> removeShipments(find(batches, "Batch", id), body);
            case "batches/*/purchase POST" -> purchaseBatch(find(batches, "Batch", id));
            case "manifests POST" -> createManifest(b);
            case "manifests/* GET" -> find(manifests, "Manifest", id);
            case "pickups POST" -> createPickup(b);
            case "pickups/* GET" -> find(pickups, "Pickup", id);
            default -> throw new ApiError(404, "errors", List.of("No such resource: " + method + " /" + String.join("/", p)));
        };
        return json(post && p.length == 1 ? 201 : 200, result);
    }

    // ---------------------------------------------------------------- OAuth

    private Reply authorize(Map<String, String> q) {
        String redirect = q.get("redirect_uri"), client = q.get("client_id"), state = q.getOrDefault("state", "");
        if (isBlank(redirect) || isBlank(client))
            throw bad("client_id and redirect_uri are required.");
        String code = id();
        codes.put(code, client);
        String sep = redirect.contains("?") ? "&" : "?";
        String allow = redirect + sep + "code=" + enc(code) + "&state=" + enc(state);
        String deny = redirect + sep + "error=access_denied&state=" + enc(state);
        // The page grants consent without authenticating anyone, offering only Allow and Deny
        // links. An OAuth 2.0 authorization server first authenticates the resource owner before
        // redirecting back with a code.
        String html = "<html><head><title>Calvelix sign-in</title></head><body>"
                + "<h2>Sign in to Calvelix</h2><p>The application <b>" + esc(client) + "</b> asks to use your Calvelix account "
                + "to get rates, buy and refund labels, schedule pickups and read your carrier accounts.</p>"
                + "<p><a href=\"" + esc(allow) + "\">Allow</a> &nbsp;&nbsp; <a href=\"" + esc(deny) + "\">Deny</a></p></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private Reply token(Map<String, String> form) {
        String code = form.get("code"), client = codes.get(code);
        if (!"authorization_code".equals(form.get("grant_type")))
            return oauthError("unsupported_grant_type", "grant_type must be authorization_code.");
        if (client == null || (form.get("client_id") != null && !form.get("client_id").equals(client)))
            return oauthError("invalid_grant", "The authorization code is unknown, already used or for another client.");
        // The code is spent here, but the redirect_uri that authorize required is neither stored
        // nor compared. OAuth 2.0 has the token request repeat that redirect_uri and the server
        // check that it matches. This endpoint also accepts a JSON body, where the standard sends
        // a form-encoded one.
        codes.remove(code);
        String token = "oauth." + id();
        tokens.add(token);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("token_type", "bearer");
        o.addProperty("scope", "*:*");
        return json(200, o);
    }

    private Reply oauthError(String error, String text) {
        JsonObject o = new ApiError(400, "errors", List.of(text)).body;
        o.addProperty("error", error);
        return json(400, o);
    }

    // ---------------------------------------------------------------- addresses and customs items

    private JsonObject createAddress(JsonObject in) {
        JsonObject a = address(in);
        a.addProperty("object_id", id());
        a.addProperty("object_created", now());
        a.addProperty("is_complete", problems(a, "").isEmpty());
        addresses.put(str(a, "object_id"), a);
        return bool(in, "validate") ? validated(a) : a;
    }

    private JsonObject validated(JsonObject a) {
        JsonObject v = a.deepCopy(), results = new JsonObject();
        JsonArray messages = new JsonArray();
        for (String problem : problems(a, ""))
            messages.add(message("Calvelix", problem.contains("required") ? "missing_field" : "invalid_field", problem));
        results.addProperty("is_valid", messages.isEmpty());
        results.add("messages", messages);
        v.add("validation_results", results);
        return v;
    }

    /** The address normalised: trimmed, state and country upper-case codes, US ZIP as 5 or 5-4 digits. */
    private static JsonObject address(JsonObject in) {
        JsonObject a = new JsonObject();
        for (String f : List.of("name", "company", "street1", "street2", "street3", "city", "state", "zip", "country", "phone", "email"))
            a.addProperty(f, clean(str(in, f)));
        if (clean(str(in, "state_code")) != null)
            a.addProperty("state", clean(str(in, "state_code")));
        if (clean(str(in, "country_code")) != null)
            a.addProperty("country", clean(str(in, "country_code")));
        String country = str(a, "country") == null ? null : str(a, "country").toUpperCase();
        a.addProperty("country", country == null ? null : COUNTRIES.getOrDefault(country, country));
        if (str(a, "state") != null)
            a.addProperty("state", str(a, "state").toUpperCase());
        String zip = str(a, "zip");
        if (zip != null && "US".equals(str(a, "country")) && zip.replaceAll("[\\s-]", "").matches("\\d{5}(\\d{4})?")) {
            zip = zip.replaceAll("[\\s-]", "");
            a.addProperty("zip", zip.length() == 9 ? zip.substring(0, 5) + "-" + zip.substring(5) : zip);
        } else if (zip != null && "CA".equals(str(a, "country")) && zip.replace(" ", "").length() == 6) {
            zip = zip.replace(" ", "").toUpperCase();
            a.addProperty("zip", zip.substring(0, 3) + " " + zip.substring(3));
        }
        a.addProperty("is_residential", bool(in, "is_residential") || bool(in, "residential"));
        return a;
    }

    /** What keeps a label from being printed for the address, each message starting with the prefix. */
    private static List<String> problems(JsonObject a, String prefix) {
        List<String> list = new ArrayList<>();
        String country = str(a, "country");
        for (String f : List.of("name", "street1", "city", "state", "zip", "country"))
            if (str(a, f) == null && !(f.equals("name") && str(a, "company") != null)
                    && !(f.equals("state") && !"US".equals(country) && !"CA".equals(country)))
                list.add(prefix + f + " is required.");
        list.addAll(ratingProblems(a, prefix));
        if ("US".equals(country) && str(a, "state") != null && !US_STATES.contains(str(a, "state")))
            list.add(prefix + "state " + str(a, "state") + " is not a valid US state code.");
        return list;
    }

    /** What keeps the address from being rated: a country code, and for the US a valid ZIP. */
    private static List<String> ratingProblems(JsonObject a, String prefix) {
        String country = str(a, "country"), zip = str(a, "zip");
        if (country != null && !country.matches("[A-Z]{2}"))
            return List.of(prefix + "country " + country + " is not a 2-letter country code.");
        if ("US".equals(country) && zip != null && !zip.matches("\\d{5}(-\\d{4})?"))
            return List.of(prefix + "zip " + zip + " is not a valid US ZIP code (5 or 5-4 digits).");
        return List.of();
    }

    private JsonObject createCustomsItem(JsonObject in) {
        List<String> list = new ArrayList<>();
        if (str(in, "description") == null)
            list.add("description is required.");
        if (!(num(in, "quantity") > 0))
            list.add("quantity must be greater than 0.");
        if (!(num(in, "net_weight") > 0))
            list.add("net_weight must be greater than 0.");
        if (!POUNDS.containsKey(nz(lower(str(in, "mass_unit")))))
            list.add("mass_unit must be one of kg, g, lb, oz.");
        if (!(num(in, "value_amount") >= 0))
            list.add("value_amount must be a number.");
        String origin = nz(str(in, "origin_country")).trim().toUpperCase();
        origin = COUNTRIES.getOrDefault(origin, origin);
        if (!origin.matches("[A-Z]{2}"))
            list.add("origin_country must be a 2-letter country code.");
        if (!list.isEmpty())
            throw new ApiError(400, "errors", list);
        JsonObject item = new JsonObject();
        item.addProperty("object_id", id());
        item.addProperty("object_state", "VALID");
        item.addProperty("description", str(in, "description"));
        item.addProperty("quantity", plain(num(in, "quantity")));
        item.addProperty("net_weight", plain(num(in, "net_weight")));
        item.addProperty("mass_unit", lower(str(in, "mass_unit")));
        item.addProperty("value_amount", money(num(in, "value_amount")));
        item.addProperty("value_currency", str(in, "value_currency") == null ? "USD" : str(in, "value_currency"));
        item.addProperty("origin_country", origin);
        item.addProperty("tariff_number", str(in, "tariff_number"));
        item.addProperty("sku_code", str(in, "sku_code"));
        customsItems.put(str(item, "object_id"), item);
        return item;
    }

    // ---------------------------------------------------------------- shipments and rates

    private JsonObject createShipment(JsonObject in) {
        JsonObject from = shipmentAddress(in, "address_from"), to = shipmentAddress(in, "address_to");
        List<String> list = new ArrayList<>(ratingProblems(from, "address_from: "));
        list.addAll(ratingProblems(to, "address_to: "));
        if (str(from, "country") == null || str(to, "country") == null)
            list.add("address_from and address_to need a country.");
        JsonObject customs = obj(in, "customs_declaration");
        if (customs != null && customs.get("items") instanceof JsonArray items)
            for (JsonElement item : items)
                if (!customsItems.containsKey(item.isJsonObject() ? str(item.getAsJsonObject(), "object_id") : item.getAsString()))
                    list.add("customs_declaration: customs item " + item + " not found.");
        if (!list.isEmpty())
            throw new ApiError(400, "errors", list);

        JsonArray parcelList = in.get("parcels") instanceof JsonArray a ? a : new JsonArray();
        if (in.get("parcels") instanceof JsonObject one)
            parcelList.add(one);
        if (parcelList.isEmpty())
            list.add("At least one parcel is required.");
        JsonArray stored = new JsonArray();
        for (int i = 0; i < parcelList.size(); i++) {
            JsonObject raw = parcelList.get(i).isJsonObject() ? parcelList.get(i).getAsJsonObject() : new JsonObject();
            String n = "Parcel " + (i + 1) + ": ";
            String mass = nz(lower(str(raw, "mass_unit"))), dist = nz(lower(str(raw, "distance_unit")));
            if (!POUNDS.containsKey(mass))
                list.add(n + "mass_unit must be one of kg, g, lb, oz.");
            if (!INCHES.containsKey(dist))
                list.add(n + "distance_unit must be one of in, cm, mm, m, ft, yd.");
            if (!(num(raw, "weight") > 0))
                list.add(n + "weight must be greater than 0.");
            if (str(raw, "template") == null && !(num(raw, "length") > 0 && num(raw, "width") > 0 && num(raw, "height") > 0))
                list.add(n + "length, width and height must be greater than 0.");
            JsonObject parcel = new JsonObject();
            parcel.addProperty("object_id", id());
            for (String f : List.of("length", "width", "height", "weight"))
                parcel.addProperty(f, num(raw, f) > 0 ? plain(num(raw, f)) : "0");
            parcel.addProperty("distance_unit", dist);
            parcel.addProperty("mass_unit", mass);
            parcel.addProperty("template", str(raw, "template"));
            parcel.addProperty("metadata", str(raw, "metadata"));
            parcel.add("extra", obj(raw, "extra") == null ? new JsonObject() : obj(raw, "extra"));
            stored.add(parcel);
        }
        if (!list.isEmpty()) {
            ApiError error = new ApiError(400, "parcels", List.of());
            JsonObject parcelErrors = new JsonObject();
            parcelErrors.add("errors", strings(list));
            error.body.add("parcels", new JsonArray());
            error.body.getAsJsonArray("parcels").add(parcelErrors);
            error.body.add("errors", strings(list));
            throw error;
        }
        stored.forEach(parcel -> parcels.put(str(parcel.getAsJsonObject(), "object_id"), parcel.getAsJsonObject()));

        JsonObject s = new JsonObject();
        s.addProperty("object_id", id());
        s.addProperty("object_created", now());
        s.addProperty("status", "SUCCESS");
        s.add("address_from", from);
        s.add("address_to", to);
        s.add("parcels", stored);
        s.add("extra", obj(in, "extra") == null ? new JsonObject() : obj(in, "extra"));
        if (customs != null)
            customs.addProperty("object_id", id());
        s.add("customs_declaration", customs);
        s.add("messages", new JsonArray());
        s.add("rates", quote(s));
        shipments.put(str(s, "object_id"), s);
        return s;
    }

    /** An address of a shipment: an object, or the id of an address made before. */
    private JsonObject shipmentAddress(JsonObject in, String key) {
        JsonElement e = in.get(key);
        if (e != null && e.isJsonPrimitive())
            return find(addresses, "Address", e.getAsString()).deepCopy();
        if (e == null || !e.isJsonObject())
            throw bad(key + " is required.");
        return address(e.getAsJsonObject());
    }

    /**
     * The rates of every active account's services for the shipment. Per parcel a service costs its
     * base plus its pound price times the billable weight (the greater of the actual and the
     * dimensional weight), both raised with the zone; extras add fees.
     */
    private JsonArray quote(JsonObject s) {
        JsonObject from = obj(s, "address_from"), to = obj(s, "address_to"), extra = obj(s, "extra");
        String toCountry = str(to, "country");
        boolean international = !str(from, "country").equals(toCountry);
        int zone = zone(from, to);
        JsonObject dangerous = obj(extra, "dangerous_goods"), alcohol = obj(extra, "alcohol");
        boolean hazmat = dangerous != null && bool(dangerous, "contains"), hasAlcohol = alcohol != null && bool(alcohol, "contains_alcohol");
        boolean saturday = bool(extra, "saturday_delivery"), retail = bool(extra, "request_retail_rates"), dryIce = obj(extra, "dry_ice") != null;
        String signature = str(extra, "signature_confirmation");
        double fees = insuranceFee(obj(extra, "insurance")), maxLb = 0;
        int cod = 0;
        List<JsonObject> parcelList = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("parcels")) {
            JsonObject parcel = e.getAsJsonObject(), parcelExtra = obj(parcel, "extra");
            parcelList.add(parcel);
            fees += insuranceFee(obj(parcelExtra, "insurance"));
            cod += obj(parcelExtra, "COD") != null ? 1 : 0;
            maxLb = Math.max(maxLb, pounds(parcel));
        }
        JsonArray messages = s.getAsJsonArray("messages");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject account : accounts.values()) {
            String carrier = str(account, "carrier");
            String refused = !bool(account, "active") ? null
                    : carrier.equals("usps") && hasAlcohol ? "USPS does not carry alcohol."
                    : carrier.equals("usps") && maxLb > 70 ? "USPS takes parcels up to 70 lb."
                    : maxLb > 150 ? CARRIER_NAMES.get(carrier) + " takes parcels up to 150 lb."
                    : cod > 0 && international ? "Collect on delivery is only offered within a country." : null;
            if (refused != null)
                messages.add(message(CARRIER_NAMES.get(carrier), "service_unavailable", refused));
            if (refused != null || !bool(account, "active"))
                continue;
            for (Service service : SERVICES) {
                if (!service.carrier.equals(carrier) || service.international != international
                        || (hazmat && !international && !service.token.equals("usps_ground_advantage"))
                        || (service.token.equals("ups_standard") && !Set.of("CA", "MX").contains(toCountry) && !Set.of("CA", "MX").contains(str(from, "country")))
                        || (service.token.startsWith("usps_first_class") && maxLb > 4)
                        || (saturday && !carrier.equals("usps") && service.days != 1 && service.days != 2))
                    continue;
                double amount = 0;
                for (JsonObject parcel : parcelList)
                    amount += service.base * (1 + 0.04 * (zone - 1)) + service.perLb * billable(parcel, carrier) * (1 + 0.12 * (zone - 1));
                amount *= retail ? 1.18 : 1;
                amount += fees + cod * 8.00 + (dryIce ? 5.50 : 0) + (saturday && !carrier.equals("usps") ? 16.00 : 0)
                        + (isBlank(signature) ? 0 : parcelList.size() * (signature.toUpperCase().contains("ADULT") ? 7.50 : 3.10));
                int days = service.days > 0 ? service.days + (international && zone > 9 ? 2 : 0) : Math.min(5, 1 + (zone + 1) / 2);
                list.add(rate(s, account, service, amount, days, zone));
            }
        }
        list.stream().min(Comparator.comparing(r -> new BigDecimal(str(r, "amount"))))
                .ifPresent(r -> r.getAsJsonArray("attributes").add("CHEAPEST"));
        list.stream().min(Comparator.<JsonObject>comparingInt(r -> r.get("days").getAsInt()).thenComparing(r -> new BigDecimal(str(r, "amount"))))
                .ifPresent(r -> r.getAsJsonArray("attributes").add("FASTEST"));
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    private JsonObject rate(JsonObject s, JsonObject account, Service service, double amount, int days, int zone) {
        String carrier = str(account, "carrier");
        JsonObject r = new JsonObject(), level = new JsonObject();
        r.addProperty("object_id", id());
        r.addProperty("object_created", now());
        r.addProperty("shipment", str(s, "object_id"));
        r.addProperty("provider", CARRIER_NAMES.get(carrier));
        r.addProperty("provider_image_75", base + "/images/" + carrier + "_75.png");
        r.addProperty("carrier_account", str(account, "object_id"));
        level.addProperty("name", service.name);
        level.addProperty("token", service.token);
        level.addProperty("terms", service.terms);
        r.add("servicelevel", level);
        r.addProperty("amount", money(amount));
        r.addProperty("currency", "USD");
        r.addProperty("amount_local", money(amount));
        r.addProperty("currency_local", "USD");
        r.addProperty("estimated_days", days);
        r.addProperty("days", days);
        r.addProperty("duration_terms", "Estimated delivery in " + days + (days == 1 ? " business day." : " business days."));
        r.addProperty("zone", String.valueOf(zone));
        r.add("attributes", new JsonArray());
        r.add("messages", new JsonArray());
        rates.put(str(r, "object_id"), r);
        return r;
    }

    /** 1 to 8 within the US by the distance of the 3-digit ZIP prefixes; 9 to a neighbour country, 11 overseas. */
    private static int zone(JsonObject from, JsonObject to) {
        String fc = str(from, "country"), tc = str(to, "country");
        String a = str(from, "zip") == null ? "" : str(from, "zip").replaceAll("[^0-9A-Z]", "");
        String b = str(to, "zip") == null ? "" : str(to, "zip").replaceAll("[^0-9A-Z]", "");
        if (!fc.equals(tc))
            return Set.of(fc, tc).equals(Set.of("US", "CA")) || Set.of(fc, tc).equals(Set.of("US", "MX")) ? 9 : 11;
        if (fc.equals("US") && a.length() >= 3 && b.length() >= 3)
            return 1 + Math.min(7, Math.abs(Integer.parseInt(a.substring(0, 3)) - Integer.parseInt(b.substring(0, 3))) / 125);
        int same = 0;
        while (same < Math.min(a.length(), b.length()) && a.charAt(same) == b.charAt(same))
            same++;
        return Math.max(1, 5 - same);
    }

    private static double pounds(JsonObject parcel) {
        return num(parcel, "weight") * POUNDS.get(str(parcel, "mass_unit"));
    }

    /** The greater of the weight and the dimensional weight (cubic inches / 139, for USPS / 166 above one cubic foot), rounded up. */
    private static double billable(JsonObject parcel, String carrier) {
        double k = INCHES.get(str(parcel, "distance_unit"));
        double cubic = num(parcel, "length") * k * num(parcel, "width") * k * num(parcel, "height") * k;
        double dim = carrier.equals("usps") ? (cubic > 1728 ? cubic / 166 : 0) : cubic / 139;
        double lb = Math.max(pounds(parcel), dim);
        return carrier.equals("usps") ? Math.ceil(lb * 4) / 4 : Math.max(1, Math.ceil(lb));
    }

    private static double insuranceFee(JsonObject insurance) {
        return insurance == null || !(num(insurance, "amount") > 0) ? 0 : Math.max(1.00, num(insurance, "amount") * 0.01);
    }

    // ---------------------------------------------------------------- labels

    /**
     * Buys one label per parcel of the rate's shipment and returns the transactions, first parcel
     * first. A rate buys labels once.
     */
    private List<JsonObject> buyLabels(JsonObject rate, String type) throws IOException {
        String labelType = type == null ? "PDF" : LABEL_TYPES.stream().filter(t -> t.equalsIgnoreCase(type)).findFirst().orElse(null);
        if (labelType == null)
            throw new ApiError(400, "transaction", List.of("label_file_type must be one of " + String.join(", ", LABEL_TYPES) + "."));
        if (transactions.values().stream().anyMatch(t -> str(rate, "object_id").equals(str(t, "rate"))))
            throw new ApiError(400, "rate", List.of("A label was already bought with rate " + str(rate, "object_id") + "."));
        JsonObject s = shipments.get(str(rate, "shipment"));
        List<String> list = labelProblems(s);
        if (!list.isEmpty())
            throw new ApiError(400, "transaction", list);
        JsonObject account = accounts.get(str(rate, "carrier_account"));
        JsonArray parcelList = s.getAsJsonArray("parcels");
        List<JsonObject> bought = new ArrayList<>();
        for (int i = 0; i < parcelList.size(); i++) {
            JsonObject parcel = parcelList.get(i).getAsJsonObject(), t = new JsonObject();
            String tracking = trackingNumber(str(account, "carrier"), account);
            String ext = labelType.equals("PNG") ? ".png" : labelType.equals("ZPLII") ? ".zpl" : ".pdf";
            t.addProperty("object_id", id());
            t.addProperty("object_created", now());
            t.addProperty("object_state", "VALID");
            t.addProperty("status", "SUCCESS");
            t.addProperty("rate", str(rate, "object_id"));
            t.addProperty("parcel", str(parcel, "object_id"));
            t.addProperty("tracking_number", tracking);
            t.addProperty("tracking_status", "PRE_TRANSIT");
            t.addProperty("tracking_url_provider", base + "/track/" + tracking);
            t.addProperty("label_file_type", labelType);
            t.addProperty("label_url", base + "/files/label_" + str(t, "object_id") + ext);
            t.add("commercial_invoice_url", JsonNull.INSTANCE);
            t.addProperty("eta", TIME.format(Instant.now().plus(rate.get("days").getAsInt(), ChronoUnit.DAYS)));
            t.add("messages", new JsonArray());
            String info = "Weight " + str(parcel, "weight") + " " + str(parcel, "mass_unit") + "   Parcel " + (i + 1) + " of "
                    + parcelList.size() + "   " + LocalDate.now();
            boolean isReturn = obj(s, "extra") != null && obj(s, "extra").has("is_return") && obj(s, "extra").get("is_return").getAsBoolean();
            // a return label carries the parcel from the recipient back to the sender
            files.put("label_" + str(t, "object_id") + ext, label(labelType, rate, obj(s, isReturn ? "address_to" : "address_from"),
                    obj(s, isReturn ? "address_from" : "address_to"), tracking, info));
            transactions.put(str(t, "object_id"), t);
            bought.add(t);
        }
        if (!str(obj(s, "address_from"), "country").equals(str(obj(s, "address_to"), "country"))) {
            String name = "invoice_" + str(s, "object_id") + ".pdf";
            files.put(name, invoice(s, rate, bought.stream().map(t -> str(t, "tracking_number")).toList()));
            bought.forEach(t -> t.addProperty("commercial_invoice_url", base + "/files/" + name));
        }
        return bought;
    }

    /** What keeps labels from being bought for the shipment: incomplete addresses, missing customs for abroad. */
    private static List<String> labelProblems(JsonObject s) {
        List<String> list = new ArrayList<>(problems(obj(s, "address_from"), "address_from: "));
        list.addAll(problems(obj(s, "address_to"), "address_to: "));
        JsonObject customs = obj(s, "customs_declaration");
        if (!str(obj(s, "address_from"), "country").equals(str(obj(s, "address_to"), "country"))
                && (customs == null || !(customs.get("items") instanceof JsonArray items) || items.isEmpty()))
            list.add("customs_declaration with at least one customs item is required for an international shipment.");
        return list;
    }

    private String trackingNumber(String carrier, JsonObject account) {
        String number;
        do {
            long n = Math.floorMod(random.nextLong(), 1_000_000_000_000L);
            String shipper = (str(obj(account, "parameters"), "account_number") + "000000").replaceAll("[^A-Za-z0-9]", "").toUpperCase().substring(0, 6);
            // The numbers keep the carriers' shapes, with the trailing digits drawn at random.
            // USPS numbers are 22 digits starting 9400, UPS numbers are 1Z plus the first six
            // letters or digits of the account number, and other carriers get 12 digits. Real USPS
            // and UPS tracking numbers end in a check digit instead of a random one.
            number = switch (carrier) {
                case "usps" -> String.format("9400%06d%012d", random.nextInt(1_000_000), n);
                case "ups" -> "1Z" + shipper + "03" + String.format("%08d", n % 100_000_000);
                default -> String.format("%012d", n);
            };
        } while (!trackingNumbers.add(number));
        return number;
    }

    /** A 4x6 inch label (on a letter page for PDF) with both addresses, the tracking number and its bars. */
    private static byte[] label(String type, JsonObject rate, JsonObject from, JsonObject to, String tracking, String info) throws IOException {
        boolean letter = type.equals("PDF");
        float x = letter ? 36 : 0, y = letter ? 36 : 0;
        CalvelixDocument d = new CalvelixDocument(letter ? 612 : 288, letter ? 792 : 432, 0);
        d.box(x, y, 288, 2).box(x, y + 430, 288, 2).box(x, y, 2, 432).box(x + 286, y, 2, 432).box(x, y + 150, 288, 1).box(x, y + 290, 288, 1);
        d.text(x + 12, y + 30, 20, true, str(rate, "provider")).text(x + 12, y + 48, 10, true, str(obj(rate, "servicelevel"), "name"));
        d.text(x + 12, y + 68, 8, true, "FROM:");
        List<String> lines = addressLines(from);
        for (int i = 0; i < lines.size(); i++)
            d.text(x + 12, y + 80 + 10 * i, 9, false, lines.get(i));
        d.text(x + 12, y + 170, 9, true, "SHIP TO:");
        lines = addressLines(to);
        for (int i = 0; i < lines.size(); i++)
            d.text(x + 24, y + 186 + 15 * i, 12, true, lines.get(i));
        d.text(x + 12, y + 305, 8, true, "TRACKING #").text(x + 12, y + 321, 12, true, tracking);
        d.barcode(x + 18, y + 331, 60, tracking).text(x + 12, y + 418, 8, false, info);
        return switch (type) {
            case "PNG" -> d.png(203 / 72f);
            case "ZPLII" -> d.zpl().getBytes(StandardCharsets.UTF_8);
            default -> d.pdf();
        };
    }

    /** City, state, ZIP and country on one line. */
    private static String place(JsonObject a) {
        List<String> lines = addressLines(a);
        return String.join(", ", lines.subList(lines.size() - 2, lines.size()));
    }

    private static List<String> addressLines(JsonObject a) {
        List<String> lines = new ArrayList<>();
        for (String f : List.of("name", "company", "street1", "street2", "street3"))
            if (str(a, f) != null)
                lines.add(str(a, f));
        lines.add(String.join(" ", List.of(nz(str(a, "city")) + ",", nz(str(a, "state")), nz(str(a, "zip")))).replaceAll("\\s+", " ").trim());
        lines.add(nz(str(a, "country")));
        return lines;
    }

    private byte[] invoice(JsonObject s, JsonObject rate, List<String> trackingNumbers) throws IOException {
        JsonObject c = obj(s, "customs_declaration");
        CalvelixDocument d = new CalvelixDocument(612, 792, 48);
        d.line(18, true, "COMMERCIAL INVOICE").gap(6);
        d.line(10, false, "Date: " + LocalDate.now() + "     Invoice number: " + (str(c, "invoice") == null ? str(s, "object_id") : str(c, "invoice")));
        d.line(10, false, "Carrier: " + str(rate, "provider") + " " + str(obj(rate, "servicelevel"), "name"));
        d.line(10, false, "Tracking numbers: " + String.join(", ", trackingNumbers)).gap(8);
        float[] two = {0, 260};
        d.row(10, true, two, "Exporter / shipper", "Consignee");
        List<String> from = addressLines(obj(s, "address_from")), to = addressLines(obj(s, "address_to"));
        for (int i = 0; i < Math.max(from.size(), to.size()); i++)
            d.row(10, false, two, i < from.size() ? from.get(i) : null, i < to.size() ? to.get(i) : null);
        d.gap(8);
        for (String f : List.of("contents_type", "contents_explanation", "incoterm", "non_delivery_option", "eel_pfc", "aes_itn",
                "exporter_reference", "importer_reference", "b13a_filing_option", "b13a_number", "notes"))
            if (str(c, f) != null)
                d.line(10, false, f.replace('_', ' ') + ": " + str(c, f));
        JsonObject taxId = obj(obj(c, "exporter_identification"), "tax_id");
        if (taxId != null)
            d.line(10, false, "Exporter tax id: " + nz(str(taxId, "type")) + " " + nz(str(taxId, "number")));
        float[] cols = {0, 200, 240, 310, 380, 430};
        d.gap(8).row(9, true, cols, "Description", "Qty", "Net weight", "Value", "Origin", "HS code / SKU");
        double total = 0;
        String currency = "USD";
        for (JsonElement e : c.getAsJsonArray("items")) {
            JsonObject item = customsItems.get(e.isJsonObject() ? str(e.getAsJsonObject(), "object_id") : e.getAsString());
            total += num(item, "value_amount");
            currency = str(item, "value_currency");
            d.row(9, false, cols, str(item, "description"), str(item, "quantity"), str(item, "net_weight") + " " + str(item, "mass_unit"),
                    str(item, "value_amount") + " " + currency, str(item, "origin_country"), nz(str(item, "tariff_number")) + " " + nz(str(item, "sku_code")));
        }
        d.gap(4).line(10, true, "Total declared value: " + money(total) + " " + currency);
        JsonObject charges = obj(c, "invoiced_charges");
        if (charges != null)
            for (String f : List.of("total_shipping", "total_taxes", "total_duties", "other_fees"))
                if (str(charges, f) != null)
                    d.line(10, false, f.replace('_', ' ') + ": " + str(charges, f) + " " + nz(str(charges, "currency")));
        d.gap(12).line(9, false, "I declare that the information on this invoice is true and correct.");
        return d.line(10, true, "Signed: " + nz(str(c, "certify_signer"))).pdf();
    }

    private Reply trackingPage(String number) {
        JsonObject t = transactions.values().stream().filter(x -> number.equals(str(x, "tracking_number"))).findFirst()
                .orElseThrow(() -> new ApiError(404, "errors", List.of("Tracking number " + number + " not found.")));
        JsonObject rate = rates.get(str(t, "rate")), s = shipments.get(str(rate, "shipment"));
        boolean refunded = refunds.values().stream().anyMatch(r -> str(t, "object_id").equals(str(r, "transaction")));
        String html = "<html><body><h2>" + esc(str(rate, "provider")) + " tracking " + esc(number) + "</h2><table border=\"1\">"
                + "<tr><td>Service</td><td>" + esc(str(obj(rate, "servicelevel"), "name")) + "</td></tr>"
                + "<tr><td>Status</td><td>" + (refunded ? "Label refunded, not shipped" : "Label created, awaiting carrier pickup") + "</td></tr>"
                + "<tr><td>From</td><td>" + esc(place(obj(s, "address_from"))) + "</td></tr>"
                + "<tr><td>To</td><td>" + esc(place(obj(s, "address_to"))) + "</td></tr>"
                + "<tr><td>Label created</td><td>" + esc(str(t, "object_created")) + "</td></tr>"
                + "<tr><td>Estimated delivery</td><td>" + esc(str(t, "eta")) + "</td></tr></table></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject refund(JsonObject in) {
        JsonObject t = find(transactions, in, "transaction", "Transaction");
        if (refunds.values().stream().anyMatch(r -> str(t, "object_id").equals(str(r, "transaction"))))
            throw bad("Refund with this Transaction already exists.");
        JsonObject r = new JsonObject();
        r.addProperty("object_id", id());
        r.addProperty("object_created", now());
        r.addProperty("transaction", str(t, "object_id"));
        r.addProperty("status", "SUCCESS");
        refunds.put(str(r, "object_id"), r);
        return r;
    }

    // ---------------------------------------------------------------- batches

    private JsonObject createBatch(JsonObject in) {
        JsonObject account = find(accounts, in, "default_carrier_account", "Carrier account");
        String type = str(in, "label_filetype") == null ? "PDF" : str(in, "label_filetype");
        if (!LABEL_TYPES.contains(type))
            throw bad("label_filetype must be one of " + String.join(", ", LABEL_TYPES) + ".");
        JsonObject batch = new JsonObject(), list = new JsonObject();
        batch.addProperty("object_id", id());
        batch.addProperty("object_created", now());
        batch.addProperty("status", "VALIDATING");
        batch.addProperty("default_carrier_account", str(account, "object_id"));
        batch.addProperty("default_servicelevel_token", str(in, "default_servicelevel_token"));
        batch.addProperty("label_filetype", type);
        batch.addProperty("metadata", str(in, "metadata"));
        JsonArray results = new JsonArray(), raw = in.get("batch_shipments") instanceof JsonArray a ? a : new JsonArray();
        List<JsonObject> shipmentsIn = new ArrayList<>();
        for (JsonElement e : raw) {
            JsonObject r = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject(), bs = new JsonObject();
            bs.addProperty("object_id", id());
            bs.addProperty("status", "INCOMPLETE");
            bs.addProperty("carrier_account", str(r, "carrier_account") == null ? str(account, "object_id") : str(r, "carrier_account"));
            bs.addProperty("servicelevel_token", str(r, "servicelevel_token") == null ? str(in, "default_servicelevel_token") : str(r, "servicelevel_token"));
            bs.add("shipment", JsonNull.INSTANCE);
            bs.add("transaction", JsonNull.INSTANCE);
            bs.add("messages", new JsonArray());
            bs.addProperty("metadata", str(r, "metadata"));
            results.add(bs);
            shipmentsIn.add(obj(r, "shipment") == null ? new JsonObject() : obj(r, "shipment"));
        }
        list.addProperty("count", results.size());
        list.add("next", JsonNull.INSTANCE);
        list.add("previous", JsonNull.INSTANCE);
        list.add("results", results);
        batch.add("batch_shipments", list);
        batch.add("label_url", new JsonArray());
        batch.add("object_results", new JsonObject());
        batches.put(str(batch, "object_id"), batch);
        JsonObject reply = batch.deepCopy();
        worker.execute(() -> validateBatch(batch, shipmentsIn));
        return reply;
    }

    /** Creates and rates each shipment of the batch; one it cannot buy with its account and service becomes INVALID. */
    private synchronized void validateBatch(JsonObject batch, List<JsonObject> shipmentsIn) {
        int valid = 0, invalid = 0;
        for (int i = 0; i < shipmentsIn.size(); i++) {
            JsonObject bs = batchShipments(batch).get(i).getAsJsonObject();
            List<String> list = new ArrayList<>();
            try {
                JsonObject s = createShipment(shipmentsIn.get(i));
                bs.addProperty("shipment", str(s, "object_id"));
                list.addAll(labelProblems(s));
                JsonObject rate = s.getAsJsonArray("rates").asList().stream().map(JsonElement::getAsJsonObject)
                        .filter(r -> str(r, "carrier_account").equals(str(bs, "carrier_account"))
                                && str(obj(r, "servicelevel"), "token").equals(str(bs, "servicelevel_token"))).findFirst().orElse(null);
                if (rate == null)
                    list.add("Service level " + str(bs, "servicelevel_token") + " of carrier account " + str(bs, "carrier_account") + " is not available for this shipment.");
                else
                    batchRates.put(str(bs, "object_id"), str(rate, "object_id"));
            } catch (ApiError e) {
                list.addAll(flatten(e.body));
            }
            bs.addProperty("status", list.isEmpty() ? "VALID" : "INVALID");
            bs.add("messages", strings(list));
            valid += list.isEmpty() ? 1 : 0;
            invalid += list.isEmpty() ? 0 : 1;
        }
        obj(batch, "object_results").addProperty("creation_succeeded", valid);
        obj(batch, "object_results").addProperty("creation_failed", invalid);
        batch.addProperty("status", invalid > 0 ? "INVALID" : "VALID");
    }

    private static JsonArray batchShipments(JsonObject batch) {
        return obj(batch, "batch_shipments").getAsJsonArray("results");
    }

    private JsonObject removeShipments(JsonObject batch, JsonElement body) {
        if (!Set.of("VALID", "INVALID").contains(str(batch, "status")))
            throw bad("Shipments can only be removed from a VALID or INVALID batch, not a " + str(batch, "status") + " one.");
        JsonElement ids = body.isJsonObject() ? body.getAsJsonObject().get("batch_shipments") : body;
        Set<String> remove = new HashSet<>();
        if (ids instanceof JsonArray array)
            array.forEach(e -> remove.add(e.isJsonObject() ? str(e.getAsJsonObject(), "object_id") : e.getAsString()));
        JsonArray kept = new JsonArray();
        batchShipments(batch).forEach(e -> {
            if (!remove.contains(str(e.getAsJsonObject(), "object_id")))
                kept.add(e);
        });
        obj(batch, "batch_shipments").add("results", kept);
        obj(batch, "batch_shipments").addProperty("count", kept.size());
        batch.addProperty("status", kept.asList().stream().allMatch(e -> "VALID".equals(str(e.getAsJsonObject(), "status"))) ? "VALID" : "INVALID");
        return batch;
    }

    private JsonObject purchaseBatch(JsonObject batch) {
        if (!Set.of("VALID", "INVALID").contains(str(batch, "status")))
            throw bad("A " + str(batch, "status") + " batch cannot be purchased.");
        batch.addProperty("status", "PURCHASING");
        JsonObject reply = batch.deepCopy();
        worker.execute(() -> buyBatch(batch));
        return reply;
    }

    /** Buys a label for each VALID shipment of the batch; a failed purchase leaves it TRANSACTION_FAILED. */
    private synchronized void buyBatch(JsonObject batch) {
        int bought = 0, failed = 0;
        JsonArray urls = new JsonArray();
        for (JsonElement e : batchShipments(batch)) {
            JsonObject bs = e.getAsJsonObject();
            if (!"VALID".equals(str(bs, "status")))
                continue;
            try {
                List<JsonObject> labels = buyLabels(rates.get(batchRates.get(str(bs, "object_id"))), str(batch, "label_filetype"));
                bs.addProperty("transaction", str(labels.getFirst(), "object_id"));
                labels.forEach(t -> urls.add(str(t, "label_url")));
                bought++;
            } catch (ApiError | IOException x) {
                bs.addProperty("status", "TRANSACTION_FAILED");
                bs.add("messages", strings(x instanceof ApiError a ? flatten(a.body) : List.of(String.valueOf(x))));
                failed++;
            }
        }
        obj(batch, "object_results").addProperty("purchase_succeeded", bought);
        obj(batch, "object_results").addProperty("purchase_failed", failed);
        batch.add("label_url", urls);
        batch.addProperty("status", "PURCHASED");
    }

    // ---------------------------------------------------------------- manifests and pickups

    /** A PDF listing the account's labels (not refunded) of the date (all dates without one) sent from the address. */
    private JsonObject createManifest(JsonObject in) throws IOException {
        JsonObject account = find(accounts, in, "carrier_account", "Carrier account");
        JsonObject from = obj(in, "address_from") == null ? null : address(obj(in, "address_from"));
        String dateText = str(in, "shipment_date");
        LocalDate date;
        ZoneId zone = ZoneId.systemDefault();
        try {
            OffsetDateTime at = dateText == null || dateText.length() == 10 ? null : OffsetDateTime.parse(dateText);
            date = dateText == null ? null : at == null ? LocalDate.parse(dateText) : at.toLocalDate();
            zone = at == null ? zone : at.getOffset();
        } catch (RuntimeException e) {
            throw bad("shipment_date " + dateText + " is not an ISO date-time.");
        }
        ZoneId dateZone = zone;
        Predicate<JsonObject> included = t -> {
            JsonObject rate = rates.get(str(t, "rate")), s = shipments.get(str(rate, "shipment")), f = obj(s, "address_from");
            return str(account, "object_id").equals(str(rate, "carrier_account"))
                    && refunds.values().stream().noneMatch(r -> str(t, "object_id").equals(str(r, "transaction")))
                    && (date == null || Instant.parse(str(t, "object_created")).atZone(dateZone).toLocalDate().equals(date))
                    && (from == null || (zip5(f).equals(zip5(from)) && lower(nz(str(f, "street1"))).equals(lower(nz(str(from, "street1"))))));
        };
        List<JsonObject> list = transactions.values().stream().filter(included).toList();
        if (list.isEmpty())
            throw bad("No labels to manifest for this carrier account, ship date and address.");
        JsonObject m = new JsonObject();
        m.addProperty("object_id", id());
        m.addProperty("object_created", now());
        m.addProperty("status", "SUCCESS");
        m.addProperty("carrier_account", str(account, "object_id"));
        m.addProperty("shipment_date", dateText);
        m.add("address_from", from);
        m.add("transactions", strings(list.stream().map(t -> str(t, "object_id")).toList()));
        CalvelixDocument d = new CalvelixDocument(612, 792, 48);
        d.line(18, true, CARRIER_NAMES.get(str(account, "carrier")) + " MANIFEST").gap(6);
        d.line(10, false, "Manifest: " + str(m, "object_id") + "     Ship date: " + (date == null ? "all dates" : date));
        d.line(10, false, "Carrier account: " + str(account, "account_id") + " (" + str(obj(account, "parameters"), "account_number") + ")");
        if (from != null)
            d.line(10, false, "Ship from: " + String.join(", ", addressLines(from)));
        float[] cols = {0, 24, 190, 350, 470};
        d.gap(8).row(9, true, cols, "#", "Tracking number", "Service", "Ship to", "Weight");
        for (int i = 0; i < list.size(); i++) {
            JsonObject t = list.get(i), rate = rates.get(str(t, "rate")), to = obj(shipments.get(str(rate, "shipment")), "address_to");
            JsonObject parcel = parcels.get(str(t, "parcel"));
            d.row(9, false, cols, String.valueOf(i + 1), str(t, "tracking_number"), str(obj(rate, "servicelevel"), "name"),
                    nz(str(to, "city")) + " " + nz(str(to, "state")) + " " + nz(str(to, "zip")), str(parcel, "weight") + " " + str(parcel, "mass_unit"));
        }
        d.gap(8).line(10, true, "Total packages: " + list.size());
        files.put("manifest_" + str(m, "object_id") + ".pdf", d.pdf());
        m.add("documents", strings(List.of(base + "/files/manifest_" + str(m, "object_id") + ".pdf")));
        manifests.put(str(m, "object_id"), m);
        return m;
    }

    private JsonObject createPickup(JsonObject in) {
        JsonObject account = find(accounts, in, "carrier_account", "Carrier account");
        List<String> list = new ArrayList<>();
        if (!str(account, "carrier").equals("usps") || !bool(account, "active"))
            list.add("Pickups can only be scheduled with an active USPS carrier account.");
        JsonObject location = obj(in, "location"), where = obj(location, "address") == null ? null : address(obj(location, "address"));
        if (where == null)
            list.add("location.address is required.");
        else if (!"US".equals(str(where, "country")))
            list.add("USPS pickups are only available in the US.");
        else
            list.addAll(problems(where, "location.address: "));
        Instant start = instant(str(in, "requested_start_time"), "requested_start_time", list), end = instant(str(in, "requested_end_time"), "requested_end_time", list);
        if (start != null && end != null && !end.isAfter(start))
            list.add("requested_end_time must be after requested_start_time.");
        JsonArray ids = in.get("transactions") instanceof JsonArray a ? a : new JsonArray();
        if (ids.isEmpty())
            list.add("At least one transaction is required.");
        for (JsonElement e : ids) {
            JsonObject t = transactions.get(e.getAsString());
            if (t == null || !"usps".equals(str(accounts.get(str(rates.get(str(t, "rate")), "carrier_account")), "carrier")))
                list.add("Transaction " + e.getAsString() + " is not a USPS label.");
            else if (refunds.values().stream().anyMatch(r -> str(t, "object_id").equals(str(r, "transaction"))))
                list.add("Transaction " + e.getAsString() + " was refunded.");
        }
        if (!list.isEmpty())
            throw new ApiError(400, "errors", list);
        JsonObject p = new JsonObject();
        p.addProperty("object_id", id());
        p.addProperty("object_created", now());
        p.addProperty("status", "CONFIRMED");
        p.addProperty("carrier_account", str(account, "object_id"));
        p.add("location", location);
        p.add("transactions", ids);
        p.addProperty("requested_start_time", TIME.format(start));
        p.addProperty("requested_end_time", TIME.format(end));
        p.addProperty("confirmation_code", "WTC" + String.format("%09d", random.nextInt(1_000_000_000)));
        p.addProperty("confirmed_start_time", TIME.format(start));
        p.addProperty("confirmed_end_time", TIME.format(end));
        p.addProperty("cancel_by_time", TIME.format(start.minus(1, ChronoUnit.HOURS)));
        p.addProperty("timezone", "UTC");
        p.addProperty("is_test", bool(in, "is_test"));
        pickups.put(str(p, "object_id"), p);
        return p;
    }

    private static Instant instant(String text, String name, List<String> problems) {
        try {
            return OffsetDateTime.parse(text).toInstant();
        } catch (RuntimeException e) {
            problems.add(name + " must be an ISO date-time such as 2024-05-01T15:00:00Z.");
            return null;
        }
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject page(List<JsonObject> results) {
        JsonObject page = new JsonObject();
        page.addProperty("count", results.size());
        page.add("next", JsonNull.INSTANCE);
        page.add("previous", JsonNull.INSTANCE);
        JsonArray array = new JsonArray();
        results.forEach(array::add);
        page.add("results", array);
        return page;
    }

    private static JsonObject find(Map<String, JsonObject> map, String what, String id) {
        JsonObject o = map.get(id);
        if (o == null)
            throw new ApiError(404, "errors", List.of(what + " " + id + " not found."));
        return o;
    }

    /** The object named by the body's field; a missing or unknown id is a 400 error under that field's name. */
    private static JsonObject find(Map<String, JsonObject> map, JsonObject body, String field, String what) {
        String id = str(body, field);
        if (id == null || !map.containsKey(id))
            throw new ApiError(400, field.contains("carrier") ? "errors" : field, List.of(id == null ? field + " is required." : what + " " + id + " not found."));
        return map.get(id);
    }

    private static ApiError bad(String message) {
        return new ApiError(400, "errors", List.of(message));
    }

    private static JsonObject message(String source, String code, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("source", source);
        m.addProperty("code", code);
        m.addProperty("text", text);
        return m;
    }

    private static JsonArray strings(List<String> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    /** Every string inside the JSON, in order, without repeats. */
    private static List<String> flatten(JsonElement e) {
        List<String> list = new ArrayList<>();
        if (e.isJsonPrimitive())
            list.add(e.getAsString());
        else if (e.isJsonArray())
            e.getAsJsonArray().forEach(x -> list.addAll(flatten(x)));
        else if (e.isJsonObject())
            e.getAsJsonObject().entrySet().forEach(x -> list.addAll(flatten(x.getValue())));
        return list.stream().distinct().toList();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull())
            return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject obj(JsonObject o, String key) {
        return o != null && o.get(key) instanceof JsonObject x ? x : null;
    }

    /** A number sent as a number or as text; NaN when missing or not a number. */
    private static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key).trim().replace(",", ""));
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static boolean bool(JsonObject o, String key) {
        return o != null && o.get(key) instanceof JsonPrimitive p && (p.isBoolean() ? p.getAsBoolean() : "true".equalsIgnoreCase(p.getAsString()));
    }

    private static String money(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String plain(double value) {
        return BigDecimal.valueOf(value).setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String clean(String s) {
        return s == null || s.isBlank() ? null : s.trim().replaceAll("\\s+", " ");
    }

    private static String lower(String s) {
        return s == null ? null : s.trim().toLowerCase();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static boolean isBlank(String s) {
        return s == null || s.isBlank();
    }

    private static String zip5(JsonObject a) {
        String zip = nz(str(a, "zip")).replace(" ", "");
        return zip.length() > 5 && "US".equals(str(a, "country")) ? zip.substring(0, 5) : zip;
    }

    private static String id() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String now() {
        return TIME.format(Instant.now());
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String esc(String s) {
        return nz(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text != null && !text.isBlank())
            for (String pair : text.trim().split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        return map;
    }

    private static Map<String, String> jsonForm(String text) {
        Map<String, String> map = new HashMap<>();
        JsonObject o = JsonParser.parseString(text).getAsJsonObject();
        o.keySet().forEach(k -> map.put(k, str(o, k)));
        return map;
    }
}
