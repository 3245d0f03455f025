/*
 * Records one IP address of a host with a failure rank and its creation time; the unstable-address
 * cache stores these records and sums their ranks. ENETUNREACH and EHOSTUNREACH share rank 1.
 * Equality looks only at the IP string, so records for different hosts or ranks with the same IP
 * are equal.
 */
package com.brivirix.hd3.api.base.http.dns;

public class NxInetAddress {
    public static final long RANK_NONE = 0L;
    public static final long RANK_NO_ENETUNREACH = 1L;
    public static final long RANK_NO_EHOSTUNREACH = 1L;
    public static final long RANK_NO_ETIMEDOUT = 5L;
    public static final long RANK_NO_RESPONSE = 10L;
    /**
     * Rank from which an address counts as unstable: 10, reached by one no-response failure or by
     * summed failures such as two timeouts (5 + 5).
     */
    private static final long UNSTABLE_RANK = RANK_NO_RESPONSE;

    private final String hostName;
    private final String ipAddress;
    private final long timeStamp;
    private final long rank;

    /**
     * Constructor.
     *
     * @param hostName  host name
     * @param ipAddress ip address
     */
    public NxInetAddress(final String hostName, final String ipAddress) {
        this.hostName = hostName;
        this.ipAddress = ipAddress;
        this.timeStamp = System.currentTimeMillis();
        this.rank = 0;
    }

    /**
     * Constructor.
     *
     * @param hostName  host name
     * @param ipAddress ip address
     * @param rank      in most case, RANK_NO_RESPONSE or RANK_NO_ENETUNREACH
     */
    public NxInetAddress(final String hostName, final String ipAddress, final long rank) {
        this.hostName = hostName;
        this.ipAddress = ipAddress;
        // The timestamp is taken at construction, so a record merged by the cache carries the
        // merge time, not the time of the first failure.
        this.timeStamp = System.currentTimeMillis();
        this.rank = rank;
    }

    public String getHostName() {
        return hostName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public long getRank() {
        return rank;
    }

    public boolean isUnstable() {
        boolean unstable = rank >= UNSTABLE_RANK;
        return unstable;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NxInetAddress)) {
            return false;
        }

        return ipAddress.equals(((NxInetAddress) obj).getIpAddress());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NxInetAddress[");
        sb.append(hostName).append(", ");
        sb.append(ipAddress).append(", ");
        sb.append(timeStamp).append(", ");
        sb.append(rank);
        sb.append("]");

        return sb.toString();
    }
}
