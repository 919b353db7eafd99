// Stand-in for the client SDK's web link label: opens its URL in the default browser when clicked.
package com.dortevia.gui.misc;

import com.dortevia.util.logging.FBLogger;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JLabel;

public class FBLinkInternet extends JLabel {
    private final String url;

    public FBLinkInternet(String display, String url) {
        super("<html><u>" + display + "</u></html>");
        this.url = url;
        setForeground(Color.BLUE);
        setToolTipText(url);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                openLink();
            }
        });
    }

    /** Opens the URL in the desktop's browser; when there is none, or it fails, the failure is logged. */
    private void openLink() {
        try {
            if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                throw new UnsupportedOperationException("no browser available");
            }
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception e) {
            FBLogger.error("Could not open link " + url, e);
        }
    }
}
