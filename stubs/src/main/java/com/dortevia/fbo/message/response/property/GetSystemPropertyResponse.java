// Stand-in for the client SDK's GET_SYSTEM_PROPERTY response: the properties found, in request order.
package com.dortevia.fbo.message.response.property;

import com.dortevia.fbo.message.response.BasicResponse;
import com.dortevia.fbo.property.SystemProperty;
import java.util.ArrayList;
import java.util.List;

public class GetSystemPropertyResponse extends BasicResponse {
    private final List<SystemProperty> properties = new ArrayList<>();

    public GetSystemPropertyResponse(int statusCode, String statusMessage) {
        super(statusCode, statusMessage);
    }

    public void addSystemProperty(SystemProperty property) { properties.add(property); }

    /** The property at the index, or null when there is none. */
    public SystemProperty getSystemProperty(int index) { return index < properties.size() ? properties.get(index) : null; }
}
