/*
 * Picks the Quick Ship strategy: ShipmentCarrier when the settings ask for the shipment's carrier
 * and service, otherwise Cheapest.
 */
package com.dortevia.plugins.shipexpress.logic.quickship;

import com.dortevia.plugins.shipexpress.logic.quickship.strategy.Cheapest;
import com.dortevia.plugins.shipexpress.logic.quickship.strategy.ShipmentCarrier;
import com.dortevia.plugins.shipexpress.settings.QuickShipSettings;

public class QuickShipLogicFactory
{
	private final QuickShipSettings settings;

	public QuickShipLogicFactory(QuickShipSettings settings)
	{
		this.settings = settings;
	}

	public QuickShipLogic createLogic(QuickShipLogicConfig config) throws Exception
	{
		// Any other setting falls through to Cheapest; QuickShipLogic's constructor throws when
		// neither mode is set.
		if(settings.isShipmentCarrierService())
		{
			return new ShipmentCarrier(config);
		}
		else
		{
			return new Cheapest(config);
		}
	}
}
