/*
 * Gson adapter that writes a File as a JSON string of its absolute path and reads it back from
 * either a plain string or an object carrying a "path" member.
 */
package com.dortevia.plugins.shipexpress.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.File;
import java.lang.reflect.Type;

class FileAdapter implements JsonSerializer<File>,JsonDeserializer<File> {

    private static final String LEGACY_PATH_KEY = "path";

	@Override
	public File deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
		if (jsonElement == null || jsonElement.isJsonNull()) {
			return null;
		}
		if (jsonElement.isJsonPrimitive()) {
			return new File(jsonElement.getAsString());
		}
		// The object form is accepted only with a primitive "path" member; any other shape, such
		// as an array or an object without that member, fails with JsonParseException.
		if (jsonElement.isJsonObject()) {
			JsonElement pathElement = jsonElement.getAsJsonObject().get(LEGACY_PATH_KEY);
			if (pathElement != null && pathElement.isJsonPrimitive()) {
				return new File(pathElement.getAsString());
			}
		}
		throw new JsonParseException("Unexpected JSON for File: " + jsonElement);
	}

	@Override
	public JsonElement serialize(File file, Type type, JsonSerializationContext jsonSerializationContext) {
		// Writing always uses the absolute path, so a relative file reads back as an absolute one.
		return new JsonPrimitive(file.getAbsolutePath());
	}
}
