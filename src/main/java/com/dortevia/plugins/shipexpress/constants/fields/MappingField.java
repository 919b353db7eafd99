package com.dortevia.plugins.shipexpress.constants.fields;

import com.dortevia.sdk.constants.FBConst;

/**
 * A named field that can be read from an object of type T. Ids of the enum implementations are
 * unique across all of them, since stored settings find an enum field by its id alone.
 */
public interface MappingField<T> extends FBConst {
    /**
     * Returns the raw value, which may be null, as CustomField's value is for an absent field.
     */
    Object getField(T object);
}
