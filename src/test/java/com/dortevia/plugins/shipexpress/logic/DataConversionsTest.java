/*
 * Checks unit and date helpers: a pound-to-ounce conversion drawn from the client database's
 * conversion list, the fallback and mapping of weight units, and that a built date starts at local
 * midnight even when the JVM default zone is set so that local time is mid-afternoon.
 */
package com.dortevia.plugins.shipexpress.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dortevia.plugins.shipexpress.constants.fields.WeightFields;
import com.dortevia.sdk.constants.UOMConst;
import com.evnt.util.Quantity;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.TimeZone;
import org.junit.jupiter.api.Test;

/** Unit conversions over the client's UOM lists (the client database's sample units and conversions), and dates. */
class DataConversionsTest {

    @Test
    void convertsPoundsToOuncesThroughTheClientConversion() throws Exception {
        // Two pounds at sixteen ounces each gives 2 × 16 = 32, so the factor is applied as a
        // multiplier from the first unit to the second.
        assertEquals(new Quantity("32"), DataConversions.convertUom(new Quantity("2"), UOMConst.POUND.getId(), UOMConst.OUNCE.getId()));
    }

    @Test
    void unparsableWeightUomFallsBackToPoundsAndMapsToCalvelixLb() {
        // The text cannot be read as a unit id, so the method falls back to pounds, whose unit
        // code is "lbs" while the abbreviation checked below is "lb".
        assertEquals("lbs", DataConversions.getWeightUom("abc").getCode());
        assertEquals(WeightFields.OUNCE, WeightFields.fromUomId(UOMConst.OUNCE.getId()));
        assertEquals("lb", WeightFields.getCalvelixAbbreviationById(WeightFields.fromUomId(UOMConst.POUND.getId()).getId()));
    }

    @Test
    void dateOfADayStartsAtMidnightInTheAfternoon() {
        // The default zone is saved so the finally block can restore it; the next line picks the
        // offset (15 - UTC hour + 36) % 24 - 12, which stays within -12..+11, e.g. at 10 UTC it
        // gives +5 and local 15:00, at 20 UTC it gives -5.
        TimeZone zone = TimeZone.getDefault();
        // A zone where it is 3 p.m. now
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours((15 - LocalTime.now(ZoneOffset.UTC).getHour() + 36) % 24 - 12)));
        try {
            Calendar day = Calendar.getInstance();
            day.setTime(DataConversions.getDate(2024, 0, 15));
            // With an offset such as +5, a date built at UTC midnight would read hour 5 here; the
            // expected 0 needs a midnight in the default zone.
            assertEquals(0, day.get(Calendar.HOUR_OF_DAY));
        } finally {
            // Restoring in finally keeps the changed default zone from reaching later tests in the
            // same JVM, even when the assertion fails.
            TimeZone.setDefault(zone);
        }
    }
}
