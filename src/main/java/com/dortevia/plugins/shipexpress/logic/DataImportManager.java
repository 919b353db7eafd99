/*
 * Builds CSV rows and sends them as import requests through the API access object, turning a
 * failed import into an FbiException. Every import path here funnels into runApiRequest, which
 * never throws: it copies the status code and message from the API response into an
 * ImportResponse, or records a general status and the exception message on failure. Callers then
 * check isSuccesful, which compares the code with the success id. The custom-field methods each
 * send a two-row CSV, a header row followed by one data row whose cells are set by column name.
 */
package com.dortevia.plugins.shipexpress.logic;

import com.evnt.util.FbiMessage;
import com.evnt.util.StringRowData;
import com.dortevia.fbo.impl.ApiCallType;
import com.dortevia.fbo.impl.message.request.ImportRequestImpl;
import com.dortevia.fbo.message.request.RequestBase;
import com.dortevia.fbo.message.response.ResponseBase;
import com.dortevia.importexport.impl.customfield.IECustomFieldData;
import com.dortevia.importexport.impl.customfield.IECustomFieldImpl;
import com.dortevia.plugins.shipexpress.constants.CustomFields;
import com.dortevia.plugins.shipexpress.logic.api.ApiBase;
import com.dortevia.plugins.shipexpress.logic.api.ApiResponse;
import com.dortevia.sdk.constants.CustomFieldTypeConst;
import com.dortevia.sdk.constants.RecordTypeConst;
import com.dortevia.util.FbiException;
import com.dortevia.util.logging.FBLogger;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A simple wrapper to support importing CSV data, such as
 * receiving data and custom fields, through the API.
 */
public class DataImportManager {

    private static final String IMPORT_CUSTOM_FIELD = "ImportCustomFields";
    private static final String IMPORT_CUSTOM_FIELD_DATA = "ImportCustomFieldData";
    private static final String RECEIVE_INVENTORY_DATA = "ImportReceivingData";

    /**
     * Package-private; every request here goes through its runApiRequest.
     */
    ApiBase apiAccess;


    public DataImportManager(ApiBase apiAccess) {
        this.apiAccess = apiAccess;
    }

    /**
     * Imports the specified CSV to fishbowl, throws an {@link FbiException} if the import is not successful.
     */
    public void importInventoryCSV(List<String> csv) throws FbiException {
        // The rows are copied into an ArrayList because runCsvRequest takes that type, so the
        // caller's list is not passed on.
        ImportResponse response = runCsvRequest(RECEIVE_INVENTORY_DATA, new ArrayList<String>(csv));
        if (!response.isSuccesful()) {
            throw new FbiException("Failed to import CSV: " + response.getStatusMessage());
        }
    }

    public void createCustomField(RecordTypeConst recordType, String fieldName, boolean active) throws FbiException {
        StringRowData header = new StringRowData(IECustomFieldImpl.defaultHeader);
        // Cells of this row are addressed by the header's column names below.
        StringRowData customData = new StringRowData(new String[] {});
        customData.setColumnNames(header);
        customData.set("FieldName", fieldName);
        // Every field created here is a long-text field and not required; only its name, module
        // and active flag vary.
        customData.set("Type", CustomFieldTypeConst.LONG_TEXT.getName());
        customData.set("ModuleName", recordType.getTableName());
        customData.set("Required", Boolean.FALSE.toString());
        customData.set("Active", Boolean.toString(active));

        ArrayList<String> data = new ArrayList<String>();
        // Rows are sent header first, then the single data row.
        data.add(header.toString());
        data.add(customData.toString());
        ImportRequestImpl importRequest = new ImportRequestImpl();
        importRequest.setImportType(IMPORT_CUSTOM_FIELD);
        importRequest.setRows(data);

        ImportResponse importResponse = runApiRequest(ApiCallType.IMPORT, importRequest);

        // The error names the field and module and carries the status message, which for a thrown
        // call is the exception text set by runApiRequest.
        if (!importResponse.isSuccesful()) {
            throw new FbiException(MessageFormat.format("Failed to import custom field {0} for module {1}.\nCSV Error: {2}", fieldName, recordType.getTableName(), importResponse.getStatusMessage()));
        }
    }

    public void setCustomFieldValue(CustomFields customField, String recordData, String value) throws FbiException {
        List<String> import_header = Arrays.asList(IECustomFieldData.defaultHeader);
        StringRowData customFieldHeader = new StringRowData(import_header.toArray());
        // Sized to the header's column count before the names are attached.
        StringRowData importData = new StringRowData(customFieldHeader.size());
        importData.setColumnNames(customFieldHeader);

        importData.set("ModuleName", customField.getType().getModuleName());
        // The field name written is the custom field's name prefixed with ShipExpress and a space.
        importData.set("FieldName", "ShipExpress " + customField.getName());
        importData.set("RecordData",  recordData);
        importData.set("Data", value);

        ArrayList<String> data = new ArrayList<String>();
        data.add(customFieldHeader.toString());
        data.add(importData.toString());
        ImportRequestImpl importRequest = new ImportRequestImpl();
        importRequest.setImportType(IMPORT_CUSTOM_FIELD_DATA);
        importRequest.setRows(data);

        ImportResponse response = runApiRequest(ApiCallType.IMPORT, importRequest);
        if (!response.isSuccesful()) {
            throw new FbiException(MessageFormat.format("Failed to import custom field data.\nCSV Error: {0}", response.getStatusMessage()));
        }
    }

    /**
     * Sends the rows as given under the named import type; unlike the other methods it returns the
     * response instead of throwing, so the caller must check isSuccesful.
     */
    public ImportResponse runCsvRequest(String callType, ArrayList<String> importData) {
        ImportRequestImpl importRequest = new ImportRequestImpl();
        importRequest.setImportType(callType);
        importRequest.setRows(importData);
        return runApiRequest(ApiCallType.IMPORT, importRequest);
    }

    /**
     * Runs the request through the API and wraps the result in an {@link ImportResponse}.
     *
     * @param callType the api call
     * @param request  the request object
     * @return an instance of {@link ImportResponse}
     */
    protected ImportResponse runApiRequest(ApiCallType callType, RequestBase request) {
        ImportResponse importResponse = new ImportResponse();
        try {
            // On success the raw API response is kept next to its status; on failure the response
            // stays null.
            ApiResponse response = apiAccess.runApiRequest(request, callType);
            importResponse.setStatusCode(response.getStatusCode());
            importResponse.setStatusMessage(response.getStatusMessage());
            importResponse.setResponse(response);
        } catch (Exception e) {
            FBLogger.error(MessageFormat.format("Failed to execute request {0}.\nCSV Error: {1}", callType, e.getMessage()), e);
            // Any exception becomes a general-failure status carrying the exception message, so
            // isSuccesful is false and callers see the reason without a thrown exception.
            importResponse.setStatusCode(FbiMessage.GENERAL.getId());
            importResponse.setStatusMessage(e.getMessage());
        }
        return importResponse;
    }



    /**
     * Provides a view of the import response
     */
    public final class ImportResponse implements ResponseBase {

        /**
         * Stays 0 until set; isSuccesful compares it with the success id.
         */
        private int statusCode;
        private String statusMessage;
        /**
         * The underlying API response, or null when the call threw.
         */
        private ResponseBase response;

        /**
         * Always null; this wrapper holds no XML.
         */
        public String getXml() {
            return null;
        }

        @Override
        public int getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        @Override
        public String getStatusMessage() {
            return statusMessage;
        }

        public void setStatusMessage(String statusMessage) {
            this.statusMessage = statusMessage;
        }

        /**
         * True only when the status code equals the success id; any other code, including the
         * general failure set by runApiRequest, counts as failure.
         */
        public boolean isSuccesful() {
            return statusCode == FbiMessage.SUCCESS.getId();
        }

        public ResponseBase getResponse() {
            return response;
        }

        public void setResponse(ResponseBase response) {
            this.response = response;
        }

    }

}
