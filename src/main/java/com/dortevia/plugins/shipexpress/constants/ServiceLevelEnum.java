/*
 * Defines a fixed catalogue of shipping service levels. Each constant pairs a numeric id, a
 * lower-case token, a display name and the CarrierEnum value of the carrier that offers it.
 * getByToken and getByName scan the constants in declaration order and return the first exact
 * match, or null when nothing matches. getByCarrier walks the same order and collects every
 * constant of one carrier into a new array. getId and getName fulfil the FBConst contract. All
 * fields are final and set once per constant, so the lookups share no changing state and can be
 * called in any order.
 */
package com.dortevia.plugins.shipexpress.constants;

import com.dortevia.sdk.constants.FBConst;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流服务等级
 */
public enum ServiceLevelEnum implements FBConst {
    // ID TOKEN NAME CARRIER
    USPS_PRIORITY(1, "usps_priority", "Priority Mail", CarrierEnum.USPS),
    /**
     * Ids are not contiguous: no constant uses 3 or 4, so code that walks ids from 1 upward will
     * hit gaps and must not treat a missing id as the end of the list.
     */
    USPS_PRIORITY_EXPRESS(2, "usps_priority_express", "Priority Mail Express", CarrierEnum.USPS),
    /**
     * getByName compares the whole display string exactly, so a caller must pass this entire
     * sentence, including its final period, to get USPS_MEDIA_MAIL back.
     */
    USPS_MEDIA_MAIL(5, "usps_media_mail", "Media Mail, only for existing Calvelix customers with grandfathered Media Mail option.", CarrierEnum.USPS),
    USPS_PRIORITY_MAIL_INTERNATIONAL(6, "usps_priority_mail_international", "Priority Mail International", CarrierEnum.USPS),
    USPS_PRIORITY_MAIL_EXPRESS_INTERNATIONAL(7, "usps_priority_mail_express_international", "Priority Mail Express International", CarrierEnum.USPS),
    USPS_FIRST_CLASS_PACKAGE_INTERNATIONAL_SERVICE(8, "usps_first_class_package_international_service", "First Class Package International", CarrierEnum.USPS),
    FEDEX_GROUND(9, "fedex_ground", "FedEx Ground\u00AE", CarrierEnum.FEDEX),
    FEDEX_HOME_DELIVERY(10, "fedex_home_delivery", "FedEx Home Delivery\u00AE", CarrierEnum.FEDEX),
    FEDEX_SMART_POST(11, "fedex_smart_post", "FedEx SmartPost\u00AE", CarrierEnum.FEDEX),
    FEDEX_2_DAY(12, "fedex_2_day", "FedEx 2Day\u00AE", CarrierEnum.FEDEX),
    FEDEX_2_DAY_AM(13, "fedex_2_day_am", "FedEx 2Day\u00AE A.M.", CarrierEnum.FEDEX),
    FEDEX_EXPRESS_SAVER(14, "fedex_express_saver", "FedEx Express Saver\u00AE", CarrierEnum.FEDEX),
    FEDEX_STANDARD_OVERNIGHT(15, "fedex_standard_overnight", "FedEx Standard Overnight\u00AE", CarrierEnum.FEDEX),
    FEDEX_PRIORITY_OVERNIGHT(16, "fedex_priority_overnight", "FedEx Priority Overnight\u00AE", CarrierEnum.FEDEX),
    FEDEX_FIRST_OVERNIGHT(17, "fedex_first_overnight", "FedEx First Overnight\u00AE", CarrierEnum.FEDEX),
    FEDEX_FREIGHT_PRIORITY(18, "fedex_freight_priority", "FedEx Freight\u00AE Priority", CarrierEnum.FEDEX),
    FEDEX_NEXT_DAY_FREIGHT(19, "fedex_next_day_freight", "FedEx Next Day Freight", CarrierEnum.FEDEX),
    FEDEX_FREIGHT_ECONOMY(20, "fedex_freight_economy", "FedEx Freight\u00AE Economy", CarrierEnum.FEDEX),
    FEDEX_FIRST_FREIGHT(21, "fedex_first_freight", "FedEx First Freight", CarrierEnum.FEDEX),
    FEDEX_INTERNATIONAL_ECONOMY(22, "fedex_international_economy", "FedEx International Economy\u00AE", CarrierEnum.FEDEX),
    FEDEX_INTERNATIONAL_PRIORITY(23, "fedex_international_priority", "FedEx International Priority\u00AE", CarrierEnum.FEDEX),
    FEDEX_INTERNATIONAL_FIRST(24, "fedex_international_first", "FedEx International First\u00AE", CarrierEnum.FEDEX),
    /**
     * This display name is identical to the one on the line above. getByName returns the first
     * match in declaration order, so a lookup by this name always yields
     * FEDEX_INTERNATIONAL_FIRST. Reach this constant with
     * getByToken("fedex_europe_first_international_priority") instead.
     */
    FEDEX_EUROPE_FIRST_INTERNATIONAL_PRIORITY(25, "fedex_europe_first_international_priority", "FedEx International First\u00AE", CarrierEnum.FEDEX),
    FEDEX_INTERNATIONAL_PRIORITY_EXPRESS(26, "fedex_international_priority_express", "FedEx International Priority Express", CarrierEnum.FEDEX),
    FEDEX_INTERNATIONAL_ECONOMY_FREIGHT(27, "fedex_international_economy_freight", "FedEx International Economy\u00AE Freight", CarrierEnum.FEDEX),
    FEDEX_INTERNATIONAL_PRIORITY_FREIGHT(28, "fedex_international_priority_freight", "FedEx International Priority\u00AE Freight", CarrierEnum.FEDEX),
    /**
     * The stored name is "Standard" followed by the registered sign. getByName("Standard")
     * therefore skips this constant and returns PCF_STANDARD further down.
     */
    UPS_STANDARD(29, "ups_standard", "Standard\u00AE", CarrierEnum.UPS),
    /**
     * Id 246 sits between ids 29 and 30 in declaration order, so getId() does not follow
     * ordinal(). Sorting by id gives a different order than values() and than the results of
     * getByName and getByCarrier.
     */
    UPS_STANDARD_CA(246, "ups_standard_ca", "Canada Standard\u00AE", CarrierEnum.UPS),
    UPS_STANDARD_CA_US(247, "ups_standard_ca_us", "CA/US Standard\u00AE", CarrierEnum.UPS),
    /**
     * Five constants share the display name "Ground": this one, PUROLATOR_GROUND,
     * DHL_ECOMMERCE_GROUND, ONTRAC_GROUND and LSO_GROUND. This one is declared first, so
     * getByName("Ground") always returns UPS_GROUND.
     */
    UPS_GROUND(30, "ups_ground", "Ground", CarrierEnum.UPS),
    UPS_GROUND_SAVER(254, "ups_ground_saver", "Ground Saver", CarrierEnum.UPS),
    UPS_SAVER(31, "ups_saver", "Saver\u00AE", CarrierEnum.UPS),
    UPS_SAVER_CA(244, "ups_saver_ca", "Express Saver\u00AE", CarrierEnum.UPS),
    UPS_SAVER_CA_US(248, "ups_saver_ca_us", "CA/US Express Saver\u00AE", CarrierEnum.UPS),
    UPS_3_DAY_SELECT(32, "ups_3_day_select", "Three-Day Select\u00AE", CarrierEnum.UPS),
    UPS_SECOND_DAY_AIR(33, "ups_second_day_air", "Second Day Air\u00AE", CarrierEnum.UPS),
    UPS_SECOND_DAY_AIR_AM(34, "ups_second_day_air_am", "Second Day Air A.M.\u00AE", CarrierEnum.UPS),
    UPS_NEXT_DAY_AIR(35, "ups_next_day_air", "Next Day Air\u00AE", CarrierEnum.UPS),
    UPS_NEXT_DAY_AIR_SAVER(36, "ups_next_day_air_saver", "Next Day Air Saver\u00AE", CarrierEnum.UPS),
    UPS_NEXT_DAY_AIR_EARLY_AM(37, "ups_next_day_air_early_am", "Next Day Air Early A.M.\u00AE", CarrierEnum.UPS),
    UPS_MAIL_INNOVATIONS_DOMESTIC(38, "ups_mail_innovations_domestic", "Mail Innovations (domestic)", CarrierEnum.UPS),
    UPS_SUREPOST(39, "ups_surepost", "Surepost", CarrierEnum.UPS),
    UPS_SUREPOST_LIGHTWEIGHT(40, "ups_surepost_lightweight", "Surepost Lightweight", CarrierEnum.UPS),
    UPS_EXPRESS(41, "ups_express", "Express\u00AE", CarrierEnum.UPS),
    UPS_EXPRESS_EARLY(245, "ups_express_early", "Express\u00AE Early", CarrierEnum.UPS),
    UPS_EXPRESS_1200(42, "ups_express_1200", "Express 12:00", CarrierEnum.UPS),
    UPS_EXPRESS_PLUS(43, "ups_express_plus", "Express Plus\u00AE", CarrierEnum.UPS),
    UPS_EXPEDITED(44, "ups_expedited", "Expedited\u00AE", CarrierEnum.UPS),
    UPS_WORLDWIDE_EXPRESS_FREIGHT(249, "ups_worldwide_express_freight", "Worldwide Express Freight\u00AE", CarrierEnum.UPS),
    UPS_WORLDWIDE_SAVER(250, "ups_worldwide_saver", "Worldwide Saver\u00AE", CarrierEnum.UPS),
    UPS_WORLDWIDE_EXPRESS_NA1(251, "ups_worldwide_express_na1", "Worldwide Express NA1\u00AE", CarrierEnum.UPS),
    UPS_WORLDWIDE_EXPRESS_PLUS(252, "ups_worldwide_express_plus", "Worldwide Express Plus\u00AE", CarrierEnum.UPS),
    UPS_WORLDWIDE_ECONOMY(253, "ups_worldwide_economy", "Worldwide Economy\u00AE", CarrierEnum.UPS),
    /**
     * From here to PCF_SECOND_DAY, each carrier's constants sit in one contiguous block.
     * getByCarrier does not depend on that grouping because it checks every constant, so a new
     * entry can be added anywhere and still be found by its carrier.
     */
    APC_POSTAL_PARCELCONNECT_EXPEDITED(45, "apc_postal_parcelconnect_expedited", "parcelConnect Expedited", CarrierEnum.APC_POSTAL),
    APC_POSTAL_PARCELCONNECT_PRIORITY(46, "apc_postal_parcelconnect_priority", "parcelConnect Priority", CarrierEnum.APC_POSTAL),
    APC_POSTAL_PARCELCONNECT_PRIORITY_DELCON(47, "apc_postal_parcelconnect_priority_delcon", "parcelConnect Priority Delcon", CarrierEnum.APC_POSTAL),
    APC_POSTAL_PARCELCONNECT_PRIORITY_PQW(48, "apc_postal_parcelconnect_priority_pqw", "parcelConnect Priority PQW", CarrierEnum.APC_POSTAL),
    APC_POSTAL_PARCELCONNECT_BOOK_SERVICE(49, "apc_postal_parcelconnect_book_service", "parcelConnect Book Service", CarrierEnum.APC_POSTAL),
    APC_POSTAL_PARCELCONNECT_STANDARD(50, "apc_postal_parcelconnect_standard", "parcelConnect Standard", CarrierEnum.APC_POSTAL),
    APC_POSTAL_PARCELCONNECT_EPMI(51, "apc_postal_parcelconnect_epmi", "parcelConnect ePMI", CarrierEnum.APC_POSTAL),
    APC_POSTAL_PARCELCONNECT_EPACKET(52, "apc_postal_parcelconnect_epacket", "parcelConnect ePacket", CarrierEnum.APC_POSTAL),
    APC_POSTAL_PARCELCONNECT_EPMEI(53, "apc_postal_parcelconnect_epmei", "parcelConnect ePMEI", CarrierEnum.APC_POSTAL),
    ASENDIA_US_PRIORITY_TRACKED(54, "asendia_us_priority_tracked", "Asendia USA Priority Tracked", CarrierEnum.ASENDIA_US),
    ASENDIA_US_INTERNATIONAL_EXPRESS(55, "asendia_us_international_express", "Asendia USA International Express", CarrierEnum.ASENDIA_US),
    ASENDIA_US_INTERNATIONAL_PRIORITY_AIRMAIL(56, "asendia_us_international_priority_airmail", "Asendia USA International Priority Airmail", CarrierEnum.ASENDIA_US),
    ASENDIA_US_INTERNATIONAL_SURFACE_AIRLIFT(57, "asendia_us_international_surface_airlift", "Asendia USA International Surface Air Lift", CarrierEnum.ASENDIA_US),
    ASENDIA_US_PRIORITY_MAIL_INTERNATIONAL(58, "asendia_us_priority_mail_international", "Asendia USA Priority Mail International", CarrierEnum.ASENDIA_US),
    ASENDIA_US_PRIORITY_MAIL_EXPRESS_INTERNATIONAL(59, "asendia_us_priority_mail_express_international", "Asendia USA Priority Mail Express International", CarrierEnum.ASENDIA_US),
    ASENDIA_US_EPACKET(60, "asendia_us_epacket", "Asendia USA International ePacket", CarrierEnum.ASENDIA_US),
    ASENDIA_US_OTHER(61, "asendia_us_other", "Asendia USA Other Services (custom)", CarrierEnum.ASENDIA_US),
    AUSTRALIA_POST_EXPRESS_POST(62, "australia_post_express_post", "Express Post", CarrierEnum.AUSTRALIA_POST),
    AUSTRALIA_POST_PARCEL_POST(63, "australia_post_parcel_post", "Parcel Post", CarrierEnum.AUSTRALIA_POST),
    AUSTRALIA_POST_PACK_AND_TRACK_INTERNATIONAL(64, "australia_post_pack_and_track_international", "Pack and Track International", CarrierEnum.AUSTRALIA_POST),
    AUSTRALIA_POST_INTERNATIONAL_AIRMAIL(65, "australia_post_international_airmail", "International Airmail", CarrierEnum.AUSTRALIA_POST),
    AUSTRALIA_POST_EXPRESS_POST_INTERNATIONAL(66, "australia_post_express_post_international", "Express Post International", CarrierEnum.AUSTRALIA_POST),
    AUSTRALIA_POST_EXPRESS_COURIER_INTERNATIONAL(67, "australia_post_express_courier_international", "Express Courier International", CarrierEnum.AUSTRALIA_POST),
    AUSTRALIA_POST_INTERNATIONAL_EXPRESS(68, "australia_post_international_express", "International Express", CarrierEnum.AUSTRALIA_POST),
    AUSTRALIA_POST_INTERNATIONAL_STANDARD(69, "australia_post_international_standard", "International Standard", CarrierEnum.AUSTRALIA_POST),
    AUSTRALIA_POST_INTERNATIONAL_ECONOMY(70, "australia_post_international_economy", "International Economy", CarrierEnum.AUSTRALIA_POST),
    /**
     * CDL_NEXT_DAY further down has the same name, "Next Day". getByName("Next Day") returns this
     * AXLEHIRE constant, so the other one is reachable only by its token or through
     * getByCarrier(CarrierEnum.CDL).
     */
    AXLEHIRE_NEXT_DAY(71, "axlehire_next_day", "Next Day", CarrierEnum.AXLEHIRE),
    CANADA_POST_REGULAR_PARCEL(72, "canada_post_regular_parcel", "Regular Parcel", CarrierEnum.CANADA_POST),
    CANADA_POST_EXPEDITED_PARCEL(73, "canada_post_expedited_parcel", "Expedited Parcel", CarrierEnum.CANADA_POST),
    CANADA_POST_PRIORITY(74, "canada_post_priority", "Priority", CarrierEnum.CANADA_POST),
    CANADA_POST_XPRESSPOST(75, "canada_post_xpresspost", "Xpresspost", CarrierEnum.CANADA_POST),
    CANADA_POST_XPRESSPOST_INTERNATIONAL(76, "canada_post_xpresspost_international", "Xpresspost International", CarrierEnum.CANADA_POST),
    CANADA_POST_XPRESSPOST_USA(77, "canada_post_xpresspost_usa", "Xpresspost USA", CarrierEnum.CANADA_POST),
    CANADA_POST_EXPEDITED_PARCEL_USA(78, "canada_post_expedited_parcel_usa", "Expedited Parcel USA", CarrierEnum.CANADA_POST),
    CANADA_POST_TRACKED_PACKET_USA(79, "canada_post_tracked_packet_usa", "Tracked Packet USA", CarrierEnum.CANADA_POST),
    CANADA_POST_SMALL_PACKET_USA_AIR(80, "canada_post_small_packet_usa_air", "Small Packet USA Air", CarrierEnum.CANADA_POST),
    CANADA_POST_TRACKED_PACKET_INTERNATIONAL(81, "canada_post_tracked_packet_international", "Tracked Packet International", CarrierEnum.CANADA_POST),
    CANADA_POST_SMALL_PACKET_INTERNATIONAL_AIR(82, "canada_post_small_packet_international_air", "Small Package International Air", CarrierEnum.CANADA_POST),
    /**
     * getByName never reaches this constant: the earlier AXLEHIRE_NEXT_DAY has the same name and
     * wins the declaration-order scan. Look it up with getByToken("cdl_next_day").
     */
    CDL_NEXT_DAY(83, "cdl_next_day", "Next Day", CarrierEnum.CDL),
    COURIERSPLEASE_DOMESTIC_PRIORITY_AUTH_TO_LEAVE(84, "couriersplease_domestic_priority_auth_to_leave", "Domestic Priority - Authority To Leave/POPPoints", CarrierEnum.COURIERSPLEASE),
    COURIERSPLEASE_DOMESTIC_PRIORITY_SIGN_REQUIRED(85, "couriersplease_domestic_priority_sign_required", "Domestic Priority - Signature Required", CarrierEnum.COURIERSPLEASE),
    COURIERSPLEASE_GOLD_DOMESTIC_AUTH_TO_LEAVE(86, "couriersplease_gold_domestic_auth_to_leave", "Gold Domestic - Authority To Leave/POPPoints", CarrierEnum.COURIERSPLEASE),
    COURIERSPLEASE_GOLD_DOMESTIC_SIGN_REQUIRED(87, "couriersplease_gold_domestic_sign_required", "Gold Domestic - Signature Required", CarrierEnum.COURIERSPLEASE),
    COURIERSPLEASE_OFF_PEAK_AUTH_TO_LEAVE(88, "couriersplease_off_peak_auth_to_leave", "Off Peak - Authority To Leave/POPPoints", CarrierEnum.COURIERSPLEASE),
    COURIERSPLEASE_OFF_PEAK_SIGN_REQUIRED(89, "couriersplease_off_peak_sign_required", "Off Peak - Signature Required", CarrierEnum.COURIERSPLEASE),
    COURIERSPLEASE_PARCEL_AUTH_TO_LEAVE(90, "couriersplease_parcel_auth_to_leave", "Parcel - Authority To Leave", CarrierEnum.COURIERSPLEASE),
    COURIERSPLEASE_PARCEL_SIGN_REQUIRED(91, "couriersplease_parcel_sign_required", "Parcel - Signature Required", CarrierEnum.COURIERSPLEASE),
    COURIERSPLEASE_ROAD_EXPRESS(92, "couriersplease_road_express", "Road Express", CarrierEnum.COURIERSPLEASE),
    COURIERSPLEASE_SATCHEL_AUTH_TO_LEAVE(93, "couriersplease_satchel_auth_to_leave", "Satchel - Authority To Leave", CarrierEnum.COURIERSPLEASE),
    COURIERSPLEASE_SATCHEL_SIGN_REQUIRED(94, "couriersplease_satchel_sign_required", "Satchel - Signature Required", CarrierEnum.COURIERSPLEASE),
    /**
     * The name "Ground" is shared with UPS_GROUND, which is declared earlier. A name lookup cannot
     * distinguish them, so carrier-specific code should match on the token "purolator_ground" or
     * filter getByCarrier(CarrierEnum.PUROLATOR).
     */
    PUROLATOR_GROUND(95, "purolator_ground", "Ground", CarrierEnum.PUROLATOR),
    PUROLATOR_GROUND9_AM(96, "purolator_ground9_am", "Ground 9am", CarrierEnum.PUROLATOR),
    PUROLATOR_GROUND1030_AM(97, "purolator_ground1030_am", "Ground 10:30am", CarrierEnum.PUROLATOR),
    PUROLATOR_GROUND_DISTRIBUTION(98, "purolator_ground_distribution", "Ground Distribution", CarrierEnum.PUROLATOR),
    PUROLATOR_GROUND_EVENING(99, "purolator_ground_evening", "Ground Evening", CarrierEnum.PUROLATOR),
    PUROLATOR_GROUND_US(100, "purolator_ground_us", "Ground US", CarrierEnum.PUROLATOR),
    PUROLATOR_EXPRESS(101, "purolator_express", "Express", CarrierEnum.PUROLATOR),
    PUROLATOR_EXPRESS9_AM(102, "purolator_express9_am", "Express 9am", CarrierEnum.PUROLATOR),
    PUROLATOR_EXPRESS1030_AM(103, "purolator_express1030_am", "Express 10am", CarrierEnum.PUROLATOR),
    PUROLATOR_EXPRESS_EVENING(104, "purolator_express_evening", "Express Evening", CarrierEnum.PUROLATOR),
    PUROLATOR_EXPRESS_US(105, "purolator_express_us", "Express US", CarrierEnum.PUROLATOR),
    PUROLATOR_EXPRESS_US9_AM(106, "purolator_express_us9_am", "Express US 9am", CarrierEnum.PUROLATOR),
    PUROLATOR_EXPRESS_US1030_AM(107, "purolator_express_us1030_am", "Express US 10:30am", CarrierEnum.PUROLATOR),
    PUROLATOR_EXPRESS_US1200(108, "purolator_express_us1200", "Express US 12pm", CarrierEnum.PUROLATOR),
    PUROLATOR_EXPRESS_INTERNATIONAL(109, "purolator_express_international", "Express International", CarrierEnum.PUROLATOR),
    PUROLATOR_EXPRESS_INTERNATIONAL9_AM(110, "purolator_express_international9_am", "Express International 9am", CarrierEnum.PUROLATOR),
    PUROLATOR_EXPRESS_INTERNATIONAL1030_AM(111, "purolator_express_international1030_am", "Express International 10:30am", CarrierEnum.PUROLATOR),
    PUROLATOR_EXPRESS_INTERNATIONAL1200(112, "purolator_express_international1200", "Express International 12pm", CarrierEnum.PUROLATOR),
    DHL_EXPRESS_DOMESTIC_EXPRESS_DOC(113, "dhl_express_domestic_express_doc", "Domestic Express Doc", CarrierEnum.DHL_EXPRESS),
    DHL_EXPRESS_ECONOMY_SELECT_DOC(114, "dhl_express_economy_select_doc", "Economy Select Doc", CarrierEnum.DHL_EXPRESS),
    DHL_EXPRESS_WORLDWIDE_NONDOC(115, "dhl_express_worldwide_nondoc", "Express Worldwide Nondoc", CarrierEnum.DHL_EXPRESS),
    DHL_EXPRESS_WORLDWIDE_DOC(116, "dhl_express_worldwide_doc", "Express Worldwide Doc", CarrierEnum.DHL_EXPRESS),
    DHL_EXPRESS_WORLDWIDE(117, "dhl_express_worldwide", "Worldwide", CarrierEnum.DHL_EXPRESS),
    DHL_EXPRESS_WORLDWIDE_EU_DOC(118, "dhl_express_worldwide_eu_doc", "Express Worldwide EU Doc", CarrierEnum.DHL_EXPRESS),
    DHL_EXPRESS_BREAK_BULK_EXPRESS_DOC(119, "dhl_express_break_bulk_express_doc", "Break Bulk Express Doc", CarrierEnum.DHL_EXPRESS),
    DHL_EXPRESS_EXPRESS_9_00_NONDOC(120, "dhl_express_express_9_00_nondoc", "Express 9:00 NonDoc", CarrierEnum.DHL_EXPRESS),
    DHL_EXPRESS_ECONOMY_SELECT_NONDOC(121, "dhl_express_economy_select_nondoc", "Economy Select NonDoc", CarrierEnum.DHL_EXPRESS),
    DHL_EXPRESS_BREAK_BULK_ECONOMY_DOC(122, "dhl_express_break_bulk_economy_doc", "Break Bulk Economy Doc", CarrierEnum.DHL_EXPRESS),
    DHL_EXPRESS_EXPRESS_9_00_DOC(123, "dhl_express_express_9_00_doc", "Express 9:00 Doc", CarrierEnum.DHL_EXPRESS),
    DHL_EXPRESS_EXPRESS_10_30_DOC(124, "dhl_express_express_10_30_doc", "Express 10:30 Doc", CarrierEnum.DHL_EXPRESS),
    DHL_EXPRESS_EXPRESS_10_30_NONDOC(125, "dhl_express_express_10_30_nondoc", "Express 10:30 NonDoc", CarrierEnum.DHL_EXPRESS),
    DHL_EXPRESS_EXPRESS_12_00_DOC(126, "dhl_express_express_12_00_doc", "Express 12:00 Doc", CarrierEnum.DHL_EXPRESS),
    DHL_EXPRESS_EUROPACK_NONDOC(127, "dhl_express_europack_nondoc", "Europack NonDoc", CarrierEnum.DHL_EXPRESS),
    DHL_EXPRESS_EXPRESS_ENVELOPE_DOC(128, "dhl_express_express_envelope_doc", "Express Envelope Doc", CarrierEnum.DHL_EXPRESS),
    DHL_EXPRESS_EXPRESS_12_00_NONDOC(129, "dhl_express_express_12_00_nondoc", "Express 12:00 NonDoc", CarrierEnum.DHL_EXPRESS),
    DHL_EXPRESS_EXPRESS_12_DOC(130, "dhl_express_express_12_doc", "Domestic Express 12:00", CarrierEnum.DHL_EXPRESS),
    DHL_EXPRESS_WORLDWIDE_B2C_DOC(131, "dhl_express_worldwide_b2c_doc", "Express Worldwide (B2C) Doc", CarrierEnum.DHL_EXPRESS),
    DHL_EXPRESS_WORLDWIDE_B2C_NONDOC(132, "dhl_express_worldwide_b2c_nondoc", "Express Worldwide (B2C) NonDoc", CarrierEnum.DHL_EXPRESS),
    DHL_EXPRESS_MEDICAL_EXPRESS(133, "dhl_express_medical_express", "Medical Express", CarrierEnum.DHL_EXPRESS),
    DHL_EXPRESS_EXPRESS_EASY_NONDOC(134, "dhl_express_express_easy_nondoc", "Express Easy NonDoc", CarrierEnum.DHL_EXPRESS),
    DHL_ECOMMERCE_MARKETING_PARCEL_EXPEDITED(135, "dhl_ecommerce_marketing_parcel_expedited", "Marketing Parcel Expedited", CarrierEnum.DHL_ECOMMERCE),
    DHL_ECOMMERCE_GLOBALMAIL_BUSINESS_IPS(136, "dhl_ecommerce_globalmail_business_ips", "Parcel International Expedited", CarrierEnum.DHL_ECOMMERCE),
    DHL_ECOMMERCE_PARCEL_INTERNATIONAL_DIRECT(137, "dhl_ecommerce_parcel_international_direct", "GlobalMail Business Standard", CarrierEnum.DHL_ECOMMERCE),
    DHL_ECOMMERCE_PARCELS_EXPEDITED_MAX(138, "dhl_ecommerce_parcels_expedited_max", "Parcels Expedited Max", CarrierEnum.DHL_ECOMMERCE),
    DHL_ECOMMERCE_BPM_GROUND(139, "dhl_ecommerce_bpm_ground", "Bounded Printed Matter Ground", CarrierEnum.DHL_ECOMMERCE),
    DHL_ECOMMERCE_PRIORITY_EXPEDITED(140, "dhl_ecommerce_priority_expedited", "Priority Expedited", CarrierEnum.DHL_ECOMMERCE),
    DHL_ECOMMERCE_GLOBALMAIL_PACKET_IPA(141, "dhl_ecommerce_globalmail_packet_ipa", "GlobalMail Packet Priority", CarrierEnum.DHL_ECOMMERCE),
    DHL_ECOMMERCE_GLOBALMAIL_PACKET_ISAL(142, "dhl_ecommerce_globalmail_packet_isal", "GlobalMail Packet Standard", CarrierEnum.DHL_ECOMMERCE),
    DHL_ECOMMERCE_EASY_RETURN_PLUS(143, "dhl_ecommerce_easy_return_plus", "Easy Return Plus", CarrierEnum.DHL_ECOMMERCE),
    DHL_ECOMMERCE_MARKETING_PARCEL_GROUND(144, "dhl_ecommerce_marketing_parcel_ground", "Marketing Parcel Ground", CarrierEnum.DHL_ECOMMERCE),
    DHL_ECOMMERCE_FIRST_CLASS_PARCEL_EXPEDITED(145, "dhl_ecommerce_first_class_parcel_expedited", "First Class Parcel Expedited", CarrierEnum.DHL_ECOMMERCE),
    DHL_ECOMMERCE_GLOBALMAIL_BUSINESS_PRIORITY(146, "dhl_ecommerce_globalmail_business_priority", "Parcel International Standard", CarrierEnum.DHL_ECOMMERCE),
    DHL_ECOMMERCE_PARCELS_EXPEDITED(147, "dhl_ecommerce_parcels_expedited", "Parcels Expedited", CarrierEnum.DHL_ECOMMERCE),
    DHL_ECOMMERCE_GLOBALMAIL_BUSINESS_ISAL(148, "dhl_ecommerce_globalmail_business_isal", "Parcel International Direct", CarrierEnum.DHL_ECOMMERCE),
    DHL_ECOMMERCE_PARCEL_PLUS_EXPEDITED_MAX(149, "dhl_ecommerce_parcel_plus_expedited_max", "Parcel Plus Expedited Max", CarrierEnum.DHL_ECOMMERCE),
    DHL_ECOMMERCE_GLOBALMAIL_PACKET_PLUS(150, "dhl_ecommerce_globalmail_packet_plus", "GlobalMail Packet IPA", CarrierEnum.DHL_ECOMMERCE),
    DHL_ECOMMERCE_PARCELS_GROUND(151, "dhl_ecommerce_parcels_ground", "Parcels Ground", CarrierEnum.DHL_ECOMMERCE),
    DHL_ECOMMERCE_EXPEDITED(152, "dhl_ecommerce_expedited", "Expedited", CarrierEnum.DHL_ECOMMERCE),
    DHL_ECOMMERCE_PARCEL_PLUS_GROUND(153, "dhl_ecommerce_parcel_plus_ground", "Parcel Plus Ground", CarrierEnum.DHL_ECOMMERCE),
    DHL_ECOMMERCE_PARCEL_INTERNATIONAL_STANDARD(154, "dhl_ecommerce_parcel_international_standard", "GlobalMail Business ISAL", CarrierEnum.DHL_ECOMMERCE),
    DHL_ECOMMERCE_BPM_EXPEDITED(155, "dhl_ecommerce_bpm_expedited", "Bounded Printed Matter Expedited", CarrierEnum.DHL_ECOMMERCE),
    DHL_ECOMMERCE_PARCEL_INTERNATIONAL_EXPEDITED(156, "dhl_ecommerce_parcel_international_expedited", "GlobalMail Business IPA", CarrierEnum.DHL_ECOMMERCE),
    DHL_ECOMMERCE_GLOBALMAIL_PACKET_PRIORITY(157, "dhl_ecommerce_globalmail_packet_priority", "GlobalMail Packet ISAL", CarrierEnum.DHL_ECOMMERCE),
    DHL_ECOMMERCE_EASY_RETURN_LIGHT(158, "dhl_ecommerce_easy_return_light", "Easy Return Light", CarrierEnum.DHL_ECOMMERCE),
    DHL_ECOMMERCE_PARCEL_PLUS_EXPEDITED(159, "dhl_ecommerce_parcel_plus_expedited", "Parcel Plus Expedited", CarrierEnum.DHL_ECOMMERCE),
    DHL_ECOMMERCE_GLOBALMAIL_BUSINESS_STANDARD(160, "dhl_ecommerce_globalmail_business_standard", "GlobalMail Packet Plus", CarrierEnum.DHL_ECOMMERCE),
    DHL_ECOMMERCE_GROUND(161, "dhl_ecommerce_ground", "Ground", CarrierEnum.DHL_ECOMMERCE),
    DHL_ECOMMERCE_GLOBALMAIL_PACKET_STANDARD(162, "dhl_ecommerce_globalmail_packet_standard", "GlobalMail Business Parcel", CarrierEnum.DHL_ECOMMERCE),
    DHL_GERMANY_EUROPAKET(163, "dhl_germany_europaket", "DHL Germany Europaket", CarrierEnum.DHL_GERMANY),
    DHL_GERMANY_PAKET(164, "dhl_germany_paket", "DHL Germany Paket", CarrierEnum.DHL_GERMANY),
    DHL_GERMANY_PAKET_CONNECT(165, "dhl_germany_paket_connect", "DHL Germany Paket Connect", CarrierEnum.DHL_GERMANY),
    DHL_GERMANY_PAKET_INTERNATIONAL(166, "dhl_germany_paket_international", "DHL Germany Paket International", CarrierEnum.DHL_GERMANY),
    DHL_GERMANY_PAKET_PRIORITY(167, "dhl_germany_paket_priority", "DHL Germany Paket Priority", CarrierEnum.DHL_GERMANY),
    DHL_GERMANY_PAKET_SAMEDAY(168, "dhl_germany_paket_sameday", "DHL Germany Paket Sameday", CarrierEnum.DHL_GERMANY),
    DEUTSCHE_POST_POSTKARTE(169, "deutsche_post_postkarte", "Postkarte", CarrierEnum.DEUTSCHE_POST),
    DEUTSCHE_POST_STANDARDBRIEF(170, "deutsche_post_standardbrief", "Standardbrief", CarrierEnum.DEUTSCHE_POST),
    DEUTSCHE_POST_KOMPAKTBRIEF(171, "deutsche_post_kompaktbrief", "Kompaktbrief", CarrierEnum.DEUTSCHE_POST),
    DEUTSCHE_POST_GROSSBRIEF(172, "deutsche_post_grossbrief", "Grossbrief", CarrierEnum.DEUTSCHE_POST),
    DEUTSCHE_POST_MAXIBRIEF(173, "deutsche_post_maxibrief", "Maxibrief", CarrierEnum.DEUTSCHE_POST),
    DEUTSCHE_POST_MAXIBRIEF_PLUS(174, "deutsche_post_maxibrief_plus", "Maxibrief Plus", CarrierEnum.DEUTSCHE_POST),
    DEUTSCHE_POST_WARENPOST_INTERNATIONAL_XS(175, "deutsche_post_warenpost_international_xs", "Warenpost International XS", CarrierEnum.DEUTSCHE_POST),
    DEUTSCHE_POST_WARENPOST_INTERNATIONAL_S(176, "deutsche_post_warenpost_international_s", "Warenpost International S", CarrierEnum.DEUTSCHE_POST),
    DEUTSCHE_POST_WARENPOST_INTERNATIONAL_M(177, "deutsche_post_warenpost_international_m", "Warenpost International M", CarrierEnum.DEUTSCHE_POST),
    DEUTSCHE_POST_WARENPOST_INTERNATIONAL_L(178, "deutsche_post_warenpost_international_l", "Warenpost International L", CarrierEnum.DEUTSCHE_POST),
    FASTWAY_AUSTRALIA_PARCEL(179, "fastway_australia_parcel", "Parcel", CarrierEnum.FASTWAY_AUSTRALIA),
    FASTWAY_AUSTRALIA_SATCHEL(180, "fastway_australia_satchel", "Satchel", CarrierEnum.FASTWAY_AUSTRALIA),
    FASTWAY_AUSTRALIA_BOX_SMALL(181, "fastway_australia_box_small", "Box Small", CarrierEnum.FASTWAY_AUSTRALIA),
    FASTWAY_AUSTRALIA_BOX_MEDIUM(182, "fastway_australia_box_medium", "Box Medium", CarrierEnum.FASTWAY_AUSTRALIA),
    FASTWAY_AUSTRALIA_BOX_LARGE(183, "fastway_australia_box_large", "Box Large", CarrierEnum.FASTWAY_AUSTRALIA),
    GLOBEGISTICS_PRIORITY_MAIL_EXPRESS_INTERNATIONAL(184, "globegistics_priority_mail_express_international", "Globegistics Priority Mail Express International", CarrierEnum.GLOBEGISTICS),
    GLOBEGISTICS_PRIORITY_MAIL_INTERNATIONAL(185, "globegistics_priority_mail_international", "Globegistics Priority Mail International", CarrierEnum.GLOBEGISTICS),
    GLOBEGISTICS_PRIORITY_MAIL_EXPRESS_INTERNATIONAL_PDS(186, "globegistics_priority_mail_express_international_pds", "Globegistics Priority Mail Express International PreSort Drop Ship", CarrierEnum.GLOBEGISTICS),
    GLOBEGISTICS_PRIORITY_MAIL_INTERNATIONAL_PDS(187, "globegistics_priority_mail_international_pds", "Globegistics Priority Mail International PreSort Drop Ship", CarrierEnum.GLOBEGISTICS),
    GLOBEGISTICS_EPACKET(188, "globegistics_epacket", "Globegistics ePacket", CarrierEnum.GLOBEGISTICS),
    GLOBEGISTICS_ECOM_TRACKED_DDP(189, "globegistics_ecom_tracked_ddp", "Globegistics eCom Tracked DDP", CarrierEnum.GLOBEGISTICS),
    GLOBEGISTICS_ECOM_PACKET_DDP(190, "globegistics_ecom_packet_ddp", "Globegistics eCom Packet DDP", CarrierEnum.GLOBEGISTICS),
    GLOBEGISTICS_ECOM_PRIORITY_MAIL_INTERNATIONAL_DDP(191, "globegistics_ecom_priority_mail_international_ddp", "Globegistics eCom Priority Mail International DDP", CarrierEnum.GLOBEGISTICS),
    GLOBEGISTICS_ECOM_PRIORITY_MAIL_EXPRESS_INTERNATIONAL_DDP(192, "globegistics_ecom_priority_mail_express_international_ddp", "Globegistics eCom Priority Mail Express International DDP", CarrierEnum.GLOBEGISTICS),
    GLOBEGISTICS_ECOM_EXTRA(193, "globegistics_ecom_extra", "Globegistics eCom Extra", CarrierEnum.GLOBEGISTICS),
    GLOBEGISTICS_ECOM_INTERNATIONAL_PRIORITY_AIRMAIL(194, "globegistics_ecom_international_priority_airmail", "Globegistics eCom International Priority Airmail", CarrierEnum.GLOBEGISTICS),
    GLOBEGISTICS_ECOM_INTERNATIONAL_SURFACE_AIRLIFT(195, "globegistics_ecom_international_surface_airlift", "Globegistics eCom International Surface Air Lift", CarrierEnum.GLOBEGISTICS),
    /**
     * The next constant has the same name, "Business Parcel", but a different carrier.
     * getByName("Business Parcel") returns this GLS_DE constant, so callers that need the GLS_FR
     * one must use its token.
     */
    GLS_DEUTSCHLAND_BUSINESS_PARCEL(196, "gls_deutschland_business_parcel", "Business Parcel", CarrierEnum.GLS_DE),
    GLS_FRANCE_BUSINESS_PARCEL(197, "gls_france_business_parcel", "Business Parcel", CarrierEnum.GLS_FR),
    MONDIAL_RELAY_POINTRELAIS(198, "mondial_relay_pointrelais", "Point Relais", CarrierEnum.MONDIAL_RELAY),
    PARCELFORCE_EXPRESS48(199, "parcelforce_express48", "Express 48", CarrierEnum.PARCELFORCE),
    PARCELFORCE_EXPRESS24(200, "parcelforce_express24", "Express 24", CarrierEnum.PARCELFORCE),
    PARCELFORCE_EXPRESSAM(201, "parcelforce_expressam", "Express AM", CarrierEnum.PARCELFORCE),
    RR_DONNELLEY_DOMESTIC_ECONOMY_PARCEL(202, "rr_donnelley_domestic_economy_parcel", "Domestic Economy Parcel", CarrierEnum.RR_DONNELLEY),
    RR_DONNELLEY_DOMESTIC_PRIORITY_PARCEL(203, "rr_donnelley_domestic_priority_parcel", "Domestic Priority Parcel", CarrierEnum.RR_DONNELLEY),
    RR_DONNELLEY_DOMESTIC_PARCEL_BPM(204, "rr_donnelley_domestic_parcel_bpm", "Domestic Parcel BPM", CarrierEnum.RR_DONNELLEY),
    RR_DONNELLEY_PRIORITY_DOMESTIC_PRIORITY_PARCEL_BPM(205, "rr_donnelley_priority_domestic_priority_parcel_bpm", "Domestic Priority Parcel BPM", CarrierEnum.RR_DONNELLEY),
    RR_DONNELLEY_PRIORITY_PARCEL_DELCON(206, "rr_donnelley_priority_parcel_delcon", "International Priority Parcel DelCon", CarrierEnum.RR_DONNELLEY),
    RR_DONNELLEY_PRIORITY_PARCEL_NONDELCON(207, "rr_donnelley_priority_parcel_nondelcon", "International Priority Parcel NonDelCon", CarrierEnum.RR_DONNELLEY),
    RR_DONNELLEY_ECONOMY_PARCEL(208, "rr_donnelley_economy_parcel", "Economy Parcel Service", CarrierEnum.RR_DONNELLEY),
    RR_DONNELLEY_IPA(209, "rr_donnelley_ipa", "International Priority Airmail (IPA)", CarrierEnum.RR_DONNELLEY),
    RR_DONNELLEY_COURIER(210, "rr_donnelley_courier", "International Courier", CarrierEnum.RR_DONNELLEY),
    RR_DONNELLEY_ISAL(211, "rr_donnelley_isal", "International Surface Air Lift (ISAL)", CarrierEnum.RR_DONNELLEY),
    RR_DONNELLEY_EPACKET(212, "rr_donnelley_epacket", "e-Packet", CarrierEnum.RR_DONNELLEY),
    /**
     * The name "Priority Mail International" also belongs to USPS_PRIORITY_MAIL_INTERNATIONAL near
     * the top. getByName returns that earlier USPS constant, never this one.
     */
    RR_DONNELLEY_PMI(213, "rr_donnelley_pmi", "Priority Mail International", CarrierEnum.RR_DONNELLEY),
    RR_DONNELLEY_EMI(214, "rr_donnelley_emi", "Express Mail International", CarrierEnum.RR_DONNELLEY),
    SENDLE_PARCEL(215, "sendle_parcel", "Sendle Parcel", CarrierEnum.SENDLE),
    NEWGISTICS_PARCEL_SELECT_LIGHTWEIGHT(216, "newgistics_parcel_select_lightweight", "Parcel Select Lightweight", CarrierEnum.NEWGISTICS),
    NEWGISTICS_PARCEL_SELECT(217, "newgistics_parcel_select", "Parcel Select", CarrierEnum.NEWGISTICS),
    /**
     * USPS_PRIORITY, the first constant, also has the name "Priority Mail", so getByName("Priority
     * Mail") returns it rather than this NEWGISTICS entry.
     */
    NEWGISTICS_PRIORITY_MAIL(218, "newgistics_priority_mail", "Priority Mail", CarrierEnum.NEWGISTICS),
    NEWGISTICS_FIRST_CLASS_MAIL(219, "newgistics_first_class_mail", "First Class Mail", CarrierEnum.NEWGISTICS),
    ONTRAC_GROUND(220, "ontrac_ground", "Ground", CarrierEnum.ONTRAC),
    ONTRAC_SUNRISE_GOLD(221, "ontrac_sunrise_gold", "Sunrise Gold", CarrierEnum.ONTRAC),
    ONTRAC_SUNRISE(222, "ontrac_sunrise", "Sunrise", CarrierEnum.ONTRAC),
    LASERSHIP_ROUTED_DELIVERY(223, "lasership_routed_delivery", "Routed Delivery", CarrierEnum.LASERSHIP),
    HERMES_UK_PARCELSHOP(224, "hermes_uk_parcelshop", "ParcelShop", CarrierEnum.HERMES_UK),
    HERMES_UK_HOME_DELIVERY(225, "hermes_uk_home_delivery", "Home Delivery", CarrierEnum.HERMES_UK),
    GLS_US_CPS(226, "gls_us_cps", "GSO Ground", CarrierEnum.GLS_US),
    GLS_US_EPS(227, "gls_us_eps", "Early Priority Overnight", CarrierEnum.GLS_US),
    GLS_US_ESS(228, "gls_us_ess", "Early Saturday Delivery", CarrierEnum.GLS_US),
    GLS_US_NPS(229, "gls_us_nps", "Noon Priority Overnight", CarrierEnum.GLS_US),
    GLS_US_PDS(230, "gls_us_pds", "Priority Overnight", CarrierEnum.GLS_US),
    /**
     * LSO_SATURDAY_DELIVERY also has the name "Saturday Delivery". getByName resolves that name to
     * this GLS_US constant because it is declared first.
     */
    GLS_US_SDS(231, "gls_us_sds", "Saturday Delivery", CarrierEnum.GLS_US),
    LSO_GROUND(232, "lso_ground", "Ground", CarrierEnum.LSO),
    LSO_ECONOMY_NEXT_DAY(233, "lso_economy_next_day", "Economy Next Day", CarrierEnum.LSO),
    LSO_SATURDAY_DELIVERY(234, "lso_saturday_delivery", "Saturday Delivery", CarrierEnum.LSO),
    /**
     * PCF_SECOND_DAY also has the name "Second Day", so a name lookup resolves to this LSO
     * constant.
     */
    LSO_2ND_DAY(235, "lso_2nd_day", "Second Day", CarrierEnum.LSO),
    LSO_PRIORITY_NEXT_DAY(236, "lso_priority_next_day", "Priority Next Day", CarrierEnum.LSO),
    LSO_EARLY_OVERNIGHT(237, "lso_early_overnight", "Early Overnight", CarrierEnum.LSO),
    /**
     * Of all the constants, this is the first whose name is exactly "Standard" with no trademark
     * sign. getByName("Standard") returns it, even though UPS_STANDARD appears earlier with
     * "Standard" plus the sign.
     */
    PCF_STANDARD(238, "pcf_standard", "Standard", CarrierEnum.PCF),
    PCF_STANDARD_AM(239, "pcf_standard_am", "Standard AM", CarrierEnum.PCF),
    PCF_SECOND_DAY(240, "pcf_second_day", "Second Day", CarrierEnum.PCF),
    /**
     * This constant and the next three belong to CarrierEnum.FEDEX even though they sit after the
     * other carriers' blocks. getByCarrier(CarrierEnum.FEDEX) still returns them, after the twenty
     * FedEx entries declared near the top.
     */
    FEDEX_THREE_DAY_FREIGHT(241, "fedex_three_day_freight", "FedEx 3 Day Freight", CarrierEnum.FEDEX),
    FEDEX_TWO_DAY_FREIGHT(242, "fedex_two_day_freight", "FedEx 2 Day Freight", CarrierEnum.FEDEX),
    FEDEX_ONE_DAY_FREIGHT(243, "fedex_one_day_freight", "FedEx 1 Day Freight", CarrierEnum.FEDEX),
    /**
     * This is the last FedEx constant. getByCarrier(CarrierEnum.FEDEX) returns 24 entries in
     * total: the twenty from the top block, then these four in the order written.
     */
    FEDEX_GROUND_ECONOMY(244, "fedex_ground_economy", "FedEx Ground\u00AE Economy", CarrierEnum.FEDEX),
    /**
     * The semicolon closes the constant list, so any new constant must go before it.
     * getByCarrier(CarrierEnum.USPS) returns seven constants, the six at the top followed by this
     * one.
     */
    USPS_GROUND_ADVANTAGE(245, "usps_ground_advantage", "USPS Ground Advantage\u00AE", CarrierEnum.USPS);

    /**
     * Numeric identifier exposed through getId. It is chosen by hand per constant and is unrelated
     * to ordinal().
     */
    private final int id;
    /**
     * Lower-case key matched by getByToken. The tokens shown follow the constant name in lower
     * case, as with usps_priority for USPS_PRIORITY.
     */
    private final String token;
    /**
     * Display text returned by getName and matched by getByName. It is separate from the built-in
     * Enum.name(), which yields the constant identifier.
     */
    private final String name;
    /**
     * Carrier that offers this service. getByCarrier filters on it.
     */
    private final CarrierEnum carrierEnum;

    /**
     * Runs once for each constant when the enum class initialises, in declaration order. Enum
     * constructors are implicitly private, so no other instances can be created.
     */
    ServiceLevelEnum(int id, String token, String name, CarrierEnum carrierEnum) {
        this.id = id;
        this.token = token;
        this.name = name;
        this.carrierEnum = carrierEnum;
    }

    /**
     * Resolves a token to its constant by a linear scan of values(), which allocates a fresh array
     * on each call. The match is exact and case-sensitive, so "USPS_PRIORITY" is not found while
     * "usps_priority" is.
     */
    public static ServiceLevelEnum getByToken(String token) {
        /**
         * 通过token获取枚举对象
         */
        for (ServiceLevelEnum service : values()) {
            // The call is made on the constant's token, which is never null for the constants
            // shown. A null argument therefore makes equals return false for every constant, and
            // the method ends with null instead of throwing.
            if (service.getToken().equals(token)) {
                return service;
            }
        }
        // Reached when no token matches, including for null or empty input. Callers must check for
        // null before using the result.
        return null;
    }

    /**
     * Resolves a display name with the same first-match scan as getByToken. Several constants
     * share a name (for example "Ground", "Next Day" and "Second Day"), so this method returns
     * only the earliest of them. Prefer getByToken when the exact service matters.
     */
    public static ServiceLevelEnum getByName(String name) {
        for (ServiceLevelEnum service : values()) {
            // String.equals is exact: case, spacing, trailing periods and the registered-trademark
            // sign must all match. "standard" and "Standard " both fail to find PCF_STANDARD.
            if (service.getName().equals(name)) {
                return service;
            }
        }
        // Returned when no display name matches exactly, and also for a null argument, because
        // equals(null) is false for every constant.
        return null;
    }

    @Override
    public int getId() {
        // Returns the hand-assigned id, not the position in values(). UPS_STANDARD_CA returns 246
        // even though it is declared fourth among the UPS constants.
        return id;
    }

    /**
     * Overrides the FBConst accessor, not Enum.name(), which is final and still returns the
     * identifier. For PCF_STANDARD this returns "Standard", while name() returns "PCF_STANDARD".
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * The returned carrier is the value given at construction and is never reassigned, because the
     * field is final.
     */
    public CarrierEnum getCarrier() {
        return carrierEnum;
    }

    /**
     * Same value that getByToken compares against. A token read back from storage resolves to this
     * constant again through getByToken.
     */
    public String getToken() {
        return token;
    }

    /**
     * Builds a new array on each call, so callers may modify the result without affecting later
     * calls. Results keep declaration order. For example, CarrierEnum.USPS yields USPS_PRIORITY
     * first and USPS_GROUND_ADVANTAGE last.
     */
    public static ServiceLevelEnum[] getByCarrier(CarrierEnum carrier) {
        List<ServiceLevelEnum> serviceLevelEnums = new ArrayList<>();
        for (ServiceLevelEnum service : values()) {
            // Enum equals is identity comparison. The call is made on the stored carrier, which is
            // set for each constant shown, so a null argument matches nothing and produces an
            // empty array instead of an exception.
            if (service.getCarrier().equals(carrier)) {
                serviceLevelEnums.add(service);
            }
        }
        // Passing a zero-length array lets toArray allocate one of exactly the right size and
        // type. When nothing matched, the result is an empty array, never null, so callers can
        // loop over it directly.
        return serviceLevelEnums.toArray(new ServiceLevelEnum[0]);
    }
}
