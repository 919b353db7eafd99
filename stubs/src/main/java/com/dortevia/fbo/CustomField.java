// Stand-in for the client SDK's custom field of a record: name, value and whether it is required.
package com.dortevia.fbo;

public class CustomField {
    private String name;
    private String info;
    private boolean required;

    public CustomField() {}

    public CustomField(String name, String info, boolean required) {
        this.name = name;
        this.info = info;
        this.required = required;
    }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    /** The field's value on the record. */
    public String getInfo() { return info; }

    public void setInfo(String info) { this.info = info; }

    public boolean getRequired() { return required; }

    public void setRequired(boolean required) { this.required = required; }
}
