// Stand-in for the client SDK's sales-order details import (ImportSalesOrderDetails): its CSV column names.
package com.dortevia.importexport.impl.so;

import java.util.ArrayList;
import java.util.List;

public class IESalesOrderDetails {
    /** A new, modifiable copy of the header; a blank cell leaves that detail of the order unchanged. */
    public static List<String> getOrderHeader() {
        return new ArrayList<>(List.of("SONum", "CarrierName", "CarrierService", "ShipToName", "ShipToAddress", "ShipToCity",
                "ShipToState", "ShipToZip", "ShipToCountry", "ShipToResidential"));
    }
}
