/*
 * Builds order items from query rows through ModelBuilder, as the plug-in reads them, and checks
 * what ItemManager and CartonManager compute from them: the suggested insurance from unit cost and
 * quantity, which item types count as physical, and the total weight over several cartons added
 * one after another.
 */
package com.dortevia.plugins.shipexpress.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dortevia.fbo.impl.dataexport.QueryRow;
import com.dortevia.plugins.shipexpress.constants.fields.LengthFields;
import com.dortevia.plugins.shipexpress.constants.fields.WeightFields;
import com.dortevia.plugins.shipexpress.model.OrderItem;
import com.dortevia.plugins.shipexpress.model.ShipItem;
import com.dortevia.plugins.shipexpress.settings.MiscellaneousSettings;
import com.dortevia.plugins.shipexpress.settings.UomSettings;
import com.dortevia.sdk.constants.SOItemTypeConst;
import com.evnt.util.Money;
import com.evnt.util.Quantity;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

/** Insurance suggestions and cartons of a shipment's items, read from query rows as the plug-in reads them. */
class ItemManagerTest {

    /**
     * Every item gets the same unit price, a weight of 1.5 pounds and a zero total price; a null
     * total cost puts the key in the row with no value, and the cost test relies on the given unit
     * cost applying then.
     */
    private static OrderItem item(String unitCost, String quantity, String totalCost, SOItemTypeConst type) {
        Map<String, Object> row = new HashMap<>();
        row.put("unitCost", new BigDecimal(unitCost));
        row.put("unitPrice", new BigDecimal("9.99"));
        row.put("quantity", new BigDecimal(quantity));
        row.put("totalPrice", "0");
        row.put("totalCost", totalCost == null ? null : new BigDecimal(totalCost));
        row.put("typeId", type.getId());
        row.put("weight", new BigDecimal("1.5"));
        row.put("weightUom", WeightFields.POUND.getUomId());
        return ModelBuilder.toOrderItem(new QueryRow(row));
    }

    @Test
    void costInsuranceSumsUnitCostTimesQuantityUsingTotalCostWhenGiven() {
        // 2 x 5.00, plus a line whose total cost 30.00 over 4 units gives a unit cost of 7.50
        List<ShipItem> items = List.of(item("5.00", "2", null, SOItemTypeConst.SALE), item("1.00", "4", "30.00", SOItemTypeConst.SALE));
        // The expected 40.00 is 10.00 from the first line plus 30.00 from the second, whose listed
        // unit cost of 1.00 gives way to its total cost.
        assertEquals(new Money("40.00"), new ItemManager(items, false).getSuggestedInsuranceAmount());
    }

    @Test
    void onlySaleKitAndDropShipLinesArePhysical() {
        // The shipping line in the middle is dropped while the sale and kit lines keep their input
        // order.
        List<OrderItem> physical = ItemManager.getPhysicalItems(List.of(item("1", "1", null, SOItemTypeConst.SALE),
                item("1", "1", null, SOItemTypeConst.SHIPPING), item("1", "1", null, SOItemTypeConst.KIT)));
        assertEquals(List.of(SOItemTypeConst.SALE.getId(), SOItemTypeConst.KIT.getId()),
                physical.stream().map(OrderItem::getTypeId).toList());
    }

    @Test
    void cartonsAddedFromItemsAddUpToTheTotalWeight() throws Exception {
        // Inch and pound settings match the items' pound weights, so the expected total needs no
        // conversion.
        CartonManager cartons = new CartonManager(MiscellaneousSettings.newBuilder().withUomSettings(UomSettings.newBuilder()
                .withLengthField(LengthFields.INCH).withWeightField(WeightFields.POUND).build()).build());
        cartons.addCartonFromItems(List.of(item("1.00", "2", null, SOItemTypeConst.SALE)));
        cartons.addCartonFromItems(List.of(item("1.00", "1", null, SOItemTypeConst.SALE)));
        // The first carton holds 2 × 1.5 = 3.0 pounds and the second 1 × 1.5 = 1.5, so each item's
        // weight is multiplied by its quantity and the cartons are summed to 4.5.
        assertEquals(new Quantity("4.5"), cartons.getTotalWeight());
    }
}
