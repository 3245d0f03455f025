package com.brivirix.hd3.domain.manager;

import java.net.InetAddress;
import java.util.List;

public interface DNSManager {
    /**
     * @return DNS servers of the active network link, never null.
     */
    List<InetAddress> getDnsLinkProperties();
}
