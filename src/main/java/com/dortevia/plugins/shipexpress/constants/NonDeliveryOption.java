/*
 * Defines the two choices for a parcel that cannot be delivered, abandon or return, as constants
 * implementing FBConst, each with an id, a title-case display name and an upper-case code. Static
 * helpers scan values() in declaration order to list display names and to map id to name, code to
 * name and name to id, using exact, case-sensitive comparisons.
 */
package com.dortevia.plugins.shipexpress.constants;

import com.dortevia.sdk.constants.FBConst;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public enum NonDeliveryOption implements FBConst {
    ABANDON(1, "Abandon", "ABANDON"),
    RETURN(2, "Return", "RETURN");

    private final int id;
    private final String name;
    private final String code;

    /**
     * The arguments run (id, name, code), so the second literal is the display name and the third
     * is the code.
     */
    NonDeliveryOption(final int id, final String name, final String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    /**
     * Gives "Abandon" and "Return", in that order, in a new list on each call.
     */
    public static List<String> getValues() {

        return Arrays.stream(NonDeliveryOption.values())
                .map(value -> value.name)
                .collect(Collectors.toList());
    }

    /**
     * For example 1 gives "Abandon", 2 gives "Return", and any other id gives null.
     */
    public static String getNameById(int id) {
        return Arrays.stream(NonDeliveryOption.values())
                .filter(value -> value.id == id)
                .findFirst()
                .map(value -> value.name)
                .orElse(null);
    }

    /**
     * Converts a code to its display name: "ABANDON" gives "Abandon", while "Abandon" or null
     * gives null, because codes are compared exactly.
     */
    public static String getNameByCode(String code) {
        return Arrays.stream(NonDeliveryOption.values())
                .filter(value -> value.code.equals(code))
                .findFirst()
                .map(value -> value.name)
                .orElse(null);
    }
    /**
     * Takes the display name, not the code, so "Return" gives 2 while "RETURN" gives -1.
     */
    public static int getIdByName(String name) {
        return Arrays.stream(NonDeliveryOption.values())
                .filter(value -> value.name.equals(name))
                .findFirst()
                .map(value -> value.id)
                .orElse(-1); // -1 when no entry matches
    }
}
