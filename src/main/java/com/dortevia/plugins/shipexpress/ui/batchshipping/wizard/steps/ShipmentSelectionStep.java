/*
 * Lets the user pick which shipments go into a batch. The logic from the constructor is kept until
 * initContent creates the selection panel and hands the logic to it. validateStep and
 * getSelectedShipments read the panel's selected rows, so initContent must run before either is
 * called. An empty selection keeps the wizard on this step.
 */
package com.dortevia.plugins.shipexpress.ui.batchshipping.wizard.steps;

import com.evnt.util.Util;
import com.dortevia.gui.wizard.FBWizardStep;
import com.dortevia.plugins.shipexpress.logic.BatchShippingLogic;
import com.dortevia.plugins.shipexpress.model.ShipmentRow;
import com.dortevia.plugins.shipexpress.ui.batchshipping.BatchShippingSelectionPanel;
import com.dortevia.util.FbiException;

import java.util.List;

public class ShipmentSelectionStep extends FBWizardStep
{
    /**
     * Held only so initContent can pass it to the panel when that panel is created.
     */
    private final BatchShippingLogic logic;
    private BatchShippingSelectionPanel batchShippingSelectionPanel;

    public ShipmentSelectionStep( BatchShippingLogic logic )
    {
        this.logic = logic;
        setTitle( "Shipment Selection" );
        setDescription( "Select which shipments to include in the batch" );
        setToolTipText( "Select which shipments to include in the batch" );
        setFinishableStep( false );
    }

    @Override
    public void validateStep() throws FbiException
    {
        if( Util.isEmpty( batchShippingSelectionPanel.getSelectedRows() ) )
            throw new FbiException( "No shipments selected." );
    }

    /**
     * Does nothing; all setup happens in initContent.
     */
    public void init()
    {
    }

    /**
     * A new panel is built on each call, so earlier selections are not carried over. The purchase
     * button is hidden within this step.
     */
    @Override
    protected void initContent()
    {
        batchShippingSelectionPanel = new BatchShippingSelectionPanel();
        batchShippingSelectionPanel.init( logic );
        batchShippingSelectionPanel.setPurchaseButtonVisible( false );
        addComponent( batchShippingSelectionPanel );
    }

    public List<ShipmentRow> getSelectedShipments()
    {
        return batchShippingSelectionPanel.getSelectedRows();
    }
}
