// Stands in for the Calvelix client library's exception of this name.
package com.calvelix.exception;

/** The API could not be reached or the connection broke. */
public class APIConnectionException extends Exception {
    public APIConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
