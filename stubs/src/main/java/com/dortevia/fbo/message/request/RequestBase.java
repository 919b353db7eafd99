package com.dortevia.fbo.message.request;

public interface RequestBase {
}
