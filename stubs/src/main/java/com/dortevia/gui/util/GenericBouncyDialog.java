// Stand-in for the client SDK's busy dialog: a modal "please wait" window that runs a task and closes
// when it ends. The constructor returns only after the task has finished.
package com.dortevia.gui.util;

import com.dortevia.util.exception.ExceptionMainFree;
import com.dortevia.util.logging.FBLogger;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class GenericBouncyDialog extends JDialog {
    private volatile RuntimeException error;
    private volatile boolean done;

    /**
     * Shows the dialog while {@code task} runs on a worker thread and closes it when the task ends.
     * In auto mode ({@link UtilGui#isAuto()}) the task runs in the calling thread and nothing is shown.
     */
    public GenericBouncyDialog(String title, String message, Window owner, Runnable task) {
        super(owner != null ? owner : UtilGui.getParentFrame(), title, ModalityType.APPLICATION_MODAL);
        if (UtilGui.isAuto()) {
            run(task);
            return;
        }
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        JLabel label = new JLabel(message);
        label.setBorder(BorderFactory.createEmptyBorder(12, 16, 8, 16));
        add(label, BorderLayout.CENTER);
        add(bar, BorderLayout.SOUTH);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        pack();
        setLocationRelativeTo(getOwner());
        // the task may end before the window opens: whichever comes last closes it
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                if (done) {
                    dispose();
                }
            }
        });
        Thread worker = new Thread(() -> {
            try {
                run(task);
            } finally {
                done = true;
                SwingUtilities.invokeLater(() -> {
                    if (isShowing()) {
                        dispose();
                    }
                });
            }
        }, "bouncy-" + title);
        worker.setDaemon(true);
        worker.start();
        setVisible(true);
    }

    private void run(Runnable task) {
        try {
            task.run();
        } catch (RuntimeException e) {
            error = e;
            FBLogger.error(getTitle() + " task failed", e);
        }
    }

    /** Shows the error the task threw, if any; an ExceptionMainFree was already shown by the task. */
    public void displayErrorException() {
        if (error != null && !(error instanceof ExceptionMainFree)) {
            UtilGui.showErrorMessageDialog(error.getMessage() != null ? error.getMessage() : error.toString(), "Error");
        }
    }
}
