// Stand-in for the client SDK's ADD_SO_ITEM request.
package com.dortevia.fbo.impl.message.request.salesorder;

import com.dortevia.fbo.message.request.RequestBase;
import com.dortevia.fbo.orders.SalesOrderItem;

public class AddSOItemRequestImpl implements RequestBase {
    private String orderNum;
    private SalesOrderItem soItem;

    public String getOrderNum() { return orderNum; }

    public void setOrderNum(String s) { orderNum = s; }

    public SalesOrderItem getSOItem() { return soItem; }

    public void setSOItem(SalesOrderItem item) { soItem = item; }
}
