// Stands in for the Calvelix client library's parcel model (the members the plug-in calls).
package com.calvelix.model;

import com.google.gson.annotations.SerializedName;

/** One box of a shipment; sizes and weight are decimal strings. */
public class Parcel {
    private String length;
    private String width;
    private String height;
    private String weight;
    @SerializedName("mass_unit")
    private String massUnit;
    @SerializedName("distance_unit")
    private String distanceUnit;
    private String template;
    private String metadata;

    public void setLength(String length) { this.length = length; }
    public void setWidth(String width) { this.width = width; }
    public void setHeight(String height) { this.height = height; }
    public void setWeight(String weight) { this.weight = weight; }
    public void setMassUnit(String massUnit) { this.massUnit = massUnit; }
    public void setDistanceUnit(String distanceUnit) { this.distanceUnit = distanceUnit; }
    public void setTemplate(String template) { this.template = template; }
    public void setMetadata(String metadata) { this.metadata = metadata; }
    public String getMetadata() { return metadata; }
}
