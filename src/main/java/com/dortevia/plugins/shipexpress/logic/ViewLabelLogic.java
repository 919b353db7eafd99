/*
 * Returns label URL lists for a shipment or for a sales order by passing the id to a DataManager
 * built once from the given data access.
 */
package com.dortevia.plugins.shipexpress.logic;

import com.dortevia.plugins.shipexpress.logic.api.DataAccess;
import com.dortevia.plugins.shipexpress.logic.api.DataManager;

import java.util.List;

public class ViewLabelLogic {

    private final DataManager dataManager;

    public ViewLabelLogic(DataAccess dataAccess) {
        this.dataManager = new DataManager(dataAccess);
    }

    public List<String> getLabelUrlList(int shipmentId) {
        return dataManager.getLabelUrlList(shipmentId);
    }

    public List<String> getLabelUrlListForSo(int soId){
        return dataManager.getLabelUrlListForSo(soId);
    }

}
