/*
 * Totals a list of ship items into a suggested insurance value and checks whether any item has
 * zero weight. A flag set at construction picks whether the total uses unit price or unit cost,
 * each times quantity. The constructor keeps the given list by reference, so later changes to that
 * list show up in every total. A static helper, independent of any instance, keeps only order
 * items whose type is sale, kit or drop ship.
 */
package com.dortevia.plugins.shipexpress.logic;

import com.evnt.util.Money;
import com.evnt.util.Quantity;
import com.dortevia.plugins.shipexpress.model.OrderItem;
import com.dortevia.plugins.shipexpress.model.ShipItem;
import com.dortevia.sdk.constants.SOItemTypeConst;

import java.util.List;
import java.util.stream.Collectors;

public class ItemManager {

    List<ShipItem> itemList;

    private final boolean usePriceInsurance;

    public ItemManager(List<ShipItem> itemList, boolean usePriceInsurance) {
        this.itemList = itemList;
        this.usePriceInsurance = usePriceInsurance;
    }

    public List<ShipItem> getItemList() {
        return itemList;
    }

    public Money getSuggestedInsuranceAmount() {
        // The price/cost choice is fixed for the object's lifetime; for example, items of unit
        // price 5 × 3 and 2 × 4 give 23.
        return usePriceInsurance ? getSuggestedInsuranceAmountByPrice() : getSuggestedInsuranceAmountByCost();
    }

    public Money getSuggestedInsuranceAmountByCost() {

        // Starts from Money.ZERO, so an empty list gives zero rather than failing.
        return itemList
                .stream()
                .map(soItem -> soItem.getUnitCost().multiply(soItem.getQuantity()))
                .reduce(Money.ZERO, Money::add);
    }

    public Money getSuggestedInsuranceAmountByPrice() {

        return itemList
                .stream()
                .map(soItem -> soItem.getUnitPrice().multiply(soItem.getQuantity()))
                .reduce(Money.ZERO, Money::add);
    }

    public static List<OrderItem> getPhysicalItems(List<OrderItem> input) {

        return input.stream().filter(item -> isPhysicalSoItemType(item.getTypeId())).collect(Collectors.toList());
    }

    private static boolean isPhysicalSoItemType(int typeId) {

        SOItemTypeConst type = SOItemTypeConst.getConstant(typeId);
        switch (type) {
            // These three types count as physical; every other type falls to default and is
            // filtered out.
            case SALE:
            case KIT:
            case DROP_SHIP:
                return true;
            default:
                return false;
        }
    }

    public boolean hasZeroWeight() {

        // A null weight compares unequal under the equals contract, so it is not flagged here.
        return itemList.stream().anyMatch(item -> Quantity.ZERO.equals(item.getWeight()));
    }
}
