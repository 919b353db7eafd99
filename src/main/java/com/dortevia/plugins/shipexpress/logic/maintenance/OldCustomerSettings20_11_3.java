package com.dortevia.plugins.shipexpress.logic.maintenance;

import com.dortevia.plugins.shipexpress.model.CustomerRow;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * Customer settings in the 20.11.3 layout: current customer rows stored under "rows".
 */
class OldCustomerSettings20_11_3
{
    /**
     * Stays null when the JSON has no "rows" key. That null is how getRows tells the layout apart.
     */
    private List<CustomerRow> rows;

    /**
     * Throws when there is no "rows" list, i.e. when the JSON is not in the 20.11.3 layout.
     */
    public List<CustomerRow> getRows()
    {
        if (rows == null)
        {
            // An empty list is accepted; only a missing list throws.
            throw new JsonParseException("Not in the 20.11.3 customer settings layout.");
        }
        return rows;
    }
}
