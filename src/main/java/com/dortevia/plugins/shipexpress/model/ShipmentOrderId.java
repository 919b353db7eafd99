/*
 * Identifies an order by pairing a numeric id with an order type constant from the SDK. An
 * instance is built only through its Builder, whose values the private constructor copies through
 * the setters.
 */
package com.dortevia.plugins.shipexpress.model;

import com.dortevia.sdk.constants.OrderTypeConst;

public final class ShipmentOrderId
{
    /**
     * A boxed Integer, so an unset id stays null rather than 0, and unboxing it to an int would
     * then throw a NullPointerException.
     */
    private Integer id;
    private OrderTypeConst orderType;

    private ShipmentOrderId(Builder builder)
    {
        setId(builder.id);
        setOrderType(builder.orderType);
    }

    public static Builder newBuilder()
    {
        return new Builder();
    }

    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public OrderTypeConst getOrderType()
    {
        return orderType;
    }

    public void setOrderType(OrderTypeConst orderType)
    {
        this.orderType = orderType;
    }

    public static final class Builder
    {
        private Integer id;
        private OrderTypeConst orderType;

        private Builder()
        {
        }

        public Builder withId(Integer val)
        {
            id = val;
            return this;
        }

        public Builder withOrderType(OrderTypeConst val)
        {
            orderType = val;
            return this;
        }

        /**
         * Builds a new instance on each call; either value may be null if its with method was
         * never called.
         */
        public ShipmentOrderId build()
        {
            return new ShipmentOrderId(this);
        }
    }
}
