/*
 * Lists a small fixed set of options, each with an id and a name and code that hold the same text,
 * and offers static lookups that scan values() in declaration order. Id to name, code to name and
 * name to id are each resolved with exact, case-sensitive matching; no match gives null for the
 * name lookups and -1 for the id lookup.
 */
package com.calvelix.constants;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public enum EelPfcEnum {
    NOEEI_30_37_a (1, "NOEEI_30_37_a", "NOEEI_30_37_a"),
    NOEEI_30_37_h (2, "NOEEI_30_37_h", "NOEEI_30_37_h"),
    NOEEI_30_37_f (3, "NOEEI_30_37_f", "NOEEI_30_37_f"),
    NOEEI_30_36 (4, "NOEEI_30_36", "NOEEI_30_36"),
    AES_ITN(5, "AES_ITN", "AES_ITN");


    private final int id;
    private final String name;
    private final String code;
    /**
     * The arguments run (id, name, code), unlike the country table, which takes the code before
     * the name.
     */
    EelPfcEnum(final int id, final String name, final String code) {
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
     * Lists every option's name in declaration order, in a list built fresh on each call.
     */
    public static List<String> getValues() {

        return Arrays.stream(EelPfcEnum.values())
                .map(value -> value.name)
                .collect(Collectors.toList());
    }

    public static String getNameById(int id) {
        return Arrays.stream(EelPfcEnum.values())
                .filter(value -> value.id == id)
                .findFirst()
                .map(value -> value.name)
                .orElse(null);
    }

    /**
     * Since name and code are identical here, a match just returns the same text; for example
     * "AES_ITN" gives "AES_ITN", while "aes_itn" or null gives null.
     */
    public static String getNameByCode(String code) {
        return Arrays.stream(EelPfcEnum.values())
                .filter(value -> value.code.equals(code))
                .findFirst()
                .map(value -> value.name)
                .orElse(null);
    }
    /**
     * Exact match only; for example "NOEEI_30_36" gives 4, and any other spelling gives -1.
     */
    public static int getIdByName(String name) {
        return Arrays.stream(EelPfcEnum.values())
                .filter(value -> value.name.equals(name))
                .findFirst()
                .map(value -> value.id)
                .orElse(-1); // -1 when no entry matches
    }

}
