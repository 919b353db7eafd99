/*
 * Adds a panel of optional shipment services as a wizard step. The panel is created only in
 * initContent. getShipmentExtras and validateStep therefore depend on initContent having run
 * first, otherwise the field is still null. Validation is delegated to the panel's isDataValid.
 */
package com.dortevia.plugins.shipexpress.ui.batchshipping.wizard.steps;

import com.dortevia.gui.wizard.FBWizardStep;
import com.dortevia.plugins.shipexpress.model.ShipmentExtras;
import com.dortevia.plugins.shipexpress.ui.batchshipping.BatchShipmentExtrasPanel;
import com.dortevia.util.FbiException;

public class ShipmentExtrasStep extends FBWizardStep
{
    private BatchShipmentExtrasPanel batchShipmentExtrasPanel;

    public ShipmentExtrasStep()
    {
        setTitle( "Shipment Extras" );
        setDescription( "Select which optional services to add to the shipments in the batch" );
        setToolTipText( "Select which optional services to add to the shipments in the batch" );
        setFinishableStep( false );
    }

    public ShipmentExtras getShipmentExtras()
    {
        return batchShipmentExtrasPanel.getShipmentExtras();
    }

    /**
     * The panel decides validity; any invalid state is reported with the same fixed message.
     */
    @Override
    public void validateStep() throws FbiException
    {
        if( !batchShipmentExtrasPanel.isDataValid() )
            throw new FbiException( "No shipments selected." );
    }

    /**
     * The panel is replaced with a new instance each time content is built, discarding earlier
     * selections.
     */
    @Override
    protected void initContent()
    {
        batchShipmentExtrasPanel = new BatchShipmentExtrasPanel();

        addComponent( batchShipmentExtrasPanel );
    }
}
