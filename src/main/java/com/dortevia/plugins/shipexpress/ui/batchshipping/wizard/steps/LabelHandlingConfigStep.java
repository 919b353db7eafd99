/*
 * Wraps a label handling configuration panel as a finishable wizard step. A config given through
 * setLabelHandlingConfig is stored and pushed to the panel. initContent pushes the stored config
 * again when the content is built. validateStep asks the panel for its error messages and throws
 * them as one newline-joined message, so the step cannot be left while any error remains. The
 * config read back always comes from the panel.
 */
package com.dortevia.plugins.shipexpress.ui.batchshipping.wizard.steps;

import com.evnt.util.Util;
import com.dortevia.gui.wizard.FBWizardStep;
import com.dortevia.plugins.shipexpress.model.LabelHandlingConfig;
import com.dortevia.plugins.shipexpress.ui.batchshipping.wizard.panels.LabelHandlingConfigPanel;
import com.dortevia.util.FbiException;

import java.util.List;

public class LabelHandlingConfigStep extends FBWizardStep
{
    private final LabelHandlingConfigPanel labelHandlingConfigPanel = new LabelHandlingConfigPanel();
    private LabelHandlingConfig labelHandlingConfig;

    public LabelHandlingConfigStep()
    {
        setTitle( "Label Handling" );
        setDescription( "Choose how labels will be handled" );
        setToolTipText( "Choose how labels will be handled" );
        setFinishableStep( true );
    }

    /**
     * Any non-empty error list blocks the step, and formatError runs only in that case.
     */
    @Override
    public void validateStep() throws FbiException
    {
        List<String> errors = labelHandlingConfigPanel.getErrors();
        if( !Util.isEmpty( errors ) ) throw new FbiException( formatError( errors ) );
    }

    /**
     * Joins the messages with newlines and removes the final separator, for example ["Bad
     * printer", "No path"] gives "Bad printer\nNo path". The list must be non-empty, which
     * validateStep guarantees, because deleteCharAt(-1) would throw on an empty builder.
     */
    private String formatError( List<String> errors )
    {
        StringBuilder sb = new StringBuilder(  );
        for( String s : errors ) {
            sb.append( s ).append( "\n" );
        }
        sb.deleteCharAt( sb.length() - 1 );
        return sb.toString();
    }

    /**
     * Returns the panel's current config, not the field, so user edits are included.
     */
    public LabelHandlingConfig getLabelHandlingConfig()
    {
        return labelHandlingConfigPanel.getConfig();
    }

    public void setLabelHandlingConfig( LabelHandlingConfig labelHandlingConfig )
    {
        this.labelHandlingConfig = labelHandlingConfig;
        labelHandlingConfigPanel.setConfig( labelHandlingConfig );
    }

    /**
     * Reapplies the stored config so that a value set before the content was built is shown.
     */
    @Override
    protected void initContent()
    {
        labelHandlingConfigPanel.setConfig( labelHandlingConfig );
        addComponent( labelHandlingConfigPanel );
    }
}
