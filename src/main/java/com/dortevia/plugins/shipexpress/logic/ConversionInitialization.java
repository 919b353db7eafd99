package com.dortevia.plugins.shipexpress.logic;

import com.evnt.util.Quantity;
import com.dortevia.plugins.shipexpress.constants.fields.LengthFields;
import com.dortevia.plugins.shipexpress.constants.fields.UnitOfMeasure;
import com.dortevia.plugins.shipexpress.logic.api.DataAccess;
import com.dortevia.plugins.shipexpress.logic.api.DataManager;
import com.dortevia.plugins.shipexpress.logic.api.FbApiManager;
import com.dortevia.plugins.shipexpress.logic.api.PropertyManager;
import com.dortevia.plugins.shipexpress.model.UnitOfMeasureConversion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversionInitialization {
    
    /*
        This class initializes additional unit of measurement conversions
     */
    
    private final DataAccess dataAccess;
    private final FbApiManager apiManager;
    private final PropertyManager propertyManager;
    
    public ConversionInitialization(DataAccess dataAccess) {
        this.dataAccess = dataAccess;
        this.apiManager = new FbApiManager(dataAccess);
        this.propertyManager = new PropertyManager(dataAccess);
    }
    
    /*
        Checks whether the plugin data has already been seeded.
     */
    private boolean checkForInitialization() {
        return propertyManager.hasInitializedPlugin();
    }
    
    /*
        This will initialize the UOMs and their related conversions that need to be added for the plugin,
        unless the initialized property is already set. Afterwards the property is set.
        Failures are thrown to the caller.
     */
    
    public void initialize() throws Exception {
        // A fresh PropertyManager is used here rather than the field; both read through the same
        // dataAccess.
        PropertyManager propertyManager = new PropertyManager(dataAccess);
        if (!propertyManager.hasInitializedPlugin()) {
            Map<String, UnitOfMeasure> uomMap = getUomMap();
            
            // Yards are created only when no existing UOM has the yard abbreviation, so a
            // pre-existing yard is never duplicated; a yard without its conversions (e.g. left by a
            // call that failed after creating it) gets only the conversions.
            boolean hasYard = uomMap.containsKey(LengthFields.YARD.getAbbreviation());
            if (!hasYard || !DataConversions.uomConversionExists(LengthFields.YARD.getUomId(), LengthFields.INCH.getUomId())) {
                initializeYards(hasYard);
            }
            
            // The flag is set even when yards already existed, so later calls skip the UOM lookup
            // entirely. If initializeYards throws, the flag stays unset and the next call retries.
            propertyManager.setInitializedPlugin(true);
        }
    }
    
    private Map<String, UnitOfMeasure> getUomMap() {
        DataManager dataManager = new DataManager(dataAccess);
        List<UnitOfMeasure> unitOfMeasureList = dataManager.getUnitsOfMeasure();
        Map<String, UnitOfMeasure> abbreviationToUomMap = new HashMap<>();
        for (UnitOfMeasure unitOfMeasure : unitOfMeasureList) {
            // On duplicate abbreviations the last UOM in the list wins.
            abbreviationToUomMap.put(unitOfMeasure.getAbbreviation(), unitOfMeasure);
        }
        return abbreviationToUomMap;
    }
    
    /*
        Creates the yard UOM, unless it exists, and its conversions via the API.
     */
    
    private void initializeYards(boolean hasYard) throws Exception {
        // The yard UOM must exist before conversions that reference it are created.
        if (!hasYard) {
            apiManager.createLengthUom(LengthFields.YARD);
        }
        
        List<UnitOfMeasureConversion> conversions = new ArrayList<>();
        
        // Each conversion states how many target units equal one yard, e.g. 1 yd = 0.9144 m =
        // 91.44 cm = 914.4 mm = 36 in = 3 ft.
        conversions.add(new UnitOfMeasureConversion(LengthFields.YARD, LengthFields.CENTIMETER,
                new Quantity("91.44"), Quantity.ONE));
        conversions.add(new UnitOfMeasureConversion(LengthFields.YARD, LengthFields.METER,
                new Quantity("0.9144"), Quantity.ONE));
        conversions.add(new UnitOfMeasureConversion(LengthFields.YARD, LengthFields.INCH,
                new Quantity("36"), Quantity.ONE));
        conversions.add(new UnitOfMeasureConversion(LengthFields.YARD, LengthFields.FOOT,
                new Quantity("3"), Quantity.ONE));
        conversions.add(new UnitOfMeasureConversion(LengthFields.YARD, LengthFields.MILLIMETER,
                new Quantity("914.4"), Quantity.ONE));
        apiManager.createUomConversions(conversions);
    }
    
}
