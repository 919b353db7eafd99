// Stand-in for the client SDK's currency filter: the active currencies whose code or name contains the text.
package com.evnt.client.modules.currency.filters;

import com.dortevia.fbdata.setup.CurrencyFpo;
import com.dortevia.gui.combobox.FBFilter;
import com.evnt.client.modules.currency.data.CurrencyRowData;
import com.evnt.common.CacheListType;
import java.util.List;

public class FBFilterCurrency extends FBFilter<CurrencyRowData> {
    public FBFilterCurrency() {}

    protected List<CurrencyRowData> getRawData() {
        return CacheListType.CURRENCY.getList().stream().filter(CurrencyFpo::isActiveFlag).map(CurrencyRowData::new).toList();
    }

    protected boolean doesRowMatch(CurrencyRowData r, String t) {
        String s = t.toLowerCase();
        return r.getCurrency().getCode().toLowerCase().contains(s) || r.getCurrency().getName().toLowerCase().contains(s);
    }

    /** Currencies are not created from a filter: -1. */
    public int createNew(String t) { return -1; }
}
