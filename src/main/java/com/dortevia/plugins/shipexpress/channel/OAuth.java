package com.dortevia.plugins.shipexpress.channel;

import com.dortevia.plugins.shipexpress.util.RestClient;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Trades the authorization code that the sign-in page (see CalvelixConnectionDialog) gave for an
 * access token, at {base}/oauth/token.
 */
public class OAuth extends RestClient {
    /** The plug-in's client id at Calvelix. */
    public static final String CLIENT_ID = "shipexpress";

    private AuthResponse authResponse;
    private String error;

    /**
     * Returns false, with the reason in getError, when Calvelix gives no token for the code.
     */
    public boolean fetchAuthResponse(String authCode) {
        try {
            FormBody form = new FormBody.Builder().add("code", authCode)
                    .add("grant_type", "authorization_code").add("client_id", CLIENT_ID).build();
            // call comes from RestClient. Any exception it throws is caught below and becomes the
            // error text.
            authResponse = call(new Request.Builder().url(CalvelixClient.baseUrl() + "/oauth/token").post(form).build(), AuthResponse.class);
            // A reply without an access token counts as a failure, even when the request itself
            // went through.
            if (authResponse != null && authResponse.getAccessToken() != null)
                return true;
            error = "Calvelix sent no access token.";
        } catch (Exception e) {
            // getMessage may be null, and then the text ends with "null".
            error = "Failed to get an access token from Calvelix.\n" + e.getMessage();
        }
        return false;
    }

    /**
     * Null until a fetch has failed.
     */
    public String getError() {
        return error;
    }

    /**
     * Holds the reply that call last returned. It may lack a token when fetchAuthResponse returned
     * false.
     */
    public AuthResponse getAuthResponse() {
        return authResponse;
    }

    /** The token answer: {"access_token":"..","token_type":"bearer"}. */
    public static class AuthResponse {
        private String accessToken;
        private String tokenType;

        public String getAccessToken() {
            return accessToken;
        }

        public String getTokenType() {
            return tokenType;
        }
    }
}
