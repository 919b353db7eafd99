// Stands in for the Calvelix client library's exception of this name.
package com.calvelix.exception;

/** Its message is the API's JSON error body. */
public class AuthenticationException extends Exception {
    public AuthenticationException(String message) {
        super(message);
    }
}
