// Stand-in for the client SDK's checked general exception.
package com.evnt.common.exceptions;

public class FBException extends Exception {
    public FBException(String message, Throwable cause) { super(message, cause); }
}
