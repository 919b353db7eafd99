/*
 * Lists five codes with ids 1 to 5, where each constant's name and code are the same string, and
 * offers linear lookups between id, name and code.
 */
package com.dortevia.plugins.shipexpress.constants;

import com.dortevia.sdk.constants.FBConst;

import java.util.Arrays;

public enum EelPfcEnum implements FBConst {
    NOEEI_30_37_a(1, "NOEEI_30_37_a", "NOEEI_30_37_a"),
    NOEEI_30_37_h(2, "NOEEI_30_37_h", "NOEEI_30_37_h"),
    NOEEI_30_37_f(3, "NOEEI_30_37_f", "NOEEI_30_37_f"),
    NOEEI_30_36(4, "NOEEI_30_36", "NOEEI_30_36"),
    AES_ITN(5, "AES_ITN", "AES_ITN")
    ;
    private final int id;
    private final String name;
    private final String code;

    EelPfcEnum(int id, String name, String code) {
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
     * On no match returns String.valueOf((Object) null), which is the four-letter string "null"
     * rather than a null reference, unlike the ContentsType lookups.
     */
    public static String getNameById(int id) {
        return Arrays.stream(EelPfcEnum.values()).filter(value -> value.id == id)
                .findFirst()
                .map(value -> value.name)
                .orElse(String.valueOf((Object) null));
    }

    /**
     * Because name equals code, a match returns the input unchanged; a null or unknown code
     * matches nothing and gives "null".
     */
    public static String getNameByCode(String code) {
        return Arrays.stream(EelPfcEnum.values()).filter(value -> value.code.equals(code))
                .findFirst()
                .map(value -> value.name)
                .orElse(String.valueOf((Object) null));
    }

    /**
     * Returns -1 on no match, which no constant uses since ids start at 1.
     */
    public static int getIdByName(String name) {
        return Arrays.stream(EelPfcEnum.values()).filter(value -> value.name.equals(name))
                .findFirst()
                .map(value -> value.id)
                .orElse(-1);
    }
}
