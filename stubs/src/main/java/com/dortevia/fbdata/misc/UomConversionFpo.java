// Stand-in for the client SDK's UOM conversion record: quantity in "to" = quantity in "from" * multiply / factor.
package com.dortevia.fbdata.misc;

public class UomConversionFpo {
    private final int fromUomId;
    private final int toUomId;
    private final double multiply;
    private final double factor;

    public UomConversionFpo(int fromUomId, int toUomId, double multiply, double factor) {
        this.fromUomId = fromUomId;
        this.toUomId = toUomId;
        this.multiply = multiply;
        this.factor = factor;
    }

    public int getFromUomId() { return fromUomId; }

    public int getToUomId() { return toUomId; }

    public double getMultiply() { return multiply; }

    public double getFactor() { return factor; }
}
