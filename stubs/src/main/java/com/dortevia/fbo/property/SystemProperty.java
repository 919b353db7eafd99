package com.dortevia.fbo.property;

public interface SystemProperty {
  String getValue();
}
