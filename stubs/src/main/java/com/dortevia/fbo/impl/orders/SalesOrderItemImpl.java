// Stand-in for the client SDK's sales-order item bean (ADD_SO_ITEM).
package com.dortevia.fbo.impl.orders;

import com.dortevia.fbo.orders.SalesOrderItem;
import com.evnt.util.Money;
import com.evnt.util.Quantity;
import java.util.Date;

public class SalesOrderItemImpl implements SalesOrderItem {
    private String productNumber;
    private String description;
    private Money productPrice;
    private Money totalPrice;
    private boolean newItemFlag;
    private Date dateScheduledFulfillment;
    private String qbClass;
    private String uomCode;
    private Quantity quantity;
    private int itemType;
    private int status;

    public String getProductNumber() { return productNumber; }

    public void setProductNumber(String s) { productNumber = s; }

    public String getDescription() { return description; }

    public void setDescription(String s) { description = s; }

    /** The unit price. */
    public Money getProductPrice() { return productPrice; }

    public void setProductPrice(Money m) { productPrice = m; }

    public Money getTotalPrice() { return totalPrice; }

    public void setTotalPrice(Money m) { totalPrice = m; }

    public boolean isNewItemFlag() { return newItemFlag; }

    public void setNewItemFlag(boolean b) { newItemFlag = b; }

    public Date getDateScheduledFulfillment() { return dateScheduledFulfillment; }

    public void setDateScheduledFulfillment(Date d) { dateScheduledFulfillment = d; }

    public String getQBClass() { return qbClass; }

    public void setQBClass(String s) { qbClass = s; }

    public String getUOMCode() { return uomCode; }

    public void setUOMCode(String s) { uomCode = s; }

    public Quantity getQuantity() { return quantity; }

    public void setQuantity(Quantity q) { quantity = q; }

    /** A {@code SOItemTypeConst} id. */
    public int getItemType() { return itemType; }

    public void setItemType(int t) { itemType = t; }

    /** A {@code SOItemStatusConst} id. */
    public int getStatus() { return status; }

    public void setStatus(int s) { status = s; }
}
