/*
 * Lays out the header fields of a customs declaration in one grid. In init it fills the defaults
 * from InternationalSettings and the order number, and reads the exporter and importer references
 * from the given sales order through the mapped fields. isDataValid checks the combinations that
 * need extra input and shows the first problem in a dialog. getCustomsDeclaration then reads every
 * control into a new declaration, storing the order number as metadata. The static select helper,
 * shared with the settings panels, picks an FBConst constant by its id.
 */
package com.dortevia.plugins.shipexpress.ui.customsDeclaration;

import com.evnt.util.Util;
import com.dortevia.gui.combobox.FBConstComboBox;
import com.dortevia.gui.textfield.FBTextField;
import com.dortevia.plugins.shipexpress.constants.B13AFilingOption;
import com.dortevia.plugins.shipexpress.constants.ContentsType;
import com.dortevia.plugins.shipexpress.constants.EelPfcEnum;
import com.dortevia.plugins.shipexpress.constants.IncotermEnum;
import com.dortevia.plugins.shipexpress.constants.NonDeliveryOption;
import com.dortevia.plugins.shipexpress.constants.fields.MappingField;
import com.dortevia.plugins.shipexpress.model.CustomsDeclaration;
import com.dortevia.plugins.shipexpress.model.SalesOrder;
import com.dortevia.plugins.shipexpress.settings.InternationalSettings;
import com.dortevia.plugins.shipexpress.ui.component.PluginPanel;
import com.dortevia.sdk.constants.FBConst;

import java.awt.GridBagLayout;
import java.util.Objects;

import javax.swing.JCheckBox;

/**
 * The header of a customs declaration (everything but its items), defaulted from the
 * International settings; the importer and exporter references are read from the sales order.
 */
public class CustomsDeclarationInformationPanel extends PluginPanel {
    private final FBConstComboBox<ContentsType> cboContentsType = new FBConstComboBox<>();
    private final FBTextField txtContentsExplanation = new FBTextField();
    private final FBConstComboBox<NonDeliveryOption> cboNonDelivery = new FBConstComboBox<>();
    private final FBConstComboBox<IncotermEnum> cboIncoterm = new FBConstComboBox<>();
    private final FBConstComboBox<EelPfcEnum> cboEelPfc = new FBConstComboBox<>();
    private final FBTextField txtAesItn = new FBTextField();
    private final FBConstComboBox<B13AFilingOption> cboB13AOption = new FBConstComboBox<>();
    private final FBTextField txtB13ANumber = new FBTextField();
    private final JCheckBox chkCertify = new JCheckBox();
    private final FBTextField txtCertifierName = new FBTextField();
    private final FBTextField txtDisclaimer = new FBTextField();
    private final FBTextField txtExporterReference = new FBTextField();
    private final FBTextField txtImporterReference = new FBTextField();
    private final FBTextField txtInvoice = new FBTextField();
    private final FBTextField txtNotes = new FBTextField();
    private final FBTextField txtTaxType = new FBTextField();
    private final FBTextField txtTaxNumber = new FBTextField();
    /**
     * Set by init and written as the declaration's metadata, whatever the user types into Invoice.
     */
    private String orderNumber;

    public CustomsDeclarationInformationPanel() {
        setLayout(new GridBagLayout());
        addRow("Contents Type:", cboContentsType);
        addRow("Contents Explanation:", txtContentsExplanation);
        addRow("Non-Delivery Option:", cboNonDelivery);
        addRow("Incoterm:", cboIncoterm);
        addRow("EEL/PFC:", cboEelPfc);
        addRow("AES ITN:", txtAesItn);
        addRow("B13A Filing Option:", cboB13AOption);
        addRow("B13A Number:", txtB13ANumber);
        addRow("Certify:", chkCertify);
        addRow("Certifier Name:", txtCertifierName);
        addRow("Disclaimer:", txtDisclaimer);
        addRow("Exporter Reference:", txtExporterReference);
        addRow("Importer Reference:", txtImporterReference);
        addRow("Invoice:", txtInvoice);
        addRow("Notes:", txtNotes);
        addRow("Tax Type:", txtTaxType);
        addRow("Tax Number:", txtTaxNumber);
        // Only the five constant combos need values loaded; the text fields and checkbox start
        // empty.
        cboContentsType.init(ContentsType.values());
        cboNonDelivery.init(NonDeliveryOption.values());
        cboIncoterm.init(IncotermEnum.values());
        cboEelPfc.init(EelPfcEnum.values());
        cboB13AOption.init(B13AFilingOption.values());
    }

    /**
     * salesOrder may be null (no references are filled then).
     */
    public void init(InternationalSettings settings, String orderNumber, SalesOrder salesOrder) {
        this.orderNumber = orderNumber;
        // The B13A option and number, AES ITN, certify flag, certifier name, notes and contents
        // explanation get no defaults here. They keep whatever this panel held before.
        select(cboContentsType, settings.getContentsType());
        select(cboNonDelivery, settings.getNonDeliveryOption());
        select(cboIncoterm, settings.getIncoterm());
        select(cboEelPfc, settings.getEelPfcEnum());
        txtDisclaimer.setText(settings.getDisclaimer());
        txtTaxType.setText(settings.getTaxType());
        txtTaxNumber.setText(settings.getTaxNumber());
        // The invoice defaults to the order number but stays editable.
        txtInvoice.setText(orderNumber);
        // The settings name which sales order field to read; the text shown is that field's value
        // on this order.
        txtExporterReference.setText(reference(settings.getExporterReference(), salesOrder));
        txtImporterReference.setText(reference(settings.getImporterReference(), salesOrder));
    }

    public static void select(FBConstComboBox<?> combo, FBConst value) {
        // A null constant is passed on as id -1 instead of being asked for its id.
        combo.setSelectedID(value == null ? -1 : value.getId());
    }

    private static String reference(MappingField<SalesOrder> field, SalesOrder salesOrder) {
        // Gives null when there is no mapped field or no order. Objects.toString with a null
        // default keeps a missing field value null instead of the text "null".
        return field == null || salesOrder == null ? null : Objects.toString(field.getField(salesOrder), null);
    }

    @Override
    public boolean isDataValid() {
        String error = null;
        // The checks run in this order and stop at the first failure, so the dialog shows at most
        // one message. For example, no contents type together with no certifier name reports only
        // the contents type.
        if (cboContentsType.getSelectedConst() == null) {
            error = "You must select a contents type.";
        } else if (cboContentsType.getSelectedConst() == ContentsType.OTHER && Util.isEmpty(txtContentsExplanation.getText())) {
            error = "Contents of type Other need an explanation.";
        } else if (cboEelPfc.getSelectedConst() == EelPfcEnum.AES_ITN && Util.isEmpty(txtAesItn.getText())) {
            error = "You must enter the AES ITN.";
        } else if (chkCertify.isSelected() && Util.isEmpty(txtCertifierName.getText())) {
            error = "You must enter the certifier name.";
        }
        if (error != null) {
            showErrorDialog(error);
        }
        return error == null;
    }

    /**
     * A new declaration without items; call after isDataValid.
     */
    public CustomsDeclaration getCustomsDeclaration() {
        // Read once so its token is taken only when an option is chosen; no option gives a null
        // token.
        B13AFilingOption b13a = cboB13AOption.getSelectedConst();
        // An empty AES ITN or certifier name becomes null. Every other text field is passed
        // exactly as typed, including the contents explanation when the type is not OTHER.
        return CustomsDeclaration.newBuilder()
                .withContentsType(cboContentsType.getSelectedConst())
                .withContentsTypeExplaination(txtContentsExplanation.getText())
                .withNonDeliveryOption(cboNonDelivery.getSelectedConst())
                .withIncoterm(cboIncoterm.getSelectedConst())
                .withEelPfcEnum(cboEelPfc.getSelectedConst())
                .withAes_itn(Util.isEmpty(txtAesItn.getText()) ? null : txtAesItn.getText())
                .withB13AOption(b13a == null ? null : b13a.getToken())
                .withB13ANumber(txtB13ANumber.getText())
                .withCertify(chkCertify.isSelected())
                .withCertifierName(Util.isEmpty(txtCertifierName.getText()) ? null : txtCertifierName.getText())
                .withDisclaimer(txtDisclaimer.getText())
                .withExporterReference(txtExporterReference.getText())
                .withImporterReference(txtImporterReference.getText())
                .withInvoice(txtInvoice.getText())
                .withNotes(txtNotes.getText())
                .withTaxType(txtTaxType.getText())
                .withTaxNumber(txtTaxNumber.getText())
                .withMetadata(orderNumber)
                .build();
    }
}
