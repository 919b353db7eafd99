/*
 * Checks that a fresh database yields default settings complete enough for dependent jobs to start
 * from, and that settings written through SettingsManager come back from a new plug-in and
 * manager. The saved case covers two kinds of reference field, a custom field and a fixed transfer
 * order field, plus units, label type and shipment extras.
 */
package com.dortevia.plugins.shipexpress.logic.api;

import com.dortevia.client.ClientDatabase;
import com.dortevia.plugins.shipexpress.ShipExpressPlugin;
import com.dortevia.plugins.shipexpress.constants.LabelTypeEnum;
import com.dortevia.plugins.shipexpress.constants.SignatureConfirmationEnum;
import com.dortevia.plugins.shipexpress.constants.fields.CustomField;
import com.dortevia.plugins.shipexpress.constants.fields.LengthFields;
import com.dortevia.plugins.shipexpress.constants.fields.TransferOrderFields;
import com.dortevia.plugins.shipexpress.constants.fields.WeightFields;
import com.dortevia.plugins.shipexpress.logic.CartonManager;
import com.dortevia.plugins.shipexpress.logic.CustomerInfoLogic;
import com.dortevia.plugins.shipexpress.model.SalesOrder;
import com.dortevia.plugins.shipexpress.settings.MainSettings;
import com.dortevia.plugins.shipexpress.settings.MiscellaneousSettings;
import com.dortevia.plugins.shipexpress.settings.PluginData;
import com.dortevia.plugins.shipexpress.settings.ReferenceFieldSettings;
import com.dortevia.plugins.shipexpress.settings.ShipmentExtrasSettings;
import com.dortevia.plugins.shipexpress.settings.UomSettings;
import com.dortevia.plugins.shipexpress.util.PluginUtil;
import com.evnt.util.Money;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

/** Settings on a fresh database, and settings saved and read back through SettingsManager. */
class SettingsManagerTest {

    @BeforeEach
    void freshDatabase() {
        // Each test starts from the sample database, so the first test sees only default settings.
        ClientDatabase.reset();
    }

    @Test
    void freshDatabaseGivesEveryJobItsSettings() throws Exception {
        ShipExpressPlugin plugin = new ShipExpressPlugin();
        // Nothing has been saved yet, so each value read below is a default.
        MainSettings main = new SettingsManager(plugin).getPluginData().getMainSettings();
        assertNotNull(main.getShipmentExtrasSettings());
        assertNotNull(main.getMiscellaneousSettings().getBatchShippingSettings());
        assertEquals(LabelTypeEnum.PDF, main.getMiscellaneousSettings().getLabelTypeEnum());
        // A carton manager built from default miscellaneous settings measures in inches.
        CartonManager cartons = new CartonManager(main.getMiscellaneousSettings());
        assertEquals(LengthFields.INCH, cartons.getLengthUom());
        CustomerInfoLogic customerTab = new CustomerInfoLogic(plugin);
        // The customer tab's init must complete on the fresh settings without an exception.
        assertDoesNotThrow(customerTab::init);
    }

    @Test
    void savedSettingsAreReadBack() {
        // Settings are written through this manager and read back through another one over a new
        // plug-in.
        SettingsManager manager = new SettingsManager(new ShipExpressPlugin());
        // A copy, so the shared defaults stay untouched.
        PluginData data = PluginUtil.gson().fromJson(PluginUtil.gson().toJson(manager.getPluginData()), PluginData.class);
        // The custom field is saved with its id and name; on an order it is resolved by name in
        // the custom field map, as the West check below shows.
        CustomField<SalesOrder> region = new CustomField<>();
        region.setId(7);
        region.setName("Region");
        MiscellaneousSettings misc = data.getMainSettings().getMiscellaneousSettings();
        misc.setReferenceFieldSettings(ReferenceFieldSettings.newBuilder()
                .withSoField1(region).withXoField1(TransferOrderFields.NUMBER).build());
        misc.setUomSettings(UomSettings.newBuilder().withLengthField(LengthFields.CENTIMETER).withWeightField(WeightFields.KILOGRAM).build());
        misc.setLabelTypeEnum(LabelTypeEnum.ZPLII);
        data.getMainSettings().setShipmentExtrasSettings(ShipmentExtrasSettings.newBuilder().withUseInsurance(true)
                .withInsureWhenGreaterThan(new Money(50.0)).withSignatureConfirmationEnum(SignatureConfirmationEnum.ADULT).build());
        manager.savePluginData(data);

        MainSettings read = new SettingsManager(new ShipExpressPlugin()).getPluginData().getMainSettings();
        ReferenceFieldSettings fields = read.getMiscellaneousSettings().getReferenceFieldSettings();
        // assertSame shows the fixed field comes back as the same shared instance, not an equal
        // copy, so comparisons by identity still hold after a reload.
        assertSame(TransferOrderFields.NUMBER, fields.getXoField1());
        SalesOrder order = new SalesOrder();
        order.setCustomFields(Map.of("Region", "West"));
        // The restored custom field reads Region from an order built in memory, so it needs no
        // database record.
        assertEquals("West", fields.getSoField1().getField(order));
        assertEquals(LengthFields.CENTIMETER, read.getMiscellaneousSettings().getUomSettings().getLengthField());
        assertEquals(LabelTypeEnum.ZPLII, read.getMiscellaneousSettings().getLabelTypeEnum());
        // Money compares by value, so 50.0 saved and restored equals a new Money of 50.0.
        assertEquals(new Money(50.0), read.getShipmentExtrasSettings().getInsureWhenGreaterThan());
        assertEquals(SignatureConfirmationEnum.ADULT, read.getShipmentExtrasSettings().getSignatureConfirmationEnum());
    }
}
