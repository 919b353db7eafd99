/*
 * Declares the host operations that the plugin code relies on: running queries and API requests,
 * reading and saving plugin data, saving, listing and deleting plugin info records per object, and
 * checking features. ApiBase sends every request through runApiRequest.
 */
package com.dortevia.plugins.shipexpress.logic.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.dortevia.fbdata.plugins.PluginInfoFpo;
import com.dortevia.fbo.impl.ApiCallType;
import com.dortevia.fbo.impl.dataexport.QueryRow;
import com.dortevia.fbo.message.request.RequestBase;
import com.dortevia.fbo.message.response.ResponseBase;
import com.dortevia.sdk.constants.RecordTypeConst;

import java.util.List;
import java.util.Map;

public interface DataAccess {
    List<QueryRow> runQuery(String query);

    String getPluginData(String name);

    <T extends ResponseBase> T runApiRequest(ApiCallType callType, RequestBase request) throws Exception;

    void savePluginData(Map<String, String> data);

    void savePluginInfo(int objectId, String objectName, int pluginId, RecordTypeConst pluginObjectType, JsonNode customDataObject);

    String checkFeature(String featureName);

    int getObjectId();

    /**
     * Object ID, plugin ID and name are boxed or reference types here and in deletePluginInfo,
     * unlike savePluginInfo's int parameters, so the types allow null.
     */
    List<PluginInfoFpo> getPluginInfoAll(Integer objectId, String objectName, Integer pluginId, RecordTypeConst type);

    void deletePluginInfo(Integer objectId, String objectName, Integer pluginId, RecordTypeConst type);
}
