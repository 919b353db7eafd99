// Stand-in for the client SDK's sales-order item interface.
package com.dortevia.fbo.orders;

public interface SalesOrderItem {
}
