package com.dortevia.fbo.message.response;

public interface ResponseBase {
  int getStatusCode();
  String getStatusMessage();
}
