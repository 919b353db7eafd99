/*
 * Shows the International settings in a grid and converts them both ways. init fetches the sales
 * order custom fields for the two reference combos, fills the four constant combos and lays out
 * the rows. setSettings copies an InternationalSettings into the controls, and getSettings builds
 * a new one from them. init has to run before the other two, because the reference combos are
 * created there. The combo helpers come from ReferenceFieldDialogContent and
 * CustomsDeclarationInformationPanel.
 */
package com.dortevia.plugins.shipexpress.ui.miscpanel;

import com.dortevia.gui.combobox.FBConstComboBox;
import com.dortevia.gui.textfield.FBTextField;
import com.dortevia.plugins.shipexpress.constants.ContentsType;
import com.dortevia.plugins.shipexpress.constants.EelPfcEnum;
import com.dortevia.plugins.shipexpress.constants.IncotermEnum;
import com.dortevia.plugins.shipexpress.constants.NonDeliveryOption;
import com.dortevia.plugins.shipexpress.constants.fields.MappingField;
import com.dortevia.plugins.shipexpress.logic.api.DataManager;
import com.dortevia.plugins.shipexpress.model.SalesOrder;
import com.dortevia.plugins.shipexpress.settings.InternationalSettings;
import com.dortevia.plugins.shipexpress.ui.component.PluginPanel;
import com.dortevia.sdk.constants.RecordTypeConst;

import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import static com.dortevia.plugins.shipexpress.ui.customsDeclaration.CustomsDeclarationInformationPanel.select;
import static com.dortevia.plugins.shipexpress.ui.customer.ReferenceFieldDialogContent.fieldCombo;
import static com.dortevia.plugins.shipexpress.ui.customer.ReferenceFieldDialogContent.select;
import static com.dortevia.plugins.shipexpress.ui.customer.ReferenceFieldDialogContent.selected;

/**
 * The International settings: the defaults of a customs declaration (the importer and exporter references are sales
 * order fields) and whether international addresses are validated.
 */
public class InternationalPanel extends PluginPanel {
    private final FBConstComboBox<NonDeliveryOption> cboNonDelivery = new FBConstComboBox<>();
    private final FBConstComboBox<ContentsType> cboContentsType = new FBConstComboBox<>();
    private final FBTextField txtDisclaimer = new FBTextField();
    private final FBConstComboBox<IncotermEnum> cboIncoterm = new FBConstComboBox<>();
    private final JCheckBox chkAllowAddressValidation = new JCheckBox();
    private final FBTextField txtShipperEmail = new FBTextField();
    private final FBConstComboBox<EelPfcEnum> cboEelPfc = new FBConstComboBox<>();
    /**
     * Created in init, so these stay null until init runs.
     */
    private JComboBox<MappingField<SalesOrder>> cboImporterReference;
    private JComboBox<MappingField<SalesOrder>> cboExporterReference;
    private final FBTextField txtTaxType = new FBTextField();
    private final FBTextField txtTaxNumber = new FBTextField();

    public void init(DataManager dataManager) {
        // A single copy of the custom fields is shared by both reference combos.
        List<MappingField<SalesOrder>> soFields = new ArrayList<>(dataManager.<SalesOrder>getCustomFields(RecordTypeConst.SO));
        cboImporterReference = fieldCombo(soFields);
        cboExporterReference = fieldCombo(soFields);
        cboNonDelivery.init(NonDeliveryOption.values());
        cboContentsType.init(ContentsType.values());
        cboIncoterm.init(IncotermEnum.values());
        cboEelPfc.init(EelPfcEnum.values());
        setLayout(new GridBagLayout());
        addRow("Non-Delivery Option:", cboNonDelivery);
        addRow("Contents Type:", cboContentsType);
        addRow("Disclaimer:", txtDisclaimer);
        addRow("Incoterm:", cboIncoterm);
        addRow("Validate International Addresses:", chkAllowAddressValidation);
        addRow("Shipper E-mail:", txtShipperEmail);
        addRow("EEL/PFC:", cboEelPfc);
        addRow("Importer Reference:", cboImporterReference);
        addRow("Exporter Reference:", cboExporterReference);
        addRow("Tax Type:", txtTaxType);
        addRow("Tax Number:", txtTaxNumber);
    }

    public void setSettings(InternationalSettings settings) {
        // The two imported select methods are told apart by argument type. Constant combos go
        // through CustomsDeclarationInformationPanel.select, and field combos go through
        // ReferenceFieldDialogContent.select.
        select(cboNonDelivery, settings.getNonDeliveryOption());
        select(cboContentsType, settings.getContentsType());
        txtDisclaimer.setText(settings.getDisclaimer());
        select(cboIncoterm, settings.getIncoterm());
        chkAllowAddressValidation.setSelected(settings.isAllowInternationalAddressValidation());
        txtShipperEmail.setText(settings.getShipperEmail());
        select(cboEelPfc, settings.getEelPfcEnum());
        // Saved fields are matched by id and name, so a field renamed or removed since then shows
        // as empty.
        select(cboImporterReference, settings.getImporterReference());
        select(cboExporterReference, settings.getExporterReference());
        txtTaxType.setText(settings.getTaxType());
        txtTaxNumber.setText(settings.getTaxNumber());
    }

    public InternationalSettings getSettings() {
        // Builds a fresh settings object on every call. The empty reference entry is saved as
        // null, and text fields are saved exactly as typed.
        return InternationalSettings.newBuilder()
                .withNonDeliveryOption(cboNonDelivery.getSelectedConst())
                .withContentsType(cboContentsType.getSelectedConst())
                .withDisclaimer(txtDisclaimer.getText())
                .withIncoterm(cboIncoterm.getSelectedConst())
                .withAllowInternationalAddressValidation(chkAllowAddressValidation.isSelected())
                .withShipperEmail(txtShipperEmail.getText())
                .withEelPfcEnum(cboEelPfc.getSelectedConst())
                .withImporterReference(selected(cboImporterReference))
                .withExporterReference(selected(cboExporterReference))
                .withTaxType(txtTaxType.getText())
                .withTaxNumber(txtTaxNumber.getText())
                .build();
    }
}
