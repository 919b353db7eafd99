/*
 * Edits one ship-from row, which pairs a location group with a default address, inside a table
 * dialog. init receives the other rows, which are used for the duplicate check, and sets the
 * initial combo filters. Choosing a location group refilters the address combo to that group.
 * setSettings loads an existing row into the combos, and getSettings builds a new ShipFromRow from
 * the current selections. Validation requires both selections and a location group not already
 * used by another row.
 */
package com.dortevia.plugins.shipexpress.ui.shipfrom;

import com.evnt.client.modules.locationgroup.data.LocationGroupRowData;
import com.evnt.client.modules.locationgroup.filters.FBFilterLocationGroup;
import com.dortevia.gui.combobox.FBComboBox;
import com.dortevia.gui.textfield.FBLabel;
import com.dortevia.plugins.shipexpress.channel.CalvelixChannel;
import com.dortevia.plugins.shipexpress.constants.ErrorMessagesEnum;
import com.dortevia.plugins.shipexpress.logic.AddressFilter;
import com.dortevia.plugins.shipexpress.logic.ModelBuilder;
import com.dortevia.plugins.shipexpress.model.ShipFromRow;
import com.dortevia.plugins.shipexpress.ui.address.PluginAddressRowDataSettings;
import com.dortevia.plugins.shipexpress.ui.component.table.model.DialogContentPanel;
import com.dortevia.row.address.data.AddressRowData;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;

public class ShipFromTableDialogContentPanel extends DialogContentPanel<ShipFromRow>
{
	/**
	 * Set by init and read by isDuplicate, so init must run before any validation call.
	 */
	private List<ShipFromRow> shipFromSettingsRows;

	private final CalvelixChannel channel;

	public ShipFromTableDialogContentPanel(CalvelixChannel calvelixChannel)
	{
		channel = calvelixChannel;
		initComponents();
	}

	@Override
	public void init(List<ShipFromRow> shipFromSettingsRows)
	{
		this.shipFromSettingsRows = shipFromSettingsRows;
		cboLocationGroup.setFilter(new FBFilterLocationGroup(), LocationGroupRowData.getSettings());
		// Starts with no address filter object. A location group choice later swaps in an
		// AddressFilter together with PluginAddressRowDataSettings.
		cboDefaultAddress.setFilter(null, AddressRowData.getSettings());
	}

	@Override
	public boolean isDataValidSimple()
	{
		// Uses the same two checks as getErrorMessage, so the two cannot disagree.
		return dataIsComplete() && !isDuplicate();
	}

	private boolean dataIsComplete()
	{
		return cboLocationGroup.getSelectedData() != null
			&& cboDefaultAddress.getSelectedData() != null;
	}

	@Override
	public String getErrorMessage()
	{
		// Each failed check adds one line. When both checks pass, the joined result is an empty
		// string.
		List<String> errors = new ArrayList<>();
		if (!dataIsComplete())
		{
			errors.add(ErrorMessagesEnum.INCOMPLETE_DIALOG_SHIP_FROM.getMessage());
		}
		if (isDuplicate())
		{
			errors.add(ErrorMessagesEnum.DUPLICATE_ROW_DATA.getMessage());
		}

		return String.join("\n", errors);
	}

	/**
	 * Compares against the rows given to init; for an edit the table leaves the edited row out, so
	 * it keeps its own location group.
	 */
	private boolean isDuplicate()
	{
		for (ShipFromRow shipFromSettingsRow : shipFromSettingsRows)
		{
			// Only the location group ID is compared and the address is ignored, so the same group
			// with a different address still counts as a duplicate.
			if (shipFromSettingsRow.getLocationGroup().getId() == cboLocationGroup.getSelectedID())
			{
				return true;
			}
		}
		return false;
	}

	private void setFilteredAddresses(int locationGroupId)
	{
		AddressFilter addressFilter = new AddressFilter();
		addressFilter.filterOnLocationGroup(locationGroupId);
		cboDefaultAddress.setFilter(addressFilter, PluginAddressRowDataSettings.getSettings());
		// Runs after every refilter, so any caller that wants a specific address must set it
		// afterwards.
		cboDefaultAddress.setSelectedID(-1);
	}

	@Override
	public void setSettings(ShipFromRow row)
	{
		cboLocationGroup.setSelectedID(row.getLocationGroup().getId());
		// Only group IDs above zero trigger refiltering. For any other ID the address combo keeps
		// whatever filter it already has.
		if (row.getLocationGroup().getId() > 0)
		{
			setFilteredAddresses(row.getLocationGroup().getId());
		}
		// Must come after setFilteredAddresses, which sets the address ID to -1. Swapping the two
		// lines would drop the row's address.
		cboDefaultAddress.setSelectedID(row.getAddress().getId());
	}

	@Override
	public ShipFromRow getSettings()
	{
		// Converts whatever the combos hold at this moment through ModelBuilder, so it should be
		// called once isDataValidSimple has passed.
		return ShipFromRow.newBuilder()
			.withLocationGroup(ModelBuilder.toLocationGroup(cboLocationGroup.getSelectedData()))
			.withAddress(ModelBuilder.toAddressRow(cboDefaultAddress.getSelectedData()))
			.build();
	}

	@Override
	public String getTitle()
	{
		return "Location Group Address";
	}

	private void cboLocationGroupStateChanged(ChangeEvent e)
	{
		// Clearing the location group leaves the previous address filter in place.
		if (cboLocationGroup.getSelectedData() != null)
		{
			setFilteredAddresses(cboLocationGroup.getSelectedID());
		}
	}

	private void initComponents()
	{
		lblLocationGroup = new FBLabel();
		cboLocationGroup = new FBComboBox();
		lblDefaultAddress = new FBLabel();
		cboDefaultAddress = new FBComboBox();

		//======== this ========
		setLayout(new GridBagLayout());
		((GridBagLayout) getLayout()).columnWidths = new int[] {163, 236, 0};
		((GridBagLayout) getLayout()).rowHeights = new int[] {0, 0, 0};
		((GridBagLayout) getLayout()).columnWeights = new double[] {0.0, 0.0, 1.0E-4};
		((GridBagLayout) getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

		//---- lblLocationGroup ----
		lblLocationGroup.setText("Location Group:");
		add(lblLocationGroup, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 5, 5), 0, 0));

		//---- cboLocationGroup ----
		cboLocationGroup.addChangeListener(this::cboLocationGroupStateChanged);
		add(cboLocationGroup, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 5, 0), 0, 0));

		//---- lblDefaultAddress ----
		lblDefaultAddress.setText("Default Address:");
		add(lblDefaultAddress, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 0, 5), 0, 0));
		add(cboDefaultAddress, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 0, 0), 0, 0));
	}

	private FBLabel lblLocationGroup;
	private FBComboBox<LocationGroupRowData> cboLocationGroup;
	private FBLabel lblDefaultAddress;
	private FBComboBox<AddressRowData> cboDefaultAddress;
}
