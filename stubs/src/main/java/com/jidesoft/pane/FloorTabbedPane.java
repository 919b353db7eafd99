// Stand-in for the JIDE floor tabbed pane: a tabbed pane whose tabs are buttons stacked down its side.
package com.jidesoft.pane;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JTabbedPane;

public class FloorTabbedPane extends JTabbedPane {
    private final List<AbstractButton> buttons = new ArrayList<>();

    public FloorTabbedPane() {
        super(LEFT);
    }

    /** One button per tab, in tab order; a click selects its tab. */
    public List<AbstractButton> getButtons() {
        return buttons;
    }

    @Override
    public void insertTab(String title, Icon icon, Component component, String tip, int index) {
        int old = component == null ? -1 : indexOfComponent(component);
        if (old != -1) {
            removeTabAt(old);
            index = index > old ? index - 1 : index;
        }
        JButton button = new JButton(title, icon) {
            @Override
            public Dimension getPreferredSize() {
                // a floor tab spans at least the width its title needs, whatever width it was given
                Dimension size = super.getPreferredSize();
                return new Dimension(Math.max(size.width, getUI().getPreferredSize(this).width), size.height);
            }
        };
        button.setToolTipText(tip);
        button.addActionListener(e -> setSelectedIndex(buttons.indexOf(button)));
        buttons.add(index, button); // before the tab, since adding the first tab selects it
        super.insertTab(title, icon, component, tip, index);
        setTabComponentAt(index, button);
    }

    @Override
    public void removeTabAt(int index) {
        super.removeTabAt(index);
        buttons.remove(index);
    }
}
