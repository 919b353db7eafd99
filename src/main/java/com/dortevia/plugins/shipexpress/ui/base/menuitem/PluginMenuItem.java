package com.dortevia.plugins.shipexpress.ui.base.menuitem;

import com.dortevia.gui.button.FBButton;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

/**
 * Toolbar item of a client module: text under a classpath icon; subclasses add the action.
 */
public class PluginMenuItem extends FBButton {

    /**
     * iconPath is a classpath resource such as "/images/pickup24.png".
     */
    public PluginMenuItem(String text, String iconPath) {
        setText(text);
        // The leading slash resolves the path from the classpath root. A missing resource makes
        // getResource return null, and the icon cannot be built.
        setIcon(new ImageIcon(PluginMenuItem.class.getResource(iconPath)));
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setHorizontalTextPosition(SwingConstants.CENTER);
        setFocusable(false);
    }
}
