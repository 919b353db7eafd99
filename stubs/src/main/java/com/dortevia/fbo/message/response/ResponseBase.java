// Stand-in for the client SDK's API response interface.
package com.dortevia.fbo.message.response;

public interface ResponseBase {
    /** {@code FbiMessage.SUCCESS.getId()} on success. */
    int getStatusCode();

    String getStatusMessage();
}
