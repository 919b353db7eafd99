package com.dortevia.util;

public class FbiException extends Exception {
  public FbiException(String message) { super(message); }
}
