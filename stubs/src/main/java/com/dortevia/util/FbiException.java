// Stand-in for the client SDK's checked API exception.
package com.dortevia.util;

public class FbiException extends Exception {
    public FbiException(String message) { super(message); }
}
