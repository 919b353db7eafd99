/*
 * Shows tabs as stacked floor buttons, with an arrow icon marking which one is open: a right arrow
 * on closed tabs and a down arrow on the selected one. init styles the buttons that exist when it
 * runs and marks the first as open. setSelectedIndex then keeps the arrows in step on each later
 * change.
 */
package com.dortevia.plugins.shipexpress.ui.component;

import com.evnt.client.common.ClientProperties;
import com.dortevia.util.PropertyConst;
import com.jidesoft.pane.FloorTabbedPane;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

public class AccordionPanel extends FloorTabbedPane {

    private final ImageIcon openIcon = new ImageIcon(getClass().getResource("/side_toolbar/arrow_down16.png"));
    private final ImageIcon closeIcon = new ImageIcon(getClass().getResource("/side_toolbar/arrow_right16.png"));

    @Override
    public void setSelectedIndex(int selectedIndex) {
        // Reselecting the tab that is already selected returns early, so the icons are left as
        // they are.
        if (getSelectedIndex() == selectedIndex) {
            return;
        }
        super.setSelectedIndex(selectedIndex);

        // Every button is reset to the closed arrow before the selected one is marked, so only the
        // newly selected button shows the down arrow.
        for (final AbstractButton button : getButtons()) {
            button.setIcon(closeIcon);
        }
        if (getButtons() != null && !getButtons().isEmpty()) {
            getButtons().get(selectedIndex).setIcon(openIcon);
        }
    }

    /**
     * Styles only the buttons present at call time, so it must run after the tabs are added.
     */
    public void init() {
        String skin = ClientProperties.getProperty(PropertyConst.THEME);
        Color defaultColor = new Color(185, 201, 223);
        Color skin10Color = new Color(78, 99, 119);

        for (final AbstractButton button : getButtons()) {
            button.setPreferredSize(new Dimension(39, 35));
            button.setHorizontalAlignment(SwingConstants.LEFT);
            button.setFont(new Font(button.getFont().getFontName(), Font.BOLD, button.getFont().getSize()));
            button.setIcon(closeIcon);
            button.setIconTextGap(8);

            // Theme "10" gets the darker background; any other value, including a missing
            // property, gets the light blue default.
            if("10".equalsIgnoreCase(skin)) {
                button.setBackground(skin10Color);
            }
            else {
                button.setBackground(defaultColor);
            }
        }
        if (getButtons() != null && !getButtons().isEmpty()) {
            getButtons().getFirst().setIcon(openIcon);
        }
    }
}
