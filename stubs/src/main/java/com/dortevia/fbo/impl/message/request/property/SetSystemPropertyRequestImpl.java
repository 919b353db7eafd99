// Stand-in for the client SDK's SET_SYSTEM_PROPERTY request: properties to store, in order.
package com.dortevia.fbo.impl.message.request.property;

import com.dortevia.fbo.message.request.RequestBase;
import java.util.LinkedHashMap;
import java.util.Map;

public class SetSystemPropertyRequestImpl implements RequestBase {
    private final Map<String, String> properties = new LinkedHashMap<>();

    public void addProperty(String name, String value) { properties.put(name, value); }

    /** Name to value, in the order added. */
    public Map<String, String> getProperties() { return properties; }
}
