package com.dortevia.plugins.shipexpress.logic.quickship.strategy;

import com.dortevia.plugins.shipexpress.channel.model.Service;

/**
 * A strategy that picks the quick ship service without being given a provider list.
 */
public interface QuickShipStrategy {
    /** Choose the service to be used for quick ship. */
    Service getService();
}
