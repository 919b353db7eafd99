// Stand-in for the client SDK's unchecked error raised from UI tasks.
package com.dortevia.util.exception;

public class ExceptionMainFree extends RuntimeException {
    public ExceptionMainFree(String message) { super(message); }
}
