/*
 * Defines a fixed table of countries, each holding a numeric id, a short country code, a display
 * name and a currency code, with static helpers that look entries up by scanning values() in
 * declaration order. get matches a string against name or code ignoring case and falls back to
 * UNKNOWN, getNameById maps an id to a display name or null, and getValues lists display names for
 * every entry except UNKNOWN. Because every lookup is a linear scan that stops at the first hit,
 * declaration order decides which entry wins when values repeat.
 */
package com.calvelix.constants;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Each constant passes its arguments as (id, code, name, currencyCode), so the second literal is
 * the code and the third is the display name; mixing them up would silently break get and
 * getValues, which rely on those two fields.
 */
public enum CountryEnum {
    USA(1, "US", "United States", "USD"),
    CANADA(2, "CA", "Canada", "CAD"),
    AFGHANISTAN(3, "AF", "Afghanistan", "AFN"),
    ALBANIA(4, "AL", "Albania", "ALL"),
    ALGERIA(5, "DZ", "Algeria", "DZD"),
    /**
     * Entries written with "" as the currency code return an empty string from getCurrencyCode,
     * not null, so callers testing for a missing currency must check for empty.
     */
    AMERICAN_SAMOA(6, "AS", "American Samoa", ""),
    ANDORRA(7, "AD", "Andorra", ""),
    ANGOLA(8, "AO", "Angola", "AOA"),
    ANGUILLA(9, "AI", "Anguilla", ""),
    ANTARTICA(10, "AQ", "Antarctica", ""),
    ANTIGUA(11, "AG", "Antigua and/or Barbuda", ""),
    ARGENTINA(12, "AR","Argentina", "ARS"),
    ARMENIA(13, "AM","Armenia", "AMD"),
    ARUBA(14, "AW", "Aruba", "AWG"),
    AUSTRALIA(15, "AU", "Australia", "AUD"),
    AUSTRIA(16, "AT", "Austria", "EUR"),
    AZERBAIJAN(17, "AZ", "Azerbaijan", "AZN"),
    BAHAMAS(18, "BS", "Bahamas", "BSD"),
    BAHRAIN(19, "BH", "Bahrain", "BHD"),
    BANGLADESH(20, "BD", "Bangladesh", "BDT"),
    BARBADOS(21, "BB","Barbados", "BBD"),
    /**
     * Shares id 11, code "AG" and the display name with ANTIGUA, which is declared earlier; so
     * get("AG"), get("Antigua and/or Barbuda") and getNameById(11) all resolve through ANTIGUA,
     * and BARBUDA is reached only by its constant or valueOf("BARBUDA").
     */
    BARBUDA(11, "AG", "Antigua and/or Barbuda", ""),
    BELARUS(22, "BY", "Belarus", "BYN"),
    BELGIUM(23, "BE", "Belgium", ""),
    BELIZE(24, "BZ", "Belize", "BZD"),
    BENIN(25, "BJ", "Benin", ""),
    BERMUDA(26, "BM", "Bermuda", "BMD"),
    BHUTAN(27, "BT", "Bhutan", "BTN"),
    BOLIVIA(28, "BO", "Bolivia", "BOB"),
    BOSNIA_HERZEGOVINA(29, "BA", "Bosnia and Herzegovina", "BAM"),
    BOTSWANA(30, "BW", "Botswana", "BWP"),
    BOUVET_ISLAND(31, "BV", "Bouvet Island", ""),
    BRAZIL(32, "BR", "Brazil", "BRL"),
    BRITISH_INDIAN_OCEAN_TERRITORY(33, "IO", "British lndian Ocean Territory", ""),
    BRUNEI_DARUSSALAM(34, "BN", "Brunei Darussalam", "BND"),
    BULGARIA(35, "BG", "Bulgaria", "BGN"),
    BURKINA_FASO(36, "BF", "Burkina Faso", ""),
    BURUNDI(37, "BI", "Burundi", "BIF"),
    CAMBODIA(38, "KH", "Cambodia", "KHR"),
    CAMEROON(39, "CM", "Cameroon", ""),
    CAPE_VERDE(40, "CV", "Cape Verde", "CVE"),
    CAYMAN_ISLANDS(41, "KY", "Cayman Islands", "KYD"),
    CENTRAL_AFRICAN_REPUBLIC(42, "CF", "Central African Republic", ""),
    CHAD(43, "TD", "Chad", ""),
    CHILE(44, "CL", "Chile", "CLP"),
    CHINA(45, "CN","China", "CNY"),
    CHRISTMAS_ISLAND(46, "CX", "Christmas Island", ""),
    COCOS_ISLANDS(47, "CC", "Cocos (Keeling) Islands", ""),
    COLUMBIA(48, "CO", "Colombia", "COP"),
    COMOROS(49, "KM", "Comoros", "KMF"),
    CONGO(50, "CG", "Congo", "XAF"),
    COOK_ISLANDS(51, "CK", "Cook Islands", ""),
    COSTA_RICA(52, "CR", "Costa Rica", "CRC"),
    CROATIA(53, "HR", "Croatia (Hrvatska)", "HRK"),
    CUBA(54, "CU", "Cuba", "CUP"),
    CYPRUS(55, "CY", "Cyprus", ""),
    CZECH_REPUBLIC(56, "CZ", "Czech Republic", "CZK"),
    DENMARK(57, "DK", "Denmark", "DKK"),
    DJIBOUTI(58, "DJ", "Djibouti", "DJF"),
    DOMINICA(59, "DM", "Dominica", ""),
    DOMINICAN_REPUBLIC(60, "DO", "Dominican Republic", "DOP"),
    EAST_TIMOR(61, "TP", "East Timor", ""),
    ECUADOR(62, "EC", "Ecuador", ""),
    EGYPT(63, "EG", "Egypt", "EGP"),
    EL_SAVADOR(64, "SV", "El Salvador", "SVC"),
    EQUATORIAL_GUINEA(65, "GQ", "Equatorial Guinea", ""),
    ERITREA(66, "ER", "Eritrea", "ERN"),
    ESTONIA(67, "EE", "Estonia", ""),
    ETHOPIA(68, "ET", "Ethiopia", "ETB"),
    FALKLAND_ISLANDS(69, "FK", "Falkland Islands (Malvinas)", "FKP"),
    FAROE_ISLANDS(70, "FO", "Faroe Islands", ""),
    FIJI(71, "FJ", "Fiji", "FJD"),
    FINLAND(72, "FI", "Finland", ""),
    FRANCE(73, "FR", "France", "EUR"),
    FRANCE_METROPOLITAN(74, "FX", "France, Metropolitan", ""),
    FRENCH_GUIANA(75, "GF", "French Guiana", ""),
    FRENCH_POLYNESIA(76, "PF", "French Polynesia", ""),
    FRENCH_SOUTHERN_TERRITORIES(77, "TF", "French Southern Territories", ""),
    GABON(78, "GA", "Gabon", "XAF"),
    GAMBIA(79, "GM", "Gambia", "GMD"),
    GEORGIA(80, "GE", "Georgia", "GEL"),
    GERMANY(81, "DE", "Germany", "EUR"),
    GHANA(82, "GH", "Ghana", "GHS"),
    GIBRALTAR(83, "GI", "Gibraltar", "GIP"),
    GREECE(84, "GR", "Greece", "EUR"),
    GREENLAND(85, "GL", "Greenland", ""),
    GRENADA(86, "GD", "Grenada", ""),
    GUADELOUPE(87, "GP", "Guadeloupe", ""),
    GUAM(88, "GU", "Guam", ""),
    GUATEMALA(89, "GT", "Guatemala", "GTQ"),
    GUINEA(90, "GN", "Guinea", "GNF"),
    GUINEA_BISSAU(91, "GW", "Guinea-Bissau", ""),
    GUYANA(92, "GY", "Guyana", "GYD"),
    HAITI(93, "HT", "Haiti", "HTG"),
    HEARD_MC_DONALD_ISLANDS(94, "HM", "Heard and Mc Donald Islands", ""),
    HONDURAS(95, "HN", "Honduras", "HNL"),
    HONG_KONG(96, "HK", "Hong Kong", "HKD"),
    HUNGARY(97, "HU", "Hungary", "HUF"),
    ICELAND(98, "IS", "Iceland", "ISK"),
    INDIA(99, "IN", "India", "INR"),
    INDONESIA(100, "ID", "Indonesia", "IDR"),
    IRAN(101, "IR", "Iran (Islamic Republic of)", "IRR"),
    IRAQ(102, "IQ", "Iraq", "IQD"),
    IRELAND(103, "IE", "Ireland", ""),
    ISRAEL(104, "IL", "Israel", "ILS"),
    ITALY(105, "IT", "Italy", "EUR"),
    IVORY_COAST(106, "CI", "Ivory Coast", ""),
    JAMAICA(107, "JM", "Jamaica", "JMD"),
    JAPAN(108, "JP", "Japan", "JPY"),
    JORDAN(109, "JO", "Jordan", "JOD"),
    KAZAKHSTAN(110, "KZ", "Kazakhstan", "KZT"),
    KENYA(111, "KE", "Kenya", "KES"),
    KIRIBATI(112, "KI", "Kiribati", ""),
    KOREA_DEMOCRATIC_PEOPLES(113, "KP", "Korea, Democratic People's Republic of", "KPW"),
    KORIA_REPUBLIC_OF(114, "KR", "Korea, Republic of", "KRW"),
    KOSOVO(115, "XK", "Kosovo", ""),
    KUWAIT(116, "KW", "Kuwait", "KWD"),
    KYRGYZSTAN(117, "KG", "Kyrgyzstan", "KGS"),
    LAO(118, "LA", "Lao People's Democratic Republic", "LAK"),
    LATVIA(119, "LV", "Latvia", ""),
    LEBANON(120, "LB", "Lebanon", "LBP"),
    LESOTHO(121, "LS", "Lesotho", "LSL"),
    LIBERIA(122, "LR", "Liberia", "LRD"),
    LIBYAN_ARAB_JAMAHIRIYA(123, "LY", "Libyan Arab Jamahiriya", "LYD"),
    LIECHTENSTEIN(124, "LI", "Liechtenstein", ""),
    LITHUANIA(125, "LT", "Lithuania", ""),
    LUXEMBOURG(126, "LU", "Luxembourg", ""),
    MACAU(127, "MO", "Macau", "MOP"),
    MACEDONIA(128, "MK", "Macedonia", "MKD"),
    MADAGASCAR(129, "MG", "Madagascar", "MGA"),
    MALAWI(130, "MW", "Malawi", "MWK"),
    MALAYSI(131, "MY", "Malaysia", "MYR"),
    MALDIVES(132, "MV", "Maldives", "MVR"),
    MALI(133, "ML", "Mali", ""),
    MALTA(134, "MT", "Malta", ""),
    MARSHALL_ISLANDS(135, "MH", "Marshall Islands", ""),
    MARTINIQUE(136, "MQ", "Martinique", ""),
    MAURITANIA(137, "MR", "Mauritania", "MRO"),
    MAURITIUS(138, "MU", "Mauritius", "MUR"),
    MAYOTTE(139, "YT", "Mayotte", ""),
    MEXICO(140, "MX", "Mexico", "MXN"),
    MICRONISIA(141, "FM", "Micronesia, Federated States of", ""),
    MOLDOVA(142, "MD", "Moldova, Republic of", "MDL"),
    MONACO(143, "MC", "Monaco", ""),
    MONGOLIA(144, "MN", "Mongolia", "MNT"),
    MONTENEGRO(145, "ME", "Montenegro", ""),
    MONTSERRAT(146, "MS", "Montserrat", ""),
    MOROCCO(147, "MA", "Morocco", "MAD"),
    MOZAMBIQUE(148, "MZ", "Mozambique", "MZN"),
    MYANMAR(149, "MM", "Myanmar", "MMK"),
    NAMIBIA(150, "NA", "Namibia", "NAD"),
    NAURU(151, "NR", "Nauru", ""),
    NEPAL(152, "NP", "Nepal", "NPR"),
    NETHERLANDS(153, "NL", "Netherlands", "EUR"),
    NETHERLANDS_ANTILLES(154, "AN", "Netherlands Antilles", ""),
    NEW_CALEDONIA(155, "NC", "New Caledonia", ""),
    NEW_ZEALAND(156, "NZ", "New Zealand", "NZD"),
    NICARAGUA(157, "NI", "Nicaragua", "NIO"),
    NIGER(158, "NE", "Niger", ""),
    NIGERIA(159, "NG", "Nigeria", "NGN"),
    NIUE(160, "NU", "Niue", ""),
    NORTHFORK_ISLAND(161, "NF", "Norfork Island", ""),
    NORTHERN_MARIAN_ISLANDS(162, "MP", "Northern Mariana Islands", ""),
    NORWAY(163, "NO", "Norway", "NOK"),
    OMAN(164, "OM", "Oman", "OMR"),
    PAKISTAN(165, "PK", "Pakistan", "PKR"),
    PALAU(166, "PW", "Palau", ""),
    PANAMA(167, "PA", "Panama", "PAB"),
    PAPUA_NEW_GUINEA(168, "PG", "Papua New Guinea", "PGK"),
    PARAGUAY(169, "PY", "Paraguay", "PYG"),
    PERU(170, "PE", "Peru", "PEN"),
    PHILIPPINES(171, "PH", "Philippines", "PHP"),
    PITCAIRN(172, "PN", "Pitcairn", ""),
    POLAND(173, "PL", "Poland", "PLN"),
    PORTUGAL(174, "PT", "Portugal", "EUR"),
    PUERTO_RICO(175, "PR", "Puerto Rico", "USD"),
    QATAR(176, "QA", "Qatar", "QAR"),
    REUNION(177, "RE", "Reunion", ""),
    ROMANIA(178, "RO", "Romania", "RON"),
    RUSSIA(179, "RU", "Russian Federation", "RUB"),
    RWANDA(180, "RW", "Rwanda", "RWF"),
    SAINT_KITTS(181, "KN", "Saint Kitts and Nevis", ""),
    SAINT_LUCIA(182, "LC", "Saint Lucia", ""),
    SAINT_VINVENT(183, "VC", "Saint Vincent and the Grenadines", ""),
    SAMOA(184, "WS", "Samoa", "WST"),
    SAN_MARINO(185, "SM", "San Marino", ""),
    SAO_TOME(186, "ST", "Sao Tome and Principe", ""),
    SAUDI_ARABIA(187, "SA", "Saudi Arabia", "SAR"),
    SENEGAL(188, "SN", "Senegal", ""),
    SERBIA(189, "RS", "Serbia", "RSD"),
    SEYCHELLES(190, "SC", "Seychelles", "SCR"),
    SIERRA_LEONE(191, "SL", "Sierra Leone", "SLL"),
    SINGAPORE(192, "SG", "Singapore", "SGD"),
    SLOVAKIA(193, "SK", "Slovakia", ""),
    SLOVENIA(194, "SI", "Slovenia", ""),
    SOLOMON_ISLANDS(195, "SB", "Solomon Islands", "SBD"),
    SOMALIA(196, "SO", "Somalia", "SOS"),
    SOUTH_AFRICA(197, "ZA", "South Africa", "ZAR"),
    SOUTH_GEORGE(198, "GS", "South Georgia South Sandwich Islands", ""),
    SPAIN(199, "ES","Spain", "EUR"),
    SRI_LANKA(200, "LK","Sri Lanka", "LKR"),
    ST_HELENA(201, "SH", "St. Helena", ""),
    ST_PIERRE(202, "PM", "St. Pierre and Miquelon", ""),
    SUDAN(203, "SD", "Sudan", "SDG"),
    SURINAME(204, "SR", "Suriname", "SRD"),
    SVALBARN(205, "SJ", "Svalbarn and Jan Mayen Islands", ""),
    SWAZILAND(206, "SZ", "Swaziland", "SZL"),
    SWEDEN(207, "SE", "Sweden", "SEK"),
    SWITZERLAND(208, "CH", "Switzerland", "CHF"),
    SYRIAN(209, "SY", "Syrian Arab Republic", "SYP"),
    TAIWAN(210, "TW", "Taiwan", "TWD"),
    TAJIKISTAN(211, "TJ", "Tajikistan", "TJS"),
    TANZANIA(212, "TZ", "Tanzania, United Republic of", "TZS"),
    THAILAND(213, "TH", "Thailand", "THB"),
    TOGO(214, "TG", "Togo", ""),
    TOKELAU(215, "TK", "Tokelau", ""),
    TONGA(216, "TO", "Tonga", "TOP"),
    TRINIDAD_AND_TOBAGO(217, "TT", "Trinidad and Tobago", "TTD"),
    TUNISIA(218, "TN", "Tunisia", "TND"),
    TURKEY(219, "TR", "Turkey", "TRY"),
    TURKMENISTAN(220, "TM", "Turkmenistan", "TMT"),
    TURKS_AND_CAICOS_ISLANDS(221, "TC", "Turks and Caicos Islands", ""),
    TUVALU(222, "TV", "Tuvalu", "AUD"),
    UGANDA(223, "UG", "Uganda", "UGX"),
    UKRAINE(224, "UA", "Ukraine", "UAH"),
    UNITED_ARAB_EMIRATE(225, "AE", "United Arab Emirates", "AED"),
    UNITED_KINGDOM(226, "GB", "United Kingdom", "GBP"),
    UNITED_STATES_MINOR_OUTLYING_ISLANDS(227, "UM", "United States minor outlying islands", "USD"),
    URUGUAY(228, "UY", "Uruguay", "UYU"),
    UZBEKISTAN(229, "UZ","Uzbekistan", "UZS"),
    VANUATU(230, "VU", "Vanuatu", "VUV"),
    VATICAN_CITY(231, "VA", "Vatican City", ""),
    VENEZUELA(232, "VE","Venezuela", "VEF"),
    VIETNAM(233, "VN", "Vietnam", "VND"),
    VIRGIN_ISLANDS_BRITISH(234, "VG", "Virgin Islands (British)", ""),
    VIRGIN_ISLANDS_US(235, "VI", "Virgin Islands (U.S.)", ""),
    WALLIS_AND_FUTUNA_ISLANDS(236, "WF", "Wallis and Futuna Islands", ""),
    WESTERN_SAHARA(237, "EH", "Western Sahara", ""),
    YEMEN(238, "YE", "Yemen", "YER"),
    YUGOSLAVIA(239, "YU", "Yugoslavia", ""),
    ZAIRE(240, "ZR", "Zaire", ""),
    ZAMBIA(241, "ZM", "Zambia", "ZMW"),
    ZIMBABWE(242, "ZW", "Zimbabwe", "ZWD"),
    /**
     * Fallback returned by get when nothing matches; its code is the word "Unknown" rather than a
     * short code, and getValues excludes it by comparing against that code.
     */
    UNKNOWN(243, "Unknown", "Unknown", "");

    /**
     * Display name, matched case-insensitively by get and returned by getValues and getNameById.
     */
    private final String name;
    /**
     * Short country code, the other string get matches against; for UNKNOWN it holds "Unknown".
     */
    private final String code;
    /**
     * Numeric identifier used by getNameById; not unique across entries, since ANTIGUA and BARBUDA
     * both hold 11.
     */
    private final int id;
    /**
     * Currency code for the country, empty for entries that were given "".
     */
    private final String currencyCode;


    /**
     * Argument order (id, code, name, currencyCode) differs from the field declaration order, so
     * changes must follow this signature, not the fields.
     */
    CountryEnum(final int id, final String code, final String name, final String currencyCode) {
        this.name = name;
        this.code = code;
        this.id = id;
        this.currencyCode = currencyCode;
    }

    /**
     * Finds the country whose name or country code matches, ignoring case.
     *
     * @param name country name or country code to look up
     * @return the matching CountryEnum, or UNKNOWN if none matches
     */
    public static CountryEnum get(final String name) {
        // Walks the entries in declaration order and returns the first one that matches, so an
        // earlier entry shadows a later one with the same name or code.
        for (final CountryEnum country : CountryEnum.values()) {
            // Name and code are both tried, so "canada" matches CANADA by name and "ca" matches it
            // by code; a null argument makes both equalsIgnoreCase calls return false, so null
            // ends up as UNKNOWN.
            if (country.getName().equalsIgnoreCase(name) || country.getCode().equalsIgnoreCase(name) ) {
                return country;
            }
        }
        // Reached when no name or code matches, for example "ZZ"; callers never get null from this
        // method.
        return CountryEnum.UNKNOWN;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    /**
     * Because ids repeat, looking an entry up by this value is not guaranteed to give back the
     * same constant.
     */
    public int getId() {
        return id;
    }

    /**
     * Returns the stored string as is, which may be empty.
     */
    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * Builds a new list of display names in declaration order on each call; the shared ANTIGUA and
     * BARBUDA name therefore appears twice in it.
     */
    public static List<String> getValues() {

        // Only UNKNOWN carries the code "Unknown", so this filter drops just that entry and keeps
        // every real country.
        return Arrays.stream(CountryEnum.values())
                .filter(country -> !UNKNOWN.getCode().equals(country.code))
                .map(CountryEnum::getName)
                .collect(Collectors.toList());
    }

    /**
     * Returns the name of the first entry with the given id, or null when none has it; for example
     * 11 gives "Antigua and/or Barbuda" from ANTIGUA, 243 gives "Unknown", and 0 gives null.
     */
    public static String getNameById(int id) {
        return Arrays.stream(CountryEnum.values())
                .filter(value -> value.id == id)
                .findFirst()
                .map(value -> value.name)
                .orElse(null);
    }


}
