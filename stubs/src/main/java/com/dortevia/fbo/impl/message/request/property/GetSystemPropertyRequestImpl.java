// Stand-in for the client SDK's GET_SYSTEM_PROPERTY request.
package com.dortevia.fbo.impl.message.request.property;

import com.dortevia.fbo.message.request.RequestBase;

public class GetSystemPropertyRequestImpl implements RequestBase {
    private String name;

    public String getName() { return name; }

    public void setName(String s) { name = s; }
}
