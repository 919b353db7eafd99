// Stand-in for the client SDK's carrier service record (table carrierservice).
package com.dortevia.fbdata.shipping;

public class CarrierServiceFpo {
    private final int id;
    private final int carrierId;
    private final String name;
    private final String code;

    public CarrierServiceFpo(int id, int carrierId, String name, String code) {
        this.id = id;
        this.carrierId = carrierId;
        this.name = name;
        this.code = code;
    }

    public int getId() { return id; }

    public int getCarrierId() { return carrierId; }

    public String getName() { return name; }

    public String getCode() { return code; }
}
