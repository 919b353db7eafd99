// Stand-in for the client SDK's product search result.
package com.dortevia.fbdata.inventory;

public class ProductSearchImpl {
    private final int id;
    private final String productNum;
    private final String productDesc;

    public ProductSearchImpl(int id, String productNum, String productDesc) {
        this.id = id;
        this.productNum = productNum;
        this.productDesc = productDesc;
    }

    public int getId() { return id; }

    public String getProductNum() { return productNum; }

    public String getProductDesc() { return productDesc; }
}
