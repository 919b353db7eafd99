/*
 * Static helpers for the plugin: a shared Gson with adapters for MappingField, PrintService and
 * File, a map from location groups to addresses, wrappers that present rows as FBConst entries,
 * and a joiner for street lines.
 */
package com.dortevia.plugins.shipexpress.util;

import com.evnt.util.Util;
import com.dortevia.plugins.shipexpress.constants.fields.MappingField;
import com.dortevia.plugins.shipexpress.model.Address;
import com.dortevia.plugins.shipexpress.model.ShipFromRow;
import com.dortevia.sdk.constants.FBConst;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.print.PrintService;

public final class PluginUtil {
    public static final String CALVELIX_INSURANCE_TERMS_URL = "https://www.xcover.com/en-us/pds/__0XQLK__calvelix_termsandconditions";
    /**
     * Built once when the class loads and shared through gson(); callers that need further
     * settings take a fresh builder from getGsonBuilder instead.
     */
    private static final Gson GSON = getGsonBuilder().create();

    private PluginUtil() {}

    public static Gson gson() {
        return PluginUtil.GSON;
    }

    public static GsonBuilder getGsonBuilder() {
        // PrintService is registered by hierarchy so any implementing class uses the adapter,
        // while MappingField and File match only their exact types.
        return new GsonBuilder()
            .registerTypeAdapter(MappingField.class, new MappingFieldAdapter())
            .registerTypeHierarchyAdapter(PrintService.class, new PrintServiceAdapter())
            .registerTypeAdapter(File.class, new FileAdapter());
    }

    /**
     * Keys are location group ids and values are address ids; if two rows share a location group,
     * the later row's address wins.
     */
    public static Map<Integer, Integer> toMap(List<ShipFromRow> shipFromRows) {
        Map<Integer, Integer> locationGroupAddressMap = new HashMap<>();
        for (ShipFromRow row : shipFromRows) {
            locationGroupAddressMap.put(row.getLocationGroup().getId(), row.getAddress().getId());
        }
        return locationGroupAddressMap;
    }

    /**
     * Id and name are both computed through the given functions on every call, so they follow any
     * later change to the row.
     */
    public static <T> FBConst[] toFbConst(List<T> rows, Function<T, Integer> getIdFunc, Function<T, String> getNumFunc) {
        List<FBConst> consts = new ArrayList<>();
        int outerId = 0;
        for (T row : rows) {
            final int position = outerId++;
            consts.add(new FBConst() {
                int id = position;
                @Override public int getId() { return getIdFunc.apply(row); }
                @Override public String getName() { return getNumFunc.apply(row); }
            });
        }
        return consts.toArray(new FBConst[0]);
    }

    /**
     * Here the id is the row's zero-based list position, so three rows get ids 0, 1 and 2, while
     * the name is still computed on each call.
     */
    public static <T> FBConst[] toFbConst(List<T> rows, Function<T, String> getNumFunc) {
        List<FBConst> consts = new ArrayList<>();
        int outerId = 0;
        for (T row : rows) {
            final int position = outerId++;
            consts.add(new FBConst() {
                int id = position;
                @Override public int getId() { return id; }
                @Override public String getName() { return getNumFunc.apply(row); }
            });
        }
        return consts.toArray(new FBConst[0]);
    }


    /**
     * Joins the non-empty street lines with newlines and drops the final newline; streets "A",
     * empty and "C" give "A\nC", and all empty gives "".
     */
    public static String getStreetString(Address address) {
        StringBuilder builder = new StringBuilder();
        if (!Util.isEmpty(address.getStreet1())) {
            builder.append(address.getStreet1()).append("\n");
        }
        if (!Util.isEmpty(address.getStreet2())) {
            builder.append(address.getStreet2()).append("\n");
        }
        if (!Util.isEmpty(address.getStreet3())) {
            builder.append(address.getStreet3()).append("\n");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }


}
