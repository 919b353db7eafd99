package com.dortevia.plugins.shipexpress.logic;

import com.evnt.util.Quantity;
import com.dortevia.plugins.shipexpress.constants.CarrierPackagingEnum;
import com.dortevia.plugins.shipexpress.constants.fields.LengthFields;
import com.dortevia.plugins.shipexpress.constants.fields.WeightFields;
import com.dortevia.plugins.shipexpress.model.Carton;
import com.dortevia.plugins.shipexpress.model.ShipItem;
import com.dortevia.plugins.shipexpress.settings.MiscellaneousSettings;
import com.dortevia.plugins.shipexpress.settings.QuoteDimensionsSettings;
import com.dortevia.plugins.shipexpress.settings.UomSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * This class stores a list of cartons and is responsible for managing the cartons based on the plugin settings. 
 * 
 * You should use this class to do all carton related operations.
 */
public class CartonManager {
    private final MiscellaneousSettings miscellaneousSettings;

    private List<Carton> cartonList;
    private LengthFields lengthUom;
    private WeightFields weightUom;
    private Quantity totalWeight;

    /**
     * Both units of measure must be set. Every conversion and every default carton depends on
     * them.
     */
    public CartonManager(MiscellaneousSettings miscellaneousSettings) throws Exception {
        this.miscellaneousSettings = miscellaneousSettings;
        final UomSettings uomSettings = miscellaneousSettings.getUomSettings();
        lengthUom = uomSettings.getLengthField();
        weightUom = uomSettings.getWeightField();
        cartonList = new ArrayList<>();
        if (lengthUom == null) {
            throw new Exception("Length unit of measure is not set.");
        }
        if (weightUom == null) {
            throw new Exception("Weight unit of measure is not set");
        }
    }

    /**
     * @return the total weight of all cartons.
     */
    public Quantity getTotalWeight() {
        return totalWeight;
    }

    /**
     * This method will iterate through all of the cartons and recalculate the total weight.
     */
    public void recalculateTotalWeight() {
        // The sum assumes all cartons share one weight unit. setCartonList converts them first to
        // make this true.
        Quantity newTotal = Quantity.ZERO;
        for (Carton carton : cartonList) {
            newTotal = newTotal.add(carton.getWeight());
        }
        totalWeight = newTotal;
    }

    /**
     * Set the total weight and redistribute the weight to the carton list.
     *
     * @param totalWeight set the total weight of shipment.
     */
    public void setTotalWeight(Quantity totalWeight) {
        this.totalWeight = totalWeight;
        redistributeCartonWeight();
    }

    /**
     * Evenly redistribute the weight across all cartons. The redistributed
     * weight value is equal to the total weight divided by the number of the cartons.
     */
    public void redistributeCartonWeight() {
        // Returning early avoids dividing by zero when there are no cartons.
        if (cartonList.isEmpty()) {
            return;
        }
        // For example, a total of 12 spread over 3 cartons gives each carton 4. Any earlier
        // per-carton weights are replaced.
        Quantity averageWeight = getTotalWeight().divide(cartonList.size());
        for (Carton carton : cartonList) {
            carton.setWeight(averageWeight);
        }
    }

    /**
     * Convert all carton weights from one weight unit of measure to the other. The unit of measure of each package is converted into the uom defined by the conversionWeight parameter.
     *
     * @param conversionWeight the toUOM which you want to convert the carton weights.
     */
    public void convertCartonWeights(WeightFields conversionWeight) throws Exception {
        int convertTo = conversionWeight.getUomId();
        for (Carton carton : cartonList) {
            convertCartonWeights(carton, convertTo);
        }
        // The manager's unit is changed only after every carton has been converted.
        weightUom = conversionWeight;
    }

    private void convertCartonWeights(Carton carton, int convertTo) throws Exception {
        int convertFrom = carton.getWeightUomId();
        Quantity converted = DataConversions.convertUom(carton.getWeight(), convertFrom, convertTo);
        carton.setWeight(converted);
        carton.setWeightUomId(convertTo);
    }

    /**
     * Convert all carton dimensions.The unit of measure of each package is converted into the uom defined by the conversionLength parameter.
     *
     * @param conversionLength The toUOM which you want to convert the carton dimensions.
     */
    public void convertCartonDimensions(LengthFields conversionLength) throws Exception {
        int convertTo = conversionLength.getUomId();
        for (Carton carton : cartonList) {
            convertCartonDimensions(carton, convertTo);
        }
        lengthUom = conversionLength;
    }

    private void convertCartonDimensions(Carton carton, int convertTo) throws Exception {
        int convertFrom = carton.getLengthUomId();
        Quantity width = DataConversions.convertUom(carton.getWidth(), convertFrom, convertTo);
        Quantity length = DataConversions.convertUom(carton.getLength(), convertFrom, convertTo);
        Quantity height = DataConversions.convertUom(carton.getHeight(), convertFrom, convertTo);
        carton.setWidth(width);
        carton.setLength(length);
        carton.setHeight(height);
        carton.setLengthUomId(convertTo);
    }

    /**
     * This method is used for creating a carton list.
     * It creates an amount of cartons equal to the count field and evenly
     * distributes the total weight amongst each carton.
     *
     * @param packagingEnum the packaging type
     * @param count         the number of cartons to create
     * @param totalWeight   the total weight for the cartons
     * @return the list of generated cartons
     */
    public List<Carton> toCartonList(CarrierPackagingEnum packagingEnum, int count, Quantity totalWeight) {
        List<Carton> cartons = new ArrayList<>();
        // Every carton gets the same share. For example, a total of 9 with a count of 3 makes 3
        // cartons of 3 each.
        final Quantity perCartonWeight = totalWeight.divide(count);
        for (int i = 0; i < count; i++) {
            Carton carton = defaultCarton();
            carton.setWeight(perCartonWeight);
            carton.setTemplate(packagingEnum);
            cartons.add(carton);
        }
        return cartons;
    }

    /**
     * Add a new carton based on an shipItemList and weightUom. This carton is just combination of shipItemList.
     * The resulting carton will have weight equal to the total weight of all shipItems.
     *
     * @param itemList - items to convert to a single carton
     */
    public void addCartonFromItems(List<ShipItem> itemList) throws Exception {
        for (ShipItem shipItem : itemList) {
            // Items are converted to the manager's weight unit first, so the sum in toCarton adds
            // like units.
            Quantity weightQuantity = DataConversions.convertUom(shipItem.getWeight(), shipItem.getWeightUom(), this.weightUom.getUomId());
            shipItem.setWeightUom(this.weightUom.getUomId());
            shipItem.setWeight(weightQuantity);
        }
        cartonList.add(toCarton(itemList));
        recalculateTotalWeight();
    }

    private Carton toCarton(List<ShipItem> shipItems) {
        // Each item adds weight times quantity. For example, weights of 1.5 with quantity 2 and 1
        // with quantity 1 give 4.
        Quantity cartonWeight = shipItems.stream().map(item -> item.getWeight().multiply(item.getQuantity())).reduce(Quantity.ZERO, Quantity::add);
        Carton carton = defaultCarton();
        carton.setWeight(cartonWeight);
        int weightUomId = this.weightUom.getUomId();
        carton.setWeightUomId(weightUomId);
        return carton;
    }

    public Carton defaultCarton() {
        QuoteDimensionsSettings quoteDimensionsSettings = miscellaneousSettings.getQuoteDimensionsSettings();
        // Each dimension falls back to 1 when the setting is missing, so default cartons never
        // fail the zero-dimension check.
        Quantity height = quoteDimensionsSettings != null && quoteDimensionsSettings.getHeight() != null ? new Quantity(quoteDimensionsSettings.getHeight().doubleValue()) : Quantity.ONE;
        Quantity length = quoteDimensionsSettings != null && quoteDimensionsSettings.getLength() != null ? new Quantity(quoteDimensionsSettings.getLength().doubleValue()) : Quantity.ONE;
        Quantity width = quoteDimensionsSettings != null && quoteDimensionsSettings.getWidth() != null ? new Quantity(quoteDimensionsSettings.getWidth().doubleValue()) : Quantity.ONE;
        return Carton.newBuilder().
                withWeight(Quantity.ZERO).
                withWeightUomId(weightUom.getUomId()).
                withLengthUomId(lengthUom.getUomId()).
                withWidth(width).
                withLength(length).
                withHeight(height).
                withCartonId("defaultId").build();
    }

    public boolean hasZeroWeight() {
        // Negative weights count as zero here as well.
        return cartonList.stream().anyMatch(carton -> carton.getWeight().lessThanOrEqualTo(Quantity.ZERO));
    }

    public boolean hasZeroDimension() {
        return cartonList.stream().anyMatch(
                carton -> carton.getWidth().lessThanOrEqualTo(Quantity.ZERO) ||
                        carton.getHeight().lessThanOrEqualTo(Quantity.ZERO) ||
                        carton.getLength().lessThanOrEqualTo(Quantity.ZERO));
    }

    /**
     * @return the List of cartons.
     */
    public List<Carton> getCartonList() {
        return cartonList;
    }

    /**
     * Will set a cartonList and convert the cartons to your weight uom field and the length uom field.
     *
     * @param cartonList the list of cartons to set to the manager.
     */
    public void setCartonList(List<Carton> cartonList) throws Exception {
        // A carton with no unit id is treated as already being in the manager's units; only its id
        // is filled in. Cartons are changed in place.
        for (Carton carton : cartonList) {
            if (carton.getWeightUomId() != null) {
                convertCartonWeights(carton, weightUom.getUomId());
            } else {
                carton.setWeightUomId(weightUom.getUomId());
            }
            if (carton.getLengthUomId() != null) {
                convertCartonDimensions(carton, lengthUom.getUomId());
            } else {
                carton.setLengthUomId(lengthUom.getUomId());
            }
        }
        // The caller's list is kept by reference, not copied, so later changes made through this
        // manager affect the caller's cartons.
        this.cartonList = cartonList;
        recalculateTotalWeight();
    }

    /**
     * @return the length unit of measure
     */
    public LengthFields getLengthUom() {
        return lengthUom;
    }

    /**
     * @return the weight unit of measure.
     */
    public WeightFields getWeightUom() {
        return weightUom;
    }

    public void cartonsAreValid() throws Exception {
        if (hasZeroDimension()) {
            throw new Exception("Cartons cannot have zero dimensions.");
        }
        if (hasZeroWeight()) {
            throw new Exception("Cartons must have weight.");
        }
    }

    /**
     * sets all packages to the carrierPackaging Type.
     *
     * @param carrierPackagingEnum carrierPackagingEnum packaging Type
     */
    public void updateCartonType(CarrierPackagingEnum carrierPackagingEnum) {
        for (Carton carton : cartonList) {
            // Own_Packaging means no carrier template, so the template is cleared instead of set.
            if (carrierPackagingEnum.equals(CarrierPackagingEnum.Own_Packaging)) {
                carton.setTemplate(null);
            } else {
                carton.setTemplate(carrierPackagingEnum);
            }
        }
    }

}
