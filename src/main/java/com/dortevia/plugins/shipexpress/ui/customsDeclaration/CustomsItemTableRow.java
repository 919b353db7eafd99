/*
 * Holds one row of the customs table and converts between its typed fields and the table's text
 * cells. Two static lists, one of setters and one of getters, are indexed by column position in
 * HEADERS, so setValue and getData only look up the function for a column. Price, weight and
 * quantity are parsed into Money and Quantity on write and formatted back to strings on read. The
 * other columns store their text directly.
 */
package com.dortevia.plugins.shipexpress.ui.customsDeclaration;

import com.evnt.util.Money;
import com.evnt.util.Quantity;
import com.dortevia.plugins.shipexpress.ui.component.table.editable.EditableTableRow;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class CustomsItemTableRow implements EditableTableRow {
    /**
     * This order fixes every column's index. The setter and getter lists below must list their
     * fields in the same order, nine each.
     */
    public static final String[] HEADERS = {"Product Number", "Description", "Total Price", "Total Weight", "Quantity",
            "Weight UOM", "Country of Origin", "Tariff Number", "SKU"};
    /**
     * One flag per header, and every column is marked editable.
     */
    public static final Boolean[] EDITABLE_LIST = {true, true, true, true, true, true, true, true, true};
    /**
     * Position i converts a cell string for column i: index 2 builds Money, and indexes 3 and 4
     * build Quantity from the text.
     */
    private static final List<BiConsumer<CustomsItemTableRow, String>> setValueFunctions = new ArrayList<>();
    /**
     * Position i renders column i; the numeric columns use the no-grouping formatters.
     */
    private static final List<Function<CustomsItemTableRow, String>> getValueFunctions;

    static {
        setValueFunctions.add(CustomsItemTableRow::setNumber);
        setValueFunctions.add(CustomsItemTableRow::setDescription);
        setValueFunctions.add((row, val) -> row.setPrice(new Money(val)));
        setValueFunctions.add((row, val) -> row.setWeight(new Quantity(val)));
        setValueFunctions.add((row, val) -> row.setQuantity(new Quantity(val)));
        setValueFunctions.add(CustomsItemTableRow::setWeightUom);
        setValueFunctions.add(CustomsItemTableRow::setCountry);
        setValueFunctions.add(CustomsItemTableRow::setTariffNumber);
        setValueFunctions.add(CustomsItemTableRow::setSku);
    }

    static {
        getValueFunctions = new ArrayList<>();
        getValueFunctions.add(CustomsItemTableRow::getNumber);
        getValueFunctions.add(CustomsItemTableRow::getDescription);
        getValueFunctions.add(row -> row.getPrice().toFullStringNoSymbolNoGrouping());
        getValueFunctions.add(row -> row.getWeight().toStringNoGrouping());
        getValueFunctions.add(row -> row.getQuantity().toStringNoGrouping());
        getValueFunctions.add(CustomsItemTableRow::getWeightUom);
        getValueFunctions.add(CustomsItemTableRow::getCountry);
        getValueFunctions.add(CustomsItemTableRow::getTariffNumber);
        getValueFunctions.add(CustomsItemTableRow::getSku);
    }

    private String number;
    private String description;
    private Money price;
    private Quantity weight;
    private Quantity quantity;
    private String weightUom;
    private String country;
    private String tariffNumber;
    private String sku;

    @Override
    public void setValue(Object object, int index) {
        // Every cell value is turned into text first, so each setter receives a String. An index
        // outside 0 to 8 throws from the list lookup.
        String val = object.toString();
        setValueFunctions.get(index).accept(this, val);
    }

    @Override
    public String getData(int index) {
        return getValueFunctions.get(index).apply(this);
    }

    public String getNumber() {
        return number;
    }

    public Quantity getWeight() {
        return weight;
    }

    public void setWeight(Quantity weight) {
        this.weight = weight;
    }

    public Quantity getQuantity() {
        return quantity;
    }

    public void setQuantity(Quantity quantity) {
        this.quantity = quantity;
    }

    public String getWeightUom() {
        return weightUom;
    }

    public void setWeightUom(String weightUom) {
        this.weightUom = weightUom;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Money getPrice() {
        return price;
    }

    public void setPrice(Money price) {
        this.price = price;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getTariffNumber() {
        return tariffNumber;
    }

    public void setTariffNumber(String tariffNumber) {
        this.tariffNumber = tariffNumber;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
