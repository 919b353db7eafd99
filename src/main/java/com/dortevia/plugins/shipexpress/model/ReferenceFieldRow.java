/*
 * Table row that pairs a customer with up to two mapping fields each for sales, purchase and
 * transfer orders. getData turns the row into display strings, with an empty string for any
 * mapping field that is not set. Rows are filled through the setters or built through
 * ReferenceFieldRowBuilder.aReferenceFieldRow().
 */
package com.dortevia.plugins.shipexpress.model;

import com.dortevia.plugins.shipexpress.constants.fields.MappingField;
import com.dortevia.plugins.shipexpress.ui.component.table.model.TableRow;

public class ReferenceFieldRow implements TableRow {

  private Customer customer;

  /**
   * The type parameter ties each mapping field to its order type, so a purchase order field cannot
   * be put into a sales order slot.
   */
  private MappingField<SalesOrder> soRefField1;
  private MappingField<SalesOrder> soRefField2;
  private MappingField<PurchaseOrder> poRefField1;
  private MappingField<PurchaseOrder> poRefField2;
  private MappingField<TransferOrder> toRefField1;
  private MappingField<TransferOrder> toRefField2;

  /**
   * Index 0 is the customer number; 1 and 2 are the sales order fields, 3 and 4 the purchase order
   * fields, and 5 and 6 the transfer order fields. Any other index throws
   * ArrayIndexOutOfBoundsException. For example, index 4 with poRefField2 null yields an empty
   * string.
   */
  @Override
  public String getData(int index) {
    switch (index) {
      case 0:
        // Unlike the mapping fields, the customer is not null-checked, so a row without a customer
        // throws NullPointerException when column 0 is read.
        return customer.getNum();

      case 1:
        if (soRefField1 != null) return soRefField1.getName();
        return "";
      case 2:
        if (soRefField2 != null) return soRefField2.getName();
        return "";

      case 3:
        if (poRefField1 != null) return poRefField1.getName();
        return "";
      case 4:
        if (poRefField2 != null) return poRefField2.getName();
        return "";

      case 5:
        if (toRefField1 != null) return toRefField1.getName();
        return "";
      case 6:
        if (toRefField2 != null) return toRefField2.getName();
        return "";
      default:
        throw new ArrayIndexOutOfBoundsException();
    }
  }

  public void setCustomer(Customer customer) {
    this.customer = customer;
  }

  public Customer getCustomer() {
    return customer;
  }

  public MappingField<SalesOrder> getSoRefField1() {
    return soRefField1;
  }

  public void setSoRefField1(MappingField<SalesOrder> soRefField1) {
    this.soRefField1 = soRefField1;
  }

  public MappingField<SalesOrder> getSoRefField2() {
    return soRefField2;
  }

  public void setSoRefField2(MappingField<SalesOrder> soRefField2) {
    this.soRefField2 = soRefField2;
  }

  public MappingField<PurchaseOrder> getPoRefField1() {
    return poRefField1;
  }

  public void setPoRefField1(MappingField<PurchaseOrder> poRefField1) {
    this.poRefField1 = poRefField1;
  }

  public MappingField<PurchaseOrder> getPoRefField2() {
    return poRefField2;
  }

  public void setPoRefField2(MappingField<PurchaseOrder> poRefField2) {
    this.poRefField2 = poRefField2;
  }

  public MappingField<TransferOrder> getToRefField1() {
    return toRefField1;
  }

  public void setToRefField1(MappingField<TransferOrder> toRefField1) {
    this.toRefField1 = toRefField1;
  }

  public MappingField<TransferOrder> getToRefField2() {
    return toRefField2;
  }

  public void setToRefField2(MappingField<TransferOrder> toRefField2) {
    this.toRefField2 = toRefField2;
  }

  /**
   * Static builder created with aReferenceFieldRow(). Its with methods return the builder so calls
   * chain, and fields never set end up null on the row.
   */
  public static final class ReferenceFieldRowBuilder {
    private Customer customer;
    private MappingField<SalesOrder> soRefField1;
    private MappingField<SalesOrder> soRefField2;
    private MappingField<PurchaseOrder> poRefField1;
    private MappingField<PurchaseOrder> poRefField2;
    private MappingField<TransferOrder> toRefField1;
    private MappingField<TransferOrder> toRefField2;

    public static ReferenceFieldRowBuilder aReferenceFieldRow() {
      return new ReferenceFieldRowBuilder();
    }

    public ReferenceFieldRowBuilder withCustomer(Customer customer) {
      this.customer = customer;
      return this;
    }

    public ReferenceFieldRowBuilder withSoRefField1(MappingField<SalesOrder> soRefField1) {
      this.soRefField1 = soRefField1;
      return this;
    }

    public ReferenceFieldRowBuilder withSoRefField2(MappingField<SalesOrder> soRefField2) {
      this.soRefField2 = soRefField2;
      return this;
    }

    public ReferenceFieldRowBuilder withPoRefField1(MappingField<PurchaseOrder> poRefField1) {
      this.poRefField1 = poRefField1;
      return this;
    }

    public ReferenceFieldRowBuilder withPoRefField2(MappingField<PurchaseOrder> poRefField2) {
      this.poRefField2 = poRefField2;
      return this;
    }

    public ReferenceFieldRowBuilder withToRefField1(MappingField<TransferOrder> toRefField1) {
      this.toRefField1 = toRefField1;
      return this;
    }

    public ReferenceFieldRowBuilder withToRefField2(MappingField<TransferOrder> toRefField2) {
      this.toRefField2 = toRefField2;
      return this;
    }

    /**
     * Creates the row with the implicit no-arg constructor and copies the six mapping fields
     * through their setters. The customer is assigned to the private field directly, which the
     * nested class may do because it shares the outer class's access. Each call yields a new row.
     */
    public ReferenceFieldRow build() {
      ReferenceFieldRow referenceFieldRow = new ReferenceFieldRow();
      referenceFieldRow.setSoRefField1(soRefField1);
      referenceFieldRow.setSoRefField2(soRefField2);
      referenceFieldRow.setPoRefField1(poRefField1);
      referenceFieldRow.setPoRefField2(poRefField2);
      referenceFieldRow.setToRefField1(toRefField1);
      referenceFieldRow.setToRefField2(toRefField2);
      referenceFieldRow.customer = customer;
      return referenceFieldRow;
    }
  }
}
