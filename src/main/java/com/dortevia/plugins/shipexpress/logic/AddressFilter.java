/*
 * Narrows the inherited address list by location group. Both filter methods walk getRawData(),
 * which wraps each base row in PluginAddressRowDataSettings, keep the addresses that pass, and
 * replace the shown data through setData.
 */
package com.dortevia.plugins.shipexpress.logic;

import com.dortevia.fbdata.accounts.AddressFpo;
import com.dortevia.plugins.shipexpress.ui.address.PluginAddressRowDataSettings;
import com.dortevia.row.address.data.AddressRowData;
import com.dortevia.row.address.filter.FBFilterAddress;

import java.util.ArrayList;
import java.util.List;

public class AddressFilter extends FBFilterAddress {

	/**
	 * Keeps only addresses whose location group id equals the given id. Rows with no address or no
	 * group id are dropped, so an id with no match leaves an empty list.
	 */
	public void filterOnLocationGroup(int locationGroupId) {
		List<AddressFpo> filteredAddressList = new ArrayList<>();		
		for(AddressRowData address : getRawData()) {
			if(address.getAddress() != null) {
				if(address.getAddress().getLocationGroupId() != null
						&& address.getAddress().getLocationGroupId().intValue() == locationGroupId) {

					filteredAddressList.add(address.getAddress());
				}
			}
		}
		setData(filteredAddressList);
	}

	/**
	 * Keeps every address tied to any location group, whatever its id.
	 */
	public void filterOnLocationGroup() {
		List<AddressFpo> filteredAddressList = new ArrayList<>();
		for(AddressRowData address : getRawData()) {
			if(address.getAddress() != null) {
				if(address.getAddress().getLocationGroupId() != null) {
					filteredAddressList.add(address.getAddress());
				}
			}
		}
		setData(filteredAddressList);
	}

	@Override
	protected List<AddressRowData> getRawData() {
		return toPluginRowData(super.getRawData());
	}

	private List<AddressRowData> toPluginRowData(List<AddressRowData> rowData) {
		List<AddressRowData> toReturn = new ArrayList<AddressRowData>();
		for(AddressRowData row: rowData) {
			PluginAddressRowDataSettings toAdd = new PluginAddressRowDataSettings(row.getAddress());
			toReturn.add(toAdd);
		}
		return toReturn;
	}
}
