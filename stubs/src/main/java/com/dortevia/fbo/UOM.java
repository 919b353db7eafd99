package com.dortevia.fbo;

public interface UOM {
  String getCode();
}
