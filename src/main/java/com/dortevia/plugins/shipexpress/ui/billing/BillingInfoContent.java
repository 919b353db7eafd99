/*
 * Reuses the customer table dialog content to show or edit a single billing record that has no
 * customer attached. The constructor hides the customer chooser and the default checkbox, disables
 * the billing name field and relabels the billing method field. setReadOnly locks the editable
 * fields and makes the data always count as complete. getSettings builds a CustomerRow from the
 * field values with a new customer whose id is -1 and with isDefault false.
 */
package com.dortevia.plugins.shipexpress.ui.billing;

import com.dortevia.plugins.shipexpress.model.Customer;
import com.dortevia.plugins.shipexpress.model.CustomerRow;
import com.dortevia.plugins.shipexpress.ui.customer.CustomerTableDialogContentPanel;

import java.util.ArrayList;

public class BillingInfoContent extends CustomerTableDialogContentPanel
{
    private boolean isReadOnly;

    public BillingInfoContent()
    {
        super();
        // Initialised with an empty list, so the inherited customer combo has no entries before it
        // is hidden.
        init( new ArrayList<>() );

        cboCustomer.setVisible( false );
        lblCustomer.setVisible( false );

        txtBillingName.setEnabled( false );

        lblDefaultShipmentBilling.setText( "Billing Type:" );

        lblDefault.setVisible( false );
        chkIsDefault.setVisible( false );
    }

    /**
     * After toggling the fields, the parent's carrier change handler is run again so that its
     * dependent controls are updated as well.
     */
    public void setReadOnly( boolean b )
    {
        isReadOnly = b;
        cboCountry.setEnabled( !isReadOnly );
        cboDefaultShipmentBilling.setEnabled( !isReadOnly );
        txtZip.setEnabled( !isReadOnly );
        txtAccountNumber.setEnabled( !isReadOnly );
        cboCarrierStateChanged();
    }

    /**
     * In read-only mode the completeness check is skipped, so viewing an incomplete record does
     * not block the dialog.
     */
    @Override
    protected boolean isDataComplete()
    {
        return isReadOnly || super.isDataComplete();
    }

    /**
     * No customer is chosen in this view, so the customer check always passes.
     */
    @Override
    protected boolean hasValidCustomer()
    {
        return true;
    }

    /**
     * Builds a new row on each call instead of returning the one that was loaded.
     */
    @Override
    public CustomerRow getSettings()
    {
        Customer customer = new Customer();
        customer.setId( -1 );

        return CustomerRow.newBuilder()
                .withAccountNumber( txtAccountNumber.getText() )
                .withCarrier( cboCarrier.getSelectedConst() )
                .withDefaultShipmentBillingMethods( cboDefaultShipmentBilling.getSelectedConst() )
                .withBillingCountryId( cboCountry.getSelectedID() )
                .withBillingZip( txtZip.getText() )
                .withBillingName( txtBillingName.getText() )
                .withCustomer( customer )
                .withIsDefault( false )
                .build();
    }
}
