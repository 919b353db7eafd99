// Stands in for the Calvelix client library's exception of this name.
package com.calvelix.exception;

/** Its message is the API's JSON error body. */
public class APIException extends Exception {
    public APIException(String message) {
        super(message);
    }
}
