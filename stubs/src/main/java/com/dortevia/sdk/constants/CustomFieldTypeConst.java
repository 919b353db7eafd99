// Stand-in for the client SDK's custom-field types (ids are the stand-in database's).
package com.dortevia.sdk.constants;

public enum CustomFieldTypeConst implements FBConst {
    TEXT(1, "Text"), LONG_TEXT(2, "Long Text"), NUMBER(3, "Number"), DATE(4, "Date"), CHECKBOX(5, "Checkbox"), LIST(6, "List");

    private final int id;
    private final String name;

    CustomFieldTypeConst(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() { return id; }

    public String getName() { return name; }
}
