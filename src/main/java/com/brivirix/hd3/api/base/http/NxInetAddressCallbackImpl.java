/*
 * Contract to store an NxInetAddress and read it back later.
 */
package com.brivirix.hd3.api.base.http;

import com.brivirix.hd3.api.base.http.dns.NxInetAddress;

public interface NxInetAddressCallbackImpl {

    void setCallback(NxInetAddress address);

    NxInetAddress getCallback();

}
