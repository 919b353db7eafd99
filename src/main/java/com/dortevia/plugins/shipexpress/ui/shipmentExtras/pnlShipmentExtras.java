/*
 * A Swing settings panel for default shipment extras: retail rates, Saturday delivery, insurance,
 * dry ice, alcohol, signature confirmation and hazardous materials. The constructor builds and
 * lays out the controls. init() must then fill the combo boxes and group the insurance radios
 * before setSettings() loads a ShipmentExtrasSettings into them. isDataValid() checks the
 * cross-field rules, and getSettings() reads the controls back into a new settings object.
 * Checkbox listeners keep dependent controls enabled or disabled and clear them when their box is
 * unchecked, and setSettings() reapplies that dependency state itself.
 */
package com.dortevia.plugins.shipexpress.ui.shipmentExtras;

import com.evnt.client.modules.currency.data.CurrencyRowData;
import com.evnt.client.modules.currency.filters.FBFilterCurrency;
import com.evnt.util.Money;
import com.evnt.util.Util;
import com.dortevia.gui.button.FBButton;
import com.dortevia.gui.combobox.FBComboBox;
import com.dortevia.gui.combobox.FBConstComboBox;
import com.dortevia.gui.textfield.FBLabel;
import com.dortevia.gui.textfield.FBTextField;
import com.dortevia.gui.textfield.FBTextFieldMoney;
import com.dortevia.gui.util.UtilGui;
import com.dortevia.plugins.shipexpress.constants.AlcoholRecipientEnum;
import com.dortevia.plugins.shipexpress.constants.SignatureConfirmationEnum;
import com.dortevia.plugins.shipexpress.constants.fields.WeightFields;
import com.dortevia.plugins.shipexpress.model.Currency;
import com.dortevia.plugins.shipexpress.settings.ShipmentExtrasSettings;
import com.dortevia.plugins.shipexpress.ui.component.PluginPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.net.URI;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class pnlShipmentExtras extends PluginPanel {
	
	/**
	 * Field initializers, including buttonGroup and the three hazmat checkboxes, run before this
	 * body even though some are declared below, so initComponents() can already use them.
	 */
	public pnlShipmentExtras() {
		initComponents();
	}
	
	/**
	 * Holds the three insurance radios once init() has run, which makes them mutually exclusive;
	 * rdoInsurancePerformed() reads its selection model to tell which radio is on.
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup();
	
	
	/**
	 * Call once, after construction and before setSettings(): until then the combos are empty, so
	 * setSelectedByText() and setSelectedID() have nothing to match.
	 */
	public void init() {
		cboSignatureConfirmation.init(SignatureConfirmationEnum.values());
		// The signature combo starts at NONE; isDataValid() rejects NONE only while the signature
		// box is checked.
		cboSignatureConfirmation.setSelectedID(SignatureConfirmationEnum.NONE.getId());
		cboDryIceUom.init(WeightFields.values());
		cboAlcoholRecipientType.init(AlcoholRecipientEnum.values());
		// The currency combo is filled through a filter and its row settings rather than from an
		// enum, so its items are CurrencyRowData rows, which getSettings() unpacks.
		cboCurrency.setFilter(new FBFilterCurrency(), CurrencyRowData.getSettings());
		// Grouping happens here rather than in initComponents(), so a second init() call would add
		// the same radios again.
		buttonGroup.add(rdoPriceInsurance);
		buttonGroup.add(rdoCostInsurance);
		buttonGroup.add(rdoFlatInsurance);
	}
	
	/**
	 * A null argument leaves every control as it is. Because setSelected() fires no ActionEvent,
	 * the listeners never run during loading, so this method sets the dependent enabled states
	 * itself afterwards.
	 */
	public void setSettings(ShipmentExtrasSettings settings) {
		if (settings == null) {
			return;
		}
		
		chkRetailRates.setSelected(settings.isUseRetailRates());
		chkSaturdayDelivery.setSelected(settings.isSaturdayDelivery());
		
		chkInsurance.setSelected(settings.isUseInsurance());
		// The three radios share one group, so selecting one clears the others; the last true flag
		// among these three calls decides which radio stays on.
		rdoCostInsurance.setSelected(settings.isUseSuggestedInsuranceAmount());
		rdoFlatInsurance.setSelected(settings.isUseDefaultInsuranceAmount());
		rdoPriceInsurance.setSelected(settings.isUsePriceInsurance());
		// The stored flat amount is wrapped in a new Money before being shown. getSettings()
		// converts it back with doubleValue().
		txtDefaultInsuranceAmount.setMoney(new Money(settings.getDefaultInsuranceAmount()));
		
		chkDryIce.setSelected(settings.isContainsDryIce());
		// String.valueOf turns the stored weight into editable text, for example 2.5 becomes
		// "2.5". isDataValid() later parses it back with Double.parseDouble.
		txtDryIceWeight.setText(String.valueOf(settings.getDryIceWeight()));
		
		// Each enum combo is matched by its display name, and a null value keeps the combo's
		// current selection.
		if (settings.getDryIceWeightUom() != null) {
			cboDryIceUom.setSelectedByText(settings.getDryIceWeightUom().getName());
		}
		
		chkAlcohol.setSelected(settings.isContainsAlcohol());
		
		if (settings.getAlcoholRecipientEnum() != null) {
			cboAlcoholRecipientType.setSelectedByText(settings.getAlcoholRecipientEnum().getName());
		}
		if (settings.getSignatureConfirmationEnum() != null) {
			cboSignatureConfirmation.setSelectedByText(settings.getSignatureConfirmationEnum().getName());
		}
		
		chkSignatureConfirmation.setSelected(settings.isSignatureConfirmation());
		
		if (settings.getCurrency() != null) {
			cboCurrency.setSelectedByText(settings.getCurrency().getName());
		}
		
		// A missing threshold is shown as Money.ZERO, so the money field never receives null.
		txtInsureWhenValueGreaterThan.setMoney(settings.getInsureWhenGreaterThan() == null ? Money.ZERO : settings.getInsureWhenGreaterThan());
		
		// Called directly because setSelected() above did not fire the insurance listener. This
		// enables or disables every insurance control to match the loaded flag.
		chkInsuranceActionPerformed();
		
		// These blocks only enable controls for checked boxes. Unchecked boxes keep whatever
		// enabled state the controls already had, which on a freshly built panel is disabled.
		if (chkDryIce.isSelected()){
			lblDryIceWeight.setEnabled(true);
			txtDryIceWeight.setEditable(true);
			txtDryIceWeight.setEnabled(true);
			cboDryIceUom.setEnabled(true);
		}
		
		if (chkAlcohol.isSelected()){
			lblAlcoholRecipientType.setEnabled(true);
			cboAlcoholRecipientType.setEnabled(true);
		}
		
		if (chkSignatureConfirmation.isSelected()){
			cboSignatureConfirmation.setEnabled(true);
		}
		
		// The lithium and biological boxes follow the hazmat flag here directly, since
		// chkHazmatActionPerformed() would also pop its warning dialog.
		chkHazmat.setSelected(settings.isContainsHazmat());
		chkLithiumBatteries.setSelected(settings.isContainsLithiumBatteries());
		chkLithiumBatteries.setEnabled(settings.isContainsHazmat());
		chkBiologicalMaterial.setSelected(settings.isContainsBiologicalMaterial());
		chkBiologicalMaterial.setEnabled(settings.isContainsHazmat());
	}
	
	/**
	 * Builds a settings object from the current control state. Call isDataValid() first: the dry
	 * ice parse and the currency read below assume its checks passed.
	 */
	public ShipmentExtrasSettings getSettings() {
		// Lithium and biological flags are ANDed with hazmat, so a sub-box left checked while
		// hazmat is off is saved as false. The enum combos pass getSelectedConst() as is, which
		// may be nothing selected when their box is off.
		ShipmentExtrasSettings settings =
			ShipmentExtrasSettings.newBuilder()
				.withUseInsurance(chkInsurance.isSelected())
				.withUseSuggestedInsuranceAmount(rdoCostInsurance.isSelected())
				.withUseDefaultInsuranceAmount(rdoFlatInsurance.isSelected())
				.withIsUsePriceInsurance(rdoPriceInsurance.isSelected())
				.withDefaultInsuranceAmount(txtDefaultInsuranceAmount.getMoney().doubleValue())
				.withContainsAlcohol(chkAlcohol.isSelected())
				.withAlcoholRecipientEnum(cboAlcoholRecipientType.getSelectedConst())
				.withContainsDryIce(chkDryIce.isSelected())
				.withDryIceWeightUom(cboDryIceUom.getSelectedConst())
				.withSaturdayDelivery(chkSaturdayDelivery.isSelected())
				.withUseRetailRates(chkRetailRates.isSelected())
				.withIsSignatureConfirmation(chkSignatureConfirmation.isSelected())
				.withSignatureConfirmationEnum(cboSignatureConfirmation.getSelectedConst())
				.withInsureWhenGreaterThan(txtInsureWhenValueGreaterThan.getMoney())
				.withContainsHazmat(chkHazmat.isSelected())
				.withContainsLithiumBatteries(chkHazmat.isSelected() && chkLithiumBatteries.isSelected())
				.withContainsBiologicalMaterial(chkHazmat.isSelected() && chkBiologicalMaterial.isSelected())
				.build();
		
		// An empty weight field skips the parse and leaves the weight as the builder produced it;
		// non-empty text must be numeric, which isDataValid() checks while dry ice is selected.
		if (!Util.isEmpty(txtDryIceWeight.getText())){
			settings.setDryIceWeight(Double.parseDouble(txtDryIceWeight.getText()));
		}
		
		// Currency is stored only while insurance is on. The dereferences assume a row is
		// selected, which isDataValid() ensures by rejecting ID -1 in this state.
		if (chkInsurance.isSelected()) {
			CurrencyRowData currencyRowData = cboCurrency.getSelectedData();
			Currency currency = new Currency();
			currency.setCode(currencyRowData.getCurrency().getCode());
			currency.setName(currencyRowData.getCurrency().getName());
			currency.setId(currencyRowData.getCurrency().getId());
			settings.setCurrency(currency);
		}
		
		return settings;
	}
	
	
	/**
	 * Checks run in a fixed order: insurance, then alcohol, dry ice and signature. The first
	 * failure shows an error dialog, moves focus to the offending control and returns false, so at
	 * most one message appears per call.
	 */
	@Override
	public boolean isDataValid() {
		
		if (chkInsurance.isSelected()) {
			// Insurance needs one of the three radios; none is selected until the user or
			// setSettings() picks one.
			if (!rdoPriceInsurance.isSelected() && !rdoFlatInsurance.isSelected() && !rdoCostInsurance.isSelected()) {
				UtilGui.showErrorMessageDialog("If insurance is selected, one of the sub options must also be selected", "Error");
				chkInsurance.requestFocus();
				return false;
			}
			// Only the flat option needs an amount: an amount of 0 with the flat radio selected
			// fails here, while the cost and price options accept 0.
			if (rdoFlatInsurance.isSelected() && txtDefaultInsuranceAmount.getMoney().doubleValue() == 0D) {
				UtilGui.showErrorMessageDialog("Insurance flat amount can not be 0.", "Error");
				txtDefaultInsuranceAmount.requestFocus();
				return false;
			}
			// An ID of -1 is how the combo reports that no row is selected. getSettings() relies
			// on this check before it reads the selected row's currency.
			if (cboCurrency.getSelectedID() == -1) {
				UtilGui.showErrorMessageDialog("Insurance currency must be selected.", "Error");
				cboCurrency.requestFocus();
				return false;
			}
		}
		
		if (chkAlcohol.isSelected() && cboAlcoholRecipientType.getSelectedID() == -1) {
			UtilGui.showErrorMessageDialog("You must select an option for alcohol recipient type.", "Error");
			cboAlcoholRecipientType.requestFocusInWindow();
			return false;
		}
		
		// Double.parseDouble throws for empty or non-numeric text, for example "" or "abc", so
		// either case shows the weight error. Text such as "3" or "2.5" passes.
		if (chkDryIce.isSelected()){
			try{
				Double.parseDouble(txtDryIceWeight.getText());
			} catch (Exception e){
				UtilGui.showErrorMessageDialog("A number value must be entered for dry ice weight", "Error");
				txtDryIceWeight.requestFocusInWindow();
				return false;
			}
			// The unit is required alongside the weight. Unchecking dry ice resets it to ID -1, so
			// re-checking the box means picking a unit again.
			if (cboDryIceUom.getSelectedConst() == null){
				UtilGui.showErrorMessageDialog("You must select an option for dry ice weight unit.", "Error");
				cboDryIceUom.requestFocusInWindow();
				return false;
			}
		}
		
		if (chkSignatureConfirmation.isSelected()){
			// An identity check against the enum constant is enough because getSelectedConst()
			// returns the enum values the combo was initialised with.
			if (cboSignatureConfirmation.getSelectedConst() == SignatureConfirmationEnum.NONE) {
				UtilGui.showErrorMessageDialog("Signature confirmation option can not be none.", "Error");
				cboSignatureConfirmation.requestFocusInWindow();
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Toggles the insurance radios, currency, threshold and flat-amount controls together.
	 * Unchecking insurance keeps their values and only disables them.
	 */
	private void chkInsuranceActionPerformed() {
		boolean val = chkInsurance.isSelected();
		rdoFlatInsurance.setEnabled(val);
		rdoPriceInsurance.setEnabled(val);
		rdoCostInsurance.setEnabled(val);
		lblCurrency.setEnabled(val);
		cboCurrency.setEnabled(val);
		lblInsuranceGreaterThan.setEnabled(val);
		txtInsureWhenValueGreaterThan.setEnabled(val);
		txtDefaultInsuranceAmount.setEnabled(val);
	}
	
	/**
	 * Any radio click resets the flat amount to 0 and makes it editable only when the flat radio
	 * is selected. For example, clicking flat shows 0.00, which isDataValid() then rejects until a
	 * positive amount is typed.
	 */
	private void rdoInsurancePerformed() {
		boolean isFlat = buttonGroup.getSelection() == rdoFlatInsurance.getModel();
		txtDefaultInsuranceAmount.setMoney(new Money(0L));
		txtDefaultInsuranceAmount.setEnabled(isFlat);
		txtDefaultInsuranceAmount.setEditable(isFlat);
	}
	
	/**
	 * Checking dry ice enables the weight and unit controls. Unchecking disables them and also
	 * clears them, so getSettings() skips the weight parse and the unit combo reports no
	 * selection.
	 */
	private void chkDryIceActionPerformed(ActionEvent e) {
		boolean chkVal = chkDryIce.isSelected();
		txtDryIceWeight.setEditable(chkVal);
		txtDryIceWeight.setEnabled(chkVal);
		lblDryIceWeight.setEnabled(chkVal);
		cboDryIceUom.setEnabled(chkVal);
		cboDryIceUom.setEditable(chkVal);
		if (!chkVal){
			txtDryIceWeight.setText("");
			cboDryIceUom.setSelectedID(-1);
		}
	}
	
	/**
	 * Unchecking alcohol resets the recipient type to ID -1, the same "nothing selected" value
	 * isDataValid() tests for.
	 */
	private void chkAlcoholActionPerformed(ActionEvent e) {
		boolean chkVal = chkAlcohol.isSelected();
		lblAlcoholRecipientType.setEnabled(chkVal);
		cboAlcoholRecipientType.setEditable(chkVal);
		cboAlcoholRecipientType.setEnabled(chkVal);
		if (!chkVal){
			cboAlcoholRecipientType.setSelectedID(-1);
		}
	}

	/**
	 * Unchecking hazmat also unchecks lithium and biological material, so no hidden sub-flag stays
	 * set. Checking it shows the warning dialog every time, not just the first time.
	 */
	private void chkHazmatActionPerformed(java.awt.event.ActionEvent e) {
		boolean checked = chkHazmat.isSelected();
		chkLithiumBatteries.setEnabled(checked);
		chkBiologicalMaterial.setEnabled(checked);
		if (!checked) {
			chkLithiumBatteries.setSelected(false);
			chkBiologicalMaterial.setSelected(false);
		}
		if (checked) {
			UtilGui.showMessageDialog(
					"HAZMAT shipments can only be shipped domestically via USPS Ground Advantage.\n"
					+ "For international shipments, only lithium batteries (Class 9) are supported.\n"
					+ "Non-compatible rates will be hidden when you submit.",
					"HAZMAT Notice",
					javax.swing.JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Unchecking resets the option to NONE by name, so a later re-check starts from NONE and must
	 * be changed before isDataValid() passes.
	 */
	private void chkSignatureConfirmationActionPerformed(ActionEvent e) {
		cboSignatureConfirmation.setEnabled(chkSignatureConfirmation.isSelected());
		if (!chkSignatureConfirmation.isSelected()){
			cboSignatureConfirmation.setSelectedByText(SignatureConfirmationEnum.NONE.getName());
		}
	}
	
	/**
	 * Opens the fixed terms page in the system browser. Any exception, including a platform
	 * without desktop browsing support, is caught and dropped, so the panel stays usable.
	 */
	private void btnTermsLink() {
		try {
			Desktop.getDesktop().browse(new URI("https://www.xcover.com/en-us/pds/__0XQLK__calvelix_termsandconditions"));
		} catch (Exception ignore){}
	}
	
	/**
	 * Builds the component tree once from the constructor. The insurance, currency, dry ice,
	 * alcohol and signature sub-controls start disabled and are enabled only by the listeners or
	 * setSettings().
	 */
	private void initComponents() {
		scrollPane1 = new JScrollPane();
		panel1 = new JPanel();
		label1 = new JLabel();
		chkRetailRates = new JCheckBox();
		chkSaturdayDelivery = new JCheckBox();
		chkInsurance = new JCheckBox();
		pnlInsuranceText = new JPanel();
		lblInsuranceInfo = new JLabel();
		btnTermsLink = new FBButton();
		lblInsuranceGreaterThan = new FBLabel();
		txtInsureWhenValueGreaterThan = new FBTextFieldMoney();
		rdoFlatInsurance = new JRadioButton();
		txtDefaultInsuranceAmount = new FBTextFieldMoney();
		rdoCostInsurance = new JRadioButton();
		rdoPriceInsurance = new JRadioButton();
		lblCurrency = new FBLabel();
		cboCurrency = new FBComboBox<>();
		chkDryIce = new JCheckBox();
		lblDryIceWeight = new FBLabel();
		txtDryIceWeight = new FBTextField();
		cboDryIceUom = new FBConstComboBox();
		chkAlcohol = new JCheckBox();
		lblAlcoholRecipientType = new FBLabel();
		cboAlcoholRecipientType = new FBConstComboBox();
		chkSignatureConfirmation = new JCheckBox();
		cboSignatureConfirmation = new FBConstComboBox();

		//======== this ========
		setName("this");
		// The scroll pane fills the panel through BorderLayout.CENTER, so the form scrolls when
		// the host area is smaller than the grid.
		setLayout(new BorderLayout());

		//======== scrollPane1 ========
		{
			scrollPane1.setName("scrollPane1");

			//======== panel1 ========
			{
				panel1.setName("panel1");
				// The extra last column and row, each with width or height 0 and weight 1.0E-4,
				// take up any spare space, so the real cells keep their preferred sizes and stay
				// anchored at the top left.
				panel1.setLayout(new GridBagLayout());
				((GridBagLayout)panel1.getLayout()).columnWidths = new int[] {17, 195, 51, 0, 115, 30, 67, 48, 80, 112, 0};
				((GridBagLayout)panel1.getLayout()).rowHeights = new int[] {30, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 35, 0, 30, 30, 0, 0, 0, 0};
				((GridBagLayout)panel1.getLayout()).columnWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};
				((GridBagLayout)panel1.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

				//---- label1 ----
				label1.setText("Pre-populates Shipment Extras settings when creating a label.");
				label1.setForeground(new Color(102, 102, 102));
				label1.setFont(new Font("Segoe UI", Font.PLAIN, 11));
				label1.setName("label1");
				// The constraints read column, row, column span and row span first; here the
				// caption sits at column 0, row 0 and spans five columns.
				panel1.add(label1, new GridBagConstraints(0, 0, 5, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(8, 2, 5, 5), 0, 0));

				//---- chkRetailRates ----
				chkRetailRates.setText("Use Retail Rates");
				chkRetailRates.setName("chkRetailRates");
				panel1.add(chkRetailRates, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 5, 5), 0, 0));

				//---- chkSaturdayDelivery ----
				chkSaturdayDelivery.setText("Saturday Delivery");
				chkSaturdayDelivery.setName("chkSaturdayDelivery");
				panel1.add(chkSaturdayDelivery, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 5, 5), 0, 0));

				//---- chkInsurance ----
				chkInsurance.setText("Always add Insurance");
				chkInsurance.setName("chkInsurance");
				// The lambda ignores the event because the handler also serves setSettings(),
				// which calls it with no event.
				chkInsurance.addActionListener(e -> chkInsuranceActionPerformed());
				panel1.add(chkInsurance, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 5, 5), 0, 0));

				//======== pnlInsuranceText ========
				{
					pnlInsuranceText.setName("pnlInsuranceText");
					pnlInsuranceText.setLayout(new GridBagLayout());
					((GridBagLayout)pnlInsuranceText.getLayout()).columnWidths = new int[] {0, 0, 0};
					((GridBagLayout)pnlInsuranceText.getLayout()).rowHeights = new int[] {0, 0};
					((GridBagLayout)pnlInsuranceText.getLayout()).columnWeights = new double[] {0.0, 0.0, 1.0E-4};
					((GridBagLayout)pnlInsuranceText.getLayout()).rowWeights = new double[] {0.0, 1.0E-4};

					//---- lblInsuranceInfo ----
					lblInsuranceInfo.setText("<html>Protection powered by Cover Genius | </html>");
					lblInsuranceInfo.setForeground(new Color(102, 102, 102));
					lblInsuranceInfo.setName("lblInsuranceInfo");
					pnlInsuranceText.add(lblInsuranceInfo, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 2, 0, 0), 0, 0));

					//---- btnTermsLink ----
					btnTermsLink.setText("<html><a href=\"\">Terms and Conditions</a></html>");
					btnTermsLink.setVerticalAlignment(SwingConstants.TOP);
					btnTermsLink.setName("btnTermsLink");
					btnTermsLink.addActionListener(e -> btnTermsLink());
					pnlInsuranceText.add(btnTermsLink, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));
				}
				panel1.add(pnlInsuranceText, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 5, 5), 0, 0));

				//---- lblInsuranceGreaterThan ----
				lblInsuranceGreaterThan.setText("When carton value exceeds");
				lblInsuranceGreaterThan.setName("lblInsuranceGreaterThan");
				panel1.add(lblInsuranceGreaterThan, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 5, 5), 0, 0));

				//---- txtInsureWhenValueGreaterThan ----
				txtInsureWhenValueGreaterThan.setEnabled(false);
				txtInsureWhenValueGreaterThan.setName("txtInsureWhenValueGreaterThan");
				panel1.add(txtInsureWhenValueGreaterThan, new GridBagConstraints(2, 5, 3, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 5, 5), 0, 0));

				//---- rdoFlatInsurance ----
				rdoFlatInsurance.setText("Use flat rate for insurance");
				rdoFlatInsurance.setName("rdoFlatInsurance");
				// All three radios share one handler, which reads the group selection instead of
				// the event source.
				rdoFlatInsurance.addActionListener(e -> rdoInsurancePerformed());
				panel1.add(rdoFlatInsurance, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 5, 5), 0, 0));

				//---- txtDefaultInsuranceAmount ----
				txtDefaultInsuranceAmount.setEnabled(false);
				txtDefaultInsuranceAmount.setName("txtDefaultInsuranceAmount");
				panel1.add(txtDefaultInsuranceAmount, new GridBagConstraints(2, 6, 3, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 5, 5), 0, 0));

				//---- rdoCostInsurance ----
				rdoCostInsurance.setText("Use suggested insurance amount based on cost (not applicable for batch shipping)");
				rdoCostInsurance.setName("rdoCostInsurance");
				rdoCostInsurance.addActionListener(e -> rdoInsurancePerformed());
				panel1.add(rdoCostInsurance, new GridBagConstraints(1, 7, 6, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 5, 5), 0, 0));

				//---- rdoPriceInsurance ----
				rdoPriceInsurance.setText("Use suggested insurance amount based on price (not applicable for batch shipping)");
				rdoPriceInsurance.setName("rdoPriceInsurance");
				rdoPriceInsurance.addActionListener(e -> rdoInsurancePerformed());
				panel1.add(rdoPriceInsurance, new GridBagConstraints(1, 8, 6, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 5, 5), 0, 0));

				//---- lblCurrency ----
				lblCurrency.setText("Currency:");
				lblCurrency.setEnabled(false);
				lblCurrency.setName("lblCurrency");
				panel1.add(lblCurrency, new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 5, 5), 0, 0));

				//---- cboCurrency ----
				cboCurrency.setEnabled(false);
				cboCurrency.setName("cboCurrency");
				panel1.add(cboCurrency, new GridBagConstraints(2, 9, 3, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 5, 5), 0, 0));

				//---- chkDryIce ----
				chkDryIce.setText("Contains Dry Ice");
				chkDryIce.setName("chkDryIce");
				// Method references here pass the ActionEvent through, though the handlers read
				// only checkbox state.
				chkDryIce.addActionListener(this::chkDryIceActionPerformed);
				panel1.add(chkDryIce, new GridBagConstraints(0, 10, 2, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 5, 5), 0, 0));

				//---- lblDryIceWeight ----
				lblDryIceWeight.setText("Dry Ice Weight:");
				lblDryIceWeight.setHorizontalAlignment(SwingConstants.LEFT);
				lblDryIceWeight.setEnabled(false);
				lblDryIceWeight.setName("lblDryIceWeight");
				panel1.add(lblDryIceWeight, new GridBagConstraints(1, 11, 2, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 5, 5), 0, 0));

				//---- txtDryIceWeight ----
				txtDryIceWeight.setEditable(false);
				txtDryIceWeight.setEnabled(false);
				txtDryIceWeight.setName("txtDryIceWeight");
				panel1.add(txtDryIceWeight, new GridBagConstraints(2, 11, 4, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 5, 5), 0, 0));

				//---- cboDryIceUom ----
				cboDryIceUom.setEditable(false);
				cboDryIceUom.setEnabled(false);
				cboDryIceUom.setName("cboDryIceUom");
				panel1.add(cboDryIceUom, new GridBagConstraints(6, 11, 3, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 5, 5), 0, 0));

				//---- chkAlcohol ----
				chkAlcohol.setText("Contains Alcohol");
				chkAlcohol.setName("chkAlcohol");
				chkAlcohol.addActionListener(this::chkAlcoholActionPerformed);
				panel1.add(chkAlcohol, new GridBagConstraints(0, 12, 2, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 5, 5), 0, 0));

				//---- lblAlcoholRecipientType ----
				lblAlcoholRecipientType.setText("Recipient Type:");
				lblAlcoholRecipientType.setHorizontalAlignment(SwingConstants.LEFT);
				lblAlcoholRecipientType.setEnabled(false);
				lblAlcoholRecipientType.setName("lblAlcoholRecipientType");
				panel1.add(lblAlcoholRecipientType, new GridBagConstraints(1, 13, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 5, 5), 0, 0));

				//---- cboAlcoholRecipientType ----
				cboAlcoholRecipientType.setEditable(false);
				cboAlcoholRecipientType.setEnabled(false);
				cboAlcoholRecipientType.setName("cboAlcoholRecipientType");
				panel1.add(cboAlcoholRecipientType, new GridBagConstraints(2, 13, 3, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 5, 5), 0, 0));

				//---- chkSignatureConfirmation ----
				chkSignatureConfirmation.setText("Signature Confirmation");
				chkSignatureConfirmation.setName("chkSignatureConfirmation");
				chkSignatureConfirmation.addActionListener(this::chkSignatureConfirmationActionPerformed);
				panel1.add(chkSignatureConfirmation, new GridBagConstraints(0, 14, 2, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 5), 0, 0));

				//---- cboSignatureConfirmation ----
				cboSignatureConfirmation.setEnabled(false);
				cboSignatureConfirmation.setName("cboSignatureConfirmation");
				panel1.add(cboSignatureConfirmation, new GridBagConstraints(2, 14, 5, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 5), 0, 0));

				//---- chkHazmat ----
				chkHazmat.setText("Shipment contains hazardous materials (HAZMAT)");
				chkHazmat.setName("chkHazmat");
				chkHazmat.addActionListener(this::chkHazmatActionPerformed);
				panel1.add(chkHazmat, new GridBagConstraints(0, 15, 4, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 5, 5), 0, 0));

				//---- chkLithiumBatteries ----
				chkLithiumBatteries.setText("Contains lithium batteries");
				chkLithiumBatteries.setName("chkLithiumBatteries");
				// Both hazmat sub-boxes start disabled and are enabled only while hazmat is
				// checked, either by its listener or by setSettings().
				chkLithiumBatteries.setEnabled(false);
				panel1.add(chkLithiumBatteries, new GridBagConstraints(1, 16, 3, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 5, 5), 0, 0));

				//---- chkBiologicalMaterial ----
				chkBiologicalMaterial.setText("Contains biological material");
				chkBiologicalMaterial.setName("chkBiologicalMaterial");
				chkBiologicalMaterial.setEnabled(false);
				panel1.add(chkBiologicalMaterial, new GridBagConstraints(1, 17, 3, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 5, 5), 0, 0));
			}
			scrollPane1.setViewportView(panel1);
		}
		add(scrollPane1, BorderLayout.CENTER);
	}
	
	private JScrollPane scrollPane1;
	private JPanel panel1;
	private JLabel label1;
	private JCheckBox chkRetailRates;
	private JCheckBox chkSaturdayDelivery;
	private JCheckBox chkInsurance;
	private JPanel pnlInsuranceText;
	private JLabel lblInsuranceInfo;
	private FBButton btnTermsLink;
	private FBLabel lblInsuranceGreaterThan;
	private FBTextFieldMoney txtInsureWhenValueGreaterThan;
	private JRadioButton rdoFlatInsurance;
	private FBTextFieldMoney txtDefaultInsuranceAmount;
	private JRadioButton rdoCostInsurance;
	private JRadioButton rdoPriceInsurance;
	private FBLabel lblCurrency;
	private FBComboBox<CurrencyRowData> cboCurrency;
	private JCheckBox chkDryIce;
	private FBLabel lblDryIceWeight;
	private FBTextField txtDryIceWeight;
	private FBConstComboBox<WeightFields> cboDryIceUom;
	private JCheckBox chkAlcohol;
	private FBLabel lblAlcoholRecipientType;
	private FBConstComboBox<AlcoholRecipientEnum> cboAlcoholRecipientType;
	private JCheckBox chkSignatureConfirmation;
	private FBConstComboBox<SignatureConfirmationEnum> cboSignatureConfirmation;
	/**
	 * These three checkboxes are created at declaration rather than in initComponents(), which
	 * works because field initializers complete before the constructor calls initComponents().
	 */
	private JCheckBox chkHazmat = new JCheckBox();
	private JCheckBox chkLithiumBatteries = new JCheckBox();
	private JCheckBox chkBiologicalMaterial = new JCheckBox();
}
