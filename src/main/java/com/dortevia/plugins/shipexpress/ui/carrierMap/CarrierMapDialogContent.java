/*
 * Provides the dialog body for adding or editing one CarrierMapRow, using two carrier/service
 * combo pairs: cboFishbowlCarrier with cboFishbowlService, and cboCalvelixCarrier with
 * cboCalvelixService. Choosing a carrier runs its state-changed handler, which enables that pair's
 * service combo, refills it with that carrier's services and clears its selection; clearing the
 * carrier disables the service combo. The constructor builds the widgets, and init must then
 * supply the existing rows, because isUnique reads them during validation. setSettings copies a
 * row into the combos, getSettings builds a row back from them, and isDataValidSimple with
 * getErrorMessage report whether the input can be saved.
 */
package com.dortevia.plugins.shipexpress.ui.carrierMap;

import com.evnt.client.modules.carrier.data.CarrierRowData;
import com.evnt.client.modules.carrier.data.CarrierServiceRowData;
import com.evnt.client.modules.carrier.filters.FBFilterCarrier;
import com.evnt.client.modules.carrier.filters.FBFilterCarrierService;
import com.dortevia.gui.combobox.FBComboBox;
import com.dortevia.gui.combobox.FBConstComboBox;
import com.dortevia.gui.table.FBTableColumn;
import com.dortevia.gui.table.FBTableColumnEditable;
import com.dortevia.gui.table.FBTableColumnSettings;
import com.dortevia.gui.textfield.FBLabel;
import com.dortevia.plugins.shipexpress.constants.CarrierEnum;
import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;
import com.dortevia.plugins.shipexpress.logic.ModelBuilder;
import com.dortevia.plugins.shipexpress.model.CarrierMapRow;
import com.dortevia.plugins.shipexpress.ui.component.table.model.DialogContentPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JPanel;

public class CarrierMapDialogContent extends DialogContentPanel<CarrierMapRow> {

    /**
     * Existing mapping rows passed to init; they are read only by the uniqueness check.
     */
    private List<CarrierMapRow> carrierMapRows;

    public CarrierMapDialogContent() {
        initComponents();
    }

    private void cboCarrierStateChanged() {
        // A selected ID of -1 means nothing is chosen; only then is the service combo disabled.
        if (cboFishbowlCarrier.getSelectedID() > -1) {
            cboFishbowlService.setEnabled(true);
            // Limits the service list to the chosen carrier's ID, showing it with a single Name
            // column.
            cboFishbowlService.setFilter(new FBFilterCarrierService(cboFishbowlCarrier.getSelectedData().getID()), 
                    getCarrierServiceFilterSettings());
            cboFishbowlService.setSelectedID(-1);
            cboFishbowlService.setSelectedID(-1);
        } else {
            cboFishbowlService.setEnabled(false);
        }
    }

    /**
     * Column layout for the cboFishbowlService drop-down list: one String column at index 0, 250
     * wide, editable on click.
     */
    private FBTableColumnSettings getCarrierServiceFilterSettings() {
        FBTableColumnSettings settings = new FBTableColumnSettings(true, true);
        settings.addColumn(new FBTableColumn(0,"Name", String.class, 250, "", FBTableColumnEditable.ON_CLICK, false, true));
        return settings;
    }

    /**
     * Column layout for the cboFishbowlCarrier drop-down list: one String column at index 0, 50
     * wide and not editable.
     */
    private FBTableColumnSettings getCarrierFilterSettings() {
        FBTableColumnSettings settings = new FBTableColumnSettings(true, true);
        settings.addColumn(new FBTableColumn(0,"Name", String.class, 50, "", FBTableColumnEditable.NOT_EDITABLE, false, true));
        return settings;
    }

    /**
     * Runs whenever cboCalvelixCarrier changes, and directly from setSettings and
     * setSelectedCalvelixCarrierService.
     */
    private void cboCalvelixCarrierStateChanged() {
        if (cboCalvelixCarrier.getSelectedID() > -1) {
            cboCalvelixService.setEnabled(true);
            // The Calvelix service list is rebuilt from the service levels of the chosen carrier,
            // then cleared.
            cboCalvelixService.init(ServiceLevelEnum.getByCarrier(cboCalvelixCarrier.getSelectedConst()));
            cboCalvelixService.setSelectedID(-1);
        } else {
            cboCalvelixService.setEnabled(false);
        }
    }

    //region DialogContentPanel overrides
    @Override
    public void init(List<CarrierMapRow> carrierMapRows) {
        this.carrierMapRows = carrierMapRows;
        // Both service combos start disabled and are enabled only once their carrier is chosen.
        cboFishbowlService.setEnabled(false);
        cboCalvelixService.setEnabled(false);
        cboFishbowlCarrier.setFilter(new FBFilterCarrier(), getCarrierFilterSettings());
        // The cboCalvelixCarrier choices are every CarrierEnum constant, while cboFishbowlCarrier
        // is filled through FBFilterCarrier.
        cboCalvelixCarrier.init(CarrierEnum.values());
    }

    @Override
    public boolean isDataValidSimple() {
        // Completeness is checked first, so getErrorMessage can tell the two failures apart with
        // that same check.
        return isDataComplete() && isUnique();
    }

    private boolean isDataComplete() {
        // The Fishbowl service is optional here, while the Calvelix service is required.
        return cboCalvelixCarrier.getSelectedID() != -1
                && cboFishbowlCarrier.getSelectedID() != -1
                && cboCalvelixService.getSelectedID() != -1;
    }

    /**
     * Returns false at the first existing row that matches the current choice; an empty list
     * always passes.
     */
    private boolean isUnique() {
        for (CarrierMapRow row: carrierMapRows) {
            if (hasRepeatedData(row)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Example: with carrier 3 selected and no service, a row holding carrier 3 and a null service
     * ID counts as repeated, while a row holding carrier 3 and service 7 does not.
     */
    private boolean hasRepeatedData(CarrierMapRow row) {
        // Only the Fishbowl side is compared; the Calvelix carrier and service play no part in
        // uniqueness.
        return row.getFishbowlCarrierService().getCarrierId() == cboFishbowlCarrier.getSelectedID()
                && compareServiceIds(getFbService(), row.getFishbowlCarrierService().getServiceId());
    }

    /**
     * Null-aware equality: both absent gives true, only one absent gives false, otherwise the
     * selected service's ID is compared with serviceId.
     */
    private boolean compareServiceIds(CarrierServiceRowData selectedService, Integer serviceId) {
        if (selectedService ==  null) {
            return serviceId == null;
        }
        if (serviceId == null) {
            return false;
        }
        return selectedService.getID() == serviceId;
    }

    @Override
    public String getErrorMessage() {
        // Reached after validation fails; if the input is complete, the only remaining cause is a
        // repeated carrier/service pair.
        if (!isDataComplete()) {
            return "Carriers and Calvelix Service must be defined.";
        }
        return "Carrier/Service combo must be unique.";
    }

    @Override
    public void setSettings(CarrierMapRow carrierMapRow) {
        cboFishbowlCarrier.setSelectedID(carrierMapRow.getFishbowlCarrierService().getCarrierId());
        // Called directly after setting the carrier, so the service combo is enabled and filtered
        // before the stored service ID is selected.
        cboCarrierStateChanged();
        // A null service ID leaves the service combo cleared, as the state-changed handler left
        // it.
        if (carrierMapRow.getFishbowlCarrierService().getServiceId() != null) {
            cboFishbowlService.setSelectedID(carrierMapRow.getFishbowlCarrierService().getServiceId());
        }

        // Same order for cboCalvelixCarrier: carrier first, then refill the service combo, then
        // select the service.
        cboCalvelixCarrier.setSelectedID(carrierMapRow.getCalvelixCarrierService().getCarrierId());
        cboCalvelixCarrierStateChanged();
        if (carrierMapRow.getCalvelixCarrierService().getServiceId() != null) {
            cboCalvelixService.setSelectedID(carrierMapRow.getCalvelixCarrierService().getServiceId());
        }
    }

    public void setSelectedCalvelixCarrierService(ServiceLevelEnum service) {
        // The carrier is taken from the service's own carrier, so the refilled service list
        // contains the service selected next.
        cboCalvelixCarrier.setSelectedID(service.getCarrier().getId());
        cboCalvelixCarrierStateChanged();
        cboCalvelixService.setSelectedID(service.getId());
    }

    public void setSelectedFishbowlCarrierService(String carrier, String service) {
        // Selects by displayed text rather than ID, in the same carrier-then-refresh-then-service
        // order.
        cboFishbowlCarrier.setSelectedByText(carrier);
        cboCarrierStateChanged();
        cboFishbowlService.setSelectedByText(service);
    }

    @Override
    public CarrierMapRow getSettings() {
        // An unset Fishbowl or Calvelix service is stored as null through getFbService and
        // getCalvelixService.
        return CarrierMapRow.newBuilder()
                .withFishbowlCarrierService(ModelBuilder.toCarrierService(
                        cboFishbowlCarrier.getSelectedData(),
                        getFbService())
                )
                .withCalvelixCarrierService(
                        ModelBuilder.toCarrierService(cboCalvelixCarrier.getSelectedConst(), getCalvelixService())
                )
                .build();
    }

    @Override
    public String getTitle() {
        return "Carrier Mapping";
    }
    //endregion

    private CarrierServiceRowData getFbService() {
        // Maps the -1 "none" selection to null, which compareServiceIds and getSettings treat as
        // no service.
        return (cboFishbowlService.getSelectedID() == -1) ? null : cboFishbowlService.getSelectedData();
    }

    private ServiceLevelEnum getCalvelixService() {
        // Same -1 to null mapping for cboCalvelixService.
        return (cboCalvelixService.getSelectedID() == -1) ? null : cboCalvelixService.getSelectedConst();
    }

    /**
     * Builds a label column and a combo column inside pnlMain, one row per combo, and attaches the
     * change listeners.
     */
    private void initComponents() {
        JPanel pnlMain = new JPanel();
        FBLabel lblFBCarrier = new FBLabel();
        cboFishbowlCarrier = new FBComboBox();
        FBLabel lblFishbowl = new FBLabel();
        cboFishbowlService = new FBComboBox();
        FBLabel lblCalvelixCarrier = new FBLabel();
        cboCalvelixCarrier = new FBConstComboBox();
        FBLabel lblCalvelix = new FBLabel();
        cboCalvelixService = new FBConstComboBox();

        setName("this");
        setLayout(new GridBagLayout());
        ((GridBagLayout)getLayout()).columnWidths = new int[] {0, 363, 0};
        ((GridBagLayout)getLayout()).rowHeights = new int[] {0, 0, 23, 0};
        ((GridBagLayout)getLayout()).columnWeights = new double[] {0.0, 0.0, 1.0E-4};
        ((GridBagLayout)getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 1.0E-4};

        //======== pnlMain ========
        {
            pnlMain.setName("pnlMain");
            pnlMain.setLayout(new GridBagLayout());
            ((GridBagLayout)pnlMain.getLayout()).columnWidths = new int[] {116, 272, 0};
            ((GridBagLayout)pnlMain.getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0};
            ((GridBagLayout)pnlMain.getLayout()).columnWeights = new double[] {0.0, 1.0, 1.0E-4};
            ((GridBagLayout)pnlMain.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 1.0E-4};

            //---- lblFBCarrier ----
            lblFBCarrier.setText("Fishbowl Carrier:");
            lblFBCarrier.setName("lblFBCarrier");
            pnlMain.add(lblFBCarrier, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

            //---- cboFishbowlCarrier ----
            cboFishbowlCarrier.setName("cboFishbowlCarrier");
            // Selection changes here run cboCarrierStateChanged.
            cboFishbowlCarrier.addChangeListener(e -> cboCarrierStateChanged());
            pnlMain.add(cboFishbowlCarrier, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 0), 0, 0));

            //---- lblFishbowl ----
            lblFishbowl.setText("Fishbowl Service:");
            lblFishbowl.setName("lblFishbowl");
            pnlMain.add(lblFishbowl, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

            //---- cboFishbowlService ----
            cboFishbowlService.setName("cboFishbowlService");
            pnlMain.add(cboFishbowlService, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 0), 0, 0));

            //---- lblCalvelixCarrier ----
            lblCalvelixCarrier.setText("Calvelix Carrier:");
            lblCalvelixCarrier.setName("lblCalvelixCarrier");
            pnlMain.add(lblCalvelixCarrier, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

            //---- cboCalvelixCarrier ----
            cboCalvelixCarrier.setName("cboCalvelixCarrier");
            // Selection changes here run cboCalvelixCarrierStateChanged.
            cboCalvelixCarrier.addChangeListener(e -> cboCalvelixCarrierStateChanged());
            pnlMain.add(cboCalvelixCarrier, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 0), 0, 0));

            //---- lblCalvelix ----
            lblCalvelix.setText("Calvelix Service:");
            lblCalvelix.setName("lblCalvelix");
            pnlMain.add(lblCalvelix, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 5), 0, 0));

            //---- cboCalvelixService ----
            cboCalvelixService.setName("cboCalvelixService");
            pnlMain.add(cboCalvelixService, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        }
        // pnlMain fills the outer grid, spanning two columns and three rows from the top-left
        // cell.
        add(pnlMain, new GridBagConstraints(0, 0, 2, 3, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * The combo fields are assigned only in initComponents, so they are set once the constructor
     * has run.
     */
    private FBComboBox<CarrierRowData> cboFishbowlCarrier;
    private FBComboBox<CarrierServiceRowData> cboFishbowlService;
    private FBConstComboBox<CarrierEnum> cboCalvelixCarrier;
    private FBConstComboBox<ServiceLevelEnum> cboCalvelixService;
}
