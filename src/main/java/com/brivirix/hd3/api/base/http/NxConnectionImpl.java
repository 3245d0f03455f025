package com.brivirix.hd3.api.base.http;

import com.brivirix.hd3.domain.http.NxConnectionRequestBase;
import com.brivirix.hd3.domain.http.NxConnectionResponseBase;
import com.brivirix.hd3.domain.http.NxHttpParams;

import java.io.IOException;

/**
 * Connection implementation class.
 *
 */
public interface NxConnectionImpl {
    /**
     * send request and get response.
     * @param request request data
     * @return return checked response. caller can use this response to inputstream, etc.
     * @throws IOException
     */
    NxConnectionResponseBase execute(NxConnectionRequestBase request) throws IOException;

    /**
     * Force destroy current connection
     */
    void disconnect();

    /**
     * Return client certificate request time.
     * @return last time the client certificate was requested
     */
    long getLastCertReqTime();

    /**
     * Connection settings are stored as NxHttpParams keys; NxConnectionParams holds the key names.
     */
    void setConnectionParams(NxHttpParams params);

    NxHttpParams getConnectionParams();
}
