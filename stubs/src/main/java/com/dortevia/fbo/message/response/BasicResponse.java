// Stand-in for the client SDK's plain API response: a status code and message.
package com.dortevia.fbo.message.response;

public class BasicResponse implements ResponseBase {
    private int statusCode;
    private String statusMessage;

    public BasicResponse() {}

    public BasicResponse(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() { return statusCode; }

    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }

    public String getStatusMessage() { return statusMessage; }

    public void setStatusMessage(String statusMessage) { this.statusMessage = statusMessage; }
}
