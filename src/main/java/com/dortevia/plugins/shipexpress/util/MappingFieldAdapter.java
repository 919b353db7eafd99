/*
 * Gson serializes and deserializes MappingField values through this adapter. The two methods share
 * a contract that rests only on the numeric "id" and on whether the "custom" key is present.
 * Because of that, a field written by serialize reads back as the same enum constant, or as a new
 * custom field that carries the same id and name.
 */
package com.dortevia.plugins.shipexpress.util;

import com.dortevia.plugins.shipexpress.constants.fields.AddressFields;
import com.dortevia.plugins.shipexpress.constants.fields.CustomField;
import com.dortevia.plugins.shipexpress.constants.fields.MappingField;
import com.dortevia.plugins.shipexpress.constants.fields.ShipFromAddressFields;
import com.dortevia.plugins.shipexpress.constants.fields.TransferOrderFields;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.stream.Stream;

/**
 * Writes a mapping field as {"id":..,"name":..}, with "custom":true for a custom field. Reading
 * finds an enum field by its id and rebuilds a custom field from its id and name.
 */
class MappingFieldAdapter implements JsonSerializer<MappingField>, JsonDeserializer<MappingField> {

    @Override
    public JsonElement serialize(MappingField field, Type type, JsonSerializationContext context) {
        JsonObject object = new JsonObject();
        object.addProperty("id", field.getId());
        object.addProperty("name", field.getName());
        if (field instanceof CustomField) {
            object.addProperty("custom", true);
        }
        return object;
    }

    @Override
    public MappingField deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        // A JSON null gives a null field instead of an error.
        if (json == null || json.isJsonNull()) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        int id = object.get("id").getAsInt();
        // An object flagged custom always becomes a custom field, even when its id also belongs to
        // an enum field.
        if (!object.has("custom")) {
            // The search runs through transfer-order fields, then address fields, then ship-from
            // fields, and the first id match wins. If id 3 appeared in both the address and
            // ship-from sets, the address field would be returned.
            MappingField<?> field = Stream.of(TransferOrderFields.values(), AddressFields.values(), ShipFromAddressFields.values())
                    .flatMap(Stream::of).filter(f -> f.getId() == id).findFirst().orElse(null);
            // An unflagged id that matches no enum field falls through and becomes a custom field.
            if (field != null) {
                return field;
            }
        }
        CustomField<?> customField = new CustomField<>();
        customField.setId(id);
        // A missing name or a JSON-null name leaves the custom field's name null.
        customField.setName(object.has("name") && !object.get("name").isJsonNull() ? object.get("name").getAsString() : null);
        return customField;
    }
}
