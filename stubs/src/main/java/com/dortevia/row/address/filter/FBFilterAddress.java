// Stand-in for the client SDK's address filter: every address of the client, or the addresses set with setData.
package com.dortevia.row.address.filter;

import com.dortevia.fbdata.accounts.AddressFpo;
import com.dortevia.gui.combobox.FBFilter;
import com.dortevia.row.address.data.AddressRowData;
import com.evnt.common.CacheListType;
import java.util.List;

public class FBFilterAddress extends FBFilter<AddressRowData> {
    private List<AddressFpo> data;

    /** The rows of the addresses set with {@link #setData(List)}, else of every address. */
    protected List<AddressRowData> getRawData() {
        return (data != null ? data : CacheListType.ADDRESS.getList()).stream().map(AddressRowData::new).toList();
    }

    /** Matches the listed name, street or city containing the text, ignoring case. */
    protected boolean doesRowMatch(AddressRowData r, String t) {
        AddressFpo a = r.getAddress();
        if (a == null) {
            return false;
        }
        for (String s : new String[]{a.getAddressName(), a.getName(), a.getStreet(), a.getCity()}) {
            if (s != null && s.toLowerCase().contains(t.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /** Addresses are not created from a filter: -1. */
    public int createNew(String t) { return -1; }

    /** Narrows the filter to these addresses. */
    public void setData(List<AddressFpo> data) { this.data = data; }
}
