/*
 * Declares a purchase-label logic type with no methods to implement.
 */
package com.dortevia.plugins.shipexpress.logic.ship.purchase;

public interface IPurchaseLabelLogic {
}
