/*
 * Builds a shipment from two addresses and an item list and asks Calvelix for rates. init must run
 * first. It checks the account token, opens the channel, checks and fills in the addresses,
 * decides whether customs apply, builds the item and carton managers, and derives shipment extras
 * with suggested insurance. retrieveQuotes turns cartons into a ShipmentInfo, fetches providers,
 * adds marked-up prices when markup is on, and for domestic hazmat shipments keeps only USPS
 * ground services. mapToCarrierService translates a chosen service through the carrier map.
 * Protected hooks such as toShipment and initCartonManager let subclasses change those steps.
 */
package com.dortevia.plugins.shipexpress.logic;

import com.evnt.util.Money;
import com.evnt.util.Quantity;
import com.evnt.util.Util;
import com.dortevia.gui.util.UtilGui;
import com.dortevia.plugins.shipexpress.channel.CalvelixChannel;
import com.dortevia.plugins.shipexpress.channel.model.Provider;
import com.dortevia.plugins.shipexpress.channel.model.Service;
import com.dortevia.plugins.shipexpress.constants.CarrierPackagingEnum;
import com.dortevia.plugins.shipexpress.constants.ErrorMessagesEnum;
import com.dortevia.plugins.shipexpress.constants.ShippingInsuranceProviderEnum;
import com.dortevia.plugins.shipexpress.logic.api.DataManager;
import com.dortevia.plugins.shipexpress.model.Address;
import com.dortevia.plugins.shipexpress.model.CarrierMapRow;
import com.dortevia.plugins.shipexpress.model.CarrierService;
import com.dortevia.plugins.shipexpress.model.Carton;
import com.dortevia.plugins.shipexpress.model.CustomsDeclaration;
import com.dortevia.plugins.shipexpress.model.InsuranceInfo;
import com.dortevia.plugins.shipexpress.model.ShipItem;
import com.dortevia.plugins.shipexpress.model.ShipmentExtras;
import com.dortevia.plugins.shipexpress.model.ShipmentInfo;
import com.dortevia.plugins.shipexpress.model.ShipmentInsuranceInfo;
import com.dortevia.plugins.shipexpress.settings.MainSettings;
import com.dortevia.plugins.shipexpress.settings.MarkupSettings;
import com.dortevia.plugins.shipexpress.settings.PluginData;
import com.dortevia.plugins.shipexpress.settings.ShipmentExtrasSettings;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class ShipmentLogic {
    protected PluginData pluginData;
    private CalvelixChannel calvelixChannel;
    private Address fromAddress;

    private Address toAddress;
    /**
     * Set in init from AddressManager.requiresCustoms; it drives the zero-weight check and whether
     * the hazmat filter runs.
     */
    protected boolean isInternational;
    protected CartonManager cartonManager;
    protected ItemManager itemManager;
    /**
     * Null until setCustomsDeclaration is called; passed unchanged into each built shipment.
     */
    protected CustomsDeclaration customsDeclaration;
    /**
     * Built in init and replaceable through the setter; retrieveQuotes reads its hazmat flag.
     */
    private ShipmentExtras shipmentExtras;

    public void init(PluginData pluginData, final Address fromAddress, final Address toAddress, final List<ShipItem> itemList, long calvelixTimeout) throws Exception {
        this.pluginData = pluginData;
        // The token check comes before anything else, so a disconnected account fails with this
        // message before the addresses are examined.
        if (pluginData == null || pluginData.getConnectionSettings() == null
                || Util.isEmpty(pluginData.getConnectionSettings().getoAuthToken())) {
            throw new Exception("Calvelix is not connected to an account.");
        }
        this.calvelixChannel = new CalvelixChannel(pluginData, calvelixTimeout);

        this.fromAddress = fromAddress;
        this.toAddress = toAddress;
        // Must precede the phone fallback, which dereferences toAddress.
        addressesAreSet();
        // Changes the caller's Address object, filling its phone from the alternate phone only
        // when it has none and an alternate is configured.
        if (Util.isEmpty(toAddress.getPhone()) && !Util.isEmpty(pluginData.getMainSettings().getMiscellaneousSettings().getAlternatePhone())) {
            toAddress.setPhone(pluginData.getMainSettings().getMiscellaneousSettings().getAlternatePhone());
        }
        AddressManager.validateAddresses(this.fromAddress, this.toAddress);
        this.isInternational = AddressManager.requiresCustoms(fromAddress, toAddress);
        this.itemManager = new ItemManager(itemList, pluginData.getMainSettings().getShipmentExtrasSettings().isUsePriceInsurance());
        // Depends on itemManager, which was built on the line above.
        initCartonManager();
        // Also uses itemManager, for the suggested insurance amount.
        this.shipmentExtras = toShipmentExtras(pluginData.getMainSettings().getShipmentExtrasSettings(), toSuggestedInsurance());
    }

    protected void initCartonManager() throws Exception {
        cartonManager = new CartonManager(pluginData.getMainSettings().getMiscellaneousSettings());
        cartonManager.addCartonFromItems(itemManager.itemList);
    }

    public static ShipmentExtras toShipmentExtras(
            ShipmentExtrasSettings settings, ShipmentInsuranceInfo shipmentInsuranceInfo) {
        return ShipmentExtras.newBuilder()
                .withUseRetailRates(settings.isUseRetailRates())
                .withSaturdayDelivery(settings.isSaturdayDelivery())
                .withSignatureConfirmationEnum(settings.getSignatureConfirmationEnum())
                .withIsSignatureConfirmation(settings.isSignatureConfirmation())
                .withContainsAlcohol(settings.isContainsAlcohol())
                .withAlcoholRecipientEnum(settings.getAlcoholRecipientEnum())
                .withContainsDryIce(settings.isContainsDryIce())
                .withDryIceWeight(settings.getDryIceWeight())
                .withDryIceWeightUom(settings.getDryIceWeightUom())
                .withInsuranceInfo(shipmentInsuranceInfo)
                .withContainsHazmat(settings.isContainsHazmat())
                .withContainsLithiumBatteries(settings.isContainsLithiumBatteries())
                .withContainsBiologicalMaterial(settings.isContainsBiologicalMaterial())
                .build();
    }

    protected ShipmentInsuranceInfo toSuggestedInsurance() {
        return getInsuranceInfo(pluginData.getMainSettings(), itemManager.getSuggestedInsuranceAmount());
    }

    protected static ShipmentInsuranceInfo getInsuranceInfo(MainSettings mainSettings, Money suggestedInsuranceAmount) {
        InsuranceInfo defaultInfo = new InsuranceInfo();
        ShipmentExtrasSettings extrasSettings = mainSettings.getShipmentExtrasSettings();
        // With default insurance enabled and a default of 500, the amount is 500 whatever the
        // items are worth; otherwise it is the suggested amount.
        defaultInfo.setAmount(extrasSettings.isUseDefaultInsuranceAmount()
                ? new Money(extrasSettings.getDefaultInsuranceAmount())
                : suggestedInsuranceAmount);
        // Uses the configured currency when insurance is enabled, otherwise the home currency.
        defaultInfo.setCurrency(extrasSettings.isUseInsurance() ?
                extrasSettings.getCurrency() : DataManager.getHomeCurrency());
        defaultInfo.setProvider(ShippingInsuranceProviderEnum.COVER_GENIUS.getToken());
        // The threshold is compared with the suggested amount, not the amount set above. For
        // example, a default of 500, a suggested amount of 40 and a threshold of 50 give an amount
        // of 500 but insured false.
        defaultInfo.setInsured(extrasSettings.isUseInsurance() && suggestedInsuranceAmount.greaterThanOrEqualTo(extrasSettings.getInsureWhenGreaterThan()));

        return ShipmentInsuranceInfo.newBuilder()
                .withShipmentWideInsurance(defaultInfo)
                .withCartonInsuranceInfo(new HashMap<>())
                .build();
    }

    public List<ShipItem> getItems() {
        return itemManager.getItemList();
    }

    /**
     * Checks addresses first, then item weights, then cartons; the first failure throws.
     */
    public void validateData() throws Exception {
        addressesAreSet();
        itemsAreValid();
        cartonManager.cartonsAreValid();
    }

    protected void itemsAreValid() throws Exception {
        // Only international shipments reject items with zero weight.
        if (isInternational && itemManager.hasZeroWeight()) {
            throw new Exception("Item weight can not be 0 for international shipments.");
        }
    }

    protected void addressesAreSet() throws Exception {
        if (toAddress == null) {
            throw new Exception(ErrorMessagesEnum.SHIP_TO_ADDRESS_ERROR.getMessage());
        }
        if (fromAddress == null) {
            throw new Exception(ErrorMessagesEnum.NO_LOCATION_GROUP_ADDRESS.getMessage());
        }
    }

    protected ShipmentInfo toShipment(List<Carton> cartonList) throws Exception {
        return ShipmentInfo.newBuilder()
            .withFromAddress(fromAddress)
            .withToAddress(toAddress)
            .withCartonList(cartonList)
            .withLengthUom(cartonManager.getLengthUom())
            .withWeightUom(cartonManager.getWeightUom())
            .withIsInternational(isInternational)
            .withCustomsDeclaration(customsDeclaration)
            .withShipmentExtras(shipmentExtras)
            .build();
    }

    public List<Provider> retrieveQuotes(CarrierPackagingEnum packagingEnum, int count,
        Quantity totalWeight) throws Exception {
        // Builds a fresh carton list from the packaging, count and total weight; the stored
        // cartons are not used.
        return retrieveQuotes(
            cartonManager.toCartonList(packagingEnum, count, totalWeight));
    }

    public List<Provider> retrieveQuotes() throws Exception {
        return retrieveQuotes(cartonManager.getCartonList());
    }

    public List<Provider> retrieveQuotes(final List<Carton> cartonList)
        throws Exception {
        ShipmentInfo shipment = toShipment(cartonList);
        List<Provider> providers = calvelixChannel.getRates(shipment);
        // Markup only fills markupPrice; the carrier price itself is left unchanged.
        if (pluginData.getMainSettings().getMiscellaneousSettings().getMarkupSettings()
            .getUseMarkup()) {
            applyMarkup(providers);
        }
        // Filtering runs after markup, so the services that remain already carry their marked-up
        // prices.
        if (shipmentExtras.isContainsHazmat()) {
            providers = filterHazmatProviders(providers);
        }
        return providers;
    }

    private List<Provider> filterHazmatProviders(final List<Provider> providers) {
        // International hazmat shipments keep every service.
        if (isInternational) {
            return providers;
        }
        // Replaces each provider's service list in place; providers left with no services are then
        // dropped.
        providers.forEach(p -> {
            p.setServices(
                p.getServices()
                    .stream()
                    .filter(this::isUspsGroundService)
                    .collect(Collectors.toList())
            );
        });
        return providers.stream()
            .filter(p -> !p.getServices().isEmpty())
            .collect(Collectors.toList());
    }

    private boolean isUspsGroundService(Service service) {
        String token = service.getToken() != null ? service.getToken().toLowerCase() : "";
        String providerName = service.getProviderName() != null ? service.getProviderName().toLowerCase() : "";
        String serviceName = service.getName() != null ? service.getName().toLowerCase() : "";
        // Both conditions must hold. A token of "usps_ground_advantage" passes, while a USPS
        // service with token "usps_priority" and name "Priority Mail" fails the ground test.
        return (token.startsWith("usps_") || providerName.contains("usps"))
            && (token.contains("ground") || serviceName.contains("ground advantage"));
    }

    private void applyMarkup(List<Provider> providers) {
        MarkupSettings markupSettings = pluginData.getMainSettings().getMiscellaneousSettings()
            .getMarkupSettings();
        for (Provider provider : providers) {
            for (Service service : provider.getServices()) {
                applyMarkup(service, markupSettings);
            }
        }
    }

    private void applyMarkup(Service service, MarkupSettings markupSettings) {
        Money price = service.getPrice();
        if (markupSettings.getUsePercentage()) {
            // The percentage is added to 1 and used as a multiplier, then the flat amount is
            // added. For example, a price of 10 with 0.15 and a flat of 2 gives 10 × 1.15 = 11.5,
            // then 13.5.
            price = price.multiply(1 + markupSettings.getPercentage().doubleValue());
        }
        if (markupSettings.getUseFlat()) {
            price = price.add(markupSettings.getFlat());
        }
        service.setMarkupPrice(price);
    }

    public CarrierService mapToCarrierService(
            Service selectedService) {
        for (CarrierMapRow row : pluginData.getMainSettings().getCarrierMapSettings()
                .getCarrierMapRowList()) {
            // The carrier name must match, ignoring case. If the selected service has an empty
            // name, the first row for that carrier wins; otherwise its token must also match the
            // row's service token. The first matching row is returned.
            if (row.getCalvelixCarrierService().getCarrierName()
                    .equalsIgnoreCase(selectedService.getProviderName())
                    && (Util.isEmpty(selectedService.getName())
                        || selectedService.getToken()
                            .equalsIgnoreCase(row.getCalvelixCarrierService().getServiceToken()))) {
                return row.getFishbowlCarrierService();
            }
        }
        // When nothing matches, the user sees a dialog and the method returns null, which callers
        // must handle.
        UtilGui.showErrorMessageDialog(
            MessageFormat.format("Carrier code {0} unavailable", selectedService.getToken()),
            "Error");
        return null;
    }

    public Address getToAddress() {
        return toAddress;
    }

    public Address getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(final Address fromAddress) {
        this.fromAddress = fromAddress;
    }

    public CartonManager getCartonManager() {
        return cartonManager;
    }

    public boolean isInternational() {
        return isInternational;
    }

    public void setCustomsDeclaration(final CustomsDeclaration customsDeclaration) {
        this.customsDeclaration = customsDeclaration;
    }

    protected void setToAddress(Address address) {
        toAddress = address;
    }

    public ShipmentExtras getShipmentExtras() {
        return shipmentExtras;
    }

    public void setShipmentExtras(final ShipmentExtras shipmentExtras) {
        this.shipmentExtras = shipmentExtras;
    }
}
