/*
 * Draws one shipping service as a fixed Swing layout: the service name with optional service-level
 * terms, its attributes joined by commas, its price, and its duration terms. The constructor
 * builds the components once, and init then overwrites every label from a Service and recolours
 * the panel for the selected or unselected state. Because init replaces all text and colours on
 * each call, one instance can be refilled for row after row without carrying over data from the
 * previous service.
 */
package com.dortevia.plugins.shipexpress.ui.carrier;

import com.evnt.util.Money;
import com.evnt.util.Util;
import com.dortevia.gui.textfield.FBLabel;
import com.dortevia.plugins.shipexpress.channel.model.Service;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class CarrierServicePanel extends JPanel {

    /**
     * The price panel uses its own pair of colours: a fixed grey when selected and a light tint
     * when not, so the price stands apart from the rest of the row.
     */
    private final Color selectedPriceBackgroundColor = new Color(150, 150, 150);
    private final Color defaultPriceBackgroundColor = new Color(232, 244, 248);
    /**
     * Both plain background colours are captured in the constructor, so they follow the
     * look-and-feel default rather than a fixed value.
     */
    private final Color defaultBackgroundColor;
    private final Color selectedBackgroundColor;

    public CarrierServicePanel() {
        initComponents();
        // The panel's starting background becomes the unselected colour, and its darker() variant
        // becomes the selected colour.
        defaultBackgroundColor = getBackground();
        selectedBackgroundColor = defaultBackgroundColor.darker();
    }

    /**
     * Every label is rewritten on each call and the colours are applied last, so reusing the panel
     * for another service leaves nothing from the earlier one.
     */
    public void init(Service service, boolean isSelected) {
        // The HTML wrapper lets the JLabel wrap long duration text over several lines inside its
        // grid cell instead of cutting it off.
        lblDurationTerms.setText(wrapStringInHtml(service.getDurationTerms()));
        // A null price or one equal to Money.ZERO shows a blank label. Any other price is followed
        // directly by its unit with no separator, for example price text "12.50" and unit "/kg"
        // give "12.50/kg".
        if (service.getPrice() != null && !service.getPrice().equals(Money.ZERO)) {
            lblPrice.setText(service.getPrice() + service.getPriceUom());
        } else {
            lblPrice.setText("");
        }
        // Terms are appended after " - " only when they are non-empty and do not start with '{'.
        // For example, name "Ground" with terms "3 days" gives "Ground - 3 days", while terms
        // "{...}" give just "Ground".
        if (!service.getServiceLevelTerms().isEmpty() && service.getServiceLevelTerms().charAt(0) != '{' && !Util.isEmpty(service.getServiceLevelTerms())) {
            lblService.setText(service.getName() + " - " + service.getServiceLevelTerms());
        } else {
            lblService.setText(service.getName());
        }
        setAttributes(service);
        setBackground(isSelected);
    }

    private String wrapStringInHtml(String s) {
        return "<html><p>" + s + "</p></html>";
    }

    /**
     * Every attribute is followed by ", " and the last separator is then cut off, so ["A", "B"]
     * becomes "A, B, " and then "A, B".
     */
    private void setAttributes(Service service) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String attribute : service.getAttributes()) {
            stringBuilder.append(attribute).append(", ");
        }
        // With no attributes the builder is empty, so without this check delete would get a start
        // index of -2. The label is set to an empty string instead.
        if (stringBuilder.length() > 0) {
            stringBuilder.delete(stringBuilder.length() - 2, stringBuilder.length());
        }
        lblAttributes.setText(stringBuilder.toString());
    }

    /**
     * Both branches set all four areas, because a reused panel must undo the colours of whatever
     * row it last drew.
     */
    private void setBackground(boolean isSelected) {
        if (isSelected) {
            this.setBackground(selectedBackgroundColor);
            setComponentBackGround(pnlSpacer, selectedBackgroundColor);
            setComponentBackGround(spacer, selectedBackgroundColor);
            setComponentBackGround(pnlPrice, selectedPriceBackgroundColor);
        } else {
            this.setBackground(defaultBackgroundColor);
            setComponentBackGround(pnlSpacer, defaultBackgroundColor);
            setComponentBackGround(spacer, defaultBackgroundColor);
            setComponentBackGround(pnlPrice, defaultPriceBackgroundColor);
        }
    }

    private void setComponentBackGround(Component component, Color color) {
        if (component != null) {
            component.setBackground(color);
        }
    }

    /**
     * Builds a three-column, three-row grid. The service name and attributes sit on row 0, the
     * separator strip spans columns 0–1 on row 1, the duration terms span columns 0–1 on row 2,
     * and the price panel fills column 2 across all three rows.
     */
    private void initComponents() {
            lblService = new FBLabel();
            lblAttributes = new JLabel();
            pnlPrice = new JPanel();
            lblPrice = new FBLabel();
            pnlSpacer = new JPanel();
            spacer = new JSeparator();
            lblDurationTerms = new JLabel();

            //======== this ========
            setLayout(new GridBagLayout());
            ((GridBagLayout) getLayout()).columnWidths = new int[]{259, 137, 166, 0};
            ((GridBagLayout) getLayout()).rowHeights = new int[]{30, 2, 27, 0};
            ((GridBagLayout) getLayout()).columnWeights = new double[]{1.0, 0.0, 0.0, 1.0E-4};
            ((GridBagLayout) getLayout()).rowWeights = new double[]{1.0, 0.0, 0.0, 1.0E-4};

            //---- lblService ----
            lblService.setText("Service");
            // Bold and 3 points larger than the default label font.
            lblService.setFont(lblService.getFont().deriveFont(lblService.getFont().getStyle() | Font.BOLD, lblService.getFont().getSize() + 3f));
            add(lblService, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

            //---- lblAttributes ----
            lblAttributes.setText("ATTRIBUTES");
            lblAttributes.setHorizontalAlignment(SwingConstants.LEFT);
            // Bold but 3 points smaller, keeping the attributes secondary to the service name.
            lblAttributes.setFont(lblAttributes.getFont().deriveFont(lblAttributes.getFont().getStyle() | Font.BOLD, lblAttributes.getFont().getSize() - 3f));
            lblAttributes.setVerticalAlignment(SwingConstants.TOP);
            add(lblAttributes, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

            //======== pnlPrice ========
            pnlPrice.setLayout(new GridBagLayout());
            ((GridBagLayout) pnlPrice.getLayout()).columnWidths = new int[]{166, 0};
            ((GridBagLayout) pnlPrice.getLayout()).rowHeights = new int[]{30, 2, 27, 0};
            ((GridBagLayout) pnlPrice.getLayout()).columnWeights = new double[]{0.0, 1.0E-4};
            ((GridBagLayout) pnlPrice.getLayout()).rowWeights = new double[]{1.0, 0.0, 0.0, 1.0E-4};

            //---- lblPrice ----
            lblPrice.setText("price");
            lblPrice.setHorizontalAlignment(SwingConstants.CENTER);
            // The price label spans all three rows of the price panel and fills them, so the price
            // is centred vertically beside the text rows.
            pnlPrice.add(lblPrice, new GridBagConstraints(0, 0, 1, 3, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
            add(pnlPrice, new GridBagConstraints(2, 0, 1, 3, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

            //======== pnlSpacer ========
            pnlSpacer.setMinimumSize(new Dimension(123, 2));
            // The separator sits in column 2, the only column with weight. Columns 1 and 3 are
            // fixed at 33 and 50 px, which pads the line on both sides.
            pnlSpacer.setLayout(new GridBagLayout());
            ((GridBagLayout) pnlSpacer.getLayout()).columnWidths = new int[]{0, 33, 0, 50, 0};
            ((GridBagLayout) pnlSpacer.getLayout()).rowHeights = new int[]{7, 0};
            ((GridBagLayout) pnlSpacer.getLayout()).columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 1.0E-4};
            ((GridBagLayout) pnlSpacer.getLayout()).rowWeights = new double[]{1.0, 1.0E-4};
            pnlSpacer.add(spacer, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
            // Anchored north and filling horizontally across columns 0–1, so the 2 px strip does
            // not expand vertically.
            add(pnlSpacer, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

            //---- lblDurationTerms ----
            lblDurationTerms.setText("DurationTerms");
            // Plain style, 3 points smaller than the default.
            lblDurationTerms.setFont(lblDurationTerms.getFont().deriveFont(Font.PLAIN, lblDurationTerms.getFont().getSize() - 3f));
            lblDurationTerms.setVerticalAlignment(SwingConstants.TOP);
            add(lblDurationTerms, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * These fields are assigned only in initComponents, which the constructor calls before init
     * can reach them.
     */
    private FBLabel lblService;
    private JLabel lblAttributes;
    private JPanel pnlPrice;
    private FBLabel lblPrice;
    private JPanel pnlSpacer;
    private JSeparator spacer;
    private JLabel lblDurationTerms;

}
