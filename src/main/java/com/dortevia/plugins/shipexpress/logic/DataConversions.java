/*
 * Static helpers that turn raw strings, numbers and cached lookups into typed values (Money,
 * Quantity, Date, UOM records, JSON) and back into strings. Most parsers absorb empty or bad input
 * and return null, zero or a caller-supplied default, logging some failures, while convertUom and
 * a few raw parsers throw instead. UOM methods read the shared UOM and UOM conversion cache lists,
 * and convertUom calls checkUomConversion before it scans the conversions. Dates use per-thread
 * SimpleDateFormat instances in the JVM default zone. Pipe-delimited values are built by
 * buildValue or combineValue and split again by parseValue.
 */
package com.dortevia.plugins.shipexpress.logic;

import com.evnt.common.CacheListType;
import com.evnt.security.Encryptor;
import com.evnt.util.Money;
import com.evnt.util.Quantity;
import com.evnt.util.Util;
import com.fasterxml.jackson.databind.JsonNode;
import com.dortevia.fbdata.misc.UomConversionFpo;
import com.dortevia.fbdata.misc.UomFpo;
import com.dortevia.fbo.UOM;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortevia.sdk.constants.CountryConst;
import com.dortevia.sdk.constants.UOMConst;
import com.dortevia.util.logging.FBLogger;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds static methods for converting between data formats.
 */
public final class DataConversions {
    /**
     * SimpleDateFormat keeps mutable parse state, so each thread gets its own instances. The
     * pattern puts a literal Z after the time and does not convert the zone, so the output uses
     * the JVM default zone.
     */
    private static final ThreadLocal<SimpleDateFormat> gmtDateFormat = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'"));
    /**
     * Shared pattern for both parsing and formatting date-time text, so a value written by
     * toDateString can be read back by parseDateString; one instance per thread for the same
     * reason as gmtDateFormat.
     */
    private static final ThreadLocal<SimpleDateFormat> sqlDateFormat = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
    private static final ObjectMapper jsonMapper = new ObjectMapper();
    /**
     * Fetched once when the class loads; encrypt and decrypt both use this instance.
     */
    private static final Encryptor encryptor = Encryptor.getInstance();
    private static final Gson gson;


    static {
        // Maps camelCase Java field names to lower-case underscore JSON keys, so a field
        // someFieldName reads and writes the key some_field_name; fromJson and toJson share this
        // instance.
        gson = new GsonBuilder()
                .setFieldNamingStrategy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
    }

    /**
     * Keys are matched through the underscore naming policy, and a JSON key that matches no field
     * is ignored by Gson.
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }


    /**
     * Returns null both for empty channel data and for text that fails to parse, so callers cannot
     * tell the two apart; parse failures are logged with the channel id and the raw text.
     */
    public static JsonNode toJsonNode(final String channelId, final String channelData) {
        try {
            if (Util.isEmpty(channelData)) {
                return null;
            }
            return jsonMapper.readTree(channelData);
        } catch (Exception e) {
            FBLogger.error(MessageFormat.format("Failed to transform channel data for {0}.\n{1}", channelId, channelData), e);
            return null;
        }
    }

    /**
     * Get the UOM string value.
     */
    public static String getUomString(UOM uom, String defaultValue) {
        if (uom != null) {
            return uom.getCode();
        }
        return defaultValue;
    }

    /**
     * Get the UOM string value.
     */
    public static String getUomString(UomFpo uom, String defaultValue) {
        if (uom != null) {
            return uom.getCode();
        }
        return defaultValue;
    }

    /**
     * Get the weight UOM for the passed ID, defaulting to pounds.
     */

    public static UomFpo getWeightUom(Integer uomId) {
        // Only a null or negative id falls back to pounds; zero and positive ids are looked up as
        // given, so the result is whatever getUom returns for them.
        if (uomId == null || uomId < 0) {
            uomId = UOMConst.POUND.getId();
        }
        return getUom(uomId);
    }

    public static UomFpo getWeightUom(String weight) {
        // Empty or non-numeric text parses to the pound id, so a bad string gives pounds rather
        // than an error; a negative number is then caught by the Integer overload.
        return getWeightUom(parseInt(weight, UOMConst.POUND.getId()));
    }

    public static UomFpo getSizeUom(String size) {
        // Empty or non-numeric text parses to the inch id; a negative number is then caught by the
        // Integer overload.
        return getSizeUom(parseInt(size, UOMConst.INCH.getId()));
    }

    public static UomFpo getSizeUom(Integer uomId) {
        if (uomId == null || uomId < 0) {
            uomId = UOMConst.INCH.getId();
        }
        return getUom(uomId);
    }


    public static UomFpo getUom(Integer uomId, UomFpo defaultUom) {
        // Falls back to defaultUom both when the id is null and when the lookup fails or yields
        // null.
        if (uomId != null) {
            UomFpo uom = getUom(uomId);
            if (uom != null) {
                return uom;
            }
        }
        return defaultUom;
    }


    public static UomFpo getUom(int uomId) {
        try {
            // A cache failure is logged and turned into a null result.
            return CacheListType.UOM.getFbData(uomId);
        } catch (Exception e) {
            FBLogger.error("Failed to get UOM from cache list for UOM ID: " + uomId, e);
        }
        return null;
    }

    public static Integer getUomId(String nameOrCode) {
        try {
            // Scans the cached UOM list in order and returns the first entry whose name or code
            // equals the text ignoring case, testing the name before the code for each entry; -1
            // means no match or a failed lookup.
            for (UomFpo uom: CacheListType.UOM.getList()) {
                if (!Util.isEmpty(uom.getName()) && uom.getName().equalsIgnoreCase(nameOrCode)) {
                    return uom.getId();
                } else if (!Util.isEmpty(uom.getCode()) && uom.getCode().equalsIgnoreCase(nameOrCode)) {
                    return uom.getId();
                }
            }
        } catch (Exception e) {
            FBLogger.error(MessageFormat.format("UOM {0} not found.", nameOrCode), e);
        }

        return -1;
    }

    public static String getUomName(int uomId) {
        try {
            UomFpo uomFpo = CacheListType.UOM.getFbData(uomId);
            return (uomFpo != null) ? uomFpo.getName() : null;
        } catch (Exception e) {
            FBLogger.error(MessageFormat.format("UOM identity {0} not found.", uomId), e);
        }
        return null;
    }


    public static Quantity convertUom(Quantity quantity, int fromUomId, int toUomId) throws Exception {
        try {
            // Conversion not required...
            if (fromUomId == toUomId || quantity == null) {
                return quantity;
            }

            // Throws when no from-to row exists; the catch below rewraps that with the UOM names.
            checkUomConversion(fromUomId, toUomId);
            List<UomConversionFpo> conversions = CacheListType.UOM_CONVERSION.getList();
            // Only a row in the exact from-to direction is used; a reverse row is not inverted.
            // The quantity is multiplied then divided, so with multiply 3 and factor 2 a quantity
            // of 4 becomes 4 * 3 / 2 = 6.
            for (UomConversionFpo conversion: conversions) {
                if (conversion.getFromUomId() == fromUomId && conversion.getToUomId() == toUomId) {
                    return quantity.multiply(conversion.getMultiply()).divide(conversion.getFactor());
                }
            }
            return quantity;
        } catch (Exception e) {
            String message = MessageFormat.format("Failed to convert quantity {0} from {1} to {2}. " + e.getMessage(),
                    quantity, getUomName(fromUomId), getUomName(toUomId));
            FBLogger.error(message, e);
            // Every failure, including a missing conversion, reaches the caller as a plain
            // Exception carrying the message; the original exception is only logged, not attached
            // as the cause.
            throw new Exception(message);
        }
    }


    public static void checkUomConversion(int fromUomId, int toUomId) throws Exception {
        // Equal ids always pass, because uomConversionExists treats them as convertible.
        if (!uomConversionExists(fromUomId, toUomId)) {
            throw new Exception(MessageFormat.format("UOM conversion does not exist.", getUomName(fromUomId), getUomName(toUomId)));
        }
    }

    public static int getDefaultQuantityUom() {
        // Returns -1 when no UOM is named or coded ea, as getUomId does for any miss.
        return getUomId("ea");
    }

    public static Money getMoney(BigDecimal price) {
        if (price == null) {
            return Money.ZERO;
        }
        return new Money(price);
    }

    public static Money getMoney(String amount) {
        if (Util.isEmpty(amount)) {
            return Money.ZERO;
        }
        // The text goes through a double before becoming Money; non-numeric text throws
        // NumberFormatException to the caller, unlike parseMoneyString, which logs and returns
        // null.
        return getMoney(Double.valueOf(amount));
    }

    public static Money getMoney(Double price) {
        if (price == null) {
            return Money.ZERO;
        }
        return new Money(price);
    }

    public static Money checkMoney(Money money) {
        if (money == null) {
            return Money.ZERO;
        }
        return money;
    }

    public static Quantity checkQuantity(Quantity quantity) {
        if (quantity == null) {
            return Quantity.ZERO;
        }
        return quantity;
    }


    public static Quantity checkQuantity(Object quantity) {
        if (quantity == null) {
            return Quantity.ZERO;
        }
        // A non-null value must be a BigDecimal; any other type fails the cast with
        // ClassCastException.
        return Quantity.deserializeQuantity((BigDecimal)quantity);
    }

    public static Quantity getQuantity(String value) {
        if (Util.isEmpty(value)) {
            return Quantity.ZERO;
        }
        // Non-numeric text throws NumberFormatException; parseQuantityString returns null instead.
        return getQuantity(Double.parseDouble(value));
    }

    public static Quantity getQuantity(Double value) {
        if (value == null) {
            return Quantity.ZERO;
        }
        return new Quantity(value);
    }

    public static String getGmtDateString(Date date) {
        // Time of day is zeroed first, so the output always shows 00:00:00 before the literal Z; a
        // null date fails inside getDateWithoutTime.
        return gmtDateFormat.get().format(getDateWithoutTime(date));
    }

    /**
     * Gets a {@link Date} object from a {@link String}.
     *
     * @param date       The number of milliseconds since 1/1/1970 UTC, or null.
     * @param useMinDate If the date is null, return the historic date instead of now.
     */
    public static Date getDate(String date, boolean useMinDate) {
        if (date != null) {
            // The string must be a whole number of milliseconds; anything else throws
            // NumberFormatException.
            return new Date(Long.parseLong(date));
        }
        // If the date is NULL, use the historic date - otherwise, use now...
        if (useMinDate) {
            return getHistoricDate();
        }
        return new Date();
    }

    /**
     * The month is zero-based, following Calendar. The time is midnight; milliseconds are carried
     * over from the current time.
     */
    public static Date getDate(int year, int month, int date) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DATE, date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }

    public static Date getDateWithoutTime(Date date) {
        // Only hours, minutes and seconds are cleared, so milliseconds from the input date remain;
        // date must not be null.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }


    /**
     * Returns the fixed historic date used as the minimum date.
     */
    public static Date getHistoricDate() {
        // The month is zero-based, so 1 here means February. Since milliseconds come from the
        // current time, the result can differ between calls and should not be compared for
        // equality.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, 2016);
        cal.set(Calendar.MONTH, 1);
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }

    /**
     * Gets the short date string, using today if the date is null.
     */
    public static String getDateString(Date date) {
        if (date == null) {
            return Util.DATE_SHORT_FORMATTER.format(new Date());
        }
        return Util.DATE_SHORT_FORMATTER.format(date);
    }

    public static int addCarrierMask(int carrierId) {
        // Moves a carrier id into the negative range: 5 becomes (5 + 10) * -1 = -15, and every id
        // of zero or more lands at -10 or below, apart from non-negative ids.
        return (carrierId + 10) * -1;
    }

    public static int removeCarrierMask(String carrierId) {
        // Empty or non-numeric text parses to 0, which unmasks to -10.
        return removeCarrierMask(parseInt(carrierId, 0));
    }

    public static int removeCarrierMask(int carrierId) {
        // Inverse of addCarrierMask: -15 becomes 15 - 10 = 5.
        return (carrierId * -1) - 10;
    }

    /**
     * Returns the number that follows the first space in the key.
     */
    public static int getMappingId(String key) {
        // For "item 42" the space is at index 4, so "42" is parsed to 42. A key with no space is
        // parsed whole because indexOf gives -1, a non-numeric tail gives 0, and a null key
        // throws.
        return parseInt(key.substring(key.indexOf(' ') + 1), 0);
    }

    public static Integer parseInt(Object value) {
        // A string is parsed and throws NumberFormatException if it is not numeric; an Integer is
        // returned as is, and any other type, including null, gives null.
        if (value instanceof String string) {
            return Integer.parseInt(string);
        } else if (value instanceof Integer integer) {
            return integer;
        }
        return null;
    }

    public static int parseInt(String value, int defaultValue) {
        if (Util.isEmpty(value)) {
            return defaultValue;
        }
        // Non-numeric or out-of-range text returns defaultValue instead of throwing.
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ignore) {
            return defaultValue;
        }
    }

    public static int parseInt(Integer value, int defaultValue) {
       if (value == null) {
           return defaultValue;
       }
       return value;
    }

    public static boolean parseBoolean(String value, boolean defaultValue) {
        if (Util.isEmpty(value)) {
            return defaultValue;
        }
        // Only text equal to true ignoring case gives true; any other non-empty text, including 1,
        // gives false.
        return Boolean.parseBoolean(value);
    }

    public static List<String> parseValue(String value) {
        if (Util.isEmpty(value)) {
            return new ArrayList<String>();
        }
        // Splits on a literal pipe, so "A|1|2" gives [A, 1, 2]. String.split drops trailing empty
        // pieces, and the list is fixed-size, whereas the empty case returns a growable list.
        return Arrays.asList(value.split("\\|"));
    }

    public static String buildValue(String value1,  Integer... values) {
        // Returns "" when the first value or the values are empty; otherwise buildValue("A", 1, 2)
        // gives "A|1|2", which parseValue splits back.
        if (Util.isEmpty(value1) || Util.isEmpty(values)) {
            return "";
        }
        StringBuilder builder = new StringBuilder(value1);
        for (Integer value: values) {
            builder.append("|").append(value);
        }
        return builder.toString();
    }

    public static String combineValue(String value1,  String... values) {
        if (Util.isEmpty(value1) || Util.isEmpty(values)) {
            return "";
        }
        StringBuilder builder = new StringBuilder(value1);
        // A null entry is appended as the text null.
        for (String value: values) {
            builder.append("|").append(value);
        }
        return builder.toString();
    }

    public static String formatName(String firstName, String lastName) {
        try {
            // Trims both parts and the joined result, so a blank first name leaves just the last
            // name. A null part makes trim throw, and the catch then returns the last name if it
            // is not empty, else the first name, else "".
            return MessageFormat.format("{0} {1}", firstName.trim(), lastName.trim()).trim();
        } catch (Exception e) {
            if (!Util.isEmpty(lastName)) {
                return lastName;
            } else if (!Util.isEmpty(firstName)) {
                return firstName;
            }
        }
        return "";
    }

    public static String combineWithDash(String value1, String value2) {
        return MessageFormat.format("{0} - {1}", value1, value2);
    }


    public static String formatStreet(String name, String street) {
        try {
            // If either part is null, trim throws and the catch returns the street as given, or ""
            // when it is empty.
            return MessageFormat.format("{0}\n{1}", name.trim(), street.trim());
        } catch (Exception e) {
            return Util.isEmpty(street) ? "" : street;
        }
    }

    public static String[] splitStreet(String street) {
        // Splits a value built by formatStreet or formatStreets back into lines; street must not
        // be null.
        return street.split("\n");
    }

    public static String formatStreets(List<String> street) {
        try {
            StringBuilder streetBuilder = new StringBuilder();
            for (String line: street) {
                if (!Util.isEmpty(line)) {
                    streetBuilder.append(line).append("\n");
                }
            }
            // Drops the final newline, so ["a", "", "b"] gives "a\nb". With no non-empty lines the
            // builder is empty, substring throws, and the catch logs it and returns "".
            return streetBuilder.substring(0, streetBuilder.length() - 1);
        } catch (Exception e) {
            FBLogger.error(MessageFormat.format("Failed to format street lines.\n{0}", e.getMessage()), e);
        }
        return "";
    }

    public static boolean isCountry(CountryConst countryConst, String country) {
        // Matches the text against the constant's name or its code, ignoring case; empty text
        // never matches.
        return (!Util.isEmpty(country) &&
                (country.equalsIgnoreCase(countryConst.getName()) || country.equalsIgnoreCase(countryConst.getCode())));
    }

    public static Boolean parseBooleanString(String field, String value) {
        try {
            if (Util.isEmpty(value)) {
                return null;
            }
            // Maps 1 and 0 to true and false before parsing; any other text except true, ignoring
            // case, becomes false, and empty text gives null.
            if ("1".equals(value)) {
                value = "true";
            } else if ("0".equals(value)) {
                value = "false";
            }
            return Boolean.parseBoolean(value);
        } catch(Exception e) {
            FBLogger.error(MessageFormat.format("Unable to parse \"{0}\" into Boolean. Invalid field mapping to {1}.", value, field));
        }
        return null;
    }


    public static Date parseDateString(String value) {
        try {
            if (value == null) {
                return null;
            }
            // Expects yyyy-MM-dd HH:mm:ss; text that fails to parse, including "", gives null
            // without logging, unlike the two-argument overload.
            return sqlDateFormat.get().parse(value);
        } catch(Exception ex) {
            return null;
        }
    }

    public static Money parseMoneyString(String field, String value) {
        try {
            if (Util.isEmpty(value)) {
                return null;
            }
            // Parsing is left to the Money constructor; any exception is logged with the field
            // name and null is returned.
            return new Money(value);
        } catch(Exception e) {
            FBLogger.error(MessageFormat.format("Unable to parse \"{0}\" into Money. Invalid field mapping to {1}.", value, field));
        }
        return null;
    }

    public static Quantity parseQuantityString(String field, String value) {
        try {
            if (Util.isEmpty(value)) {
                return null;
            }
            // Parsing is left to the Quantity constructor; any exception is logged with the field
            // name and null is returned.
            return new Quantity(value);
        } catch(Exception e) {
            FBLogger.error(MessageFormat.format("Unable to parse \"{0}\" into Quantity. Invalid field mapping to {1}.", value, field));
        }
        return null;
    }

    public static Date parseDateString(String field, String value) {
        try {
            if (Util.isEmpty(value)) {
                return null;
            }
            return sqlDateFormat.get().parse(value);
        } catch(Exception e) {
            FBLogger.error(MessageFormat.format("Unable to parse \"{0}\" to Date. Invalid field mapping to {1}.", value, field));
        }
        return null;
    }


    public static String toQuantityString(Quantity quantity) {
        if (quantity != null) {
            return quantity.toStringNoGrouping();
        }
        return null;
    }

    public static String toMoneyString(Money money) {
        if (money != null) {
            return money.toFullStringNoSymbolNoGrouping();
        }
        return null;
    }

    public static String toDateString(Date value) {
        if (value != null) {
            return sqlDateFormat.get().format(value);
        }
        return null;
    }

    public static String toDateString(String value, SimpleDateFormat sqlDateFormat) {
        try {
            if (value == null) {
                return null;
            }
            // The parameter hides the thread-local field, so the field is reached through the
            // class name: the text is parsed with the caller's format and rewritten in the
            // yyyy-MM-dd HH:mm:ss pattern. Any parse failure gives null.
            return DataConversions.sqlDateFormat.get().format(sqlDateFormat.parse(value));
        } catch(Exception ex) {
            return null;
        }
    }

    public static String toDateStringShort(Date value) {
        if (value != null) {
            return Util.DATE_SHORT_FORMATTER.format(value);
        }
        return null;
    }

    public static String formatNumberAsString(final String value) {
        // Keeps only digits and dots, so "$1,234.50" becomes "1234.50"; a minus sign is removed as
        // well, and value must not be null.
        return value.replaceAll("[^0-9.]", "");
    }

    public static boolean isValidId(String id) {
        // -1 is treated as no id, the same value getUomId returns on a miss.
        return !Util.isEmpty(id) && !"-1".equalsIgnoreCase(id);
    }

    /**
     * Checks if the specified UOM conversion exists.
     */
    public static boolean uomConversionExists(int fromUomId, int toUomId) {
        try {
            // Equal ids count as convertible without a cache lookup.
            if (fromUomId == toUomId) {
                return true;
            }

            List<UomConversionFpo> conversions = CacheListType.UOM_CONVERSION.getList();
            for (UomConversionFpo uomConversion: conversions) {
                // Direction matters: a row from B to A does not satisfy a check from A to B.
                if (uomConversion.getFromUomId() ==  fromUomId && uomConversion.getToUomId() == toUomId) {
                    return true;
                }
            }
        } catch (Exception e) {
            // A cache failure is logged and reported as no conversion.
            FBLogger.error(MessageFormat.format("UOM conversion does not exist for {0} to {1}",
                    getUomName(fromUomId), getUomName(toUomId)));
        }
        return false;
    }

    public static CountryConst toCountryConst(String countryValue) {
        return CountryConst.getConstant(countryValue);
    }

    /**
     * Encrypts the specified value.
     */
    public static String encrypt(String input) {
        // No error handling here; any exception from the encryptor reaches the caller.
        return encryptor.encrypt(input);
    }

    /**
     * Decrypts the specified value. If input is empty, output is empty or decryption fails, returns the input.
     */
    public static String decrypt(String input) {
        try {
            if (Util.isEmpty(input)) {
                return input;
            }

            // A value that cannot be decrypted, whether the call throws or yields empty text,
            // comes back unchanged, so callers get the input itself rather than an error.
            String output = encryptor.decrypt(input);
            if (!Util.isEmpty(output)) {
                return output;
            }

            return input;
        } catch (Exception ignore) {
            return input;
        }
    }


    private DataConversions() {
        // Static methods only, not meant to be instantiated.
    }
}
