/*
 * Turns the purchase-label dialog into a return-service picker. It hides the inherited
 * return-label controls, relabels the action as adding to the shipment, and on a valid choice
 * stores the selected service and purchase info for ReturnLabelButton to read.
 */
package com.dortevia.plugins.shipexpress.ui.returnLabel.shipTimeReturnLabel;

import com.dortevia.plugins.shipexpress.channel.model.Service;
import com.dortevia.plugins.shipexpress.logic.ReturnLabelLogic;
import com.dortevia.plugins.shipexpress.model.PurchaseLabelInfo;
import com.dortevia.plugins.shipexpress.settings.PurchaseLabelDialogConfig;
import com.dortevia.plugins.shipexpress.ui.purchaseLabel.PurchaseLabelDialog;

/**
 * Purchase dialog reused to pick a return service: it only records the choice and closes with ACCEPT
 * instead of buying a label.
 */
public class ReturnLabelDialog extends PurchaseLabelDialog
{
	private final ReturnLabelLogic returnLabelLogic;
	private Service selectedService;
	private PurchaseLabelInfo returnInfo;

	public ReturnLabelDialog(ReturnLabelLogic returnLabelLogic, PurchaseLabelDialogConfig config) throws Exception
	{
		super(returnLabelLogic, config);
		this.returnLabelLogic = returnLabelLogic;
		// Hides the inherited return-label checkbox and its label inside the return dialog itself.
		chkReturnlabel.setVisible(false);
		lblReturn.setVisible(false);
		setTitle("Return Label");
	}

	@Override
	protected String getErrorMessageForRates(Exception e)
	{
		// Shows the raw exception message for rate errors instead of the parent's wording.
		return e.getMessage();
	}

	@Override
	protected void btnPurchaseLabelActionPerformed()
	{
		// While needsUpdate is set, the action button applies the chosen packaging and regenerates
		// rates instead of accepting.
		if (needsUpdate)
		{
			returnLabelLogic.updateCartonType(cboCarrierPackaging.getSelectedConst());
			regenerateRates();
		}
		else
		{
			// Validity here rests only on isServiceValid, through the override below.
			if (!isDataValid())
			{
				return;
			}

			selectedService = pnlCarrierTabs.getSelectedService();
			// Both values are captured before closeDialog, so they are still readable after the
			// dialog is hidden.
			returnInfo = getPurchaseInfo();
			// ACCEPT is the code ReturnLabelButton checks to accept selectedService and returnInfo.
			closeDialog(ACCEPT);
		}
	}

	@Override
	public boolean isDataValid()
	{
		return isServiceValid();
	}

	@Override
	protected String getPurchasePriceDescriptionString()
	{
		return "Add to Shipment";
	}

	public Service getSelectedService()
	{
		return selectedService;
	}

	public PurchaseLabelInfo getReturnInfo()
	{
		return returnInfo;
	}
}
