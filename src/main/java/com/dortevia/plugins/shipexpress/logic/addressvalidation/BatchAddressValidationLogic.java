/*
 * Validates the destination addresses of the given shipment rows and writes accepted addresses
 * back to their shipments. Each row becomes an OrderAddress keyed by shipment id and number. save
 * moves addresses whose update throws from toSave to failed. getSucceededValidations and getReport
 * therefore count only addresses that were actually saved.
 */
package com.dortevia.plugins.shipexpress.logic.addressvalidation;

import com.dortevia.plugins.shipexpress.logic.api.DataAccess;
import com.dortevia.plugins.shipexpress.model.OrderAddress;
import com.dortevia.plugins.shipexpress.model.ShipmentRow;
import com.dortevia.util.logging.FBLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class BatchAddressValidationLogic extends AddressValidationLogic {
    private final List<ShipmentRow> rowsToProcess;

    public BatchAddressValidationLogic(DataAccess dataAccess, final List<ShipmentRow> rows) {
        super(dataAccess);
        this.rowsToProcess = rows;
    }

    @Override
    protected List<OrderAddress> getAddressesToValidate() {
        return rowsToProcess.stream().map(BatchAddressValidationLogic::toOrderAddress).collect(Collectors.toList());
    }

    private static OrderAddress toOrderAddress(ShipmentRow row) {
        OrderAddress address = new OrderAddress();
        address.setAddress(row.getToAddress());
        // The shipment number goes into the order number field, which save passes to the shipment
        // update.
        address.setOrderId(row.getShipmentId());
        address.setOrderNumber(row.getShipmentNum());
        return address;
    }

    @Override
    public void save() {
        List<OrderAddress> failedToSave = new ArrayList<>();
        for (OrderAddress address : toSave) {
            try {
                apiManager.updateShipmentToAddress(address.getOrderNumber(), address.getAddress());
            } catch (Exception e) {
                failedToSave.add(address);
                FBLogger.error("Failed to update address for shipment " + address.getOrderNumber(), e);
            }
        }
        // Removal waits until after the loop, so toSave is not changed while it is being iterated.
        toSave.removeAll(failedToSave);
        failed.addAll(failedToSave);
    }

    public List<OrderAddress> getSucceededValidations() {
        return toSave;
    }
}
