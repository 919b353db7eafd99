package com.dortevia.plugins.shipexpress.constants.fields;

import com.dortevia.plugins.shipexpress.model.HasCustomFields;

/**
 * A user-defined custom field of an order, read by its name.
 */
public class CustomField<T extends HasCustomFields> implements MappingField<T> {
    private int id;
    private String name;

    /** The field's value on the object, or null when the object does not have the field. */
    @Override
    public Object getField(T object) {
        // Reads the map twice. A null map gives null, and a name missing from the map also gives
        // null, so absent and null-valued fields look the same.
        return object.getCustomFields() == null ? null : object.getCustomFields().get(name);
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
