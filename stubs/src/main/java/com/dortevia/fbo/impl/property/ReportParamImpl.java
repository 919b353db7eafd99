// Stand-in for the client SDK's report parameter: a name and a value.
package com.dortevia.fbo.impl.property;

import com.dortevia.fbo.property.ReportParam;

public class ReportParamImpl implements ReportParam {
    private String name;
    private String value;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getValue() { return value; }

    public void setValue(String value) { this.value = value; }
}
