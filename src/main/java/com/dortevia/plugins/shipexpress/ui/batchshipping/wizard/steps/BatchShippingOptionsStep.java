/*
 * Shows the batch shipping settings panel and a "skip this step" checkbox as a wizard step. init
 * stores the settings and pushes them into the panel. initContent pushes them again before adding
 * the panel, so settings given before the content is built still reach it. The step becomes
 * finishable only once its content is built. The settings returned come from the panel, so they
 * include the user's edits.
 */
package com.dortevia.plugins.shipexpress.ui.batchshipping.wizard.steps;

import com.dortevia.gui.wizard.FBWizardStep;
import com.dortevia.plugins.shipexpress.settings.BatchShippingSettings;
import com.dortevia.plugins.shipexpress.ui.miscpanel.batch.BatchSettingsPanel;

import javax.swing.JCheckBox;

public class BatchShippingOptionsStep extends FBWizardStep
{
    private BatchShippingSettings settings;
    private final BatchSettingsPanel batchSettingsPanel = new BatchSettingsPanel();
    private final JCheckBox skipStepCheckBox = new JCheckBox();

    public BatchShippingOptionsStep()
    {
        setTitle( "Batch Options" );
        setToolTipText( "Specify how to ship the batch" );
        setFinishableStep( false );
    }

    @Override
    public void validateStep()
    {
        // nop
    }

    /**
     * The settings field may be null here if init has not been called yet; the panel then receives
     * null.
     */
    @Override
    protected void initContent()
    {
        setDescription( "Specify how to ship the batch" );
        batchSettingsPanel.setSettings( settings );
        addComponent( batchSettingsPanel );
        skipStepCheckBox.setText( "Skip this step in the future" );
        addComponent( skipStepCheckBox );
        setFinishableStep( true );
    }

    public void init( BatchShippingSettings settings )
    {
        this.settings = settings;
        batchSettingsPanel.setSettings( settings );
    }

    /**
     * Reads from the panel rather than the stored field, so the result reflects what the user
     * changed.
     */
    public BatchShippingSettings getSettings()
    {
        return batchSettingsPanel.getSettings();
    }

    /**
     * The step itself never reads the checkbox; callers query it through this getter.
     */
    public JCheckBox getSkipStepCheckBox()
    {
        return skipStepCheckBox;
    }
}
