/*
 * Adds an HTTP Basic Authorization header to a connection from a login, an optional domain and a
 * secret password. prepare skips the header when the login or password is empty. Otherwise
 * buildParam joins the user part and password with a colon, encodes the result as UTF-8 and
 * Base64-encodes it.
 */
package com.brivirix.hd3.api.base.http;

import android.text.TextUtils;
import android.util.Base64;

import com.brivirix.hd3.domain.http.NxConnectionBase;
import com.brivirix.hd3.domain.platform.cypher.SecureString;

public class NxBasicCredentials implements NxCredentials {
    public static final String SCHEME = "Basic";

    private final String userId;
    private final SecureString password;
    private final String domain;

    public NxBasicCredentials(final String domain, final String login, final  SecureString password) {
        this.domain = domain;
        this.userId = login;
        this.password = password;
    }

    @Override
    public String getSchemeName() {
        return SCHEME;
    }

    @Override
    public void prepare(NxConnectionBase connectionBase) {
        // A null or empty login or password leaves the connection with no Authorization header at
        // all.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(password)) {
            return;
        }

        connectionBase.addHeader(NxCredentials.AUTHORIZATION, SCHEME + " " + buildParam());
    }

    private String buildParam() {
        final String userName = TextUtils.isEmpty(domain) ? userId : domain + "\\" + userId;
        String credentialParam = userName + ":" + password.toInsecureString();
        // NO_WRAP keeps the Base64 text on one line so it fits in a single header value.
        credentialParam = new String(Base64.encode(getBytesUtf8(credentialParam), Base64.NO_WRAP));
        return credentialParam;
    }

    private byte[] getBytesUtf8(final String credentialParam) {
        try {
            final byte[] paramByteArray = credentialParam.getBytes("UTF-8");
            return paramByteArray;
        } catch (Exception e) {
            return credentialParam.getBytes();
        }
    }
}
