package com.dortevia.fbo.property;

public interface ReportParam {
}
