/*
 * Builds one client address from a query row and pushes it through the default ship-to and
 * ship-from maps into values keyed by Calvelix field keys. For ship-to, those values are then
 * written back into an empty Address to check the round trip. Comparing the two maps shows that
 * they read different client columns: ship-to company comes from the customer column, while
 * ship-from company comes from the company column.
 */
package com.dortevia.plugins.shipexpress.constants.fields;

import com.dortevia.fbo.impl.dataexport.QueryRow;
import com.dortevia.plugins.shipexpress.logic.ModelBuilder;
import com.dortevia.plugins.shipexpress.logic.api.SettingsManager;
import com.dortevia.plugins.shipexpress.model.Address;
import com.dortevia.plugins.shipexpress.util.PluginUtil;
import com.dortevia.sdk.constants.CountryConst;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The default address maps read client addresses into Calvelix fields and write validated fields back. */
class AddressMappingTest {

    /**
     * Every column holds a distinct value so each assertion can tell which column a Calvelix field
     * was read from. The street has two lines.
     */
    private static Address clientAddress() {
        Map<String, Object> row = new HashMap<>();
        row.put("name", "Jane Roe");
        row.put("company", "Roe Ltd");
        row.put("customer", "Roe Customer");
        row.put("street", "1 Main St\nSuite 2");
        row.put("city", "Springfield");
        row.put("state", "Illinois");
        row.put("stateCode", "IL");
        row.put("zip", "62701");
        row.put("country", CountryConst.US.getName());
        row.put("countryCode", "US");
        row.put("phone", "5551234");
        row.put("email", "jane@example.com");
        row.put("isResidential", true);
        return ModelBuilder.toShipAddress(new QueryRow(row));
    }

    private static <T extends MappingField<Address>> Map<String, Object> toCalvelix(Address address, Map<T, CalvelixAddressFields> map) {
        Map<String, Object> fields = new HashMap<>();
        // Reads each mapped client field from the address and stores it under its Calvelix key.
        map.forEach((field, calvelixField) -> fields.put(calvelixField.getMapKey(), field.getField(address)));
        return fields;
    }

    @Test
    void shipToFieldsGoOutAsCodesAndComeBackForTheClient() {
        Map<AddressFields, CalvelixAddressFields> map = SettingsManager.defaultSettings().getAddressMapSettings().getShipToMap();
        Map<String, Object> calvelix = toCalvelix(clientAddress(), map);
        assertEquals("Jane Roe", calvelix.get("name"));
        assertEquals("Roe Customer", calvelix.get("company"));
        // The second line of the two-line street goes out as street2.
        assertEquals("Suite 2", calvelix.get("street2"));
        // State and country leave as codes, not as the full names also present on the address.
        assertEquals("IL", calvelix.get("state"));
        assertEquals("US", calvelix.get("country"));
        assertEquals("5551234", calvelix.get("phone"));
        assertEquals(true, calvelix.get("is_residential"));

        Address validated = new Address();
        // Writes back through the same map, so each value lands in the field it was read from.
        map.forEach((field, calvelixField) -> field.setField(validated, calvelix.get(calvelixField.getMapKey())));
        // The street lines split out on the way out are joined again with a newline.
        assertEquals("1 Main St\nSuite 2", PluginUtil.getStreetString(validated));
        assertEquals("IL", validated.getStateCode());
        // Writing the code "US" back fills both the full country name and the country code.
        assertEquals(CountryConst.US.getName(), validated.getCountry());
        assertEquals("US", validated.getCountryCode());
        assertEquals("62701", validated.getZip());
        assertTrue(validated.isResidential());
    }

    @Test
    void shipFromFieldsGoOutAsCodes() {
        Map<String, Object> calvelix = toCalvelix(clientAddress(), SettingsManager.defaultAddressShipFromMap());
        assertEquals("Roe Ltd", calvelix.get("company"));
        // Ship-from street1 holds only the first line of the street.
        assertEquals("1 Main St", calvelix.get("street1"));
        assertEquals("IL", calvelix.get("state"));
        assertEquals("US", calvelix.get("country"));
        assertEquals("jane@example.com", calvelix.get("email"));
    }
}
