// Stand-in for the client SDK's button: a plain JButton.
package com.dortevia.gui.button;

import javax.swing.JButton;

public class FBButton extends JButton {
    public FBButton() {
        super();
    }
}
