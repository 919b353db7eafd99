package com.dortevia.fbo.orders;

public interface SalesOrderItem {
}
