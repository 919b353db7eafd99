package com.dortevia.plugins.shipexpress.channel;

import static org.junit.jupiter.api.Assertions.*;

import com.calvelix.exception.APIConnectionException;
import com.calvelix.exception.AuthenticationException;
import com.calvelix.model.BatchShipment;
import com.calvelix.model.CarrierAccount;
import com.dortevia.plugins.shipexpress.JobFixture;
import com.dortevia.plugins.shipexpress.channel.model.Service;
import com.dortevia.plugins.shipexpress.constants.LabelTypeEnum;
import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;
import com.dortevia.plugins.shipexpress.constants.fields.LengthFields;
import com.dortevia.plugins.shipexpress.constants.fields.WeightFields;
import com.dortevia.plugins.shipexpress.logic.api.SettingsManager;
import com.dortevia.plugins.shipexpress.model.Address;
import com.dortevia.plugins.shipexpress.model.BatchInfo;
import com.dortevia.plugins.shipexpress.model.Carton;
import com.dortevia.plugins.shipexpress.model.MetaData;
import com.dortevia.plugins.shipexpress.model.ShipmentExtras;
import com.dortevia.plugins.shipexpress.model.ShipmentInfo;
import com.dortevia.plugins.shipexpress.model.ShipmentInsuranceInfo;
import com.dortevia.plugins.shipexpress.model.TrackingInfo;
import com.dortevia.plugins.shipexpress.settings.ConnectionSettings;
import com.dortevia.plugins.shipexpress.settings.PluginData;
import com.dortevia.plugins.shipexpress.ui.pickup.PickupSpecs;
import com.evnt.util.Quantity;

import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Calvelix calls of CalvelixChannel against the Calvelix server stand-in, with a token got
 * through the sign-in.
 */
class CalvelixChannelTest {
    /**
     * Set once in start and shared by every test, so the tests run in the same signed-in session.
     */
    private static String token;
    private static CalvelixChannel channel;

    @BeforeAll
    static void start() throws Exception {
        JobFixture.server();
        token = JobFixture.signIn();
        channel = new CalvelixChannel(pluginData(token), 30);
    }

    @Test
    void signInGivesATokenThatReadsCarrierAccounts() throws Exception {
        assertFalse(channel.getCarrierAccounts().isEmpty());
        // Appending one character makes the token unknown. The same call must then throw
        // AuthenticationException rather than return accounts.
        assertThrows(AuthenticationException.class, () -> new CalvelixChannel(pluginData(token + "x"), 30).getCarrierAccounts());
    }

    @Test
    void ratesRiseWhenACartonGetsHeavier() throws Exception {
        // Only the second carton differs, 2 lb in the light shipment against 9 lb in the heavy
        // one.
        Map<String, Service> light = services(shipment(2)), heavy = services(shipment(9));
        assertFalse(light.isEmpty());
        // Every service priced for the light shipment must also appear for the heavy one, where a
        // missing key gives null and fails. Its heavy price must also be strictly higher.
        for (Map.Entry<String, Service> e : light.entrySet())
            assertTrue(heavy.get(e.getKey()).getPrice().compareTo(e.getValue().getPrice()) > 0, e.getKey());
    }

    @Test
    void purchaseGivesOneLabelPerCartonThatOpens() throws Exception {
        List<TrackingInfo> pdf = buy(LabelTypeEnum.PDF);
        // Two distinct tracking numbers for the two cartons show that each carton got its own
        // label.
        assertEquals(2, pdf.stream().map(TrackingInfo::getTrackingNumber).distinct().count());
        // Looking a label up again by its transaction id must return the same tracking number.
        assertEquals(pdf.getFirst().getTrackingNumber(), channel.getTrackingFromTransaction(pdf.getFirst().getTransactionId()).getTrackingNumber());
        // Each parcel's stored metadata reads back as its carton's number, so the sorted list must
        // be exactly "1" and "2".
        assertEquals(List.of("1", "2"), pdf.stream().map(t -> metadata(t.getParcelChannelId())).sorted().toList());
        // Each PDF label must parse with PDFBox and have at least one page.
        for (InputStream in : download(pdf))
            try (PDDocument document = PDDocument.load(in)) {
                assertTrue(document.getNumberOfPages() > 0);
            }
        // ImageIO.read returns null for data it cannot decode, so the non-null check proves each
        // PNG label is a real image.
        for (InputStream in : download(buy(LabelTypeEnum.PNG)))
            assertNotNull(ImageIO.read(in));
    }

    @Test
    void goodAddressValidatesAndBadZipIsReported() throws Exception {
        // A valid address comes back with its five-digit zip unchanged.
        assertEquals("94105", channel.validateAddress(to("94105")).getZip());
        // A three-digit zip yields null rather than an exception.
        assertNull(channel.validateAddress(to("941")));
        // The channel is built inside the offline step, so its call goes to the closed port. The
        // shared URL is restored afterwards even if the assertion fails.
        JobFixture.offline(() -> assertThrows(APIConnectionException.class,
                () -> new CalvelixChannel(pluginData(token), 30).validateAddress(to("94105"))));
    }

    @Test
    void refundOnceThenAlreadyRefunded() throws Exception {
        // Buys a fresh label, so no refund from another test can affect this transaction.
        String transaction = buy(LabelTypeEnum.PDF).getFirst().getTransactionId();
        // A null result means the refund went through. Refunding the same transaction again
        // returns the server's message instead.
        assertNull(channel.refundLabel(transaction));
        assertTrue(channel.refundLabel(transaction).contains("Refund with this Transaction already exists."));
    }

    @Test
    void batchBuysEveryShipment() throws Exception {
        ServiceLevelEnum service = ServiceLevelEnum.USPS_PRIORITY;
        CarrierAccount usps = usps();
        // Each batch shipment carries its own metadata, and its distinct shipment number (S7, S8)
        // is how the results are matched back.
        List<BatchShipment> shipments = List.of(
                channel.createBatchShipment(shipment(3), usps.getObjectId(), service, MetaData.newBuilder().withShipmentId(7).withShipmentNum("S7").withCartonNum("1").build()),
                channel.createBatchShipment(shipment(4), usps.getObjectId(), service, MetaData.newBuilder().withShipmentId(8).withShipmentNum("S8").withCartonNum("1").build()));
        BatchInfo batch = channel.purchaseBatch(shipments, usps, service, LabelTypeEnum.PDF);
        assertTrue(batch.getFailedShipments().isEmpty());
        // Sorting makes the check independent of the order in which the batch reports its
        // shipments.
        assertEquals(List.of("S7", "S8"), batch.getSuccessfulShipments().stream().map(s -> s.getShipmentNum()).sorted().toList());
        batch.getSuccessfulShipments().forEach(s -> assertNotNull(s.getTrackingInfo().getLabelUrl()));
    }

    @Test
    void manifestHasDocuments() throws Exception {
        // Buys a label before asking for today's manifest on the USPS account.
        buy(LabelTypeEnum.PDF);
        assertFalse(channel.getManifest(usps().getObjectId(), new Date(), from()).getDocuments().isEmpty());
    }

    @Test
    void pickupIsConfirmed() throws Exception {
        // The pickup window opens one day ahead (86,400,000 ms) and closes 25 hours ahead
        // (90,000,000 ms), which leaves one hour between the two dates.
        PickupSpecs specs = PickupSpecs.newBuilder().withTransactions(List.of(buy(LabelTypeEnum.PDF).getFirst().getTransactionId()))
                .withEarliestDate(new Date(System.currentTimeMillis() + 86_400_000L)).withLatestDate(new Date(System.currentTimeMillis() + 90_000_000L))
                .withBuildingType("building").withLocationType("Front Door").withInstructions("Ring").build();
        specs.setAddress(from());
        assertNotNull(channel.schedulePickup(specs).getConfirmationCode());
    }

    /** Plug-in data holding the given sign-in token and the default settings. */
    private static PluginData pluginData(String token) {
        PluginData data = new PluginData();
        data.setConnectionSettings(ConnectionSettings.newBuilder().withOAuthToken(token).build());
        data.setMainSettings(SettingsManager.defaultSettings());
        return data;
    }

    private static CarrierAccount usps() throws Exception {
        // Takes the first active account whose carrier is "usps". If none is active, orElseThrow
        // fails the test.
        return channel.getCarrierAccounts().stream().filter(a -> a.getActive() && a.getCarrier().equals("usps")).findFirst().orElseThrow();
    }

    private static Map<String, Service> services(ShipmentInfo shipment) throws Exception {
        // Keys join provider name and service token, so provider "USPS" with token "usps_priority"
        // gives "USPS usps_priority". If two rates share a key, the merge keeps the lower price,
        // and on a tie it keeps the first.
        return channel.getRates(shipment).stream().flatMap(p -> p.getServices().stream())
                .collect(Collectors.toMap(s -> s.getProviderName() + " " + s.getToken(), s -> s, (a, b) -> a.getPrice().compareTo(b.getPrice()) <= 0 ? a : b));
    }

    /** Buys the labels of the cheapest rate of a two-carton shipment. */
    private static List<TrackingInfo> buy(LabelTypeEnum type) throws Exception {
        // shipment(5) has cartons of 2 lb and 5 lb. The lowest price across every provider's
        // services is bought.
        Service cheapest = services(shipment(5)).values().stream().min((a, b) -> a.getPrice().compareTo(b.getPrice())).orElseThrow();
        return channel.purchaseLabel(cheapest.getRateId(), type, true, 2);
    }

    private static String metadata(String parcelId) {
        // Wraps the checked exception in AssertionError so the method can run inside the stream
        // lambda of the purchase test.
        try {
            return channel.getParcelMetadata(parcelId);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The label files, fetched the way the label handlers fetch them. */
    private static List<InputStream> download(List<TrackingInfo> labels) throws Exception {
        // The callback is awaited through a latch, so it may run on other threads, which is why
        // the map is concurrent.
        Map<String, InputStream> files = new ConcurrentHashMap<>();
        CountDownLatch latch = new CountDownLatch(labels.size());
        new FileDownloader().downloadFiles(labels.stream().map(TrackingInfo::getLabelUrl).toList(), (url, in) -> {
            // A null stream is a failed download. It is not stored, but it still counts down, so
            // the wait ends and the size check below reports the failure.
            if (in != null)
                files.put(url, in);
            latch.countDown();
        });
        // Waits up to 30 s for one callback per label.
        assertTrue(latch.await(30, TimeUnit.SECONDS));
        // Files are keyed by URL, so two labels sharing one URL would count once and fail this
        // check.
        assertEquals(labels.size(), files.size());
        // The order follows the map, not the label list. Callers check each file on its own.
        return List.copyOf(files.values());
    }

    private static ShipmentInfo shipment(double secondCartonPounds) {
        ShipmentExtras extras = new ShipmentExtras();
        // Gives the shipment extras an insurance entry whose per-carton map is empty.
        extras.setInsuranceInfo(ShipmentInsuranceInfo.newBuilder().withCartonInsuranceInfo(new HashMap<>()).build());
        return ShipmentInfo.newBuilder().withFromAddress(from()).withToAddress(to("94105"))
                .withCartonList(List.of(carton("1", 2), carton("2", secondCartonPounds)))
                .withLengthUom(LengthFields.INCH).withWeightUom(WeightFields.POUND).withShipmentExtras(extras).build();
    }

    private static Carton carton(String num, double pounds) {
        // Carton ids are "c" plus the number, such as c1 and c2. Every carton measures 12 by 10 by
        // 8 in the inch unit set on the shipment.
        return Carton.newBuilder().withNum(num).withCartonId("c" + num).withWeight(new Quantity(pounds))
                .withLength(new Quantity(12)).withWidth(new Quantity(10)).withHeight(new Quantity(8)).build();
    }

    private static Address from() {
        return address("Dortevia Warehouse", "200 S Main St", "Salt Lake City", "Utah", "UT", "84101");
    }

    private static Address to(String zip) {
        return address("Pat Doe", "500 Market St", "San Francisco", "California", "CA", zip);
    }

    private static Address address(String name, String street, String city, String state, String stateCode, String zip) {
        Address address = new Address();
        address.setName(name);
        address.setStreet1(street);
        address.setCity(city);
        address.setState(state);
        address.setStateCode(stateCode);
        address.setZip(zip);
        address.setCountry("United States");
        address.setCountryCode("US");
        // Both addresses share this phone, email and US country, so only name, street, city, state
        // and zip tell them apart.
        address.setPhone("801-555-0100");
        address.setEmail("ship@example.com");
        return address;
    }
}
