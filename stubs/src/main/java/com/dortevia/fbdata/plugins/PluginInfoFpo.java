// Stand-in for the client SDK's plug-in record (table plugininfo): JSON a plug-in keeps for a record.
package com.dortevia.fbdata.plugins;

import com.fasterxml.jackson.databind.JsonNode;

public class PluginInfoFpo {
    private final int id;
    private final String channelId;
    private final Integer recordId;
    private final String tableName;
    private final JsonNode info;

    public PluginInfoFpo(int id, String channelId, Integer recordId, String tableName, JsonNode info) {
        this.id = id;
        this.channelId = channelId;
        this.recordId = recordId;
        this.tableName = tableName;
        this.info = info;
    }

    public int getId() { return id; }

    /** The plug-in's own key of the record (e.g. a transaction id). */
    public String getChannelId() { return channelId; }

    /** The id of the client record (shipment, sales order...). */
    public Integer getRecordId() { return recordId; }

    /** A {@code RecordTypeConst} table name. */
    public String getTableName() { return tableName; }

    /** The stored JSON; {@code toString()} gives its text. */
    public JsonNode getInfo() { return info; }
}
