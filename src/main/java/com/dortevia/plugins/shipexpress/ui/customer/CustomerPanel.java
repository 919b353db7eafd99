/*
 * Builds a scrollable settings panel holding two tables, one for customer billing rows and one for
 * label reference-field rows, and moves a CustomerSettings object in and out of them. The
 * constructor only lays out the components, and init must then give each table its dialog content
 * and, for the customer table, a config. setSettings fills both tables, and getSettings builds a
 * new CustomerSettings from whatever the tables hold at that moment. Validation checks only the
 * customer rows and stops at the first failed rule. The error field holds that rule's message for
 * getErrorMessage and for the table config, which calls back through getErrorMessageForDoc.
 */
package com.dortevia.plugins.shipexpress.ui.customer;

import com.evnt.util.Util;
import com.dortevia.gui.textfield.FBLabel;
import com.dortevia.gui.util.UtilGui;
import com.dortevia.plugins.shipexpress.constants.DefaultShipmentBillingMethods;
import com.dortevia.plugins.shipexpress.logic.api.DataManager;
import com.dortevia.plugins.shipexpress.model.CustomerRow;
import com.dortevia.plugins.shipexpress.model.ReferenceFieldRow;
import com.dortevia.plugins.shipexpress.settings.CustomerSettings;
import com.dortevia.plugins.shipexpress.ui.component.PluginPanel;
import com.dortevia.plugins.shipexpress.ui.component.table.TablePanel;
import com.dortevia.plugins.shipexpress.ui.component.table.csv.CsvTablePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class CustomerPanel extends PluginPanel {
  /**
   * Starts with the default-row message, so it is set even before any check runs. A passing check
   * does not reset it, so it keeps the text of the last failure.
   */
  private String error = "Each Customer must have exactly one default row.";
  private static final String[] REF_TABLE_HEADERS = new String[] {
          "Customer",
          "SO Ref 1",
          "SO Ref 2",
          "PO Ref 1",
          "PO Ref 2",
          "TO Ref 1",
          "TO Ref 2"
  };

  public CustomerPanel() {
    initComponents();
  }

  /**
   * recordCustomerId is the open customer in a customer's view, whose rows the dialogs make for it
   * alone; 0 in the settings module.
   */
  public void init(DataManager dataManager, int recordCustomerId) {
    // The table config gets getErrorMessageForDoc as its validity check, so the table and
    // isDataValid apply the same customer-row rules.
    customerTable.init(new CustomerPanelTableConfig(dataManager, this::getErrorMessageForDoc, recordCustomerId));
    // The supplier builds a new dialog content per call, each bound to the same data manager and
    // customer id.
    refFieldTable.init(() -> new ReferenceFieldDialogContent(dataManager, recordCustomerId), Arrays.asList(REF_TABLE_HEADERS));
  }

  public void setSettings(CustomerSettings customerSettings) {
    customerTable.setData(customerSettings.getCustomerRows());
    // A null reference list becomes an empty list, but the customer rows are passed as they are.
    if (customerSettings.getReferenceFieldRows() != null) {
      refFieldTable.setData(customerSettings.getReferenceFieldRows());
    }else {
      refFieldTable.setData(new ArrayList<>());
    }
  }

  public CustomerSettings getSettings() {
    return CustomerSettings.newBuilder()
        .withCustomerRows(customerTable.getData())
        .withReferenceFieldRows(refFieldTable.getData())
        .build();
  }

  @Override
  public boolean isDataValid() {
    // Only the customer table is validated here; reference-field rows are never checked.
    boolean valid = isDataValidSimple(customerTable.getData());

    if(!valid) {
      requestFocusInWindow();
      UtilGui.showErrorMessageDialog(getErrorMessage(), "Error");
      return false;
    }

    return true;
  }

  public String getErrorMessage() {
    return error;
  }

  /**
   * Two passes run in order: first the per-customer default count, then the per-row billing
   * checks. The first failure sets error and returns false.
   */
  public boolean isDataValidSimple(List<CustomerRow> doc) {
    // Rows are grouped by customer id. For customer 7, rows [default, non-default] give a count of
    // 1 and pass; [default, default] give 2 and fail; rows with no default give 0 and fail.
    Map<Integer, List<CustomerRow>> customerMap = doc.stream().collect(Collectors.groupingBy(row -> row.getCustomer().getId()));
    for(List<CustomerRow> rows : customerMap.values()){
      if(rows.stream().filter(CustomerRow::isDefault).count() != 1){
        error = "Each Customer must have exactly one default row.";
        return false;
      }
    }

    for(CustomerRow row : doc){
      // A null billing method fails here as well as SENDER, so every row must carry some other
      // method.
      if(row.getDefaultShipmentBillingMethods() == null || row.getDefaultShipmentBillingMethods() == DefaultShipmentBillingMethods.SENDER){
        error = "Customers need to either have Default Shipment Billing Method be Recipient or Third Party";
        return false;
      }
      if(row.getDefaultShipmentBillingMethods() != DefaultShipmentBillingMethods.SENDER){
        if(Util.isEmpty(row.getBillingName())) {
          error = "Each customer requires a billing name";
          return false;
        }

        // A fresh panel is loaded with each row so its own completeness check can be reused. It is
        // built with the no-argument constructor, not the record customer id.
        CustomerTableDialogContentPanel panel = new CustomerTableDialogContentPanel();

        panel.setSettings(row);
        if(!panel.isDataComplete()){
          error = "Default customer carriers may have changed and need to be revised, and every customer with UPS might require a country to be entered.";
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Returns null when the rows pass, otherwise the message from the first failed rule; the table
   * config calls this through its function field.
   */
  public String getErrorMessageForDoc(List<CustomerRow> doc) {
    if (!isDataValidSimple(doc)){
      return getErrorMessage();
    }

    return null;
  }

  private void initComponents() {
    scrollPane = new JScrollPane();
    pnlContent = new JPanel();
    hSpacer1 = new JPanel(null);
    lblCustomerBillingSettings = new FBLabel();
    customerTable = new CsvTablePanel<>();
    vSpacer1 = new JPanel(null);
    lblReferenceFieldSettings = new FBLabel();
    refFieldTable = new TablePanel<>();

    setLayout(new BorderLayout());

    // The columns are a 6-pixel spacer, a 516-pixel main column and a 10-pixel gap. Only column 1
    // and row 1, the customer table's row, take extra space.
    pnlContent.setLayout(new GridBagLayout());
    ((GridBagLayout)pnlContent.getLayout()).columnWidths = new int[] {6, 516, 10, 0};
    ((GridBagLayout)pnlContent.getLayout()).rowHeights = new int[] {0, 0, 22, 0, 241, 0};
    ((GridBagLayout)pnlContent.getLayout()).columnWeights = new double[] {0.0, 1.0, 0.0, 1.0E-4};
    ((GridBagLayout)pnlContent.getLayout()).rowWeights = new double[] {0.0, 1.0, 0.0, 0.0, 0.0, 1.0E-4};
    pnlContent.add(hSpacer1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0));

    lblCustomerBillingSettings.setText("Customer Billing Settings");
    lblCustomerBillingSettings.setFont(lblCustomerBillingSettings.getFont().deriveFont(lblCustomerBillingSettings.getFont().getStyle() | Font.BOLD));
    pnlContent.add(lblCustomerBillingSettings, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0));

    customerTable.setPreferredSize(new Dimension(495, 150));
    customerTable.setMinimumSize(new Dimension(59, 150));
    // The customer table spans columns 0 to 2, so it covers the spacer and the gap as well.
    pnlContent.add(customerTable, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0));
    // The empty panel in row 2, which is 22 pixels high, separates the two tables.
    pnlContent.add(vSpacer1, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0));

    lblReferenceFieldSettings.setText("Customer Label Reference Settings");
    lblReferenceFieldSettings.setFont(lblReferenceFieldSettings.getFont().deriveFont(lblReferenceFieldSettings.getFont().getStyle() | Font.BOLD));
    pnlContent.add(lblReferenceFieldSettings, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0));

    refFieldTable.setPreferredSize(new Dimension(485, 150));
    // The reference table spans only columns 0 and 1 and sits in the 241-pixel row 4.
    pnlContent.add(refFieldTable, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0));

    // The content sits in a scroll pane, so it scrolls rather than clipping when the window is
    // smaller than the layout.
    scrollPane.setViewportView(pnlContent);
    add(scrollPane, BorderLayout.CENTER);
  }

  private JScrollPane scrollPane;
  private JPanel pnlContent;
  private JPanel hSpacer1;
  private FBLabel lblCustomerBillingSettings;
  private CsvTablePanel<CustomerRow> customerTable;
  private JPanel vSpacer1;
  private FBLabel lblReferenceFieldSettings;
  private TablePanel<ReferenceFieldRow> refFieldTable;
}
