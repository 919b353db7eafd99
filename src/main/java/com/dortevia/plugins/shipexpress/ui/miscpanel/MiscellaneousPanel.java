/*
 * Shows the Miscellaneous settings in one grid and converts them both ways. init builds the six
 * reference field combos from the order fields, fills the constant combos and lays out the rows.
 * setSettings keeps the given settings and copies them into the controls, and isDataValid checks
 * the number fields. getSettings builds new settings from the controls, plus the parts of the kept
 * settings this panel does not edit: the return carrier and service level, and the customs
 * declaration, quick ship and batch settings. Calls must come in that order, since the combos
 * exist only after init and getSettings reads the kept settings.
 */
package com.dortevia.plugins.shipexpress.ui.miscpanel;

import com.dortevia.fbdata.inventory.ProductSearchImpl;
import com.dortevia.gui.combobox.FBConstComboBox;
import com.dortevia.gui.textfield.FBTextField;
import com.dortevia.gui.textfield.FBTextFieldMoney;
import com.dortevia.plugins.shipexpress.constants.LabelTypeEnum;
import com.dortevia.plugins.shipexpress.constants.fields.LengthFields;
import com.dortevia.plugins.shipexpress.constants.fields.MappingField;
import com.dortevia.plugins.shipexpress.constants.fields.TransferOrderFields;
import com.dortevia.plugins.shipexpress.constants.fields.WeightFields;
import com.dortevia.plugins.shipexpress.logic.api.DataManager;
import com.dortevia.plugins.shipexpress.model.PurchaseOrder;
import com.dortevia.plugins.shipexpress.model.SalesOrder;
import com.dortevia.plugins.shipexpress.model.TransferOrder;
import com.dortevia.plugins.shipexpress.settings.MarkupSettings;
import com.dortevia.plugins.shipexpress.settings.MiscellaneousSettings;
import com.dortevia.plugins.shipexpress.settings.QuoteDimensionsSettings;
import com.dortevia.plugins.shipexpress.settings.ReferenceFieldSettings;
import com.dortevia.plugins.shipexpress.settings.ReturnLabelSettings;
import com.dortevia.plugins.shipexpress.settings.UomSettings;
import com.dortevia.plugins.shipexpress.ui.component.PluginPanel;
import com.dortevia.plugins.shipexpress.ui.product.ProductTableDialogContentPanel;
import com.dortevia.sdk.constants.RecordTypeConst;
import com.dortevia.sdk.constants.ShipStatusConst;
import com.evnt.common.CacheListType;

import java.awt.GridBagLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import static com.dortevia.plugins.shipexpress.ui.customsDeclaration.CustomsDeclarationInformationPanel.select;
import static com.dortevia.plugins.shipexpress.ui.customer.ReferenceFieldDialogContent.fieldCombo;
import static com.dortevia.plugins.shipexpress.ui.customer.ReferenceFieldDialogContent.select;
import static com.dortevia.plugins.shipexpress.ui.customer.ReferenceFieldDialogContent.selected;

/**
 * The Miscellaneous settings: the product of quoted shipping lines, the label type the jobs start from, the
 * shipment's status after a purchase, carton costs, quote carton dimensions, the alternate phone, markup, units of
 * measure, the return label's cost and the label reference fields of each order type. The quick ship, batch and
 * return carrier settings are kept as they are.
 */
public class MiscellaneousPanel extends PluginPanel {
    /**
     * Holds product numbers, led by a null entry meaning no product.
     */
    private final JComboBox<String> cboShippingPart = new JComboBox<>();
    private final FBConstComboBox<LabelTypeEnum> cboLabelType = new FBConstComboBox<>();
    private final FBConstComboBox<ShipStatusConst> cboShipmentStatus = new FBConstComboBox<>();
    private final JCheckBox chkPullCartonShippingCost = new JCheckBox();
    private final FBTextField txtQuoteLength = new FBTextField();
    private final FBTextField txtQuoteWidth = new FBTextField();
    private final FBTextField txtQuoteHeight = new FBTextField();
    private final FBTextField txtAlternatePhone = new FBTextField();
    private final JCheckBox chkUseMarkup = new JCheckBox();
    private final JCheckBox chkUsePercentage = new JCheckBox();
    private final FBTextField txtPercentage = new FBTextField();
    private final JCheckBox chkUseFlat = new JCheckBox();
    private final FBTextFieldMoney txtFlat = new FBTextFieldMoney();
    private final FBConstComboBox<LengthFields> cboLengthUom = new FBConstComboBox<>();
    private final FBConstComboBox<WeightFields> cboWeightUom = new FBConstComboBox<>();
    private final JCheckBox chkAddReturnCost = new JCheckBox();
    private JComboBox<MappingField<SalesOrder>> cboSo1;
    private JComboBox<MappingField<SalesOrder>> cboSo2;
    private JComboBox<MappingField<PurchaseOrder>> cboPo1;
    private JComboBox<MappingField<PurchaseOrder>> cboPo2;
    private JComboBox<MappingField<TransferOrder>> cboTo1;
    private JComboBox<MappingField<TransferOrder>> cboTo2;
    /**
     * The last settings passed to setSettings; getSettings copies the parts not shown here from
     * them.
     */
    private MiscellaneousSettings settings;

    public void init(DataManager dataManager) {
        List<MappingField<SalesOrder>> soFields = new ArrayList<>(dataManager.<SalesOrder>getCustomFields(RecordTypeConst.SO));
        List<MappingField<PurchaseOrder>> poFields = new ArrayList<>(dataManager.<PurchaseOrder>getCustomFields(RecordTypeConst.PO));
        // Built-in transfer order fields come first and custom ones after, in the same order as
        // the customer reference dialog.
        List<MappingField<TransferOrder>> toFields = new ArrayList<>(Arrays.asList(TransferOrderFields.values()));
        toFields.addAll(dataManager.<TransferOrder>getCustomFields(RecordTypeConst.TO));
        cboSo1 = fieldCombo(soFields);
        cboSo2 = fieldCombo(soFields);
        cboPo1 = fieldCombo(poFields);
        cboPo2 = fieldCombo(poFields);
        cboTo1 = fieldCombo(toFields);
        cboTo2 = fieldCombo(toFields);
        cboLabelType.init(LabelTypeEnum.values());
        cboShipmentStatus.init(ShipStatusConst.values());
        cboLengthUom.init(LengthFields.values());
        cboWeightUom.init(WeightFields.values());
        setLayout(new GridBagLayout());
        addRow("Shipping Part:", cboShippingPart);
        addRow("Label Type:", cboLabelType);
        addRow("Shipment Status After Purchase:", cboShipmentStatus);
        addRow("Pull Carton Shipping Cost:", chkPullCartonShippingCost);
        addRow("Quote Carton Length:", txtQuoteLength);
        addRow("Quote Carton Width:", txtQuoteWidth);
        addRow("Quote Carton Height:", txtQuoteHeight);
        addRow("Alternate Phone:", txtAlternatePhone);
        addRow("Use Markup:", chkUseMarkup);
        addRow("Use Markup Percentage:", chkUsePercentage);
        addRow("Markup Percentage (%):", txtPercentage);
        addRow("Use Flat Markup:", chkUseFlat);
        addRow("Flat Markup:", txtFlat);
        addRow("Length Unit:", cboLengthUom);
        addRow("Weight Unit:", cboWeightUom);
        addRow("Add Return Label Cost:", chkAddReturnCost);
        addRow("SO Ref 1:", cboSo1);
        addRow("SO Ref 2:", cboSo2);
        addRow("PO Ref 1:", cboPo1);
        addRow("PO Ref 2:", cboPo2);
        addRow("TO Ref 1:", cboTo1);
        addRow("TO Ref 2:", cboTo2);
    }

    public void setSettings(MiscellaneousSettings settings) {
        this.settings = settings;
        // Cleared on each call, then led by the null entry before the products are loaded.
        cboShippingPart.removeAllItems();
        cboShippingPart.addItem(null);
        ProductTableDialogContentPanel.loadProducts(cboShippingPart, settings.getDefaultShippingPart());
        select(cboLabelType, settings.getLabelTypeEnum());
        // The status is stored as an id and selected directly by it.
        cboShipmentStatus.setSelectedID(settings.getShipmentStatusAfterLabelPurchase());
        chkPullCartonShippingCost.setSelected(settings.isPullCartonShippingCost());
        QuoteDimensionsSettings dimensions = settings.getQuoteDimensionsSettings();
        // Missing dimension settings leave all three fields blank. A single missing value does the
        // same, through the null default of Objects.toString.
        txtQuoteLength.setText(dimensions == null ? null : Objects.toString(dimensions.getLength(), null));
        txtQuoteWidth.setText(dimensions == null ? null : Objects.toString(dimensions.getWidth(), null));
        txtQuoteHeight.setText(dimensions == null ? null : Objects.toString(dimensions.getHeight(), null));
        txtAlternatePhone.setText(settings.getAlternatePhone());
        MarkupSettings markup = settings.getMarkupSettings();
        // The settings must carry markup, unit and return label settings; these are read without a
        // null check.
        chkUseMarkup.setSelected(markup.getUseMarkup());
        chkUsePercentage.setSelected(markup.getUsePercentage());
        // Stored as a fraction of the price (0.1 for 10 %).
        txtPercentage.setText(markup.getPercentage() == null ? null
                : BigDecimal.valueOf(markup.getPercentage()).movePointRight(2).stripTrailingZeros().toPlainString());
        chkUseFlat.setSelected(markup.getUseFlat());
        txtFlat.setMoney(markup.getFlat());
        select(cboLengthUom, settings.getUomSettings().getLengthField());
        select(cboWeightUom, settings.getUomSettings().getWeightField());
        chkAddReturnCost.setSelected(settings.getReturnLabelSettings().isAddReturnCost());
        ReferenceFieldSettings references = settings.getReferenceFieldSettings();
        // A reference field deleted or renamed since it was saved shows as empty and is then saved
        // as null.
        select(cboSo1, references.getSoField1());
        select(cboSo2, references.getSoField2());
        select(cboPo1, references.getPoField1());
        select(cboPo2, references.getPoField2());
        // The transfer order combos map to the Xo fields of the reference settings.
        select(cboTo1, references.getXoField1());
        select(cboTo2, references.getXoField2());
    }

    /**
     * The quote dimensions and the markup percentage are kept as numbers; an empty one is no setting.
     */
    @Override
    public boolean isDataValid() {
        // Each field is parsed the same way getSettings parses it. The first non-number stops the
        // check and its text is named; for example, "12,5" is rejected.
        for (FBTextField field : List.of(txtQuoteLength, txtQuoteWidth, txtQuoteHeight, txtPercentage)) {
            try {
                number(field);
            } catch (NumberFormatException e) {
                showErrorDialog("\"" + field.getText() + "\" is not a number.");
                return false;
            }
        }
        return true;
    }

    private static BigDecimal number(FBTextField field) {
        // Blank or null text means no value. Otherwise the trimmed text must parse as a
        // BigDecimal, so " 10 " gives 10, and anything else throws NumberFormatException.
        return field.getText() == null || field.getText().isBlank() ? null : new BigDecimal(field.getText().trim());
    }

    private static Double toDouble(BigDecimal number) {
        // Null stays null, so an empty dimension is saved as no setting rather than as 0.
        return number == null ? null : number.doubleValue();
    }

    /**
     * New settings from the panel; call after isDataValid.
     */
    public MiscellaneousSettings getSettings() {
        // The null entry means no default part.
        String partNum = (String) cboShippingPart.getSelectedItem();
        // The field shows the stored fraction times 100, and this reverses it. For example, a
        // stored 0.125 displays as 12.5 and 12.5 saves as 0.125. A stored 0.1 displays as 10,
        // because stripTrailingZeros with toPlainString avoids both 10.0 and 1E+1.
        BigDecimal percentage = number(txtPercentage);
        // The part number is looked up in the product cache so its id can be stored. No selection,
        // or a number not found in the cache, stores 0.
        ProductSearchImpl part = partNum == null ? null
                : CacheListType.PRODUCT.getByProperty(p -> partNum.equals(p.getProductNum()));
        // Only the Add Return Cost flag of the return label settings comes from this panel. Its
        // carrier and service level, and the customs declaration, quick ship and batch settings,
        // are copied unchanged from the kept settings. Quote dimension settings are built even
        // when all three fields are empty.
        return MiscellaneousSettings.newBuilder()
                .withDefaultShippingPart(part == null ? 0 : part.getId())
                .withLabelTypeEnum(cboLabelType.getSelectedConst())
                .withShipmentStatusAfterLabelPurchase(cboShipmentStatus.getSelectedID())
                .withPullCartonShippingCost(chkPullCartonShippingCost.isSelected())
                .withQuoteDimensionsSettings(QuoteDimensionsSettings.newBuilder()
                        .withLength(toDouble(number(txtQuoteLength)))
                        .withWidth(toDouble(number(txtQuoteWidth)))
                        .withHeight(toDouble(number(txtQuoteHeight)))
                        .build())
                .withAlternatePhone(txtAlternatePhone.getText())
                .withMarkupSettings(MarkupSettings.newBuilder()
                        .withUseMarkup(chkUseMarkup.isSelected())
                        .withUsePercentage(chkUsePercentage.isSelected())
                        .withPercentage(percentage == null ? null : percentage.movePointLeft(2).doubleValue())
                        .withUseFlat(chkUseFlat.isSelected())
                        .withFlat(txtFlat.getMoney())
                        .build())
                .withUomSettings(UomSettings.newBuilder()
                        .withLengthField(cboLengthUom.getSelectedConst())
                        .withWeightField(cboWeightUom.getSelectedConst())
                        .build())
                .withReturnLabelSettings(ReturnLabelSettings.newBuilder()
                        .withCarrierEnum(settings.getReturnLabelSettings().getCarrierEnum())
                        .withServiceLevelEnum(settings.getReturnLabelSettings().getServiceLevelEnum())
                        .withAddReturnCost(chkAddReturnCost.isSelected())
                        .build())
                .withReferenceFieldSettings(ReferenceFieldSettings.newBuilder()
                        .withSoField1(selected(cboSo1))
                        .withSoField2(selected(cboSo2))
                        .withPoField1(selected(cboPo1))
                        .withPoField2(selected(cboPo2))
                        .withXoField1(selected(cboTo1))
                        .withXoField2(selected(cboTo2))
                        .build())
                .withCustomsDeclarationSettings(settings.getCustomsDeclarationSettings())
                .withQuickShipSettings(settings.getQuickShipSettings())
                .withBatchShippingSettings(settings.getBatchShippingSettings())
                .build();
    }
}
