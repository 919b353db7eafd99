/*
 * Changes a sales order's carrier, and its carrier service when one is given, by sending a
 * one-order CSV to the ImportSalesOrderDetails import. The public method turns the order id into
 * an order number. The private one builds a header row from getColumnNames and fills a data row
 * with the order number, carrier, service, and the values of required custom fields from the
 * loaded order. It then sends both rows through runCsvRequest.
 */
package com.dortevia.plugins.shipexpress.logic.api;

import com.evnt.util.StringRowData;
import com.evnt.util.Util;
import com.dortevia.fbo.CustomField;
import com.dortevia.fbo.orders.SalesOrder;
import com.dortevia.plugins.shipexpress.model.CarrierService;
import com.dortevia.util.FbiException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class SoSaveCarrier extends FbApiManager {

    private final DataAccess dataAccess;

    public SoSaveCarrier(final DataAccess dataAccess) {
        super(dataAccess);
        this.dataAccess = dataAccess;
    }

    public void changeCarrierService(final CarrierService service, final int soId) throws Exception {
        DataManager dataManager = new DataManager(dataAccess);
        changeCarrierService(service, dataManager.getSoNum(soId));
    }

    private void changeCarrierService(final CarrierService service, final String soNum) throws Exception {

        List<String> columnNames = getColumnNames(soNum);
        StringRowData headerRow = new StringRowData(columnNames.toArray());
        List<String> dataRows = new ArrayList<>();
        dataRows.add(headerRow.toString());

        StringRowData dataRow = new StringRowData(new String[0]);
        // Binding the data row to the header lets set place each value under its named column.
        dataRow.setColumnNames(headerRow);
        dataRow.set("SONum", soNum);
        dataRow.set("CarrierName", service.getCarrierName());
        // With no service name the service column is not set, so only the carrier is supplied.
        if (!Util.isEmpty(service.getServiceName())) {
            dataRow.set("CarrierService", service.getServiceName());
        }

        SalesOrder so = loadSo(soNum);
        // Each required custom field's current value from the loaded order is copied into its
        // column, so the import carries those values.
        for (CustomField customField : so.getCustomFieldList()) {
            if (customField.getRequired()) {
                String columnName = getColumnName(customField);
                dataRow.set(columnName, customField.getInfo());
            }
        }

        dataRows.add(dataRow.toString());
        ApiResponse response = runCsvRequest(dataRows, "ImportSalesOrderDetails");
        // A failed import surfaces as FbiException carrying the API status message.
        if (!response.isSuccessful()) {
            throw new FbiException(MessageFormat.format("Failed to update sales order carrier/service.\n{0}", response.getStatusMessage()));
        }
    }
}
