/*
 * Contract for auth schemes that report their scheme name and add their header to a connection.
 */
package com.brivirix.hd3.api.base.http;

import com.brivirix.hd3.domain.http.NxConnectionBase;

public interface NxCredentials {
    String AUTHORIZATION = "Authorization";

    public String getSchemeName();

    void prepare(NxConnectionBase nxConnectionBase);
}
