// Stand-in for the Dortevia client's plug-in base: module, toolbar and open record, and the data operations over the client database.
package com.dortevia.client;

import com.dortevia.fbdata.plugins.PluginInfoFpo;
import com.dortevia.fbo.impl.ApiCallType;
import com.dortevia.fbo.impl.dataexport.QueryRow;
import com.dortevia.fbo.message.request.RequestBase;
import com.dortevia.fbo.message.response.ResponseBase;
import com.dortevia.sdk.constants.RecordTypeConst;
import com.fasterxml.jackson.databind.JsonNode;

import com.dortevia.util.logging.FBLogger;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.swing.JComponent;
import java.awt.Component;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Dortevia client's plug-in base class. The client creates a plug-in's start class (a subclass) by
 * name, calls {@link #start()}, shows the module panel the plug-in set and puts the toolbar items it added on each
 * module's toolbar. The data operations run over the client database (see {@link ClientDatabase}).
 */
public abstract class PluginBase {
    public static final String MODULE_SALES_ORDER = "Sales Order";
    public static final String MODULE_SHIPPING = "Shipping";
    public static final String MODULE_CUSTOMER = "Customer";
    public static final String MODULE_PRODUCT = "Product";

    private static final ObjectMapper JSON = new ObjectMapper();

    private final String pluginName;
    private final Map<String, List<Component>> toolbarItems = new LinkedHashMap<>();
    private String moduleName;
    private JComponent modulePanel;
    private String currentModule;
    private int objectId;
    private Runnable reloadListener = () -> { };

    protected PluginBase(String pluginName) {
        this.pluginName = pluginName;
    }

    /** Called by the client once, after it created the plug-in. */
    public abstract void start();

    public String getPluginName() {
        return pluginName;
    }

    protected void addToolbarItem(String module, Component item) {
        toolbarItems.computeIfAbsent(module, m -> new ArrayList<>()).add(item);
    }

    public List<Component> getToolbarItems(String module) {
        return toolbarItems.getOrDefault(module, List.of());
    }

    /** The plug-in's own module, shown by the client under the given name. */
    protected void setModule(String name, JComponent panel) {
        this.moduleName = name;
        this.modulePanel = panel;
    }

    public String getModuleName() {
        return moduleName;
    }

    public JComponent getModulePanel() {
        return modulePanel;
    }

    /** The client calls this when the user opens a record (or 0 for none) in a module. */
    public void setCurrentRecord(String module, int objectId) {
        this.currentModule = module;
        this.objectId = objectId;
    }

    public String getCurrentModule() {
        return currentModule;
    }

    /** Id of the record open in the current module, 0 when none is open. */
    public int getObjectId() {
        return objectId;
    }

    /** The client's view of the open record is refreshed (after the plug-in changed it). */
    protected void reloadObject() {
        reloadListener.run();
    }

    public void setReloadListener(Runnable reloadListener) {
        this.reloadListener = reloadListener;
    }

    // ---- data operations (the names logic.api.DataAccess of a plug-in uses) ----

    /** Runs the SQL on the client database; an SQL error is thrown as an unchecked exception. */
    public List<QueryRow> runQuery(String query) {
        try {
            return ClientDatabase.query(query);
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** The plug-in's data stored under the name, or null. */
    public String getPluginData(String name) {
        List<QueryRow> rows = sql(true, "SELECT info FROM plugindata WHERE plugin = ? AND name = ?", pluginName, name);
        return rows.isEmpty() ? null : rows.getFirst().getString("info");
    }

    public void savePluginData(Map<String, String> data) {
        data.forEach((name, info) -> sql(false, "INSERT INTO plugindata (plugin, name, info) VALUES (?, ?, ?) "
                + "ON DUPLICATE KEY UPDATE info = VALUES(info)", pluginName, name, info));
    }

    /** Saves (or replaces) the plug-in's record for group, channel id, record id and record type. */
    public void savePluginInfo(int groupId, String channelId, int recordId, RecordTypeConst type, JsonNode info) {
        sql(false, "INSERT INTO plugininfo (plugin, groupId, channelId, recordId, tableName, info) VALUES (?, ?, ?, ?, ?, ?) "
                + "ON DUPLICATE KEY UPDATE info = VALUES(info), dateLastModified = NOW()", pluginName, groupId,
                channelId == null ? "" : channelId, recordId, type.getTableName(),
                info == null ? null : info.toString());
    }

    /** The plug-in's records that match the group, channel id, record id and record type; a null filter matches all. */
    public List<PluginInfoFpo> getPluginInfoAll(Integer groupId, String channelId, Integer recordId, RecordTypeConst type) {
        List<Object> params = new ArrayList<>();
        List<PluginInfoFpo> list = new ArrayList<>();
        for (QueryRow row : sql(true, "SELECT * FROM plugininfo" + where(params, groupId, channelId, recordId, type) + " ORDER BY id",
                params.toArray())) {
            JsonNode info = null;
            try {
                info = row.getString("info") == null ? null : JSON.readTree(row.getString("info"));
            } catch (IOException e) {
                FBLogger.error("Stored plug-in info is not JSON: " + row.getString("info"), e);
            }
            list.add(new PluginInfoFpo(row.getInt("id"), row.getString("channelId"), row.getInt("recordId"), row.getString("tableName"), info));
        }
        return list;
    }

    public void deletePluginInfo(Integer groupId, String channelId, Integer recordId, RecordTypeConst type) {
        List<Object> params = new ArrayList<>();
        sql(false, "DELETE FROM plugininfo" + where(params, groupId, channelId, recordId, type), params.toArray());
    }

    private String where(List<Object> params, Integer groupId, String channelId, Integer recordId, RecordTypeConst type) {
        StringBuilder where = new StringBuilder(" WHERE plugin = ?");
        params.add(pluginName);
        Object[][] filters = {{"groupId", groupId}, {"channelId", channelId}, {"recordId", recordId},
                {"tableName", type == null ? null : type.getTableName()}};
        for (Object[] filter : filters) {
            if (filter[1] != null) {
                where.append(" AND ").append(filter[0]).append(" = ?");
                params.add(filter[1]);
            }
        }
        return where.toString();
    }

    private static List<QueryRow> sql(boolean select, String sql, Object... params) {
        try {
            if (select) {
                return ClientDatabase.query(sql, params);
            }
            ClientDatabase.update(sql, params);
            return List.of();
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** The feature/licence stand-in: no feature is purchased. */
    public String checkFeature(String featureName) {
        return "Feature " + featureName + " is not purchased.";
    }

    /** Serves an API request of the plug-in over the client database (see {@link ApiRequestHandler}). */
    public <T extends ResponseBase> T runApiRequest(ApiCallType callType, RequestBase request) throws Exception {
        return ApiRequestHandler.runApiRequest(callType, request);
    }
}
