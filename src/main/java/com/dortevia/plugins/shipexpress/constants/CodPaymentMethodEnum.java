/*
 * Lists the cash-on-delivery payment choices, each with a fixed id, a token equal to its constant
 * name, and a display label.
 */
package com.dortevia.plugins.shipexpress.constants;

import com.dortevia.sdk.constants.FBConst;

public enum CodPaymentMethodEnum implements FBConst {


    SECURED_FUNDS(1,"SECURED_FUNDS", "Secured Funds"),
    CASH(2,"CASH", "Cash"),
    ANY(3,"ANY","Any")
    ;

    int id;
    String token;
    String name;
    /**
     * Parameters come in id, token, name order, unlike the assignments below.
     */
    CodPaymentMethodEnum(int id, String token, String name){
        this.id= id;
        this.name= name;
        this.token= token;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public String getToken() {
        return token;
    }
}
