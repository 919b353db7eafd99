// Stand-in for the client SDK's wizard: a modal dialog that steps through the appended pages with
// Back, Next, Finish and Cancel.
package com.dortevia.gui.wizard;

import com.dortevia.gui.util.UtilGui;
import com.dortevia.util.FbiException;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FBWizard extends JDialog {
    private final List<FBWizardStep> steps = new ArrayList<>();
    private final JPanel cards = new JPanel(new CardLayout());
    private final JLabel lblTitle = new JLabel();
    private final JLabel lblDescription = new JLabel();
    private final JButton btnBack = new JButton("< Back");
    private final JButton btnNext = new JButton("Next >");
    private final JButton btnFinish = new JButton("Finish");
    private final AbstractAction nextAction = action(this::next);
    private final AbstractAction finishAction = action(this::finish);
    private AbstractAction currentFinishAction = finishAction;
    private int current = -1;

    public FBWizard(Frame owner, String title) {
        super(owner, title, true);
        lblTitle.setFont(lblTitle.getFont().deriveFont(Font.BOLD, 14f));
        JPanel header = new JPanel(new GridLayout(2, 1));
        header.setBorder(BorderFactory.createEmptyBorder(8, 10, 8, 10));
        header.add(lblTitle);
        header.add(lblDescription);
        JButton btnCancel = new JButton("Cancel");
        btnBack.addActionListener(action(this::back));
        btnNext.addActionListener(nextAction);
        btnFinish.addActionListener(e -> currentFinishAction.actionPerformed(e));
        btnCancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(btnBack);
        buttons.add(btnNext);
        buttons.add(btnFinish);
        buttons.add(btnCancel);
        add(header, BorderLayout.NORTH);
        add(cards, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(850, 620);
        setLocationRelativeTo(owner);
    }

    /** Adds a page after the others; the first page is shown at once. */
    public void append(FBWizardStep step) {
        steps.add(step);
        cards.add(step, String.valueOf(steps.size() - 1));
        step.addPropertyChangeListener(e -> {
            if (current >= 0 && steps.get(current) == step) {
                updateControls();
            }
        });
        if (current < 0) {
            show(0);
        }
    }

    /** The wizard's own Finish: validates the page, runs {@link #finishStep()} and closes. */
    public AbstractAction getFinishAction() {
        return finishAction;
    }

    /** Replaces what the Finish button does. */
    public void setFinishAction(AbstractAction action) {
        currentFinishAction = action;
    }

    /** Next: validates the page, runs {@link #nextStep} and shows the following page. */
    public AbstractAction getNextAction() {
        return nextAction;
    }

    /** Runs on Finish after the page has validated, before the wizard closes. */
    protected void finishStep() {
    }

    /** Runs on Next after {@code current} has validated, before {@code next} is shown. */
    protected void nextStep(FBWizardStep current, FBWizardStep next) {
    }

    /** Runs on Back before {@code previous} is shown again. */
    protected void backStep(FBWizardStep previous, FBWizardStep current) {
    }

    private void next() {
        if (current < 0 || current >= steps.size() - 1 || !validateCurrent()) {
            return;
        }
        nextStep(steps.get(current), steps.get(current + 1));
        show(current + 1);
    }

    private void back() {
        if (current > 0) {
            backStep(steps.get(current - 1), steps.get(current));
            show(current - 1);
        }
    }

    private void finish() {
        if (current >= 0 && validateCurrent()) {
            finishStep();
            dispose();
        }
    }

    /** An FbiException from the page is shown to the user, and the page stays. */
    private boolean validateCurrent() {
        try {
            steps.get(current).validateStep();
            return true;
        } catch (FbiException e) {
            UtilGui.showErrorMessageDialog(e.getMessage(), getTitle());
            return false;
        }
    }

    private void show(int index) {
        current = index;
        steps.get(index).buildContent();
        ((CardLayout) cards.getLayout()).show(cards, String.valueOf(index));
        updateControls();
    }

    private void updateControls() {
        FBWizardStep step = steps.get(current);
        lblTitle.setText(step.getTitle());
        lblDescription.setText(step.getDescription());
        btnBack.setEnabled(current > 0);
        btnNext.setEnabled(current < steps.size() - 1);
        btnFinish.setEnabled(step.isFinishableStep());
    }

    private static AbstractAction action(Runnable r) {
        return new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                r.run();
            }
        };
    }
}
