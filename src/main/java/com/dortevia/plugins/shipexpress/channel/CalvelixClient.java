package com.dortevia.plugins.shipexpress.channel;

import com.calvelix.exception.APIConnectionException;
import com.calvelix.exception.APIException;
import com.calvelix.exception.APIRateLimitException;
import com.calvelix.exception.AuthenticationException;
import com.calvelix.exception.InvalidRequestException;
import com.calvelix.model.Address;
import com.calvelix.model.Batch;
import com.calvelix.model.BatchShipment;
import com.calvelix.model.CarrierAccountCollection;
import com.calvelix.model.CustomsDeclaration;
import com.calvelix.model.CustomsItem;
import com.calvelix.model.Manifest;
import com.calvelix.model.Parcel;
import com.calvelix.model.Rate;
import com.calvelix.model.Shipment;
import com.dortevia.plugins.shipexpress.channel.model.CalvelixError;
import com.dortevia.plugins.shipexpress.channel.model.Pickup;
import com.dortevia.plugins.shipexpress.channel.model.PickupConfirmation;
import com.dortevia.plugins.shipexpress.channel.model.Transaction;
import com.dortevia.plugins.shipexpress.channel.model.TransactionRequest;
import com.dortevia.plugins.shipexpress.constants.LabelTypeEnum;
import com.dortevia.plugins.shipexpress.util.PluginUtil;
import com.dortevia.plugins.shipexpress.util.RestClient;
import com.dortevia.util.logging.FBLogger;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The plug-in's client of the Calvelix REST API at {@link #baseUrl()}. Every API call carries the
 * bearer token and ends within the timeout. A refused call throws a com.calvelix exception whose
 * message is exactly the JSON error body: 401/403 AuthenticationException, 429
 * APIRateLimitException, other 4xx InvalidRequestException, anything else APIException; a broken
 * connection APIConnectionException. Work the API finishes later (batches, manifests, labels of
 * several parcels) is polled until done. Thread-safe: it holds no state that calls change.
 */
public class CalvelixClient extends RestClient {
    /** The system property holding the API base URL. */
    public static final String API_URL_PROPERTY = "calvelix.api.url";
    /**
     * Interval between fetches while poll waits on a pending value.
     */
    private static final long POLL_MILLIS = 500;

    /**
     * The base URL is read once per client, so a later change of the system property affects only
     * clients made after it.
     */
    private final String base = baseUrl();
    private final String token;
    private final long timeoutSeconds;
    private final OkHttpClient http;
    private final Gson gson = super.gson();

    public CalvelixClient(String oAuthToken, long timeoutSeconds) {
        this.token = oAuthToken;
        this.timeoutSeconds = timeoutSeconds;
        // Built from the inherited client, so the call timeout bounds the whole request and the
        // read timeout each read.
        this.http = client.newBuilder().callTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS).build();
    }

    /**
     * The API base URL without a trailing slash: the system property, else the public API.
     */
    public static String baseUrl() {
        // Trailing slashes are removed so that base + "/path" has exactly one slash; a value
        // ending in "//" loses both.
        return System.getProperty(API_URL_PROPERTY, "https://api.calvelix.com").replaceAll("/+$", "");
    }

    /**
     * One Gson for all calls; Gson is thread-safe.
     */
    @Override
    protected Gson gson() {
        return gson;
    }

    public com.calvelix.model.Transaction getTransaction(String id) throws Exception {
        return get("/transactions/" + id, com.calvelix.model.Transaction.class);
    }

    /**
     * Stores the address map and returns its id.
     */
    public String createAddress(Map<String, Object> address) throws Exception {
        return gson.fromJson(post("/addresses", address), JsonObject.class).get("object_id").getAsString();
    }

    public Address validateAddress(String id) throws Exception {
        return get("/addresses/" + id + "/validate", Address.class);
    }

    /**
     * Creates the shipment synchronously, so its rates come back with it.
     */
    public Shipment createShipment(Map<String, Object> from, Map<String, Object> to, List<Map<String, Object>> parcels,
                                   Map<String, Object> extra, CustomsDeclaration customsDeclaration) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("address_from", from);
        body.put("address_to", to);
        body.put("parcels", parcels);
        body.put("extra", extra);
        body.put("customs_declaration", customsDeclaration);
        body.put("async", false);
        return gson.fromJson(post("/shipments", body), Shipment.class);
    }

    /**
     * Every carrier account of the user, all pages joined.
     */
    public CarrierAccountCollection getCarrierList() throws Exception {
        CarrierAccountCollection accounts = get("/carrier_accounts", CarrierAccountCollection.class);
        // next is a full URL, so the token is added only when it starts with the base URL; each
        // page's accounts are appended to the first page's list.
        for (CarrierAccountCollection page = accounts; page.getNext() != null; ) {
            page = gson.fromJson(text(request(page.getNext()).build()), CarrierAccountCollection.class);
            accounts.getData().addAll(page.getData());
        }
        return accounts;
    }

    /**
     * Creates the batch and waits until Calvelix has validated it (VALID or INVALID).
     */
    public Batch createBatch(List<BatchShipment> shipments, String carrierAccount, String servicelevelToken,
                             LabelTypeEnum labelType) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("default_carrier_account", carrierAccount);
        body.put("default_servicelevel_token", servicelevelToken);
        body.put("label_filetype", labelType.getToken());
        body.put("batch_shipments", shipments);
        Batch batch = gson.fromJson(post("/batches", body), Batch.class);
        // Polled by the id of the created batch until its status is no longer VALIDATING.
        return poll(batch, b -> b.getStatus() == Batch.BatchStatus.VALIDATING, () -> getBatchById(batch.getId()));
    }

    /**
     * Removes every shipment that is not VALID from the batch and returns the removed ones.
     */
    public List<BatchShipment> removeBadShipmentsFromBatch(Batch batch) throws Exception {
        List<BatchShipment> bad = batch.getBatchShipments().getShipments().stream()
                .filter(shipment -> shipment.getStatus() != BatchShipment.Status.VALID).toList();
        // The ids of the removed shipments are posted even when the list is empty.
        post("/batches/" + batch.getId() + "/remove_shipments", bad.stream().map(BatchShipment::getId).toList());
        return bad;
    }

    /**
     * Buys the batch's labels and waits until the purchase has finished.
     */
    public Batch purchaseBatch(Batch batch) throws Exception {
        Batch purchasing = gson.fromJson(post("/batches/" + batch.getId() + "/purchase", Map.of()), Batch.class);
        return poll(purchasing, b -> b.getStatus() == Batch.BatchStatus.PURCHASING, () -> getBatchById(batch.getId()));
    }

    public Batch getBatchById(String id) throws Exception {
        return get("/batches/" + id, Batch.class);
    }

    public Rate getRate(String id) throws Exception {
        return get("/rates/" + id, Rate.class);
    }

    /**
     * Asks for the manifest of the account's labels shipped on the date (all dates when null) and
     * waits until its documents exist.
     */
    public Manifest getManifest(String carrierAccount, ZonedDateTime shipmentDate, Map<String, Object> addressFrom) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("carrier_account", carrierAccount);
        body.put("shipment_date", shipmentDate == null ? null : shipmentDate.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        body.put("address_from", addressFrom);
        String created = post("/manifests", body);
        Manifest first = gson.fromJson(created, Manifest.class);
        // Waits while there are no documents and the status is not ERROR; if it ends without
        // documents, the manifest's JSON becomes the exception message.
        Manifest manifest = poll(first, m -> (m.getDocuments() == null || m.getDocuments().length == 0) && !"ERROR".equals(m.getStatus()),
                () -> get("/manifests/" + first.getObjectId(), Manifest.class));
        if (manifest.getDocuments() == null || manifest.getDocuments().length == 0)
            throw new APIException(gson.toJson(manifest));
        return manifest;
    }

    /**
     * The bytes of an image (a carrier logo), for an ImageIcon.
     */
    public byte[] getImage(String url) throws Exception {
        return send(request(url).build());
    }

    /**
     * Asks for a refund of the label. Returns null when Calvelix accepted it, else the error text
     * (the messages of a JSON error, or the body as it came); never throws.
     */
    public String refundLabel(String transactionId) {
        try {
            Map<String, Object> body = new HashMap<>();
            body.put("transaction", transactionId);
            body.put("async", false);
            String refund = post("/refunds", body);
            // A status of ERROR returns the raw body; a refused call's exception message is the
            // JSON error body, turned into its messages by toText.
            return "ERROR".equals(gson.fromJson(refund, JsonObject.class).get("status").getAsString()) ? refund : null;
        } catch (Exception e) {
            FBLogger.error("Refund failed for transaction " + transactionId, e);
            return toText(e.getMessage());
        }
    }

    /**
     * Buys the label of the rate. With several parcels Calvelix buys one label per parcel; all of
     * them are collected, waiting until cartonCount labels exist.
     */
    public List<Transaction> createTransaction(String rateId, String labelFileType, boolean isMulti, int cartonCount) throws Exception {
        TransactionRequest request = TransactionRequest.newBuilder()
                .withRate(rateId).withLabelFileType(labelFileType).withAsync(false).build();
        String body = post("/transactions", request);
        Transaction transaction = gson.fromJson(body, Transaction.class);
        if ("ERROR".equals(transaction.getStatus()))
            throw new APIException(body);
        // A single parcel needs no listing; the returned list can be changed.
        if (!isMulti)
            return new ArrayList<>(List.of(transaction));

        // HttpUrl encodes the rate id as a query parameter; only the first page of the listing is
        // read while waiting for cartonCount transactions.
        HttpUrl url = HttpUrl.get(base + "/transactions").newBuilder().addQueryParameter("rate", rateId).build();
        Callable<List<Transaction>> list = () -> gson.fromJson(text(request(url.toString()).build()), TransactionPage.class).results;
        return poll(list.call(), transactions -> transactions.size() < cartonCount, list);
    }

    public Parcel getParcel(String id) throws Exception {
        return get("/parcels/" + id, Parcel.class);
    }

    public PickupConfirmation schedulePickup(Pickup pickup) throws Exception {
        return gson.fromJson(post("/pickups", pickup), PickupConfirmation.class);
    }

    public CustomsItem createCustomsItem(CustomsItem item) throws APIException, AuthenticationException, InvalidRequestException, APIConnectionException {
        return gson.fromJson(post("/customs/items", item), CustomsItem.class);
    }

    /**
     * Fetches value again every half second while it is pending, up to the timeout.
     */
    private <T> T poll(T value, Predicate<T> pending, Callable<T> next) throws Exception {
        // nanoTime is not affected by clock changes; the whole wait may run past the timeout by
        // one fetch.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(timeoutSeconds);
        while (pending.test(value)) {
            if (System.nanoTime() > deadline)
                throw new APIException("{\"errors\":[\"Calvelix did not finish in time.\"]}");
            Thread.sleep(POLL_MILLIS);
            value = next.call();
        }
        return value;
    }

    private <T> T get(String path, Class<T> type) throws APIException, AuthenticationException, InvalidRequestException, APIConnectionException {
        return gson.fromJson(text(request(base + path).build()), type);
    }

    private String post(String path, Object body) throws APIException, AuthenticationException, InvalidRequestException, APIConnectionException {
        RequestBody json = RequestBody.create(gson.toJson(body), jsonType);
        return text(request(base + path).post(json).build());
    }

    private String text(Request request) throws APIException, AuthenticationException, InvalidRequestException, APIConnectionException {
        return new String(send(request), StandardCharsets.UTF_8);
    }

    /**
     * The token goes only to the API itself, not to other hosts whose URLs it hands out.
     */
    private Request.Builder request(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        // The "/" after the base keeps a host whose name only begins like the base from receiving
        // the token.
        return url.startsWith(base + "/") ? builder.header("Authorization", "Bearer " + token) : builder;
    }

    private byte[] send(Request request) throws APIException, AuthenticationException, InvalidRequestException, APIConnectionException {
        try (Response response = http.newCall(request).execute()) {
            // The body is read before the status check so that an error body becomes the exception
            // message.
            byte[] body = response.body().bytes();
            if (response.isSuccessful())
                return body;

            String message = new String(body, StandardCharsets.UTF_8);
            FBLogger.error(request.method() + " " + request.url() + " -> " + response.code() + "\n" + message);
            int code = response.code();
            // 401/403 and 429 must be checked before the general 4xx case, or they would become
            // InvalidRequestException.
            if (code == 401 || code == 403)
                throw new AuthenticationException(message);
            if (code == 429)
                throw new APIRateLimitException(message);
            if (code < 500)
                throw new InvalidRequestException(message);
            throw new APIException(message);
        } catch (IOException e) {
            // Every IOException, including a timeout, becomes APIConnectionException.
            throw new APIConnectionException(e.getMessage(), e);
        }
    }

    /**
     * The messages of a JSON error body, one per line; any other text as it is.
     */
    public static String toText(String message) {
        List<String> errors = errorsOf(message);
        return errors == null ? message : String.join("\n", errors);
    }

    /**
     * The messages of a JSON error body, or null when the text is not one.
     */
    static List<String> errorsOf(String message) {
        try {
            // Text that is not JSON throws a RuntimeException from Gson, which is taken to mean
            // the text is not a JSON error body.
            CalvelixError error = PluginUtil.gson().fromJson(message, CalvelixError.class);
            if (error != null)
                return error.getErrors();
        } catch (RuntimeException e) {
            // not a JSON error body
        }
        return null;
    }

    /** A page of transactions listed by rate. */
    private static class TransactionPage {
        /**
         * Filled only by Gson from the results field of the listing.
         */
        private List<Transaction> results;
    }
}
