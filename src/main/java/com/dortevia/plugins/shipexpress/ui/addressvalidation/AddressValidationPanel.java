/*
 * Steps through a logic object's validation results one at a time on the event thread, showing the
 * order's address beside the suggestion. Each button passes the choice to the logic and then calls
 * showNext. showNext either shows a result that is ready at once, or starts a daemon thread that
 * blocks in awaitNext and then hands back to the event thread. init must run before any button can
 * act, and it resets the count and the finished flag. Finished listeners run at most once per
 * init.
 */
package com.dortevia.plugins.shipexpress.ui.addressvalidation;

import com.evnt.util.Util;
import com.dortevia.plugins.shipexpress.logic.addressvalidation.AddressValidationLogic;
import com.dortevia.plugins.shipexpress.model.Address;
import com.dortevia.plugins.shipexpress.model.AddressValidationResult;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Reviews the logic's validation results one at a time, the order's address beside the one
 * Calvelix suggests. Accept stores the suggestion, Keep Original leaves the order as it is, Reject
 * marks the order rejected (a batch drops it). Finished listeners run once, when every result has
 * been reviewed or when finishValidationNow ends the review (unreviewed orders are kept as they
 * are).
 */
public class AddressValidationPanel extends JPanel {
    /**
     * Listeners are kept across init calls, so each one runs at the end of every review it was
     * added before.
     */
    private final List<Runnable> finishedListeners = new ArrayList<>();
    private final JLabel lblProgress = new JLabel(" ");
    private final JTextArea txtOriginal = new JTextArea(7, 22);
    private final JTextArea txtSuggested = new JTextArea(7, 22);
    private final JButton btnAccept = new JButton("Accept Suggested");
    private final JButton btnKeep = new JButton("Keep Original");
    private final JButton btnReject = new JButton("Reject");
    private AddressValidationLogic logic;
    private AddressValidationResult current;
    /**
     * Counts the results displayed, not the decisions made. It supplies the "n of total" shown in
     * the progress label.
     */
    private int reviewed;
    private boolean finished;

    public AddressValidationPanel() {
        super(new BorderLayout(0, 6));
        JPanel addresses = new JPanel(new GridLayout(1, 2, 6, 0));
        addresses.add(titled(txtOriginal, "Original Address"));
        addresses.add(titled(txtSuggested, "Suggested Address"));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(btnReject);
        buttons.add(btnKeep);
        buttons.add(btnAccept);
        btnAccept.addActionListener(e -> {
            logic.acceptAddress(current.getCalvelixAddress());
            showNext();
        });
        btnKeep.addActionListener(e -> showNext());
        btnReject.addActionListener(e -> {
            logic.rejectAddress(current.getFbAddress());
            showNext();
        });
        add(lblProgress, BorderLayout.NORTH);
        add(addresses, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        // The buttons stay disabled until init shows a result, because their actions need logic
        // and current.
        setButtonsEnabled(false);
    }

    private static JScrollPane titled(JTextArea area, String title) {
        area.setEditable(false);
        JScrollPane pane = new JScrollPane(area);
        pane.setBorder(BorderFactory.createTitledBorder(title));
        pane.setPreferredSize(new Dimension(260, 150));
        return pane;
    }

    /**
     * Starts reviewing the results of a logic whose addresses are being loaded.
     */
    public void init(AddressValidationLogic logic) {
        this.logic = logic;
        reviewed = 0;
        finished = false;
        showNext();
    }

    public void addFinishedListener(Runnable listener) {
        finishedListeners.add(listener);
    }

    /**
     * Unreviewed results are left untouched. A pending wait is then ignored because finished is
     * set.
     */
    public void finishValidationNow() {
        finish();
    }

    /**
     * Shows the next ready result, or waits off the event thread for one; with none left the review
     * is finished.
     */
    private void showNext() {
        // Disabled while waiting, so a second click cannot act on a result that has already been
        // handled.
        setButtonsEnabled(false);
        if (logic.hasNextNonBlocking()) {
            display(logic.next());
            return;
        }
        lblProgress.setText("Waiting for validated addresses...");
        // Captured so that, if init switches to another logic or the review finishes while the
        // thread waits, the late result is ignored.
        AddressValidationLogic waitingFor = logic;
        Thread thread = new Thread(() -> {
            waitingFor.awaitNext();
            SwingUtilities.invokeLater(() -> {
                if (waitingFor != logic || finished) {
                    return;
                }
                // If nothing is ready after awaitNext returns, that is taken as the end of the
                // results and the review finishes.
                if (waitingFor.hasNextNonBlocking()) {
                    display(waitingFor.next());
                } else {
                    finish();
                }
            });
        }, "address-validation-review");
        // As a daemon thread, a wait that is still blocked does not keep the JVM running on exit.
        thread.setDaemon(true);
        thread.start();
    }

    private void display(AddressValidationResult result) {
        current = result;
        reviewed++;
        // For example, the third result out of 10, for order S100, reads "Order S100 (3 of 10)".
        lblProgress.setText("Order " + result.getFbAddress().getOrderNumber() + " (" + reviewed + " of " + logic.getTotal() + ")");
        txtOriginal.setText(format(result.getFbAddress().getAddress()));
        Address suggested = result.getCalvelixAddress() == null ? null : result.getCalvelixAddress().getAddress();
        txtSuggested.setText(suggested == null ? "Calvelix found no valid address." : format(suggested));
        setButtonsEnabled(true);
        // Enabling all three buttons first and then this one means Accept stays off when there is
        // no suggestion to store.
        btnAccept.setEnabled(suggested != null);
    }

    private void finish() {
        // Both finishValidationNow and the waiting thread can reach this, so the flag makes the
        // listeners run only once.
        if (finished) {
            return;
        }
        finished = true;
        setButtonsEnabled(false);
        lblProgress.setText("Address validation finished.");
        finishedListeners.forEach(Runnable::run);
    }

    private void setButtonsEnabled(boolean enabled) {
        btnAccept.setEnabled(enabled);
        btnKeep.setEnabled(enabled);
        btnReject.setEnabled(enabled);
    }

    private static String format(Address address) {
        if (address == null) {
            return "";
        }
        // The state and country codes are shown when present, and the names otherwise.
        String state = Util.isEmpty(address.getStateCode()) ? address.getState() : address.getStateCode();
        String country = Util.isEmpty(address.getCountryCode()) ? address.getCountry() : address.getCountryCode();
        // Null parts become empty strings. For example, city Austin, state name Texas with no
        // code, and no zip give "Austin, Texas ".
        String cityLine = Objects.toString(address.getCity(), "") + ", " + Objects.toString(state, "") + " " + Objects.toString(address.getZip(), "");
        return Stream.of(address.getName(), address.getStreet1(), address.getStreet2(), address.getStreet3(), cityLine, country,
                        address.isResidential() ? "Residential" : "Commercial")
                .filter(line -> !Util.isEmpty(line))
                .collect(Collectors.joining("\n"));
    }
}
