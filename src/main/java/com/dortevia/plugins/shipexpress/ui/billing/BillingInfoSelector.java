/*
 * Offers billing choices in a combo box and maps the chosen entry back to a CustomerRow. setData
 * creates one entry per row with ids 1, 2, … and adds two fixed entries, "Custom Billing Info" (id
 * -2) and "Sender Billing" (id -3). "View Info" opens a BillingInfoDialog for the selected row.
 * The dialog is editable only for the custom entry, and an accepted edit replaces the custom row
 * and runs the update callback. setData must be called before getData, setSelectedCustomerRow or
 * isDataValid on a custom selection, because the maps are null until then.
 */
package com.dortevia.plugins.shipexpress.ui.billing;

import com.evnt.util.Util;
import com.dortevia.gui.combobox.FBConstComboBox;
import com.dortevia.gui.util.UtilGui;
import com.dortevia.plugins.shipexpress.constants.DefaultShipmentBillingMethods;
import com.dortevia.plugins.shipexpress.model.Customer;
import com.dortevia.plugins.shipexpress.model.CustomerRow;
import com.dortevia.plugins.shipexpress.ui.component.PluginPanel;
import com.dortevia.sdk.constants.FBConst;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.event.ChangeEvent;

public class BillingInfoSelector extends PluginPanel
{
    /**
     * The negative ids of the fixed entries can never clash with the ids 1 and up that setData
     * assigns to rows.
     */
    private final FBConst customValueFbConst;
    private final FBConst senderBillingFbConst;
    /**
     * The no-op default lets fireUpdate.run() be called before setUpdateFunction has been used.
     */
    private Runnable fireUpdate = () -> {
    };
    private Map<FBConst, CustomerRow> customerRowMap;
    private Map<String, FBConst> nameToFbConstMap;
    /**
     * Set after the first accepted custom edit, so choosing the custom entry opens the dialog
     * automatically only until then.
     */
    private boolean customBillingInfoInitialized;

    public BillingInfoSelector()
    {
        initComponents();
        customValueFbConst = createFbConst( -2, "Custom Billing Info" );
        senderBillingFbConst = createFbConst( -3, "Sender Billing" );
    }

    public void setUpdateFunction( Runnable r )
    {
        fireUpdate = r;
    }

    /**
     * Entries are compared and looked up through these exact instances, so the same objects must
     * be used as map keys and in the combo.
     */
    private FBConst createFbConst( int id, String name )
    {
        return new FBConst()
        {
            @Override
            public int getId()
            {
                return id;
            }

            @Override
            public String getName()
            {
                return name;
            }
        };
    }

    /**
     * For rows named "A" and "B", the entries get ids 1 and 2 and both maps gain them. With
     * duplicate names, both entries stay in the combo but nameToFbConstMap keeps only the last
     * one. The combo order follows HashMap key order, not list order. Each call rebuilds the maps,
     * which discards any custom billing info entered earlier.
     */
    public void setData( List<CustomerRow> rows )
    {
        customerRowMap = new HashMap<>();
        nameToFbConstMap = new HashMap<>();

        int id = 1;
        for( CustomerRow row : rows ) {
            FBConst fbConst = createFbConst( id++, row.getBillingName() );
            customerRowMap.put( fbConst, row );
            nameToFbConstMap.put( row.getBillingName(), fbConst );
        }
        // The custom row starts with the recipient method and no account number, so isDataValid
        // rejects it until the dialog has been accepted with one.
        customerRowMap.put( customValueFbConst, getDefaultCustomerRow( DefaultShipmentBillingMethods.RECIPIENT, "Custom Billing" ) );
        customerRowMap.put( senderBillingFbConst, getDefaultCustomerRow( DefaultShipmentBillingMethods.SENDER, DefaultShipmentBillingMethods.SENDER.getName() ) );
        cboBillingInfo.init( customerRowMap.keySet().toArray( new FBConst[ 0 ] ) );
    }

    private CustomerRow getDefaultCustomerRow( DefaultShipmentBillingMethods billingMethod, String billingName )
    {
        Customer customer = new Customer();
        customer.setId( -1 );
        return CustomerRow.newBuilder()
                .withBillingCountryId( -1 )
                .withDefaultShipmentBillingMethods( billingMethod )
                .withIsDefault( false )
                .withCustomer( customer )
                .withBillingName( billingName )
                .build();
    }

    /**
     * Returns null while nothing is selected.
     */
    public CustomerRow getData()
    {
        return customerRowMap.get( cboBillingInfo.getSelectedConst() );
    }

    /**
     * The row's billing name must match a row passed to setData; the two fixed entries are not in
     * the name map, so their names fail the lookup with a NullPointerException.
     */
    public void setSelectedCustomerRow( CustomerRow row )
    {
        cboBillingInfo.setSelectedID( nameToFbConstMap.get( row.getBillingName() ).getId() );
    }

    /**
     * The sender entry has no details to show, so View Info is disabled.
     */
    public void selectSenderBilling()
    {
        cboBillingInfo.setSelectedID( senderBillingFbConst.getId() );
        btnViewInfo.setEnabled( false );
    }

    /**
     * A missing selection is always rejected. The custom entry is rejected while its stored row
     * has no account number. Any other entry passes.
     */
    @Override
    public boolean isDataValid()
    {
        if( cboBillingInfo.getSelectedConst() == null ) {
            showSelectBillingInfoDialog();
            return false;
        }
        if( cboBillingInfo.getSelectedConst() == customValueFbConst ) {
            CustomerRow row = customerRowMap.get( customValueFbConst );
            if( row == null || Util.isEmpty( row.getAccountNumber() ) ) {
                UtilGui.showErrorMessageDialog( "You must enter the custom billing info. Hit \"View Info\" for details.", "Error" );
                return false;
            }
        }
        return true;
    }

    private void showSelectBillingInfoDialog()
    {
        requestFocusInWindow();
        UtilGui.showErrorMessageDialog( "You must select a billing info.", "Error" );
    }

    private void btnViewInfoActionPerformed()
    {
        showDialog();
    }

    /**
     * Non-custom rows open read-only, and only the custom row is written back, and only when the
     * dialog returns ACCEPT. The map entry is replaced before the callback runs, so a listener
     * calling getData sees the new row.
     */
    private void showDialog()
    {
        FBConst billingInfoSelected = cboBillingInfo.getSelectedConst();
        if( billingInfoSelected == null ) {
            showSelectBillingInfoDialog();
            return;
        }
        BillingInfoDialog dialog = new BillingInfoDialog();
        boolean isCustomBillingInfoDialog = billingInfoSelected == customValueFbConst;
        dialog.setReadOnly( !isCustomBillingInfoDialog );
        dialog.setData( customerRowMap.get( billingInfoSelected ) );
        dialog.setVisible( true );

        if( isCustomBillingInfoDialog && dialog.getSaveOption() == BillingInfoDialog.ACCEPT ) {
            customerRowMap.put( billingInfoSelected, dialog.getData() );
            fireUpdate.run();
            customBillingInfoInitialized = true;
        }
    }

    private JButton btnViewInfo;
    private FBConstComboBox<FBConst> cboBillingInfo;

    /**
     * Opens the dialog automatically when the custom entry is chosen before any custom info has
     * been accepted, then always notifies the update callback.
     */
    private void cboBillingInfoStateChanged()
    {
        btnViewInfo.setEnabled( cboBillingInfo.getSelectedConst() != senderBillingFbConst );
        if( cboBillingInfo.getSelectedConst() == customValueFbConst && !customBillingInfoInitialized ) {
            showDialog();
        }
        fireUpdate.run();
    }

    private void cboBillingInfoStateChanged( ChangeEvent e )
    {
        firePropertyChange( "BillingType", 0, 1 );
    }

    /**
     * The combo's change listener calls the no-argument handler, so every selection change updates
     * the button state and fires the update callback.
     */
    private void initComponents()
    {
        cboBillingInfo = new FBConstComboBox<>();
        btnViewInfo = new JButton();

        //======== this ========
        setLayout( new GridBagLayout() );
        ( ( GridBagLayout ) getLayout() ).columnWidths = new int[]{190, 53, 0};
        ( ( GridBagLayout ) getLayout() ).rowHeights = new int[]{0, 0};
        ( ( GridBagLayout ) getLayout() ).columnWeights = new double[]{0.0, 0.0, 1E-4};
        ( ( GridBagLayout ) getLayout() ).rowWeights = new double[]{0.0, 1.0E-4};

        //---- cboBillingInfo ----
        cboBillingInfo.addChangeListener( e -> cboBillingInfoStateChanged() );
        add( cboBillingInfo, new GridBagConstraints( 0, 0, 1, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets( 0, 0, 0, 5 ), 0, 0 ) );

        //---- btnViewInfo ----
        btnViewInfo.setText( "View Info" );
        btnViewInfo.addActionListener( e -> btnViewInfoActionPerformed() );
        add( btnViewInfo, new GridBagConstraints( 1, 0, 1, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets( 0, 0, 0, 0 ), 0, 0 ) );
    }

}
