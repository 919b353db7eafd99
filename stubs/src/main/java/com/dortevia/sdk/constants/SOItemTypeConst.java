// Stand-in for the client SDK's sales-order item types (ids are the stand-in database's).
package com.dortevia.sdk.constants;

public enum SOItemTypeConst implements FBConst {
    SALE(10, "Sale"), MISC_SALE(11, "Misc. Sale"), DROP_SHIP(12, "Drop Ship"), CREDIT_RETURN(20, "Credit Return"),
    MISC_CREDIT(21, "Misc. Credit"), DISCOUNT_PERCENTAGE(30, "Discount Percentage"), DISCOUNT_AMOUNT(31, "Discount Amount"),
    SUBTOTAL(40, "Subtotal"), ASSOC_PRICE(50, "Assoc. Price"), SHIPPING(60, "Shipping"), TAX(70, "Tax"), KIT(80, "Kit"), NOTE(90, "Note");

    private final int id;
    private final String name;

    SOItemTypeConst(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() { return id; }

    public String getName() { return name; }

    /** The type of an id, or null. */
    public static SOItemTypeConst getConstant(int id) {
        for (SOItemTypeConst c : values()) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }
}
