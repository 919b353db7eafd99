package com.dortevia.util.exception;

public class ExceptionMainFree extends RuntimeException {
  public ExceptionMainFree(String message) { super(message); }
}
