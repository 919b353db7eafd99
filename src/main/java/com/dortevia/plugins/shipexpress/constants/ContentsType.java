/*
 * Enumerates contents categories with fixed ids 1 to 7, display names and upper-case codes, plus
 * static lookups that scan values() linearly to convert between id, name and code.
 */
package com.dortevia.plugins.shipexpress.constants;

import com.dortevia.sdk.constants.FBConst;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public enum ContentsType implements FBConst {
    DOCUMENTS(1, "Documents", "DOCUMENTS"),
    GIFT(2, "Gift", "GIFT"),
    SAMPLE(3, "Sample", "SAMPLE"),
    MERCHANDISE(4, "Merchandise", "MERCHANDISE"),
    HUMANITARIAN_DONATION(5, "Humanitarian Donation", "HUMANITARIAN_DONATION"),
    RETURN_MERCHANDISE(6, "Return Merchandise", "RETURN_MERCHANDISE"),
    OTHER(7, "Other", "OTHER"),
    ;

    private final int id;
    private final String name;
    private final String code;

    ContentsType(int id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    /**
     * Reads the name field, so it returns display labels such as "Return Merchandise", not
     * Enum.name() or the codes.
     */
    public static List<String> getValues() {
        return Arrays.stream(ContentsType.values())
                .map(contentType -> contentType.name)
                .collect(Collectors.toList());
    }

    /**
     * Returns null when no id matches, for example 0 or 8.
     */
    public static String getNameById(int id) {
        return Arrays.stream(ContentsType.values()).filter(value -> value.id == id)
                .findFirst()
                .map(value -> value.name)
                .orElse(null);
    }

    /**
     * Exact, case-sensitive match on code; a null or unknown code yields null because equals never
     * matches.
     */
    public static String getNameByCode(String code) {
        return Arrays.stream(ContentsType.values()).filter(value -> value.code.equals(code))
                .findFirst()
                .map(value -> value.name)
                .orElse(null);
    }

    /**
     * Returns -1 on no match, a value no constant uses since ids start at 1.
     */
    public static int getIdByName(String name) {
        return Arrays.stream(ContentsType.values()).filter(value -> value.name.equals(name))
                .findFirst()
                .map(value -> value.id)
                .orElse(-1);
    }
}
