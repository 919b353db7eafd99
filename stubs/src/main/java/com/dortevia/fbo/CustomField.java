package com.dortevia.fbo;

public interface CustomField {
  boolean getRequired();
  String getInfo();
  String getName();
}
