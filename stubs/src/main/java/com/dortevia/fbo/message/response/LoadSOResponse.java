package com.dortevia.fbo.message.response;

public interface LoadSOResponse extends ResponseBase {
  com.dortevia.fbo.orders.SalesOrder getSO();
}
