/*
 * Lists the two alcohol recipient kinds with numeric ids; getName returns the lowercase token
 * itself, e.g. CONSUMER gives id 2 and "consumer".
 */
package com.dortevia.plugins.shipexpress.constants;

import com.dortevia.sdk.constants.FBConst;

public enum AlcoholRecipientEnum implements FBConst {
    LICENSEE( 1, "licensee"),    // Recipient is a licensed recipient
    CONSUMER( 2, "consumer"); 		 // Recipient is a consumer
	
	private final int id;
	private final String token;
	
    private AlcoholRecipientEnum( int id, String token ) {
        this.id = id;
        this.token = token;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return token;
    }

}
