/*
 * Adds a Bearer Authorization header built from an access token. prepare writes the header with no
 * empty check, so a null token makes it throw NullPointerException.
 */
package com.brivirix.hd3.api.base.http;

import com.brivirix.hd3.domain.http.NxConnectionBase;
import com.brivirix.hd3.domain.platform.cypher.SecureString;

public class NxOAuthCredentials implements NxCredentials {
    public static final String SCHEME = "Bearer";

    private final SecureString accessToken;

    public NxOAuthCredentials(final SecureString accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String getSchemeName() {
        return "Bearer";
    }

    @Override
    public void prepare(NxConnectionBase connectionBase) {
        connectionBase.addHeader(NxCredentials.AUTHORIZATION, SCHEME + " " + accessToken.toInsecureString());
    }
}
