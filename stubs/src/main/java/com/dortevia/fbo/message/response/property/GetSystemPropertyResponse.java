package com.dortevia.fbo.message.response.property;

public interface GetSystemPropertyResponse extends com.dortevia.fbo.message.response.ResponseBase {
  com.dortevia.fbo.property.SystemProperty getSystemProperty(int index);
}
