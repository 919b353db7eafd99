/*
 * Gson adapter that stores a printer as an object with its name under "printerName", and on
 * reading looks the printer up again by that name through PrintSelector.
 */
package com.dortevia.plugins.shipexpress.util;

import com.dortevia.plugins.shipexpress.logic.label.print.PrintSelector;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import javax.print.PrintService;

class PrintServiceAdapter implements JsonSerializer<PrintService>, JsonDeserializer<PrintService> {

    private static final String NAME = "printerName";

    @Override
    public PrintService deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // Input must be an object holding a primitive printerName; a non-object makes
        // getAsJsonObject throw, and a missing member gives a null primitive that fails when read.
        final JsonObject jsonObject = jsonElement.getAsJsonObject();
        final JsonPrimitive primitive = (JsonPrimitive) jsonObject.get(NAME);
        final String printerName = primitive.getAsString();
        final PrintSelector printSelector = new PrintSelector();
        // The result is whatever PrintSelector finds under the saved name at read time.
        return printSelector.getServiceByName(printerName);
    }

    @Override
    public JsonElement serialize(PrintService printService, Type type, JsonSerializationContext jsonSerializationContext) {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.add(NAME, jsonSerializationContext.serialize(printService.getName()));
        return jsonObject;
    }
}
