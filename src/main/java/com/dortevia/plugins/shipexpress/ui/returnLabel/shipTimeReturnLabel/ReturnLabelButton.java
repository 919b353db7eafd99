/*
 * Shows a return-label checkbox next to a read-only price field, and keeps the price of the return
 * service the user picks. Ticking the box opens a ReturnLabelDialog for quotes, and unticking it
 * resets the price to zero. Shipments with more than one carton are refused before either path
 * runs. The owner passes in the logic, a click listener and the dialog config through init, and
 * afterwards reads the result through isSelected, getPrice and getReturnInfo.
 */
package com.dortevia.plugins.shipexpress.ui.returnLabel.shipTimeReturnLabel;

import com.evnt.util.Money;
import com.dortevia.gui.textfield.FBTextFieldMoney;
import com.dortevia.gui.util.GenericBouncyDialog;
import com.dortevia.gui.util.UtilGui;
import com.dortevia.plugins.shipexpress.logic.ReturnLabelLogic;
import com.dortevia.plugins.shipexpress.model.PurchaseLabelInfo;
import com.dortevia.plugins.shipexpress.settings.PurchaseLabelDialogConfig;
import com.dortevia.plugins.shipexpress.ui.component.PluginDialog;
import com.dortevia.util.logging.FBLogger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class ReturnLabelButton extends JPanel
{
	private ReturnLabelLogic returnLabelLogic;
	private Runnable buttonClicked;

	private PurchaseLabelDialogConfig config;
	/**
	 * Holds the price shown in the field. It is zero while the box is unticked and holds the
	 * chosen service's price after an ACCEPT.
	 */
	private Money listedPrice = Money.ZERO;

	/**
	 * Replaced by a new dialog on each successful tick, so getReturnInfo always reads from the
	 * most recent one.
	 */
	private ReturnLabelDialog returnLabelDialog;

	public ReturnLabelButton()
	{
		initComponents();
	}

	/**
	 * Must be called before the user can click the box, because the click handler uses
	 * returnLabelLogic and buttonClicked straight away.
	 */
	public void init(ReturnLabelLogic returnLabelLogic,
		Runnable buttonClickedListener,
		PurchaseLabelDialogConfig config)
	{
		this.returnLabelLogic = returnLabelLogic;
		buttonClicked = buttonClickedListener;
		this.config = config;
	}

	private void chkRtnLabelActionPerformed()
	{
		// This check runs on both tick and untick. With two or more cartons the box is forced off
		// and the method returns without calling the listener.
		if (returnLabelLogic.getCartonManager().getCartonList().size() > 1)
		{
			UtilGui.showErrorMessageDialog("Return labels for multi-carton shipments is not currently supported", "Error");
			FBLogger.error(new Exception("Return labels for multi-carton shipments is not currently supported"));
			chkRtnLabel.setSelected(false);
			return;
		}

		if (chkRtnLabel.isSelected())
		{
			// Passes run as the task, so the quote dialog is built and shown from inside this
			// loading dialog.
			new GenericBouncyDialog("Loading", "Generating Quotes", null, this::run);
		}
		else
		{
			listedPrice = Money.ZERO;
			lblReturnLabelPrice.setMoney(listedPrice);
		}
		// Reached after both the tick and untick branches, so the listener sees the new checkbox
		// state.
		buttonClicked.run();
	}

	public boolean isSelected()
	{
		return chkRtnLabel.isSelected();
	}

	/**
	 * A save option of ACCEPT keeps the chosen price; any other close resets the price to zero and
	 * unticks the box.
	 */
	private void run()
	{
		try
		{
			returnLabelDialog = new ReturnLabelDialog(returnLabelLogic, config);
			returnLabelDialog.setVisible(true);
			// ACCEPT is the save option set by ReturnLabelDialog when a service is chosen
			if (returnLabelDialog.getSaveOption() == PluginDialog.ACCEPT)
			{
				listedPrice = returnLabelDialog.getSelectedService().getPrice();
				// On ACCEPT the listener is called here with the new price, as well as at the end
				// of the click handler.
				buttonClicked.run();
			}
			else
			{
				listedPrice = Money.ZERO;
				chkRtnLabel.setSelected(false);
			}
			lblReturnLabelPrice.setMoney(listedPrice);
		}
		catch (Exception e)
		{
			// On failure the box is unticked again; listedPrice keeps the zero it had while unticked.
			chkRtnLabel.setSelected(false);
			UtilGui.showErrorMessageDialog(e.getMessage(), "Failed to add a return label.");
			FBLogger.error("Failed to add a return label", e);
		}
	}

	/**
	 * Returns the return info from the most recently opened dialog, which is null unless that
	 * dialog closed through its accept path.
	 */
	public PurchaseLabelInfo getReturnInfo()
	{
		return returnLabelDialog.getReturnInfo();
	}

	public Money getPrice()
	{
		return listedPrice;
	}

	private void initComponents()
	{
		chkRtnLabel = new JCheckBox();
		lblReturnLabelPrice = new FBTextFieldMoney();

		//======== this ========
		setLayout(new GridBagLayout());
		((GridBagLayout)getLayout()).columnWidths = new int[] {35, 87, 0};
		((GridBagLayout)getLayout()).rowHeights = new int[] {0, 0};
		((GridBagLayout)getLayout()).columnWeights = new double[] {0.0, 0.0, 1.0E-4};
		((GridBagLayout)getLayout()).rowWeights = new double[] {0.0, 1.0E-4};

		//---- chkRtnLabel ----
		chkRtnLabel.addActionListener(e -> chkRtnLabelActionPerformed());
		add(chkRtnLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 0, 5), 0, 0));

		//---- lblReturnLabelPrice ----
		lblReturnLabelPrice.setText("$0.00");
		lblReturnLabelPrice.setEditable(false);
		add(lblReturnLabelPrice, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 0, 0), 0, 0));
	}

	private JCheckBox chkRtnLabel;
	private FBTextFieldMoney lblReturnLabelPrice;

}
