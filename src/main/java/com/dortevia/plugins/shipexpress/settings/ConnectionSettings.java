/*
 * Holds the OAuth token string for the connection. The Builder collects it, and build() writes it
 * straight into a new instance made with the implicit public constructor.
 */
package com.dortevia.plugins.shipexpress.settings;

public class ConnectionSettings {

    private String oAuthToken;

    public String getoAuthToken() {
        return oAuthToken;
    }

    public void setoAuthToken(String oAuthToken) {
        this.oAuthToken = oAuthToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }


    public static final class Builder {
        private String oAuthToken;

        private Builder() {
        }

        /**
         * Returns a fresh Builder just as newBuilder does, so either call can start a build.
         */
        public static Builder aConnectionSettings() {
            return new Builder();
        }

        public Builder withOAuthToken(String oAuthToken) {
            this.oAuthToken = oAuthToken;
            return this;
        }

        public ConnectionSettings build() {
            // The field is assigned directly rather than through setoAuthToken, and a null token
            // passes through unchanged.
            ConnectionSettings connectionSettings = new ConnectionSettings();
            connectionSettings.oAuthToken = this.oAuthToken;
            return connectionSettings;
        }
    }
}
