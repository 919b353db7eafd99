/*
 * Catalogues the fixed packaging choices a shipment can use, each pairing a lookup token, a
 * display label, three box dimensions with their unit, and the carrier that offers it. A static
 * block numbers the constants in declaration order to supply FBConst ids, and getCarton turns an
 * entry's dimensions into a Carton. The static lookups filter the full value list by carrier. One
 * variant appends the carrier-neutral Own_Packaging entry so the caller always gets that choice
 * last.
 */
package com.dortevia.plugins.shipexpress.constants;

import com.evnt.util.Quantity;
import com.dortevia.plugins.shipexpress.model.Carton;
import com.dortevia.sdk.constants.FBConst;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Each constant's token repeats its constant name exactly, so a stored token can be compared with
 * getToken or with the enum name alike.
 */
public enum CarrierPackagingEnum implements FBConst {

    /**
     * The only entry whose dimensions, unit and carrier are all null, which is why
     * byCarrierEnum(null) and carrierHasPackaging(null) match it.
     */
    Own_Packaging("Own_Packaging", "Own Packaging", null, null, null, null, null),
    /**
     * Dimensions go length, width, height in constructor order, in the unit passed next; most
     * entries use inches, but a few later ones use millimetres or centimetres, so raw numbers are
     * not comparable across entries without converting.
     */
    USPS_FlatRateCardboardEnvelope("USPS_FlatRateCardboardEnvelope", "USPS Flat Rate Cardboard Envelope",
            12.5, 9.5, .75, new UnitOfMeasurement("in"), CarrierEnum.USPS),
    USPS_FlatRateEnvelope("USPS_FlatRateEnvelope", "USPS Flat Rate Envelope", 12.5, 9.5,
            .75, new UnitOfMeasurement("in"), CarrierEnum.USPS),
    USPS_FlatRateGiftCardEnvelope("USPS_FlatRateGiftCardEnvelope", "USPS Flat Rate Gift Card Envelope",
            10.0, 7.0, .75, new UnitOfMeasurement("in"), CarrierEnum.USPS),
    USPS_FlatRateLegalEnvelope("USPS_FlatRateLegalEnvelope", "USPS Flat Rate Legal Envelope",
            15.0, 9.5, .75, new UnitOfMeasurement("in"), CarrierEnum.USPS),
    USPS_FlatRatePaddedEnvelope("USPS_FlatRatePaddedEnvelope", "USPS Flat Rate Padded Envelope",
            12.5, 9.5, 1.0, new UnitOfMeasurement("in"), CarrierEnum.USPS),
    USPS_FlatRateWindowEnvelope("USPS_FlatRateWindowEnvelope", "USPS Flat Rate Window Envelope",
            10.0, 5.0, .75, new UnitOfMeasurement("in"), CarrierEnum.USPS),
    /**
     * Entries with 0.0 in every dimension, like this one and the UPS_MI_ group below, carry a unit
     * and carrier but no fixed size, so getCarton gives them all-zero dimensions.
     */
    USPS_IrregularParcel("USPS_IrregularParcel", "USPS Irregular Parcel", 0.0, 0.0, 0.0, new UnitOfMeasurement("in"), CarrierEnum.USPS),
    USPS_LargeFlatRateBoardGameBox("USPS_LargeFlatRateBoardGameBox", "USPS Large Flat Rate Board Game Box",
            24.06, 11.88, 3.13, new UnitOfMeasurement("in"), CarrierEnum.USPS),
    USPS_LargeFlatRateBox("USPS_LargeFlatRateBox", "USPS Large Flat Rate Box",
            12.25, 12.25, 6.00, new UnitOfMeasurement("in"), CarrierEnum.USPS),
    /**
     * Same dimensions as USPS_LargeFlatRateBox, but it has its own token and id.
     */
    USPS_APOFlatRateBox("USPS_APOFlatRateBox", "USPS APO/FPO/DPO Large Flat Rate Box",
            12.25, 12.25, 6.00, new UnitOfMeasurement("in"), CarrierEnum.USPS),
    USPS_LargeVideoFlatRateBox("USPS_LargeVideoFlatRateBox", "USPS Flat Rate Large Video Box (Int'l only)",
            9.6, 6.4, 2.2, new UnitOfMeasurement("in"), CarrierEnum.USPS),
    USPS_MediumFlatRateBox1("USPS_MediumFlatRateBox1", "USPS Medium Flat Rate Box 1",
            11.25, 8.75, 6.0, new UnitOfMeasurement("in"), CarrierEnum.USPS),
    USPS_MediumFlatRateBox2("USPS_MediumFlatRateBox2", "USPS Medium Flat Rate Box 2",
            14.0, 12.0, 3.5, new UnitOfMeasurement("in"), CarrierEnum.USPS),
    USPS_RegionalRateBoxA1("USPS_RegionalRateBoxA1", "USPS Regional Rate Box A1",
            10.13, 7.13, 5.0, new UnitOfMeasurement("in"), CarrierEnum.USPS),
    USPS_RegionalRateBoxA2("USPS_RegionalRateBoxA2", "USPS Regional Rate Box A2",
            13.06, 11.06, 2.5, new UnitOfMeasurement("in"), CarrierEnum.USPS),
    USPS_RegionalRateBoxB1("USPS_RegionalRateBoxB1", "USPS Regional Rate Box B1",
            12.25, 10.50, 5.5, new UnitOfMeasurement("in"), CarrierEnum.USPS),
    USPS_RegionalRateBoxB2("USPS_RegionalRateBoxB2", "USPS Regional Rate Box B2",
            16.25, 14.5, 3.0, new UnitOfMeasurement("in"), CarrierEnum.USPS),
    USPS_SmallFlatRateBox("USPS_SmallFlatRateBox", "USPS Small Flat Rate Box",
            8.69, 5.44, 1.75, new UnitOfMeasurement("in"), CarrierEnum.USPS),
    USPS_SmallFlatRateEnvelope("USPS_SmallFlatRateEnvelope", "USPS Small Flat Rate Envelope",
            10.0, 6.0, 4.0, new UnitOfMeasurement("in"), CarrierEnum.USPS),
    FedEx_Box_10kg("FedEx_Box_10kg", "FedEx® 10kg Box", 15.81, 12.94, 10.19, new UnitOfMeasurement("in"), CarrierEnum.FEDEX),
    FedEx_Box_25kg("FedEx_Box_25kg", "FedEx® 25kg Box", 54.8, 42.1, 33.5, new UnitOfMeasurement("in"), CarrierEnum.FEDEX),
    FedEx_Box_Extra_Large_1("FedEx_Box_Extra_Large_1", "FedEx® Extra Large Box (X1)", 11.88, 11.0, 10.75, new UnitOfMeasurement("in"), CarrierEnum.FEDEX),
    FedEx_Box_Extra_Large_2("FedEx_Box_Extra_Large_2", "FedEx® Extra Large Box (X2)", 15.75, 14.13, 6.0, new UnitOfMeasurement("in"), CarrierEnum.FEDEX),
    FedEx_Box_Large_1("FedEx_Box_Large_1", "FedEx® Large Box (L1)", 17.5, 12.38, 3.0, new UnitOfMeasurement("in"), CarrierEnum.FEDEX),
    FedEx_Box_Large_2("FedEx_Box_Large_2", "FedEx® Large Box (L2)", 11.25, 8.75, 7.75, new UnitOfMeasurement("in"), CarrierEnum.FEDEX),
    FedEx_Box_Medium_1("FedEx_Box_Medium_1", "FedEx® Medium Box (M1)", 13.25, 11.5, 2.38, new UnitOfMeasurement("in"), CarrierEnum.FEDEX),
    /**
     * FedEx_Box_Small_2 has identical dimensions, so dimensions alone do not identify an entry.
     */
    FedEx_Box_Medium_2("FedEx_Box_Medium_2", "FedEx® Medium Box (M2)", 11.25, 8.75, 4.38, new UnitOfMeasurement("in"), CarrierEnum.FEDEX),
    FedEx_Box_Small_1("FedEx_Box_Small_1", "FedEx® Small Box (S1)", 12.38, 10.88, 1.5, new UnitOfMeasurement("in"), CarrierEnum.FEDEX),
    FedEx_Box_Small_2("FedEx_Box_Small_2", "FedEx® Small Box (S2)", 11.25, 8.75, 4.38, new UnitOfMeasurement("in"), CarrierEnum.FEDEX),
    FedEx_Envelope("FedEx_Envelope", "FedEx® Envelope", 12.5, 9.5, .8, new UnitOfMeasurement("in"), CarrierEnum.FEDEX),
    /**
     * Width exceeds length here and in FedEx_XL_Pak, so length is not always the longest side.
     */
    FedEx_Padded_Pak("FedEx_Padded_Pak", "FedEx® Padded Pak", 11.75, 14.75, 2.0, new UnitOfMeasurement("in"), CarrierEnum.FEDEX),
    FedEx_Pak_1("FedEx_Pak_1", "FedEx® Large Pak", 15.5, 12.0, 0.8, new UnitOfMeasurement("in"), CarrierEnum.FEDEX),
    FedEx_Pak_2("FedEx_Pak_2", "FedEx® Small Pak", 12.75, 10.25, 0.8, new UnitOfMeasurement("in"), CarrierEnum.FEDEX),
    FedEx_Tube("FedEx_Tube", "FedEx® Tube", 38.0, 6.0, 6.0, new UnitOfMeasurement("in"), CarrierEnum.FEDEX),
    FedEx_XL_Pak("FedEx_XL_Pak", "FedEx® Extra Large Pak", 17.5, 20.75, 2.0, new UnitOfMeasurement("in"), CarrierEnum.FEDEX),
    /**
     * In millimetres, so 410.0 here is about 16 inches, not 410 inches; check getDimensionsUom
     * before comparing sizes.
     */
    UPS_Box_10kg("UPS_Box_10kg", "UPS Box 10kg", 410.0, 335.0, 265.0, new UnitOfMeasurement("mm"), CarrierEnum.UPS),
    UPS_Box_25kg("UPS_Box_25kg", "UPS Box 25kg", 484.0, 433.0, 350.0, new UnitOfMeasurement("mm"), CarrierEnum.UPS),
    UPS_Express_Box("UPS_Express_Box", "UPS Express Box", 460.0, 315.0, 95.0, new UnitOfMeasurement("mm"), CarrierEnum.UPS),
    UPS_Express_Box_Large("UPS_Express_Box_Large", "UPS Express Box Large", 18.0, 13.0, 3.0, new UnitOfMeasurement("in"), CarrierEnum.UPS),
    UPS_Express_Box_Medium("UPS_Express_Box_Medium", "UPS Express Box Medium", 15.0, 11.0, 3.0, new UnitOfMeasurement("in"), CarrierEnum.UPS),
    UPS_Express_Box_Small("UPS_Express_Box_Small", "UPS Express Box Small", 13.0, 11.0, 2.0, new UnitOfMeasurement("in"), CarrierEnum.UPS),
    UPS_Express_Envelope("UPS_Express_Envelope", "UPS Express Envelope", 12.5, 9.5, 2.0, new UnitOfMeasurement("in"), CarrierEnum.UPS),
    UPS_Express_Hard_Pak("UPS_Express_Hard_Pak", "UPS Express Hard Pak", 14.75, 11.5, 2.0, new UnitOfMeasurement("in"), CarrierEnum.UPS),
    UPS_Express_Legal_Envelope("UPS_Express_Legal_Envelope", "UPS Express Legal Envelope", 15.0, 9.5, 2.0, new UnitOfMeasurement("in"), CarrierEnum.UPS),
    UPS_Express_Pak("UPS_Express_Pak", "UPS Express Pak", 16.0, 12.75, 2.0, new UnitOfMeasurement("in"), CarrierEnum.UPS),
    UPS_Express_Tube("UPS_Express_Tube", "UPS Express Tube", 970.0, 190.0, 165.0, new UnitOfMeasurement("mm"), CarrierEnum.UPS),
    UPS_Laboratory_Pak("UPS_Laboratory_Pak", "UPS Laboratory Pak", 17.25, 12.75, 2.0, new UnitOfMeasurement("in"), CarrierEnum.UPS),
    UPS_MI_BPM("UPS_MI_BPM", "UPS BPM (Mail Innovations - Domestic & International)", 0.0,0.0,0.0, new UnitOfMeasurement("in"), CarrierEnum.UPS),
    UPS_MI_BPM_Flat("UPS_MI_BPM_Flat", "UPS BPM Flat (Mail Innovations - Domestic & International)", 0.0,0.0,0.0, new UnitOfMeasurement("in"), CarrierEnum.UPS),
    UPS_MI_BPM_Parcel("UPS_MI_BPM_Parcel", "UPS BPM Parcel (Mail Innovations - Domestic & International)", 0.0,0.0,0.0, new UnitOfMeasurement("in"), CarrierEnum.UPS),
    UPS_MI_First_Class("UPS_MI_First_Class", "UPS First Class (Mail Innovations - Domestic only)", 0.0,0.0,0.0, new UnitOfMeasurement("in"), CarrierEnum.UPS),
    UPS_MI_Flat("UPS_MI_Flat", "UPS Flat (Mail Innovations - Domestic only)", 0.0,0.0,0.0, new UnitOfMeasurement("in"), CarrierEnum.UPS),
    UPS_MI_Irregular("UPS_MI_Irregular", "UPS Irregular (Mail Innovations - Domestic only)", 0.0,0.0,0.0, new UnitOfMeasurement("in"), CarrierEnum.UPS),
    UPS_MI_Machinable("UPS_MI_Machinable", "UPS Machinable (Mail Innovations - Domestic only)", 0.0,0.0,0.0, new UnitOfMeasurement("in"), CarrierEnum.UPS),
    UPS_MI_MEDIA_MAIL("UPS_MI_MEDIA_MAIL", "UPS Media Mail (Mail Innovations - Domestic only)", 0.0,0.0,0.0, new UnitOfMeasurement("in"), CarrierEnum.UPS),
    UPS_MI_Parcel_Post("UPS_MI_Parcel_Post", "UPS Parcel Post (Mail Innovations - Domestic only)", 0.0,0.0,0.0, new UnitOfMeasurement("in"), CarrierEnum.UPS),
    UPS_MI_Priority("UPS_MI_Priority", "UPS Priority (Mail Innovations - Domestic only)", 0.0,0.0,0.0, new UnitOfMeasurement("in"), CarrierEnum.UPS),
    UPS_MI_Standard_Flat("UPS_MI_Standard_Flat", "UPS Standard Flat (Mail Innovations - Domestic only)", 0.0,0.0,0.0, new UnitOfMeasurement("in"), CarrierEnum.UPS),
    UPS_Pad_Pak("UPS_Pad_Pak", "UPS Pad Pak", 14.75, 11.0, 2.0, new UnitOfMeasurement("in"), CarrierEnum.UPS),
    /**
     * The only entry in centimetres, and its height of 200.0 exceeds its length.
     */
    UPS_Pallet("UPS_Pallet", "UPS Pallet", 120.0, 80.0, 200.0, new UnitOfMeasurement("cm"), CarrierEnum.UPS),
    ;

    /**
     * Matches the constant name; name is the display label returned by getName.
     */
    private final String token;
    private final String name;
    /**
     * Boxed Doubles so Own_Packaging can leave them null; every other entry supplies a value.
     */
    private final Double length;
    private final Double width;
    private final Double height;
    private final UnitOfMeasurement dimensionsUom;
    private final CarrierEnum carrier;
    /**
     * Not final because the static initializer assigns it after all constants exist; nothing else
     * here writes it.
     */
    private int id;

    static {
        // Numbers constants 0, 1, 2 and so on in declaration order, so Own_Packaging gets 0 and
        // USPS_FlatRateEnvelope gets 2, the same as ordinal(); inserting or reordering a constant
        // shifts every later id.
        int nextid = 0;
        for (CarrierPackagingEnum carrierPackagingEnum : values()) {
            carrierPackagingEnum.id = nextid++;
        }
    }
    /**
     * The last parameter is stored as carrier and read back through getCarrierType; nothing is
     * validated, so nulls pass straight through.
     */
    CarrierPackagingEnum(String token, String name, Double length, Double width, Double height, UnitOfMeasurement dimensionsUom, CarrierEnum carrierType) {
        this.token = token;
        this.name = name;
        this.length = length;
        this.width = width;
        this.height = height;
        this.dimensionsUom = dimensionsUom;
        this.carrier = carrierType;
    }

    /**
     * Builds from length, width and height only; the unit is not passed, so the Carton's numbers
     * stay in whatever unit getDimensionsUom reports, and weight is always Quantity.ONE rather
     * than a real weight.
     */
    public Carton getCarton() {
        return Carton.newBuilder()
                .withHeight(new Quantity(height))
                .withLength(new Quantity(length))
                .withWidth(new Quantity(width))
                .withWeight(Quantity.ONE)
                .build();

    }
    /**
     * Copies values() into a list and keeps, in declaration order, the entries whose carrier is
     * that very constant; a carrier with no entries yields an empty list.
     */
    public static List<CarrierPackagingEnum> byCarrierEnum(CarrierEnum carrierEnum) {
        List<CarrierPackagingEnum> enums = new ArrayList<>(Arrays.asList(CarrierPackagingEnum.values()));
        return enums.stream()
                .filter(item -> item.getCarrierType() == carrierEnum)
                .collect(Collectors.toList());
    }

    /**
     * True when at least one entry names this carrier; because Own_Packaging's carrier is null,
     * passing null returns true.
     */
    public static boolean carrierHasPackaging(CarrierEnum carrierEnum) {
        List<CarrierPackagingEnum> enums = new ArrayList<>(Arrays.asList(CarrierPackagingEnum.values()));
        return enums.stream().anyMatch(item -> item.getCarrierType() == carrierEnum);
    }

    /**
     * Returns the carrier's entries with Own_Packaging appended last, so a carrier with no entries
     * still gets a one-element list; passing null gives Own_Packaging twice, once from the filter
     * and once appended.
     */
    public static List<CarrierPackagingEnum> byCarrierEnumWithOwnPackaging(CarrierEnum carrierEnum) {
        List<CarrierPackagingEnum> enums = byCarrierEnum(carrierEnum);
        enums.add(CarrierPackagingEnum.Own_Packaging);
        return enums;
    }

    /**
     * The declaration-order number set by the static block.
     */
    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    /**
     * Null for Own_Packaging; otherwise in the unit from getDimensionsUom, as are width and
     * height.
     */
    public Double getCartonLength() {
        return length;
    }

    public Double getCartonWidth() {
        return width;
    }

    public Double getCartonHeight() {
        return height;
    }

    /**
     * Null only for Own_Packaging.
     */
    public UnitOfMeasurement getDimensionsUom() {
        return dimensionsUom;
    }

    public CarrierEnum getCarrierType() {
        return carrier;
    }
}
