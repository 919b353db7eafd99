package com.dortevia.plugins.shipexpress.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dortevia.plugins.shipexpress.constants.fields.WeightFields;
import com.dortevia.sdk.constants.UOMConst;
import com.evnt.util.Quantity;
import org.junit.jupiter.api.Test;

/** Unit conversions over the client's UOM lists (the client database's sample units and conversions). */
class DataConversionsTest {

    @Test
    void convertsPoundsToOuncesThroughTheClientConversion() throws Exception {
        assertEquals(new Quantity("32"), DataConversions.convertUom(new Quantity("2"), UOMConst.POUND.getId(), UOMConst.OUNCE.getId()));
    }

    @Test
    void unparsableWeightUomFallsBackToPoundsAndMapsToCalvelixLb() {
        assertEquals("lbs", DataConversions.getWeightUom("abc").getCode());
        assertEquals(WeightFields.OUNCE, WeightFields.fromUomId(UOMConst.OUNCE.getId()));
        assertEquals("lb", WeightFields.getById(WeightFields.fromUomId(UOMConst.POUND.getId()).getId()));
    }
}
