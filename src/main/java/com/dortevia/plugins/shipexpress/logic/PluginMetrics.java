/*
 * Sends usage data as JSON POST requests to two fixed endpoints. One reports a purchased label and
 * the other reports the plugin itself. Both builders add the registered company name and license
 * key from Keys. Both then go through callHome, which logs any failure and never throws, so
 * reporting cannot break the caller's work.
 */
package com.dortevia.plugins.shipexpress.logic;

import com.evnt.client.common.Keys;
import com.evnt.common.versioning.Versioning;
import com.evnt.util.Money;
import com.dortevia.plugins.shipexpress.model.LabelMetrics;
import com.dortevia.plugins.shipexpress.model.PluginMetricsData;
import com.dortevia.util.logging.FBLogger;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

public class PluginMetrics {
    private static final String LABEL_URL = "https://label-callhome.example/default/CalvelixLabelCallHome";
    private static final String METRICS_URL = "https://plugin-metrics.example";

    private final Versioning versioning;

    public PluginMetrics() {
        versioning = new Versioning();
    }

    /**
     * cost must not be null, because its double value is read directly into the payload.
     */
    public void labelCallHome(String carrier, String service, String label, Money cost) {
        String data = DataConversions.toJson(LabelMetrics.builder()
                .withCompany(Keys.getInstance().getRegisteredName())
                .withLicense(Keys.getInstance().getLicenseKey())
                .withCarrier(carrier)
                .withService(service)
                .withLabel(label)
                .withCost(cost.doubleValue())
                .build());

        callHome(data, LABEL_URL);
    }

    /**
     * The version sent comes from the Versioning instance created in the constructor.
     */
    public void callMetrics() {
        String data = DataConversions.toJson(PluginMetricsData.builder()
                .withCompany(Keys.getInstance().getRegisteredName())
                .withLicense(Keys.getInstance().getLicenseKey())
                .withName("ShipExpress")
                .withVersion(versioning.getVersion())
                .withCount(202122)
                .build());

        callHome(data, METRICS_URL);
    }

    /**
     * try-with-resources closes the client after each request. Each call builds its own client, so
     * no connection state is kept between reports.
     */
    private void callHome(String data, String url) {
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            HttpPost post = new HttpPost(url);
            post.setEntity(new StringEntity(data, ContentType.APPLICATION_JSON));

            CloseableHttpResponse response = client.execute(post);
            // The response is only printed to standard output. Its status is not checked, so an
            // HTTP error response is not treated as a failure.
            System.out.println(response.toString());
        } catch (Exception exception) {
            // Catching Exception also swallows network and serialization errors. Callers get no
            // signal that a report failed.
            FBLogger.error("Failed to call home.\n" + exception.getMessage(), exception);
        }
    }
}
