/*
 * Hosts an address validation panel as a wizard step and tracks whether the step can still be
 * finished. The constructor registers finishedListener with the panel, and init passes the logic
 * to the panel, shows it and makes the step finishable again. When validation ends through the
 * panel's own signal or through finishNow, the step stops being finishable. validateStep accepts
 * every state, so leaving this step never depends on validation results.
 */
package com.dortevia.plugins.shipexpress.ui.batchshipping.wizard.steps;

import com.dortevia.gui.wizard.FBWizardStep;
import com.dortevia.plugins.shipexpress.logic.addressvalidation.AddressValidationLogic;
import com.dortevia.plugins.shipexpress.ui.addressvalidation.AddressValidationPanel;
import com.dortevia.util.FbiException;

public class AddressValidationStep extends FBWizardStep
{
    private final AddressValidationPanel panel = new AddressValidationPanel();

    public AddressValidationStep()
    {
        setTitle( "Address Validation" );
        setToolTipText( "Validate addresses for the batch" );
        setFinishableStep( true );
        panel.addFinishedListener( this::finishedListener );
    }

    /**
     * Runs when the panel reports it is done: hides the panel, replaces the description with a
     * completion message and clears the finishable flag.
     */
    private void finishedListener()
    {
        panel.setVisible( false );
        setDescription( "All addresses have been validated." );
        setFinishableStep( false );
    }

    /**
     * Only forces the panel to end and clears the finishable flag; hiding the panel and changing
     * the description happen in finishedListener.
     */
    public void finishNow()
    {
        panel.finishValidationNow();
        setFinishableStep( false );
    }

    @Override
    public void validateStep() throws FbiException
    {
    }

    /**
     * Resets the state that finishedListener changed (visibility, finishable flag, description),
     * so calling init again starts a fresh validation run on the same step.
     */
    public void init( AddressValidationLogic addressLogic )
    {
        panel.init( addressLogic );
        panel.setVisible( true );
        setFinishableStep( true );
        setDescription( "Validate addresses for the batch" );
    }

    @Override
    protected void initContent()
    {
        addComponent( panel );
    }

    public AddressValidationPanel getPanel() {
        return panel;
    }

}
