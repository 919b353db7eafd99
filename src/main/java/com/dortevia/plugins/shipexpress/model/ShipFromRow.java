/*
 * Pairs a location group with an address so the pair can appear as one table row through the
 * TableRow interface, where column 0 shows the group's number and column 1 the address's number. A
 * row is made either by the Builder, which collects both parts and hands them to the setters in
 * build, or by the plain constructor followed by the setters.
 */
package com.dortevia.plugins.shipexpress.model;

import com.dortevia.plugins.shipexpress.ui.component.table.model.TableRow;

public class ShipFromRow implements TableRow
{
    private LocationGroup locationGroup;
    private AddressRow address;

    @Override
    public String getData(int index)
    {
        // Columns map by position, so index 0 reads the location group and index 1 the address; a
        // row missing the matching part throws a NullPointerException on that column.
        switch (index)
        {
            case 0:
                return getLocationGroup().getNum();
            case 1:
                return getAddress().getNum();
            default:
                // Any other index, such as 2 or -1, falls outside this two-column row.
                throw new ArrayIndexOutOfBoundsException();
        }
    }

    public static Builder newBuilder()
    {
        return new Builder();
    }

    public LocationGroup getLocationGroup()
    {
        return locationGroup;
    }

    public void setLocationGroup(LocationGroup locationGroup)
    {
        this.locationGroup = locationGroup;
    }

    public AddressRow getAddress()
    {
        return address;
    }

    public void setAddress(AddressRow address)
    {
        this.address = address;
    }

    public static final class Builder
    {
        private LocationGroup locationGroup;
        private AddressRow address;

        private Builder()
        {
        }

        /**
         * Gives the same result as ShipFromRow.newBuilder: a fresh builder with both parts unset.
         */
        public static Builder aShipFromSettingsRow()
        {
            return new Builder();
        }

        public Builder withLocationGroup(LocationGroup locationGroup)
        {
            this.locationGroup = locationGroup;
            return this;
        }

        public Builder withAddress(AddressRow address)
        {
            this.address = address;
            return this;
        }

        public ShipFromRow build()
        {
            // Each call makes a new row from the builder's current values, so one builder can
            // produce several rows.
            ShipFromRow shipFromSettingsRow = new ShipFromRow();
            shipFromSettingsRow.setLocationGroup(locationGroup);
            shipFromSettingsRow.setAddress(address);
            return shipFromSettingsRow;
        }
    }
}
