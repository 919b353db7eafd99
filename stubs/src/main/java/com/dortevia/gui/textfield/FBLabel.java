// Stand-in for the client SDK's label: a JLabel that also takes a margin.
package com.dortevia.gui.textfield;

import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

public class FBLabel extends JLabel {
    public FBLabel() {
        super();
    }

    /** Puts the given empty space around the text (replaces the border). */
    public void setMargin(Insets insets) {
        setBorder(new EmptyBorder(insets));
    }
}
