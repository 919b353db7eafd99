/*
 * Edits one package's insurance (amount, currency, contents and provider) in a label/field grid
 * built by initComponents. The caller creates the panel, calls init to load the currency and
 * provider choices, then setInsurance to fill the fields from an InsuranceInfo, and later reads
 * the edits back as a new InsuranceInfo through getInsurance. The provider combo controls whether
 * a notice panel and a terms link are visible. cboInsuranceProviderStateChanged runs on every
 * combo change and once at the end of setInsurance, and shows both only for the provider that
 * setInsurance uses as its default.
 */
package com.dortevia.plugins.shipexpress.ui.insurance;

import com.evnt.client.modules.currency.data.CurrencyRowData;
import com.evnt.client.modules.currency.filters.FBFilterCurrency;
import com.evnt.util.Util;
import com.dortevia.gui.button.FBButton;
import com.dortevia.gui.combobox.FBComboBox;
import com.dortevia.gui.combobox.FBConstComboBox;
import com.dortevia.gui.textfield.FBLabel;
import com.dortevia.gui.textfield.FBTextField;
import com.dortevia.gui.textfield.FBTextFieldMoney;
import com.dortevia.plugins.shipexpress.constants.ShippingInsuranceProviderEnum;
import com.dortevia.plugins.shipexpress.model.Currency;
import com.dortevia.plugins.shipexpress.model.InsuranceInfo;
import com.dortevia.plugins.shipexpress.ui.component.PluginPanel;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URI;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

@SuppressWarnings("Duplicates")
public class InsurancePanel extends PluginPanel {

    private FBLabel lblAmmount;
    private FBTextFieldMoney txtAmountInsured;
    private FBLabel lblCurrency;
    private FBComboBox<CurrencyRowData> cboCurrency;
    private FBLabel lblInsuredContents;
    private FBTextField txtContents;
    private FBLabel lblInsuranceProvider;
    private FBConstComboBox<ShippingInsuranceProviderEnum> cboInsuranceProvider;
    /**
     * Wraps the notice label and the terms button and fills grid row 4 across both columns; it is
     * hidden together with btnTermsLink unless the default provider is selected.
     */
    private JPanel pnlInsuranceInfo;
    private JLabel lblInsuranceInfo;
    private FBButton btnTermsLink;

    public InsurancePanel() {
        initComponents();
    }

    /**
     * Loads the currency list through the currency filter and fills the provider combo with every
     * ShippingInsuranceProviderEnum value. setInsurance selects entries by ID and by text, so this
     * should run first so those lookups have entries to match.
     */
    public void init() {
        this.cboCurrency.setFilter(new FBFilterCurrency(), CurrencyRowData.getSettings());
        this.cboInsuranceProvider.init(ShippingInsuranceProviderEnum.values());
    }

    public void setInsurance(InsuranceInfo insurance) {
        // A null currency skips the selection, so the currency combo keeps whatever it already
        // shows.
        if (insurance.getCurrency() != null) {
            this.cboCurrency.setSelectedID(insurance.getCurrency().getId());
        }
        this.txtContents.setText(insurance.getContents());
        this.txtAmountInsured.setMoney(insurance.getAmount());
        this.cboInsuranceProvider.setSelectedByText(insurance.getProvider());
        // Selection is by the provider's text; when that text is empty the default provider is
        // picked instead, so a package without a provider starts with it chosen.
        if (Util.isEmpty(insurance.getProvider())) {
            this.cboInsuranceProvider.setSelectedByText(ShippingInsuranceProviderEnum.COVER_GENIUS.getName());
        }
        // Called directly so the visibility of the notice and the link follows the provider just
        // set, rather than relying on the combo's change listener.
        cboInsuranceProviderStateChanged();
    }

    public InsuranceInfo getInsurance() {
        // Builds a new Currency from the selected row's id, code and name, so the returned
        // InsuranceInfo carries its own Currency object rather than the combo's row data.
        CurrencyRowData currencyRowData = this.cboCurrency.getSelectedData();
        Currency currency = new Currency();
        currency.setCode(currencyRowData.getCurrency().getCode());
        currency.setName(currencyRowData.getCurrency().getName());
        currency.setId(currencyRowData.getCurrency().getId());
        InsuranceInfo insurance = new InsuranceInfo();
        insurance.setAmount(this.txtAmountInsured.getMoney());
        insurance.setContents(this.txtContents.getText());
        insurance.setCurrency(currency);
        // With nothing selected the provider is left unset; otherwise the constant's token is
        // stored, not the text that setInsurance selects by.
        if (this.cboInsuranceProvider.getSelectedConst() != null) {
            insurance.setProvider(this.cboInsuranceProvider.getSelectedConst().getToken());
        }
        return insurance;
    }

    /**
     * Opens the terms page in the system browser. Any failure, such as a desktop without browse
     * support, is swallowed, and the click then does nothing.
     */
    private void btnTermsLink() {
        try {
            Desktop.getDesktop().browse(new URI("https://www.xcover.com/en-us/pds/__0XQLK__calvelix_termsandconditions"));
        } catch (Exception e) {
            // ignored: the browser could not be opened
        }
    }

    private void cboInsuranceProviderStateChanged() {
        // Identity comparison works because enum constants are singletons; a null selection counts
        // as not selected and hides both components.
        boolean isCoverGeniusSelected = cboInsuranceProvider.getSelectedConst() == ShippingInsuranceProviderEnum.COVER_GENIUS;
        pnlInsuranceInfo.setVisible(isCoverGeniusSelected);
        // btnTermsLink sits inside pnlInsuranceInfo, so hiding the panel already hides it; setting
        // both keeps their visibility flags in step.
        btnTermsLink.setVisible(isCoverGeniusSelected);
    }

    private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        lblAmmount = new FBLabel();
        txtAmountInsured = new FBTextFieldMoney();
        lblCurrency = new FBLabel();
        cboCurrency = new FBComboBox();
        lblInsuredContents = new FBLabel();
        txtContents = new FBTextField();
        lblInsuranceProvider = new FBLabel();
        cboInsuranceProvider = new FBConstComboBox();
        pnlInsuranceInfo = new JPanel();
        lblInsuranceInfo = new JLabel();
        btnTermsLink = new FBButton();

        //======== this ========
        setPreferredSize(null);
        // Clearing the size hints lets Swing compute the panel's sizes from the GridBagLayout.
        setMinimumSize(null);
        setMaximumSize(null);
        setName("this");
        // Labels go in column 0 at a fixed 132-pixel width and fields in column 1, which takes all
        // spare width (weight 1.0). Rows 0 to 3 hold the label/field pairs and row 4 holds the
        // notice panel. The trailing 1.0E-4 weights add a near-zero filler column and row that
        // absorb leftover space, so the content stays at the top left.
        setLayout(new GridBagLayout());
        ((GridBagLayout)getLayout()).columnWidths = new int[] {132, 0, 0};
        ((GridBagLayout)getLayout()).rowHeights = new int[] {0, 0, 21, 0, 0, 0};
        ((GridBagLayout)getLayout()).columnWeights = new double[] {0.0, 1.0, 1.0E-4};
        ((GridBagLayout)getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

        //---- lblAmmount ----
        lblAmmount.setText("Amount Insured:");
        lblAmmount.setName("lblAmmount");
        // Labels get a 5-pixel bottom and right inset and fields only the bottom one, which leaves
        // 5 pixels between rows and between label and field.
        add(lblAmmount, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 5), 0, 0));

        //---- txtAmountInsured ----
        txtAmountInsured.setToolTipText("Replacement cost of insured items");
        txtAmountInsured.setName("txtAmountInsured");
        add(txtAmountInsured, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 0), 0, 0));

        //---- lblCurrency ----
        lblCurrency.setText("Currency:");
        lblCurrency.setName("lblCurrency");
        add(lblCurrency, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 5), 0, 0));

        //---- cboCurrency ----
        cboCurrency.setName("cboCurrency");
        add(cboCurrency, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 0), 0, 0));

        //---- lblInsuredContents ----
        lblInsuredContents.setText("Insured Contents:");
        lblInsuredContents.setName("lblInsuredContents");
        add(lblInsuredContents, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 5), 0, 0));

        //---- txtContents ----
        txtContents.setName("txtContents");
        add(txtContents, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 0), 0, 0));

        //---- lblInsuranceProvider ----
        lblInsuranceProvider.setText("Insurance Provider:");
        lblInsuranceProvider.setName("lblInsuranceProvider");
        add(lblInsuranceProvider, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 5), 0, 0));

        //---- cboInsuranceProvider ----
        cboInsuranceProvider.setName("cboInsuranceProvider");
        // Each change of provider reruns the visibility check.
        cboInsuranceProvider.addChangeListener(e -> cboInsuranceProviderStateChanged());
        add(cboInsuranceProvider, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 0), 0, 0));

        //======== pnlInsuranceInfo ========
        {
            pnlInsuranceInfo.setName("pnlInsuranceInfo");
            pnlInsuranceInfo.setLayout(new GridBagLayout());
            ((GridBagLayout)pnlInsuranceInfo.getLayout()).columnWidths = new int[] {0, 0, 0};
            ((GridBagLayout)pnlInsuranceInfo.getLayout()).rowHeights = new int[] {0, 0, 0};
            ((GridBagLayout)pnlInsuranceInfo.getLayout()).columnWeights = new double[] {0.0, 1.0, 1.0E-4};
            ((GridBagLayout)pnlInsuranceInfo.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

            //---- lblInsuranceInfo ----
            lblInsuranceInfo.setText("<html>By adding protection, you agree to the terms, conditions and exclusions. Protection sold by Cover Genius and powered by XCover.</html>");
            // Fixing the minimum, preferred and maximum size at 181 by 36 makes the HTML text wrap
            // inside that box instead of stretching the panel on one line.
            lblInsuranceInfo.setMaximumSize(new Dimension(181, 36));
            lblInsuranceInfo.setMinimumSize(new Dimension(181, 36));
            lblInsuranceInfo.setPreferredSize(new Dimension(181, 36));
            lblInsuranceInfo.setVerticalAlignment(SwingConstants.BOTTOM);
            lblInsuranceInfo.setForeground(new Color(0x666666));
            lblInsuranceInfo.setName("lblInsuranceInfo");
            pnlInsuranceInfo.add(lblInsuranceInfo, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 2, 0, 0), 0, 0));

            //---- btnTermsLink ----
            btnTermsLink.setText("<html><a href=\"\">Terms and Conditions</a></html>");
            btnTermsLink.setVerticalAlignment(SwingConstants.TOP);
            btnTermsLink.setName("btnTermsLink");
            // The anchor only styles the text as a link; its empty href is never followed, and
            // this action listener opens the page instead.
            btnTermsLink.addActionListener(e -> btnTermsLink());
            pnlInsuranceInfo.add(btnTermsLink, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        }
        // Spans both columns below the fields, with a 10-pixel gap above.
        add(pnlInsuranceInfo, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(10, 0, 0, 0), 0, 0));
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }
}
