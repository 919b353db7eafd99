/*
 * Translates the plugin's shipping models into Calvelix API requests and maps the responses back
 * into plugin models. A CalvelixClient built from the connection token and the timeout makes every
 * remote call. The address map settings decide which plugin address field goes under which
 * Calvelix key, in both directions. Rate lookup builds a shipment from the addresses, cartons,
 * extras and optional customs, then groups the returned rates into providers per carrier account
 * and downloads provider images in parallel within the timeout. Batch purchase creates a batch,
 * strips invalid shipments, buys the rest and splits the results into succeeded and failed infos;
 * the other public methods cover validation, single labels, refunds, manifests, pickups and
 * prices.
 */
package com.dortevia.plugins.shipexpress.channel;

import com.evnt.common.exceptions.FBException;
import com.evnt.util.Money;
import com.evnt.util.Quantity;
import com.evnt.util.Util;
import com.dortevia.plugins.shipexpress.channel.model.Manifest;
import com.dortevia.plugins.shipexpress.channel.model.Pickup;
import com.dortevia.plugins.shipexpress.channel.model.PickupConfirmation;
import com.dortevia.plugins.shipexpress.channel.model.Provider;
import com.dortevia.plugins.shipexpress.channel.model.Service;
import com.dortevia.plugins.shipexpress.constants.CarrierEnum;
import com.dortevia.plugins.shipexpress.constants.ContentsType;
import com.dortevia.plugins.shipexpress.constants.LabelTypeEnum;
import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;
import com.dortevia.plugins.shipexpress.constants.ShippingInsuranceProviderEnum;
import com.dortevia.plugins.shipexpress.constants.SignatureConfirmationEnum;
import com.dortevia.plugins.shipexpress.constants.fields.AddressFields;
import com.dortevia.plugins.shipexpress.constants.fields.LengthFields;
import com.dortevia.plugins.shipexpress.constants.fields.MappingField;
import com.dortevia.plugins.shipexpress.constants.fields.CalvelixAddressFields;
import com.dortevia.plugins.shipexpress.constants.fields.WeightFields;
import com.dortevia.plugins.shipexpress.logic.DataConversions;
import com.dortevia.plugins.shipexpress.model.Address;
import com.dortevia.plugins.shipexpress.model.BatchInfo;
import com.dortevia.plugins.shipexpress.model.BatchShipmentInfo;
import com.dortevia.plugins.shipexpress.model.BillingInfo;
import com.dortevia.plugins.shipexpress.model.Carton;
import com.dortevia.plugins.shipexpress.model.InsuranceInfo;
import com.dortevia.plugins.shipexpress.model.MetaData;
import com.dortevia.plugins.shipexpress.model.ShipmentExtras;
import com.dortevia.plugins.shipexpress.model.ShipmentInfo;
import com.dortevia.plugins.shipexpress.model.TrackingInfo;
import com.dortevia.plugins.shipexpress.settings.AddressMapSettings;
import com.dortevia.plugins.shipexpress.settings.PluginData;
import com.dortevia.plugins.shipexpress.ui.pickup.PickupSpecs;
import com.dortevia.util.logging.FBLogger;
import com.calvelix.exception.APIConnectionException;
import com.calvelix.exception.APIException;
import com.calvelix.exception.APIRateLimitException;
import com.calvelix.exception.AuthenticationException;
import com.calvelix.exception.InvalidRequestException;
import com.calvelix.model.Batch;
import com.calvelix.model.BatchShipment;
import com.calvelix.model.CarrierAccount;
import com.calvelix.model.CarrierAccountCollection;
import com.calvelix.model.CustomsDeclaration;
import com.calvelix.model.CustomsItem;
import com.calvelix.model.Parcel;
import com.calvelix.model.Rate;
import com.calvelix.model.Shipment;
import com.calvelix.model.Transaction;

import java.math.BigDecimal;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;

public class CalvelixChannel {

    /**
     * Every remote call in this class goes through this one client, created in the constructor
     * with the OAuth token and the timeout.
     */
    private final CalvelixClient client;
    /**
     * Supplies the ship-to and ship-from field mappings used by toAddressMap and toAddress.
     */
    private final AddressMapSettings addressMapSettings;
    private static final TimeUnit TIME_UNIT = TimeUnit.SECONDS;
    /**
     * Used twice: passed to the client, and also as the limit that loadProviderImages waits for
     * image downloads.
     */
    private final long timeoutSeconds;

    /**
     * The OAuth token is read here once and handed to the client, so this channel keeps using
     * whatever token was present when it was built.
     */
    public CalvelixChannel(PluginData pluginData, long timeoutSeconds ) {
        this.timeoutSeconds = timeoutSeconds;
        this.client = new CalvelixClient(pluginData.getConnectionSettings().getoAuthToken(), timeoutSeconds);
        this.addressMapSettings = pluginData.getMainSettings().getAddressMapSettings();
    }

    /**
     * Returns null when the client finds no transaction; otherwise the transaction is mapped by
     * toTrackingInfo.
     */
    public TrackingInfo getTrackingFromTransaction(String transactionId) throws Exception {
        Transaction transaction = client.getTransaction(transactionId);
        if (transaction == null)
            return null;

        return toTrackingInfo(transaction);
    }

    /**
     * The tracking URL comes from the provider's URL field. No parcel channel id is set here,
     * unlike the TrackingInfo built in purchaseLabel.
     */
    private TrackingInfo toTrackingInfo(Transaction transaction) {
        return TrackingInfo.newBuilder()
                .withTrackingNumber(transaction.getTrackingNumber())
                .withTrackingUrl(transaction.getTrackingUrlProvider())
                .withLabelUrl(transaction.getLabelUrl())
                .withCommercialInvoiceUrl(transaction.getCommercialInvoiceUrl())
                .withTransactionId(transaction.getObjectId()).build();
    }

    /**
     * Two remote calls in a fixed order: the address is first created on Calvelix with the ship-to
     * mapping, and the returned id is then validated. The validated result is mapped back with the
     * same ship-to mapping, so only mapped fields come back.
     */
    public Address validateAddress(Address address) throws Exception {
        try {
            String id = client.createAddress(toAddressMap(address, addressMapSettings.getShipToMap()));
            com.calvelix.model.Address validatedAddress = client.validateAddress(id);

            // An address that Calvelix reports as invalid gives null, not an exception. Callers must
            // check for null.
            if (!validatedAddress.getValidationResults().getIsValid())
                return null;

            return toAddress(validatedAddress, addressMapSettings.getShipToMap());
        } catch (APIRateLimitException e) {
            throw e;

        } catch (Exception e) {
            // A Calvelix error body gives its messages; any other failure is passed on as it is.
            List<String> errors = CalvelixClient.errorsOf(e.getMessage());
            if (errors == null)
                throw e;
            // The messages are joined one per line, and the original exception is kept as the
            // cause.
            throw new Exception(String.join("\n", errors), e);
        }
    }

    /**
     * Each call creates a new shipment on Calvelix, fetches the carrier accounts and downloads
     * provider images, so the cost of one rate lookup is several remote calls.
     */
    public List<Provider> getRates(ShipmentInfo shipmentInfo) throws Exception {
        Shipment shipment = createShipment(shipmentInfo);

        return toProviderList(shipment);
    }

    private Shipment createShipment(ShipmentInfo shipmentInfo) throws Exception {
        Map<String, Object> fromMap;
        // A location-group sender uses the ship-from mapping, and phone and email are added
        // outside the mapping, even when null. Any other sender, such as a customer on a return,
        // is mapped like a recipient.
        if (shipmentInfo.getFromAddress().isLocationGroupAddress()) {
            fromMap = toAddressMap(shipmentInfo.getFromAddress(), addressMapSettings.getShipFromMap());
            fromMap.put("phone", shipmentInfo.getFromAddress().getPhone());
            fromMap.put("email", shipmentInfo.getFromAddress().getEmail());

        } else
            fromMap = toAddressMap(shipmentInfo.getFromAddress(), addressMapSettings.getShipToMap());

        Map<String, Object> toMap = toAddressMap(shipmentInfo.getToAddress(), addressMapSettings.getShipToMap());
        // The recipient's phone is filled in only when the ship-to mapping left it out.
        toMap = toAddressPhoneOverride(toMap, shipmentInfo.getToAddress());
        Map<String, Object> extras = toShipmentExtras(shipmentInfo);
        List<Map<String, Object>> parcelMapList = new ArrayList<>();
        boolean codAdded = false;  //COD is only added to the first parcel
        for (Carton carton : shipmentInfo.getCartonList()) {
            Map<String, Object> parcelMap = toParcelMap(carton, shipmentInfo.getLengthUom(), shipmentInfo.getWeightUom(), shipmentInfo.getShipmentExtras());
            // Example: with COD on and three cartons, only the first parcel map gets a "COD" entry
            // under "extra"; the other two keep only their insurance extras.
            if (!codAdded && shipmentInfo.getShipmentExtras().isCod()){
                // toParcelMap always puts an "extra" map, so the COD entry is added next to any
                // carton insurance in that same map rather than replacing it.
                Map<String, Object> extraMap = (Map<String, Object>) parcelMap.getOrDefault("extra", new HashMap<>());
                extraMap.put("COD", toCodMap(shipmentInfo.getShipmentExtras()));
                parcelMap.put("extra", extraMap);
                codAdded = true;
            }
            parcelMapList.add(parcelMap);
        }

        Shipment shipment;
        // Customs are sent only when the shipment carries a declaration. Building the declaration
        // creates each customs item on Calvelix before the shipment itself is created.
        if (shipmentInfo.getCustomsDeclaration() != null)
            shipment = client.createShipment(fromMap, toMap, parcelMapList, extras, toCustomsDeclaration(shipmentInfo));

        else
            shipment = client.createShipment(fromMap, toMap, parcelMapList, extras, null);

        return shipment;
    }

    /**
     * Mutates the given map and returns it. An existing phone from the mapping always wins over
     * the address's own phone.
     */
    private Map<String, Object> toAddressPhoneOverride(Map<String, Object> toMap, Address toAddress) {
        if (toMap.get("phone") == null && toAddress.getPhone() != null){
            toMap.put("phone", toAddress.getPhone());
        }
        return toMap;
    }

    /**
     * Both reference fields are always put, even when null. Every other key is added only when its
     * flag or value is set. The only FBException comes from the dry ice weight conversion.
     */
    private static Map<String, Object> toShipmentExtras(ShipmentInfo shipmentInfo) throws FBException {
        Map<String, Object> map = new HashMap<>();
        map.put("reference_1", shipmentInfo.getReferenceField1());
        map.put("reference_2", shipmentInfo.getReferenceField2());
        ShipmentExtras extras = shipmentInfo.getShipmentExtras();
        if (extras.isReturn()) {
            map.put("is_return", true);
        }
        // Only insurance for the whole shipment goes here, and only when present and marked
        // insured; per-carton insurance is added in toParcelExtras.
        if (extras.getInsuranceInfo().getShipmentWideInsurance() != null && extras.getInsuranceInfo().getShipmentWideInsurance().isInsured()) {
            map.put("insurance", toInsuranceMap(extras.getInsuranceInfo().getShipmentWideInsurance()));
        }
        if (shipmentInfo.getBillingInfo() != null) {
            map.put("billing", toBillingMap(shipmentInfo.getBillingInfo()));
        }
        if (extras.isContainsAlcohol()) {
            map.put("alcohol", toAlcoholMap(extras));
        }
        if (extras.isContainsDryIce()) {
            map.put("dry_ice", toDryIceMap(extras));
        }
        // Lithium batteries and biological material are sent only as parts of "dangerous_goods",
        // so they are dropped when the hazmat flag is off. Example: hazmat plus lithium gives
        // {contains: true, lithium_batteries: {contains: true}}.
        if (extras.isContainsHazmat()) {
            Map<String, Object> dangerousGoods = new HashMap<>();
            dangerousGoods.put("contains", true);
            if (extras.isContainsLithiumBatteries()) {
                dangerousGoods.put("lithium_batteries", Map.of("contains", true));
            }
            if (extras.isContainsBiologicalMaterial()) {
                dangerousGoods.put("biological_material", Map.of("contains", true));
            }
            map.put("dangerous_goods", dangerousGoods);
        }
        if (extras.isSaturdayDelivery()) {
            map.put("saturday_delivery", true);
        }
        if (extras.isUseRetailRates()) {
            map.put("request_retail_rates", true);
        }
        // A null or NONE signature option sends no key at all. Any other option sends its token.
        if (extras.getSignatureConfirmationEnum() != null &&
                !shipmentInfo.getShipmentExtras().getSignatureConfirmationEnum().equals(SignatureConfirmationEnum.NONE)) {

            map.put("signature_confirmation",
                    shipmentInfo.getShipmentExtras().getSignatureConfirmationEnum().getToken());
        }
        return map;
    }

    /**
     * The amount is sent as text from Double.toString; e.g. a COD amount of 25.5 is sent as
     * "25.5". Currency and payment method must be set whenever COD is on, as both are dereferenced
     * here.
     */
    private static Map<String, Object> toCodMap(ShipmentExtras shipmentExtras) {
        Map<String, Object> codMap = new HashMap<>();
        codMap.put("amount", Double.toString(shipmentExtras.getCodAmount()));
        codMap.put("currency", shipmentExtras.getCodCurrency().getIsoCode());
        codMap.put("payment_method", shipmentExtras.getCodPaymentMethod().getToken());
        return codMap;
    }

    /**
     * Here contains_alcohol is the string "true", while flags such as is_return in
     * toShipmentExtras are booleans.
     */
    private static Map<String, Object> toAlcoholMap(ShipmentExtras shipmentExtras) {
        Map<String, Object> alcoholMap = new HashMap<>();
        alcoholMap.put("contains_alcohol", "true");
        alcoholMap.put("recipient_type", shipmentExtras.getAlcoholRecipientEnum().getName());
        return alcoholMap;
    }

    /**
     * The dry ice weight is first rounded to four decimals by format and then converted from its
     * own unit to kilograms, so Calvelix always gets kilograms whatever unit the user chose.
     */
    private static Map<String, Object> toDryIceMap(ShipmentExtras shipmentExtras) throws FBException {
        Map<String, Object> dryIceMap = new HashMap<>();
        dryIceMap.put("contains_dry_ice", "true");
        // The zero is never sent: if the conversion fails, the catch throws before the map is
        // filled.
        double dryIceWeight = 0;
        try{
            dryIceWeight = DataConversions.convertUom(
                    new Quantity(format(new Quantity(shipmentExtras.getDryIceWeight()))),
                            shipmentExtras.getDryIceWeightUom().getUomId(),
                            WeightFields.KILOGRAM.getUomId()).doubleValue();
        }
        catch (Exception e){
            throw new FBException("Failed to convert dry ice unit of measure.\n" + e.getMessage(), e);
        }
        dryIceMap.put("weight", dryIceWeight);

        return dryIceMap;
    }

    private static Map<String, Object> toInsuranceMap(InsuranceInfo insurance) {
        // The amount is written without currency symbol or grouping separators, so a
        // thousand-dollar value goes out as plain digits with no comma.
        Map<String, Object> insuranceMap = new HashMap<>();
        insuranceMap.put("amount", insurance.getAmount().toStringNoSymbolNoGrouping());
        insuranceMap.put("currency", insurance.getCurrency().getCode());
        insuranceMap.put("content", insurance.getContents());
        // Only send the provider when one other than Cover Genius is selected
        if (!Util.isEmpty(insurance.getProvider()) && !insurance.getProvider().equals(ShippingInsuranceProviderEnum.COVER_GENIUS.getToken()) )
            insuranceMap.put("provider", insurance.getProvider());

        return insuranceMap;
    }

    /**
     * All four billing fields are put as they are, nulls included; the billing method must be
     * non-null because its token is read.
     */
    private static Map<String, Object> toBillingMap(BillingInfo billingInfo) {
        Map<String, Object> billingMap = new HashMap<>();
        billingMap.put("account", billingInfo.getBillingAccountNumber());
        billingMap.put("type", billingInfo.getBillingMethod().getToken());
        billingMap.put("zip", billingInfo.getBillingZip());
        billingMap.put("country", billingInfo.getBillingCountry());
        return billingMap;
    }

    /**
     * Rates are grouped by provider name. Objects.toString turns a null provider into the key
     * "null", because Collectors.groupingBy rejects null keys.
     */
    private List<Provider> toProviderList(Shipment shipment) throws Exception {

        List<Rate> rates  = shipment.getRates();

        Map<String, List<Rate>> rateMap = rates.stream()
                .collect(Collectors.groupingBy(rate -> Objects.toString(rate.getProvider())));

        return toProviderList(rateMap);
    }

    /**
     * A null collection from the client becomes an empty list, so callers can iterate without a
     * null check.
     */
    public List<CarrierAccount> getCarrierAccounts() throws Exception {
        CarrierAccountCollection accountCollection = client.getCarrierList();
        if (accountCollection == null)
            return new ArrayList<>();

        return accountCollection.getData();
    }

    /**
     * Order matters: the batch is created, and if Calvelix marks it INVALID the bad shipments are
     * removed and recorded as failed before the remaining ones are purchased.
     */
    public BatchInfo purchaseBatch(List<BatchShipment> batchShipments, CarrierAccount carrierAccount, ServiceLevelEnum serviceLevelEnum, LabelTypeEnum labelTypeEnum) throws Exception {
        List<BatchShipment> failedShipments = new ArrayList<>();
        List<BatchShipment> succeededShipments = new ArrayList<>();
        Batch batch = client.createBatch(batchShipments, carrierAccount.getObjectId(), serviceLevelEnum.getToken(), labelTypeEnum);

        if (batch.getStatus() == Batch.BatchStatus.INVALID) {
            failedShipments.addAll(client.removeBadShipmentsFromBatch(batch));
        }

        batch = client.purchaseBatch(batch);

        for (BatchShipment batchShipment : batch.getBatchShipments().getShipments()) {
            // Only TRANSACTION_FAILED counts as failed here. Every other status lands in the
            // succeeded list, and toBatchShipmentInfo then fills messages instead of tracking for
            // any status other than VALID.
            if (batchShipment.getStatus().equals(BatchShipment.Status.TRANSACTION_FAILED)) {
                failedShipments.add(batchShipment);

            } else {
                succeededShipments.add(batchShipment);
            }
        }

        BatchInfo batchInfo = new BatchInfo();
        batchInfo.setBatchId(batch.getId());
        batchInfo.setSuccessfulShipments(toBatchShipmentInfos(succeededShipments));
        batchInfo.setFailedShipments(toBatchShipmentInfos(failedShipments));

        return batchInfo;
    }

    private List<BatchShipmentInfo> toBatchShipmentInfos(List<BatchShipment> batchShipments) throws Exception {
        List<BatchShipmentInfo> list = new ArrayList<>();
        for (BatchShipment shipment : batchShipments) {
            list.add(toBatchShipmentInfo(shipment));
        }

        return list;
    }

    /**
     * The metadata is parsed as the MetaData JSON that createBatchShipment wrote, so shipment
     * number, carton number and shipment id round-trip through Calvelix.
     */
    private BatchShipmentInfo toBatchShipmentInfo(BatchShipment shipment) throws Exception {
        BatchShipmentInfo info = new BatchShipmentInfo();
        info.setChannelId(shipment.getId());
        info.setServiceLevelEnum(ServiceLevelEnum.getByToken(shipment.getServiceLevelToken()));

        MetaData metaData = DataConversions.fromJson(shipment.getMetadata(), MetaData.class);
        info.setShipmentNum(metaData.getShipmentNum());
        info.setCartonNum(metaData.getCartonNum());
        info.setShipmentId(metaData.getShipmentId());

        if (shipment.getStatus() == BatchShipment.Status.VALID) {
            // A VALID shipment costs three remote reads: the transaction here, the same
            // transaction again inside getTrackingFromTransaction, and its rate inside
            // getPriceFromRate.
            Transaction transaction = client.getTransaction(shipment.getTransaction());
            TrackingInfo trackingInfo = getTrackingFromTransaction(transaction.getObjectId());
            info.setTrackingInfo(trackingInfo);
            info.setPrice(getPriceFromRate(transaction.getRate()));

        } else {
            // Raw cast: the message objects are stored as they come from Calvelix, without
            // conversion.
            info.setMessages((List) shipment.getMessages());
        }

        return info;
    }

    /**
     * The date is taken in the system time zone and the address uses the ship-from mapping without
     * phone or email. Every failure, rate limits included, is rethrown with a "Failed to retrieve
     * manifest" prefix.
     */
    public Manifest getManifest(String carrierAccount, Date date, Address address) throws Exception {
        try {
            com.calvelix.model.Manifest manifest = client.getManifest(carrierAccount, toZonedDateTime(date), toAddressMap(address, addressMapSettings.getShipFromMap()));
            return toManifest(manifest);
        } catch (Exception e) {
            throw new Exception("Failed to retrieve manifest: " + e.getMessage(), e);
        }
    }

    private Manifest toManifest(com.calvelix.model.Manifest manifest) {
        Manifest toReturn = new Manifest();
        // The document array is copied into a new ArrayList, so the returned list can be changed
        // without touching the Calvelix model.
        toReturn.setDocuments(new ArrayList<>(Arrays.asList(manifest.getDocuments())));
        return toReturn;
    }

    /**
     * A null date stays null; otherwise the instant is kept and the system default zone is
     * attached.
     */
    private ZonedDateTime toZonedDateTime(Date date) {
        if (date == null)
            return null;

        return ZonedDateTime.ofInstant(date.toInstant(),
                ZoneId.systemDefault());
    }

    /**
     * Carrier accounts are fetched once per rate lookup and indexed by object id, so toProvider
     * can resolve each rate's account without further calls.
     */
    private List<Provider> toProviderList(Map<String, List<Rate>> rateMap) throws Exception {

        List<Provider> providers = new ArrayList<>();
        List<CarrierAccount> carrierAccounts = getCarrierAccounts();
        Map<String, CarrierAccount> carrierAccountMap = new HashMap<>();
        for (CarrierAccount account : carrierAccounts) {
            carrierAccountMap.put(account.getObjectId(), account);
        }

        for (Map.Entry<String, List<Rate>> entry : rateMap.entrySet()) {
            providers.addAll(toProvider(entry.getValue(), carrierAccountMap));
        }

        loadProviderImages(providers);

        return providers;
    }

    /**
     * One task per provider runs on a cached pool, and each task writes only its own provider's
     * image. A failed download is logged and leaves that provider without an image. If the tasks
     * do not all finish within timeoutSeconds, the whole rate lookup fails, even though the rates
     * were already fetched.
     */
    private void loadProviderImages(List<Provider> providers) throws Exception {

        // Wraps the list in a synchronized view; only this thread iterates it, while the tasks
        // change provider objects, not the list.
        providers = Collections.synchronizedList(providers);
        ExecutorService executorService = Executors.newCachedThreadPool();

        for (Provider provider : providers) {
            executorService.execute(() -> {
                try {
                    provider.setImage75(new ImageIcon(client.getImage(provider.getImageUrl())));

                } catch (Exception e) {
                    FBLogger.error("Unable to download image for provider " + provider.getNickName() + ".", e);
                }
            });
        }

        executorService.shutdown();
        // shutdown must come first: it stops new tasks, and awaitTermination then waits for the
        // queued downloads up to the timeout.
        if (!executorService.awaitTermination(timeoutSeconds, TIME_UNIT)) {
            String error = "Timeout: failed to retrieve rates.";
            FBLogger.error(error);
            throw new Exception(error);
        }
    }

    /**
     * Within one provider name, rates are grouped again by carrier account, so each account
     * becomes its own Provider. Example: two UPS accounts give two providers, each listing only
     * its own services. The first rate of each group supplies the name and image URL.
     */
    private List<Provider> toProvider(List<Rate> rates, Map<String, CarrierAccount> carrierAccountMap) {
        if (Util.isEmpty(rates))
            return new ArrayList<>();

        List<Provider> providers = new ArrayList<>();
        Map<String, List<Rate>> accountIdToRateMap =
                rates.stream().collect(Collectors.groupingBy(Rate::getCarrier_account));
        for (Map.Entry<String, List<Rate>> entry : accountIdToRateMap.entrySet()) {
            Rate rate = entry.getValue().get(0);
            CarrierAccount carrierAccount = carrierAccountMap.get(rate.getCarrier_account());
            Provider provider = new Provider();
            provider.setName(rate.getProvider());
            // Nickname precedence: "Calvelix <provider>" for a Calvelix-owned account, otherwise the
            // account metadata, otherwise the provider name.
            provider.setNickName(carrierAccount.getIs_calvelix_account() ? "Calvelix " + rate.getProvider()
                    :  Util.isEmpty(carrierAccount.getMetadata()) ? rate.getProvider() : carrierAccount.getMetadata());
            // All rates of the group become services, in the order Calvelix returned them.
            provider.setServices(toServiceList(entry.getValue()));
            provider.setImageUrl(rate.getProviderImage75());
            provider.setCalvelixAccount(carrierAccount.getIs_calvelix_account());
            providers.add(provider);
        }

        return providers;
    }

    private List<Service> toServiceList(List<Rate> rates) {
        List<Service> services = new ArrayList<>();
        for (Rate rate : rates) {
            services.add(toService(rate));
        }

        return services;
    }

    /**
     * Name, token and terms are read from the rate's service level map by those keys; a missing
     * key yields null.
     */
    private Service toService(Rate rate) {
        Service service = new Service();
        Map<String, String> serviceLevelMap = rate.getServicelevel();
        service.setProviderName(rate.getProvider());
        service.setName(serviceLevelMap.get("name"));
        service.setToken(serviceLevelMap.get("token"));
        service.setServiceLevelTerms(serviceLevelMap.get("terms"));
        service.setAttributes(toAttributes(rate.getAttributes()));
        // The amount string is parsed exactly as BigDecimal, e.g. "12.50" keeps both decimals; a
        // non-numeric amount throws NumberFormatException and aborts the rate lookup.
        BigDecimal number = new BigDecimal(rate.getAmount());
        service.setPrice(new Money(number));
        service.setPriceUom(rate.getCurrency());
        service.setDurationTerms(rate.getDuration_terms());
        service.setMessages(rate.getMessages());
        service.setRateId(rate.getObjectId());
        // A rate with no day estimate is shown as "N/A" rather than left empty.
        if (rate.getDays() != null) {
            service.setDurationDays(String.valueOf(rate.getDays()));
        } else
            service.setDurationDays("N/A");

        return service;
    }

    /**
     * Order is kept and nothing is dropped; e.g. ["CHEAPEST", "X"] becomes ["Cheapest", "X"].
     */
    private List<String> toAttributes(List<String> attributes) {
        List<String> toReturn = new ArrayList<>();
        // Known Calvelix attribute tags get readable labels. Any other tag is passed through as it
        // is.
        for (String attribute : attributes) {
            switch (attribute) {
                case "BESTVALUE":
                    toReturn.add("Best Value");
                    break;

                case "CHEAPEST":
                    toReturn.add("Cheapest");
                    break;

                case "FASTEST":
                    toReturn.add("Fastest");
                    break;

                default:
                    toReturn.add(attribute);
                    break;
            }
        }

        return toReturn;
    }

    /**
     * Dimensions and weight are rounded to four decimals. The mass unit uses the Calvelix-specific
     * abbreviation, while the distance unit uses the plain one. "extra" is always present,
     * possibly empty, which createShipment relies on when adding COD.
     */
    private Map<String, Object> toParcelMap(Carton carton, LengthFields lengthUom, WeightFields weightUom, ShipmentExtras shipmentExtras) {
        Map<String, Object> map = new HashMap<>();

        if (carton.getTemplate() != null)
            map.put("template", carton.getTemplate().getToken());

        map.put("length", format(carton.getLength()));
        map.put("width", format(carton.getWidth()));
        map.put("height", format(carton.getHeight()));
        map.put("weight", format(carton.getWeight()));
        map.put("mass_unit", weightUom.getCalvelixAbbreviation());
        map.put("distance_unit", lengthUom.getAbbreviation());
        map.put("metadata", carton.getNum());    // carton num instead of ID
        map.put("extra", toParcelExtras(carton, shipmentExtras));

        return map;
    }

    /**
     * Carton insurance is looked up by carton number in the per-carton map. Only an entry that
     * exists and is marked insured is sent.
     */
    private Map<String, Object> toParcelExtras(Carton carton, ShipmentExtras shipmentExtras) {
        Map<String, Object> map = new HashMap<>();
        InsuranceInfo cartonInsurance = shipmentExtras.getInsuranceInfo().getCartonInsuranceInfo().get(carton.getNum());
        if (cartonInsurance != null && cartonInsurance.isInsured()) {
            map.put("insurance", toInsuranceMap(cartonInsurance));
        }
        return map;
    }


    /**
     * Used for batch shipments. Unlike toParcelMap, the metadata here is the carton ID, not the
     * carton number, and no insurance or COD extras are attached.
     */
    private static Parcel toParcel(Carton carton, LengthFields lengthUom, WeightFields weightUom) {
        Parcel parcel = new Parcel();
        parcel.setLength(format(carton.getLength()));
        parcel.setWidth(format(carton.getWidth()));
        parcel.setHeight(format(carton.getHeight()));
        parcel.setWeight(format(carton.getWeight()));
        parcel.setMassUnit(weightUom.getCalvelixAbbreviation());
        parcel.setDistanceUnit(lengthUom.getAbbreviation());
        parcel.setMetadata(carton.getCartonId());
        if (carton.getTemplate() != null)
            parcel.setTemplate(carton.getTemplate().getToken());

        return parcel;
    }

    /**
     * Parcels keep the carton list order, one parcel per carton.
     */
    private static List<Parcel> toParcelList(ShipmentInfo shipmentInfo) {
        List<Parcel> parcelList = new ArrayList<>();
        for (Carton carton : shipmentInfo.getCartonList()) {
            parcelList.add(toParcel(carton, shipmentInfo.getLengthUom(), shipmentInfo.getWeightUom()));
        }

        return parcelList;
    }

    /**
     * The shipment is built locally and only wrapped for a batch here. The MetaData is stored as
     * JSON and read back by toBatchShipmentInfo after purchase.
     */
    public BatchShipment createBatchShipment(ShipmentInfo shipmentInfo,
                                             String carrierObjectId,
                                             ServiceLevelEnum serviceLevelEnum,
                                             MetaData metaData) throws Exception {
        return BatchShipment.createForShipment(toShipment(shipmentInfo),
                carrierObjectId,
                serviceLevelEnum.getToken(),
                DataConversions.toJson(metaData));
    }

    /**
     * Customs are included when the shipment is international, whereas createShipment checks only
     * whether a declaration exists. Building customs still creates the customs items remotely, so
     * this method is not free of side effects.
     */
    private Shipment toShipment(ShipmentInfo shipmentInfo) throws APIException, AuthenticationException, InvalidRequestException, APIConnectionException, FBException {
        Shipment shipment = new Shipment();
        shipment.setAddressFrom(shipmentInfo.getFromAddress());
        shipment.setAddressTo(shipmentInfo.getToAddress());
        shipment.setExtra(toShipmentExtras(shipmentInfo));
        shipment.setParcels(toParcelList(shipmentInfo));

        if (shipmentInfo.isInternational()) {
            shipment.setCustomsDeclaration(toCustomsDeclaration(shipmentInfo));
        }

        return shipment;
    }

    /**
     * Each customs item is created on Calvelix and only the returned ids go into the declaration;
     * a failure on any item aborts the whole conversion. The contents explanation is sent only for
     * ContentsType.OTHER, and the other optional codes only when non-null.
     */
    private CustomsDeclaration toCustomsDeclaration(ShipmentInfo shipmentInfo) throws APIException, AuthenticationException, InvalidRequestException, APIConnectionException {
        CustomsDeclaration customsDeclaration = new CustomsDeclaration();
        com.dortevia.plugins.shipexpress.model.CustomsDeclaration orderCustomsDeclaration = shipmentInfo.getCustomsDeclaration();
        customsDeclaration.setContentsType(orderCustomsDeclaration.getContentsType().getCode());
        if (orderCustomsDeclaration.getContentsType() == ContentsType.OTHER){
            customsDeclaration.setContentsExplanation(orderCustomsDeclaration.getContentsTypeExplaination());
        }
        if (orderCustomsDeclaration.getNonDeliveryOption() != null){
            customsDeclaration.setNonDeliveryOption(orderCustomsDeclaration.getNonDeliveryOption().getCode());
        }
        if (orderCustomsDeclaration.getCertifierName() != null){
            customsDeclaration.setCertifySigner(orderCustomsDeclaration.getCertifierName());
        }
        if (orderCustomsDeclaration.getEelPfcEnum() != null){
            customsDeclaration.setEelPfc(orderCustomsDeclaration.getEelPfcEnum().getCode());
        }
        if (orderCustomsDeclaration.getAes_itn() != null){
            customsDeclaration.setAesItn(orderCustomsDeclaration.getAes_itn());
        }
        if (orderCustomsDeclaration.getIncoterm() != null){
            customsDeclaration.setIncoterm(orderCustomsDeclaration.getIncoterm().getName());
        }

        // These fields are copied without null checks, so null values are passed through to the
        // Calvelix model as they are.
        customsDeclaration.setCertify(orderCustomsDeclaration.isCertify());
        customsDeclaration.setMetadata(orderCustomsDeclaration.getMetadata());
        customsDeclaration.setDisclaimer(orderCustomsDeclaration.getDisclaimer());
        customsDeclaration.setCertificate(orderCustomsDeclaration.getCertificate());
        customsDeclaration.setExporterReference(orderCustomsDeclaration.getExporterReference());
        customsDeclaration.setImporterReference(orderCustomsDeclaration.getImporterReference());
        customsDeclaration.setObjectOwner(orderCustomsDeclaration.getObjectOwner());
        customsDeclaration.setInvoice(orderCustomsDeclaration.getInvoice());
        customsDeclaration.setNotes(orderCustomsDeclaration.getNotes());
        customsDeclaration.setInvoicedCharges(toInvoicedCharges(orderCustomsDeclaration));
        customsDeclaration.setB13aFilingOption(orderCustomsDeclaration.getB13AOption());
        customsDeclaration.setB13aNumber(orderCustomsDeclaration.getB13ANumber());

        // Exporter identification is sent only when a tax type is given; the tax number is copied
        // as is, even if empty.
        if (!Util.isEmpty(orderCustomsDeclaration.getTaxType())) {
            CustomsDeclaration.TaxIdentification taxIdentification = new CustomsDeclaration.TaxIdentification();
            taxIdentification.setNumber(orderCustomsDeclaration.getTaxNumber());
            taxIdentification.setType(orderCustomsDeclaration.getTaxType());

            CustomsDeclaration.ExporterIdentification exporterIdentification = new CustomsDeclaration.ExporterIdentification();
            exporterIdentification.setTaxIdentification(taxIdentification);
            customsDeclaration.setExporterIdentification(exporterIdentification);
        }

        List<String> customsItemIds = new ArrayList<>();
        for (CustomsItem item : orderCustomsDeclaration.getCustomsItemList()) {
            CustomsItem newItem = client.createCustomsItem(item);
            customsItemIds.add(newItem.getObjectId());
        }

        customsDeclaration.setItems(customsItemIds);

        return customsDeclaration;
    }

    /**
     * Copies the five charge fields one to one; no totals are computed here.
     */
    private CustomsDeclaration.InvoicedCharges toInvoicedCharges(com.dortevia.plugins.shipexpress.model.CustomsDeclaration orderCustomsDeclaration) {
        CustomsDeclaration.InvoicedCharges charges = new CustomsDeclaration.InvoicedCharges();
        charges.setCurrency(orderCustomsDeclaration.getCurrency());
        charges.setOtherFees(orderCustomsDeclaration.getOtherFees());
        charges.setTotalDuties(orderCustomsDeclaration.getTotalDuties());
        charges.setTotalShipping(orderCustomsDeclaration.getTotalShipping());
        charges.setTotalTaxes(orderCustomsDeclaration.getTotalTaxes());

        return charges;
    }

    //Keep no more than 4 decimals for calvelix
    private static String format(Quantity quantity) {
        // Example: 1.23456 becomes 1.2346, and the text has no grouping separators, so large
        // weights are sent as plain digits.
        return quantity.round(4).toStringNoGrouping();
    }

    /**
     * Each mapping entry reads one plugin field and stores it under its Calvelix key. Null values
     * are skipped, so absent fields are never sent. Callers may add keys such as phone and email
     * afterwards.
     */
    private <T extends MappingField<Address>> Map<String, Object> toAddressMap(Address address, Map<T, CalvelixAddressFields> mapping) {
        Map<String, Object> addressMap = new HashMap<>();
        for (Map.Entry<T, CalvelixAddressFields> entry : mapping.entrySet()) {
            Object value = entry.getKey().getField(address);
            if (value != null) {
                addressMap.put(entry.getValue().getMapKey(), value);
            }
        }

        return addressMap;
    }

    /**
     * The reverse of toAddressMap with the same mapping; fields outside the mapping stay at their
     * defaults.
     */
    private Address toAddress(com.calvelix.model.Address calvelixAddress, Map<AddressFields, CalvelixAddressFields> mapping) {
        Address address = new Address();

        for (Map.Entry<AddressFields, CalvelixAddressFields> entry : mapping.entrySet()) {
            // Every mapped field is set, including nulls from Calvelix, so the returned Address
            // holds only mapped fields.
            entry.getKey().setField(address, entry.getValue().getField(calvelixAddress));
        }

        return address;
    }

    /**
     * Passes the transaction id straight to the client and returns its reply unchanged.
     */
    public String refundLabel(String transactionId) {
        return client.refundLabel(transactionId);
    }

    /**
     * Sums the rate amount of every shipment in the batch, at two remote calls per shipment.
     * Example: rates of "5.25" and "7.10" give a Money of 12.35.
     */
    public Money getBatchPurchasePrice(String batchId) throws Exception {
        double value = 0;
        Batch batch = client.getBatchById(batchId);
        for (BatchShipment shipment : batch.getBatchShipments().getShipments()) {
            Transaction transaction = client.getTransaction(shipment.getTransaction());
            Rate rate = client.getRate(transaction.getRate());
            value += Double.parseDouble(rate.getAmount());
        }

        return new Money(value);
    }

    /**
     * The rate's amount string is parsed as a double before wrapping it in Money; a non-numeric
     * amount throws NumberFormatException.
     */
    public Money getPriceFromRate(String rateId) throws Exception {
        Rate rate = client.getRate(rateId);
        return new Money(Double.parseDouble(rate.getAmount()));
    }

    /**
     * isMulti and cartonCount are passed to the client, which may return one transaction per
     * parcel. Each is mapped to TrackingInfo with its parcel channel id, which getParcelMetadata
     * can turn back into a carton.
     */
    public List<TrackingInfo> purchaseLabel(String rateId, LabelTypeEnum labelTypeEnum, boolean isMulti, int cartonCount) throws Exception {
        List<com.dortevia.plugins.shipexpress.channel.model.Transaction> transactions = client.createTransaction(rateId, labelTypeEnum.getToken(), isMulti, cartonCount);

        return transactions.stream().map( t -> TrackingInfo.newBuilder()
                .withTrackingNumber(t.getTrackingNumber())
                .withCommercialInvoiceUrl(t.getCommercialInvoiceUrl())
                .withLabelUrl(t.getLabelUrl())
                .withTransactionId(t.getObjectId())
                .withTrackingUrl(t.getTrackingUrlProvider())
                .withParcelChannelId(t.getParcelId()).build()).collect(Collectors.toList());

    }

    /**
     * For parcels built by toParcelMap this metadata is the carton number; for batch parcels from
     * toParcel it is the carton ID.
     */
    public String getParcelMetadata(String parcelChannelId) throws Exception {
        Parcel parcel = client.getParcel(parcelChannelId);
        return parcel.getMetadata();
    }

    public PickupConfirmation schedulePickup(PickupSpecs specs) throws Exception {
        // Same treatment as a location-group sender in createShipment: ship-from mapping, plus
        // phone and email added outside it.
        Map<String, Object> addressMap = toAddressMap(specs.getAddress(), addressMapSettings.getShipFromMap());
        addressMap.put("phone", specs.getAddress().getPhone());
        addressMap.put("email", specs.getAddress().getEmail());
        Pickup.Location location = new Pickup.Location();
        location.setAddress(addressMap);
        location.setBuildingType(specs.getBuildingType());
        location.setInstructions(specs.getInstructions());
        location.setLocationType(specs.getLocationType());
        // Any active USPS account will do; if several match, findAny picks one without a defined
        // order. With none, the method throws before anything is sent.
        CarrierAccount account = getCarrierAccounts().stream()
                .filter(x -> x.getActive() && x.getCarrier().equals(CarrierEnum.USPS.getToken())).findAny()
                .orElseThrow(() -> new Exception("Failed to schedule pickup. No active carrier for USPS found."));

        Pickup pickup = new Pickup();
        pickup.setLocation(location);
        pickup.setTransactions(specs.getTransactions());
        pickup.setRequestedEndTime(toPickupTime(specs.getLatestDate()));
        pickup.setRequestedStartTime(toPickupTime(specs.getEarliestDate()));
        pickup.setTest(specs.isTest());
        pickup.setCarrierAccount(account.getObjectId());

        return client.schedulePickup(pickup);
    }

    /**
     * The local time is converted to UTC and written with a literal Z. Example: 14:30 in a UTC-5
     * system zone becomes "…T19:30:00Z". Seconds are kept and fractions dropped.
     */
    private String toPickupTime(Date date) {
        ZonedDateTime zonedDateTime = ZonedDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
        zonedDateTime = zonedDateTime.withZoneSameInstant( ZoneOffset.ofHours(0) );
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").format(zonedDateTime);
    }
}
