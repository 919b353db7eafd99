/*
 * Shows a modal two-tab dialog that builds a customs declaration from an order's ship items. The
 * static getCustomsDeclaration entry point constructs the dialog, fills the Information and Items
 * panels through init, and waits on setVisible until OK or Cancel closes it. OK closes only when
 * both panels validate, checking the items first. The declaration is then the information panel's
 * result plus one CustomsItem converted from each table row.
 */
package com.dortevia.plugins.shipexpress.ui.customsDeclaration;

import com.dortevia.plugins.shipexpress.model.CustomsDeclaration;
import com.dortevia.plugins.shipexpress.model.SalesOrder;
import com.dortevia.plugins.shipexpress.model.ShipItem;
import com.dortevia.plugins.shipexpress.settings.InternationalSettings;
import com.dortevia.plugins.shipexpress.settings.ProductSettings;
import com.dortevia.plugins.shipexpress.ui.component.PluginDialog;
import com.calvelix.model.CustomsItem;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

public class CustomsDeclarationDialog extends PluginDialog {

    private JPanel dialogPane;
    private JPanel buttonBar;
    private JButton btnOk;
    private JButton btnCancel;
    private JTabbedPane pnlTabs;
    private CustomsDeclarationInformationPanel pnlInformation;
    private CustomsDeclarationItems pnlItems;

    public CustomsDeclarationDialog() {
        initComponents();
    }

    /**
     * Overload for callers without a sales order; it passes null through to init.
     */
    public static CustomsDeclaration getCustomsDeclaration(ProductSettings productSettings, InternationalSettings internationalSettings, String orderNumber, List<ShipItem> items) {
        return getCustomsDeclaration(productSettings, internationalSettings, orderNumber, items, null);
    }

    public static CustomsDeclaration getCustomsDeclaration(ProductSettings productSettings, InternationalSettings internationalSettings, String orderNumber, List<ShipItem> items, SalesOrder salesOrder) {
        CustomsDeclarationDialog dialog = new CustomsDeclarationDialog();
        dialog.init(productSettings, internationalSettings, orderNumber, items, salesOrder);
        // Because the dialog is application-modal, setVisible blocks here until the dialog is
        // hidden, so the save option below is read only after the user has finished.
        dialog.setVisible(true);
        // ACCEPT is the code closeDialog receives from OK and CANCEL from Cancel, so only an OK with
        // valid data yields a declaration.
        return dialog.getSaveOption() == ACCEPT ? dialog.getCustomsDeclaration() : null;
    }

    /**
     * Must run after initComponents has created both panels. The items panel validates its rows as
     * soon as they load, so a bad row reports an error before the dialog appears.
     */
    private void init(ProductSettings productSettings, InternationalSettings internationalSettings, String orderNumber, List<ShipItem> items, SalesOrder salesOrder) {
        pnlInformation.init(internationalSettings, orderNumber, salesOrder);
        pnlItems.init(productSettings, items);
    }

    /**
     * When validation fails the dialog stays open, and the failing panel's tab has already been
     * selected.
     */
    private void btnOkActionPerformed() {
        if (isDataValid()) {
            closeDialog(ACCEPT);
        }
    }

    /**
     * Checks the Items tab before the Information tab and stops at the first failure, selecting
     * that tab. For example, a row without a country selects Items even if information fields are
     * also invalid.
     */
    public boolean isDataValid() {
        if (!pnlItems.isDataValid()) {
            pnlTabs.setSelectedComponent(pnlItems);
            return false;
        }
        if (!pnlInformation.isDataValid()) {
            pnlTabs.setSelectedComponent(pnlInformation);
            return false;
        }
        return true;
    }

    /**
     * Takes the information panel's declaration and replaces its item list with the converted
     * table rows; getItems commits any cell still being edited.
     */
    public CustomsDeclaration getCustomsDeclaration() {
        CustomsDeclaration declaration = pnlInformation.getCustomsDeclaration();
        List<CustomsItemTableRow> items = pnlItems.getItems();
        declaration.setCustomsItemList(toCustomsItems(items));
        return declaration;
    }

    /**
     * Keeps the table's row order, one CustomsItem per row; an empty table gives an empty list.
     */
    private List<CustomsItem> toCustomsItems(List<CustomsItemTableRow> rows) {
        List<CustomsItem> items = new ArrayList<>();
        for (CustomsItemTableRow row : rows) {
            items.add(toCustomsItem(row));
        }
        return items;
    }

    /**
     * Maps one row field by field. The currency is fixed to USD, and the value amount comes from
     * the row's Total Price column rather than a unit price.
     */
    private CustomsItem toCustomsItem(CustomsItemTableRow row) {
        CustomsItem item = new CustomsItem();
        item.setValueCurrency("USD");
        item.setQuantity(row.getQuantity());
        item.setNetWeight(row.getWeight());
        item.setMassUnit(row.getWeightUom());
        item.setValueAmount(row.getPrice().toStringNoSymbolNoGrouping());
        item.setDescription(row.getDescription());
        item.setOriginCountry(row.getCountry());
        item.setTariffNumber(row.getTariffNumber());
        item.setSkuCode(row.getSku());
        return item;
    }

    private void btnCancelActionPerformed() {
        closeDialog(CANCEL);
    }

    /**
     * Runs once from the constructor: tabs in the center, the OK/Cancel bar along the bottom, and
     * a 12-pixel empty margin around everything.
     */
    private void initComponents() {
        dialogPane = new JPanel();
        buttonBar = new JPanel();
        btnOk = new JButton();
        btnCancel = new JButton();
        pnlTabs = new JTabbedPane();
        pnlInformation = new CustomsDeclarationInformationPanel();
        pnlItems = new CustomsDeclarationItems();

        setTitle("Customs Declaration");
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
        dialogPane.setLayout(new BorderLayout());

        buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
        buttonBar.setLayout(new GridBagLayout());
        ((GridBagLayout) buttonBar.getLayout()).columnWidths = new int[]{0, 85, 80};
        ((GridBagLayout) buttonBar.getLayout()).columnWeights = new double[]{1.0, 0.0, 0.0};

        btnOk.setText("OK");
        btnOk.addActionListener(e -> btnOkActionPerformed());
        // The 5-pixel right inset separates OK from Cancel.
        buttonBar.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 5), 0, 0));
        btnCancel.setText("Cancel");
        btnCancel.addActionListener(e -> btnCancelActionPerformed());
        buttonBar.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        dialogPane.add(buttonBar, BorderLayout.SOUTH);

        pnlTabs.addTab("Information", pnlInformation);
        pnlTabs.addTab("Items", pnlItems);
        dialogPane.add(pnlTabs, BorderLayout.CENTER);

        contentPane.add(dialogPane, BorderLayout.CENTER);
        pack();
        setLocationRelativeTo(getOwner());
    }
}
