/*
 * Base for synchronous HTTP calls over OkHttp: each call executes a request, checks the status
 * with verify, and can parse the body with a Gson set for snake_case field names, an ISO date
 * pattern, and Money and Quantity adapters. A failed status is logged and thrown as an IOException
 * carrying the request, any request data, the response line and the body text.
 */
package com.dortevia.plugins.shipexpress.util;

import com.evnt.util.Money;
import com.evnt.util.Quantity;
import com.dortevia.util.logging.FBLogger;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.apache.http.entity.ContentType;

public class RestClient {

    protected static final MediaType jsonType = MediaType.parse(ContentType.APPLICATION_JSON.getMimeType());
    protected static final FastDateFormat dateFormat = DateFormatUtils.ISO_DATETIME_FORMAT;

    /**
     * One client per instance, reused by every call.
     */
    protected final OkHttpClient client;

    public RestClient() {
        this.client = new OkHttpClient();
    }

    protected void call(Request request, String data) throws IOException {
        // Try-with-resources closes the response both on success and when verify throws.
        try (Response response = client.newCall(request).execute()) {
            verify(response, data);
        }
    }

    /**
     * Passes null data, so a failure message has no Data line.
     */
    public <T> T call(Request request, Class<T> clazz) throws IOException {
        return call(request, null, clazz);
    }

    protected <T> T call(Request request, String data, Class<T> clazz) throws IOException {
        try (Response response = client.newCall(request).execute()) {
            verify(response, data);
            // The body is read once as a string; a missing body fails in requireNonNull.
            return gson().fromJson(Objects.requireNonNull(response.body()).string(), clazz);
        }
    }

    protected void verify(Response response, String data) throws IOException {
        // isSuccessful means a status from 200 to 299; the body text is read only on failure, to
        // build the message.
        if (!response.isSuccessful()) {
            StringBuilder builder = new StringBuilder().append(response.request()).append("\n");
            if (data != null) {
                builder.append("Data: ").append(data).append("\n");
            }
            String message = builder.append(response).append("\n").append(Objects.requireNonNull(response.body()).string()).toString();
            FBLogger.error(message);
            throw new IOException(message);
        }
    }

    protected Gson gson() {
        // A new Gson is built on each call; the naming policy maps a field such as orderNumber to
        // order_number in JSON.
        return new GsonBuilder().setDateFormat(dateFormat.getPattern())
                .setFieldNamingStrategy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Quantity.class, new QuantitySerializer())
                .registerTypeAdapter(Money.class, new MoneySerializer())
                .create();
    }

    @SuppressWarnings("unused")
    public static class MoneySerializer implements JsonSerializer<Money>, JsonDeserializer<Money> {

        /**
         * Null money is written as zero, and values go out as JSON numbers from doubleValue but
         * are read back from the element's string form.
         */
        @Override
        public JsonElement serialize(Money money, Type type, JsonSerializationContext context) {
            if (money == null) {
                money = Money.ZERO;
            }
            return new JsonPrimitive(money.doubleValue());
        }

        @Override
        public Money deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
            return new Money(element.getAsString());
        }
    }

    @SuppressWarnings("unused")
    public static class QuantitySerializer implements JsonSerializer<Quantity>, JsonDeserializer<Quantity> {

        /**
         * At most two decimals with no trailing zeros, so 3.0 becomes "3" and 3.456 becomes
         * "3.46"; a null quantity writes as zero, and quantities go out as JSON strings, unlike
         * Money.
         */
        static private final DecimalFormat decimalFormat = new DecimalFormat("###.##");

        @Override
        public JsonElement serialize(Quantity quantity, Type type, JsonSerializationContext context) {
            if (quantity == null) {
                quantity = Quantity.ZERO;
            }
            return new JsonPrimitive(decimalFormat.format(quantity.doubleValue()));
        }

        @Override
        public Quantity deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
            return Quantity.deserializeQuantity(element.getAsString());
        }
    }

}
