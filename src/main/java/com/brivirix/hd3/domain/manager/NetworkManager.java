/*
 * Reports connectivity, network details and background restriction status. It also computes a
 * disconnect timeout from data size and throughput.
 */
package com.brivirix.hd3.domain.manager;

import com.brivirix.hd3.domain.model.NetworkInfo;

public interface NetworkManager {

    boolean getNetworkConnected();

    NetworkInfo getActiveNetworkInfo();

    String getSimpleNetworkInfo(NetworkInfo info);

    String getRestrictBackgroundStatus();

    boolean isWriteTimedoutSupported();

    long getProperDisconnectTimeout(long dataSize, int bytesPerSecond, boolean useTimeout, NetworkInfo info);
}
