package com.dortevia.plugins.shipexpress.logic.api;

import com.dortevia.fbo.message.response.ResponseBase;
import com.evnt.util.FbiMessage;

/**
 * Status and response of one client API request; the response is null when the request failed.
 */
public class ApiResponse implements ResponseBase {
    private int statusCode;
    private String statusMessage;
    /**
     * Null when the request failed, so check isSuccessful before reading it.
     */
    private ResponseBase response;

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

    public ResponseBase getResponse() {
        return response;
    }

    /** The response as the given type; throws ClassCastException when it is another type. */
    public <T> T getResponse(Class<T> type) {
        // A null response casts to null rather than throwing.
        return type.cast(response);
    }

    public void setResponse(ResponseBase response) {
        this.response = response;
    }

    /** Success depends only on the status code. */
    public boolean isSuccessful() {
        // A response object with any other code still counts as failed; the response itself is not
        // checked.
        return statusCode == FbiMessage.SUCCESS.getId();
    }
}
