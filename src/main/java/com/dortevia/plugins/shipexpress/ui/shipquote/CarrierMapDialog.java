package com.dortevia.plugins.shipexpress.ui.shipquote;

import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;
import com.dortevia.plugins.shipexpress.model.CarrierMapRow;
import com.dortevia.plugins.shipexpress.settings.CarrierMapSettings;
import com.dortevia.plugins.shipexpress.ui.carrierMap.CarrierMapDialogContent;
import com.dortevia.plugins.shipexpress.ui.component.table.TableDialog;

import java.util.ArrayList;

/**
 * Asks for the client carrier and service of a Calvelix service that has no mapping yet. Save
 * (100) gives a row that is unique among the settings' rows; the caller adds it to the map.
 */
public class CarrierMapDialog extends TableDialog {
    private final CarrierMapDialogContent content;

    public CarrierMapDialog(ServiceLevelEnum service, CarrierMapSettings settings) {
        this(new CarrierMapDialogContent(), service, settings);
    }

    /**
     * The content comes in as a parameter so the same object reaches the superclass and this
     * field; it cannot be built and stored before super().
     */
    private CarrierMapDialog(CarrierMapDialogContent content, ServiceLevelEnum service, CarrierMapSettings settings) {
        super(content, false);
        this.content = content;
        // With no settings or no row list, the content starts from an empty list.
        content.init(settings == null || settings.getCarrierMapRowList() == null
                ? new ArrayList<>() : settings.getCarrierMapRowList());
        // Without a service, no Calvelix service is preselected.
        if (service != null) {
            content.setSelectedCalvelixCarrierService(service);
        }
        // Packed after init, so the size fits the filled content.
        pack();
    }

    public CarrierMapRow getSettings() {
        return content.getSettings();
    }
}
