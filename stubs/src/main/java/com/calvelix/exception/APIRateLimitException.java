// Stands in for the Calvelix client library's exception of this name.
package com.calvelix.exception;

/** HTTP 429; its message is the API JSON error body. */
public class APIRateLimitException extends APIException {
    public APIRateLimitException(String message) {
        super(message);
    }
}
