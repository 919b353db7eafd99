/*
 * Wraps requests made through a DataAccess into an ApiResponse. CSV rows become an import request,
 * and every request goes to DataAccess.runApiRequest, whose status code, message and response
 * object are copied over. Any exception is logged and turned into a general-error status carrying
 * the exception message, so callers read the status instead of catching.
 */
package com.dortevia.plugins.shipexpress.logic.api;

import com.evnt.util.FbiMessage;
import com.dortevia.fbo.impl.ApiCallType;
import com.dortevia.fbo.impl.message.request.ImportRequestImpl;
import com.dortevia.fbo.message.request.RequestBase;
import com.dortevia.fbo.message.response.ResponseBase;
import com.dortevia.util.logging.FBLogger;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ApiBase {

    protected final DataAccess dataAccess;

    protected ApiBase(DataAccess dataAccess) {
        this.dataAccess = dataAccess;
    }

    protected ApiResponse runCsvRequest(List<String> rowList, String importType) {
        ImportRequestImpl importRequest = new ImportRequestImpl();
        importRequest.setImportType(importType);
        // The rows are copied into a new list, so later changes to the caller's list don't reach
        // the request.
        importRequest.setRows(new ArrayList<>(rowList));
        return runApiRequest(importRequest, ApiCallType.IMPORT);
    }

    public ApiResponse runApiRequest(RequestBase requestBase, ApiCallType callType) {
        ApiResponse apiResponse = new ApiResponse();

        try {
            ResponseBase responseBase = dataAccess.runApiRequest(callType, requestBase);
            apiResponse.setStatusCode(responseBase.getStatusCode());
            apiResponse.setStatusMessage(responseBase.getStatusMessage());
            apiResponse.setResponse(responseBase);
        } catch (Exception e) {
            FBLogger.error(MessageFormat.format("Failed to execute request {0}.\nCSV Error: {1}",callType,e.getMessage()), e);
            apiResponse.setStatusCode(FbiMessage.GENERAL.getId());
            apiResponse.setStatusMessage(e.getMessage());
        }

        return apiResponse;
    }
}
