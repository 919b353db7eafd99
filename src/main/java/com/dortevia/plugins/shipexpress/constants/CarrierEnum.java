/*
 * Enumerates supported carriers, each with a numeric id, a lowercase token from getToken and a
 * display name from getName. getCarrierByName looks a carrier up by display name, and
 * getnonSenderEligibleCarriers returns a fixed group of two carriers. Ids do not follow
 * declaration order, so getId and ordinal() are not interchangeable.
 */
package com.dortevia.plugins.shipexpress.constants;

import com.dortevia.sdk.constants.FBConst;

import java.util.ArrayList;
import java.util.List;

public enum CarrierEnum implements FBConst {

    /**
     * Ids cover 1 to 58 with no repeats, but the last six are declared out of order. USPS has
     * ordinal 0 and id 1, while ROYAL_MAIL is declared last with ordinal 57 but id 56.
     */
    USPS( 1, "usps", "USPS"),
    UPS( 2, "ups", "UPS"),
    FEDEX(3, "fedex", "FedEx"),
    APC_POSTAL(4, "apc_postal", "APC Postal"),
    AUSTRALIA_POST(5, "australia_post", "Australia Post"),
    ARAMEX(6, "aramex", "Aramex"),
    ASENDIA_US(7, "asendia_us", "Asendia"),
    AXLEHIRE(8, "axlehire", "AxleHire"),
    BORDERGURU(9, "borderguru", "BorderGuru"),
    BOXBERRY(10, "boxberry", "Boxberry"),
    BRING(11, "bring", "Bring (also used for Posten Norge)"),
    CANADA_POST(12, "canada_post", "Canada Post"),
    CDL(13, "cdl", "CDL"),
    CORREIOS_BR(14, "correios_br", "Correios Brazil"),
    CORREOS_ESPANA(15, "correos_espana", "Correos Espana"),
    COLLECT_PLUS(16, "collect_plus", "CollectPlus"),
    COURIERSPLEASE(17, "couriersplease", "CouriersPlease"),
    DEUTSCHE_POST(18, "deutsche_post", "Deutsche Post"),
    DHL_BENELUX(19, "dhl_benelux", "DHL Benelux"),
    DHL_GERMANY(20, "dhl_germany", "DHL Germany"),
    DHL_ECOMMERCE(21, "dhl_ecommerce", "DHL eCommerce"),
    DHL_EXPRESS(22, "dhl_express", "DHL Express"),
    DPD_GERMANY(23, "dpd_germany", "DPD Germany"),
    DPD_UK(24, "dpd_uk", "DPD UK"),
    ESTAFETA(25, "estafeta", "Estafeta"),
    FASTWAY_AUSTRALIA(26, "fastway_australia", "Fastway Australia"),
    GLS_DE(27, "gls_deutschland", "GLS Germany"),
    GLS_FR(28, "gls_france", "GLS France"),
    GLOBEGISTICS(29, "globegistics", "Globegistics"),
    GOPHR(30, "gophr", "Gophr"),
    GSO(31, "gso", "GSO"),
    HERMES_UK(32, "hermes_uk", "Hermes UK"),
    HONGKONG_POST(33, "hongkong_post", "HongKong Post"),
    LASERSHIP(34, "lasership", "Lasership"),
    MONDIAL_RELAY(35, "mondial_relay", "Mondial Relay"),
    NEW_ZEALAND_POST(36, "new_zealand_post", "New Zealand Post (also used for Pace and CourierPost)"),
    NEWGISTICS(37, "newgistics", "Newgistics"),
    NIPPON_EXPRESS(38, "nippon_express", "Nippon Express"),
    ONTRAC(39, "ontrac", "OnTrac"),
    ORANGEDS(40, "orangeds", "OrangeDS"),
    PARCEL(41, "parcel", "Parcel"),
    POSTI(42, "posti", "Posti"),
    PUROLATOR(43, "purolator", "Purolator"),
    RR_DONNELLEY(44, "rr_donnelley", "RR Donnelley"),
    RUSSIAN_POST(45, "russian_post", "Russian Post"),
    SENDLE(46, "sendle", "Sendle"),
    SKYPOSTAL(47, "skypostal", "SkyPostal"),
    STUART(48, "stuart", "Stuart"),
    YODEL(49, "yodel", "Yodel"),
    DHL_GERMANY_C2C(50, "dhl_germany_c2c", "DHL Germany C2C"),
    DPD(51, "dpd", "DPD"),
    GLS_US(52, "gls_us", "GLS US"),
    HERMES_GERMANY_B2C(57, "hermes_germany_b2c", "Hermes germany"),
    LSO(53, "lso", "LSO"),
    PARCELFORCE(54, "parcelforce", "Parcelforce"),
    PASSPORT(55, "passport", "Passport"),
    PCF(58, "pcf", "PCF"),
    ROYAL_MAIL(56, "royal_mail", "Royal Mail");

    private final int id;
    private final String name;
    private final String token;

    /**
     * Takes the token before the name, unlike the field order, so FEDEX stores token "fedex" and
     * name "FedEx".
     */
    CarrierEnum(int id, String token, String name) {
        this.id = id;
        this.name        = name;
        this.token       = token;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    /**
     * Compares each display name with case-sensitive equals, so "FedEx" matches FEDEX but the
     * token "fedex" does not; no match, or a null argument, returns null.
     */
    public static CarrierEnum getCarrierByName(String carrierName) {
        for (CarrierEnum carrierEnum : CarrierEnum.values()) {
            if (carrierEnum.getName().equals(carrierName)) {
                return carrierEnum;
            }
        }
        return null;
    }

    /**
     * @description    Returns the Non-Sender Eligible Carriers.
     * @return        Non-Sender Eligible Carriers.
     */
    public static List<CarrierEnum> getnonSenderEligibleCarriers() {
        // Builds a new list on each call holding UPS then FEDEX, so callers may change it without
        // affecting later calls.
        List<CarrierEnum> carrierEnums = new ArrayList<CarrierEnum>();
        carrierEnums.add(UPS);
        carrierEnums.add(FEDEX);
        return carrierEnums;
    }

}
