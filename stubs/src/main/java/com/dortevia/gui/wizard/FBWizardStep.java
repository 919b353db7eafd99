// Stand-in for the client SDK's wizard page: a panel with a title, a description and a finishable flag;
// its content is built by initContent() when the page is first shown.
package com.dortevia.gui.wizard;

import com.dortevia.util.FbiException;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

public abstract class FBWizardStep extends JPanel {
    private String title;
    private String description;
    private boolean finishableStep;
    private boolean contentBuilt;

    protected FBWizardStep() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    /** Throws with a message for the user when the page's input does not allow leaving it. */
    public abstract void validateStep() throws FbiException;

    /** Builds the page's content; called once, when the page is first shown. */
    protected abstract void initContent();

    /** Stacks a component below those added before. */
    public void addComponent(Component c) {
        if (c instanceof JComponent jc) {
            jc.setAlignmentX(LEFT_ALIGNMENT);
        }
        add(c);
        revalidate();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        String old = this.title;
        this.title = title;
        firePropertyChange("title", old, title);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        String old = this.description;
        this.description = description;
        firePropertyChange("description", old, description);
    }

    /** Whether Finish is enabled while this page is shown. */
    public boolean isFinishableStep() {
        return finishableStep;
    }

    public void setFinishableStep(boolean finishableStep) {
        boolean old = this.finishableStep;
        this.finishableStep = finishableStep;
        firePropertyChange("finishableStep", old, finishableStep);
    }

    void buildContent() {
        if (!contentBuilt) {
            contentBuilt = true;
            initContent();
        }
    }
}
