/*
 * Immutable access token of one sign-in network. The builder collects the token string, the secret
 * and the expiry, and build() copies them into final fields, so a built token never changes.
 * MyGamesBackend.parseCredentials fills it from the answer's accessToken and refreshToken.
 * toString leaves the token and the secret out.
 */
package games.my.mrgs.authentication.internal;

import games.my.mrgs.authentication.MRGSAccessToken;

/**
 * An access token of one network, built with {@link #builder(String)}.
 */
public final class AuthToken implements MRGSAccessToken {
    private final String socialId;
    private final String accessToken;
    private final String tokenSecret;
    /**
     * Unix seconds, read by AuthUtils.isExpired and isAlmostExpired; stays 0 if withExpirationDate
     * is never called.
     */
    private final long expirationDate;

    private AuthToken(Builder builder) {
        socialId = builder.socialId;
        accessToken = builder.accessToken;
        tokenSecret = builder.tokenSecret;
        expirationDate = builder.expirationDate;
    }

    public static Builder builder(String socialId) {
        return new Builder(socialId);
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String getTokenSecret() {
        return tokenSecret;
    }

    @Override
    public long getExpirationDate() {
        return expirationDate;
    }

    @Override
    public String toString() {
        // Only the network id and the expiry, so logging a token or a Credentials object doesn't
        // print the token strings.
        return "AuthToken{socialId=" + socialId + ", expirationDate=" + expirationDate + "}";
    }

    public static final class Builder {
        private final String socialId;
        private String accessToken;
        private String tokenSecret;
        private long expirationDate;

        private Builder(String socialId) {
            this.socialId = socialId;
        }

        public Builder withAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder withTokenSecret(String tokenSecret) {
            this.tokenSecret = tokenSecret;
            return this;
        }

        /**
         * @param expirationDate unix time in seconds
         */
        public Builder withExpirationDate(long expirationDate) {
            this.expirationDate = expirationDate;
            return this;
        }

        /**
         * Each call makes a new token from the builder's current values, so one builder can make
         * several tokens.
         */
        public MRGSAccessToken build() {
            return new AuthToken(this);
        }
    }
}
