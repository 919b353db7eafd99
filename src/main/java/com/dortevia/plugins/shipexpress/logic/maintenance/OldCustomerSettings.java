/*
 * Wraps the list of old-layout customer rows that CustomerSettingsAdapter parses as a fallback and
 * maps to current rows.
 */
package com.dortevia.plugins.shipexpress.logic.maintenance;

import java.util.List;

class OldCustomerSettings
{
    private List<OldCustomerRow> rows;

    public OldCustomerSettings()
    {
    }

    public List<OldCustomerRow> getRows()
    {
        return rows;
    }

    public void setRows(List<OldCustomerRow> rows)
    {
        this.rows = rows;
    }
}
