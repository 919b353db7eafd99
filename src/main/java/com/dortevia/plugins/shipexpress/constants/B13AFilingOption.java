/*
 * Lists the three B13A filing choices, each with an id, an upper-case token from getToken and a
 * readable label from getName.
 */
package com.dortevia.plugins.shipexpress.constants;

import com.dortevia.sdk.constants.FBConst;

public enum B13AFilingOption implements FBConst{
    ELECTRONIC( 1, "FILED_ELECTRONICALLY", "Filed Electronically"),    // B13A is "filed electronically"
    SUMMARY( 2, "SUMMARY_REPORTING", "Summary Reporting" ),            // B13A is "summary reporting"
    NOT_REQUIRED( 3, "NOT_REQUIRED",  "Not Required" );                // B13A is "not required"
	
	private final int id;
	private final String token;
    private final String name;
	
    private B13AFilingOption( int id, String token, String name ) {
        this.id = id;
        this.token = token;
        this.name = name;
    }
    
    /**
     * Returns the machine form, e.g. SUMMARY gives "SUMMARY_REPORTING" while getName gives
     * "Summary Reporting".
     */
    public String getToken() {
        return token;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }
}
