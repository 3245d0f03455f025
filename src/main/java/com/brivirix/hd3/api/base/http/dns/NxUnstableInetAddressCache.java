package com.brivirix.hd3.api.base.http.dns;

import com.google.common.collect.Lists;

import java.net.InetAddress;
import java.util.List;

/**
 * IP Unstable IP Caching 객체로... 둘이상의 동일 IP 가 들어오면, NxInetAddress 의 Rank 를 합친다.
 *
 */
public class NxUnstableInetAddressCache {
    /**
     * At most one entry is kept per IP, because add merges duplicates.
     */
    private List<NxInetAddress> ipAddresses = Lists.newArrayList();

    protected void add(NxInetAddress address) {
        if (address == null)
            return;

        final NxInetAddress found = find(ipAddresses, address);
        if (found != null) {
            // The merged entry keeps the first hostName and sums the ranks. Example: 5 + 5 = 10,
            // which is now unstable.
            NxInetAddress newAddress = new NxInetAddress(found.getHostName(), found.getIpAddress(), found.getRank() + address.getRank());
            // Because equals compares only the IP, this removes the old entry found above. The
            // merged one is then appended at the end.
            ipAddresses.remove(address);
            ipAddresses.add(newAddress);
        } else {
            ipAddresses.add(address);
        }
    }

    protected void remove(NxInetAddress address) {
        if (address == null)
            return;
        ipAddresses.remove(address);
    }

    /**
     * 현재 IP 주소가 캐쉬에 있는지 확인한다.
     *
     * @param ipAddress 확인할 ip 주소
     * @return ipAddress will be null 이면 false, contain and high-unstable = true,
     */
    protected boolean contains(final String ipAddress) {
        if (ipAddress == null)
            return false;

        for (NxInetAddress address : ipAddresses) {
            if (address.getIpAddress().equals(ipAddress)) {
                // An entry below the unstable threshold does not count as contained.
                if (address.isUnstable()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 현재 IP 주소가 캐쉬에 있는지 확인한다.
     *
     * @param inetAddress 확인할 주소
     * @return inetAddress will be null 이면 false, contain and high-unstable = true
     */
    protected boolean contains(final InetAddress inetAddress) {
        if (inetAddress == null)
            return false;

        for (NxInetAddress address : ipAddresses) {
            if (address.getIpAddress().equals(inetAddress.getHostAddress())) {
                if (address.isUnstable()) {
                    return true;
                }
            }
        }

        return false;
    }

    protected boolean isEmpty() {
        return ipAddresses.isEmpty();
    }

    /**
     * 해당 hostName 을 가진 객체들만 새로운 캐쉬 객체로 변환한다.
     *
     * @param hostname to refine
     * @return new NxUnstableInetAddressCache Object.
     */
    protected NxUnstableInetAddressCache get(final String hostname) {
        NxUnstableInetAddressCache cache = new NxUnstableInetAddressCache();
        for (NxInetAddress address : ipAddresses) {
            // Host names are matched ignoring case. The source holds one entry per IP, so nothing
            // is merged in the copy.
            if (address.getHostName().toLowerCase().equalsIgnoreCase(hostname)) {
                cache.add(address);
            }
        }

        return cache;
    }

    /**
     * Unlike get, this matches hostname with case. On equal ranks, the earliest entry wins.
     */
    protected NxInetAddress getRankLow(final String hostname) {
        if (ipAddresses.isEmpty())
            return null;

        NxInetAddress tmp = null;
        for (NxInetAddress current : ipAddresses) {
            if (current.getHostName().equals(hostname)) {
                if (tmp == null) {
                    tmp = current;
                } else {
                    if (tmp.getRank() > current.getRank()) {
                        tmp = current;
                    }
                }
            }
        }

        return tmp;
    }

    /**
     * inetAddresses에 있는 주소 중에 가장 low-rank 주소를 반환한다.
     * @param inetAddresses 후보 주소 목록
     * @return InetAddress or null
     */
    protected InetAddress getRankLow(InetAddress[] inetAddresses) {
        // Returns the element of inetAddresses itself, not a newly built address. Stable entries
        // count too.
        if (ipAddresses.isEmpty() || (inetAddresses == null || inetAddresses.length == 0))
            return null;

        List<NxInetAddress> target = Lists.newArrayList();
        for (NxInetAddress nxAddress : ipAddresses) {
            for (InetAddress inetAddress : inetAddresses) {
                if (nxAddress.getIpAddress().equals(inetAddress.getHostAddress())) {
                    target.add(nxAddress);
                }
            }
        }

        NxInetAddress tmp = null;
        for (NxInetAddress current : target) {
            if (tmp == null) {
                tmp = current;
            } else {
                // The strict ">" keeps the first entry in cache order when ranks are equal.
                if (tmp.getRank() > current.getRank()) {
                    tmp = current;
                }
            }
        }

        if (tmp != null) {
            for (InetAddress inetAddress : inetAddresses) {
                if (tmp.getIpAddress().equals(inetAddress.getHostAddress())) {
                    return inetAddress;
                }
            }
        }

        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NxUnstableInetAddressCache[");
        sb.append("size=").append(ipAddresses.size());

        for (NxInetAddress address : ipAddresses) {
            sb.append(",");
            sb.append(address.toString());
        }
        sb.append("]");
        return sb.toString();
    }

    public String toString(final String hostname) {
        StringBuilder sb = new StringBuilder();
        sb.append("NxUnstableInetAddressCache[");
        // size counts every cached entry, not only those of hostname.
        sb.append("size=").append(ipAddresses.size());

        if (hostname != null) {
            for (NxInetAddress address : ipAddresses) {
                if (address.getHostName().equals(hostname)) {
                    sb.append(",");
                    sb.append(address.toString());
                }
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * IP 가 완전히 같다면 동일한 것으로 간주한다.
     *
     * @param ipAddresses 검색 대상 목록
     * @param address     찾을 주소
     * @return 같은 IP 의 항목 또는 null
     */
    private NxInetAddress find(List<NxInetAddress> ipAddresses, NxInetAddress address) {
        for (NxInetAddress tmp : ipAddresses) {
            if (tmp.equals(address))
                return tmp;
        }
        return null;
    }
}
