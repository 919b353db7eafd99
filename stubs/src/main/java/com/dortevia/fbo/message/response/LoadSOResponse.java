// Stand-in for the client SDK's LOAD_SO response.
package com.dortevia.fbo.message.response;

import com.dortevia.fbo.orders.SalesOrder;

public class LoadSOResponse extends BasicResponse {
    private SalesOrder so;

    public LoadSOResponse(int statusCode, String statusMessage, SalesOrder so) {
        super(statusCode, statusMessage);
        this.so = so;
    }

    public SalesOrder getSO() { return so; }

    public void setSO(SalesOrder so) { this.so = so; }
}
