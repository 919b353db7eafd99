// Stand-in for the client SDK's sales order as an API call loads it: id, number and custom fields.
package com.dortevia.fbo.orders;

import com.dortevia.fbo.CustomField;
import java.util.ArrayList;
import java.util.List;

public class SalesOrder {
    private int id;
    private String number;
    private List<CustomField> customFieldList = new ArrayList<>();

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getNumber() { return number; }

    public void setNumber(String number) { this.number = number; }

    public List<CustomField> getCustomFieldList() { return customFieldList; }

    public void setCustomFieldList(List<CustomField> customFieldList) { this.customFieldList = customFieldList; }
}
