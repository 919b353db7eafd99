/*
 * Runs the Calvelix authorization flow and returns an access token. getToken is the entry point
 * from the UI. It calls getNewToken, which shows a connection dialog, reads the auth code or error
 * the dialog collected, checks them with validateResult, and exchanges the code through OAuth for
 * an access token. The connectionDialog field is shared by these methods. It is disposed of and
 * reset to null after every attempt, so each call to getToken starts with a new dialog.
 */
package com.dortevia.plugins.shipexpress.logic;

import com.evnt.util.Util;
import com.dortevia.gui.util.UtilGui;
import com.dortevia.plugins.shipexpress.channel.OAuth;
import com.dortevia.plugins.shipexpress.ui.CalvelixConnectionDialog;
import com.dortevia.util.logging.FBLogger;

import java.awt.Dialog;
import java.text.MessageFormat;
import java.util.function.Consumer;

import javax.swing.JOptionPane;

public class OauthManager {
    private final OAuth oAuth;
    private CalvelixConnectionDialog connectionDialog;

    public OauthManager() {
        oAuth = new OAuth();
    }

    /**
     * Hands the token to the consumer even when it is null, which happens when the dialog was
     * closed with neither a code nor an error. The success message appears only for a non-empty
     * token. Any failure along the way, including a failed token exchange, is logged and shown
     * under the "Failed to load connection dialog" text.
     */
    public void getToken(Consumer<String> tokenConsumer) {
        try {
            // Creating the dialog here means displayDialog finds the field non-null and reuses
            // this instance instead of building another.
            connectionDialog = new CalvelixConnectionDialog();
            String token = getNewToken();
            tokenConsumer.accept(token);
            if (!Util.isEmpty(token)) {
                String message = "Connection successful! Click the How To button above to get started.";
                UtilGui.showMessageDialog(message, "Success", JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (Exception e) {
            FBLogger.error("Failed to load connection dialog.", e);
            UtilGui.showErrorMessageDialog(MessageFormat.format("Failed to load connection dialog.\n{0}", e.getMessage()), "Error");
        }
    }

    public String getNewToken() throws Exception {
        try {
            // The auth code and error are read right after displayDialog returns. This only sees
            // the user's result if setVisible blocks until the dialog closes, as it does for a
            // modal Swing dialog.
            connectionDialog = displayDialog();
            // A dialog closed with nothing entered counts as a cancel and gives null, not an
            // exception.
            if (Util.isEmpty(connectionDialog.getAuthCode()) && Util.isEmpty(connectionDialog.getError())) {
                return null;
            }
            String authCode = connectionDialog.getAuthCode();
            validateResult(authCode, connectionDialog.getError());
            // A false result is turned into an exception carrying the OAuth error text, which
            // getToken then shows to the user.
            if (!oAuth.fetchAuthResponse(authCode)) {
                throw new Exception(oAuth.getError());
            }
            return oAuth.getAuthResponse().getAccessToken();
        } finally {
            // Runs on success, cancel and failure alike, so the dialog never outlives one attempt.
            connectionDialog.dispose();
            connectionDialog = null;
        }
    }

    /**
     * Collects every problem into one message before throwing. For example, error "denied" with an
     * empty code gives "denied\nNo Authorization Code received from Calvelix. Could not establish
     * connection.\n". An error text alone is enough to throw, even when a code is present.
     */
    private void validateResult(String authCode, String connectionError) throws Exception {
        StringBuilder errorBuilder = new StringBuilder();
        if (!Util.isEmpty(connectionError)) {
            errorBuilder.append(connectionError).append("\n");
        }
        if (Util.isEmpty(authCode)) {
            errorBuilder.append("No Authorization Code received from Calvelix. Could not establish connection.\n");
        }
        if (errorBuilder.length() > 0) {
            FBLogger.error(errorBuilder.toString());
            throw new Exception(errorBuilder.toString());
        }
    }

    private CalvelixConnectionDialog displayDialog() {
        if (connectionDialog == null) {
            connectionDialog = new CalvelixConnectionDialog();
        }
        connectionDialog.setAlwaysOnTop(true);
        // Application modality is forced only for a dialog without an owner. An owned dialog keeps
        // whatever modality it already has.
        if (connectionDialog.getOwner() == null) {
            connectionDialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        }
        connectionDialog.setVisible(true);
        connectionDialog.toFront();
        connectionDialog.requestFocus();
        return connectionDialog;
    }
}
