package com.brivirix.hd3.api.base.http;

import com.brivirix.hd3.domain.http.NxConnectionRequestBase;
import com.brivirix.hd3.domain.http.NxConnectionResponseBase;
import com.brivirix.hd3.domain.http.NxHttpParams;

import java.io.IOException;

/**
 * Connection implementation class.
 *
 */
public class NxConnection  {
    /**
     * All calls go straight to this implementation; this class holds no state of its own.
     */
    private final NxConnectionImpl impl;

    public NxConnection(NxConnectionImpl impl) {
         this.impl = impl;
    }

    /**
     * send request and get response.
     * @param request request data
     * @return return checked response. caller can use this response to inputstream, etc.
     * @throws IOException
     */
    public NxConnectionResponseBase execute(NxConnectionRequestBase request) throws IOException {
        // Network errors reach the caller as IOException.
        return impl.execute(request);
    }

    /**
     * Force destroy current connection
     */
    public void disconnect() {
        impl.disconnect();
    }

    /**
     * Return client certificate request time.
     * @return last time the client certificate was requested
     */
    public long getLastCertReqTime() {
        return impl.getLastCertReqTime();
    }


    /**
     * These params are handed to the implementation as given.
     */
    public void setConnectionParams(NxHttpParams params) {
        impl.setConnectionParams(params);
    }

    public NxHttpParams getConnectionParams() {
        return impl.getConnectionParams();
    }
}
