/*
 * Resolves host names through the platform resolver while steering away from addresses that
 * earlier connection failures ranked unstable, and prefers IPv4 when the first answer is IPv6.
 * Ranks come from getUnstableRank and go through registerUnstable into one shared
 * NxUnstableInetAddressCache, which getByName consults; with AUTO_UNSTABLE_IP_BLOCK false those
 * register calls change nothing. registerStaticIP reads the runtime's private InetAddress cache by
 * reflection, keeps only the given IP for the host, and passes the result, grouped by host name,
 * to refreshDnsCache.
 */
package com.brivirix.hd3.api.base.http.dns;

import com.google.common.collect.Lists;
import com.brivirix.hd3.LogTimber;
import com.brivirix.hd3.api.base.http.NxNoResponseTimeoutException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class NxDnsManager {
    /*
    * 1. dns resolve 했을 때,
    * 1-1. 기본적으로는 NSLookup 에서 반환해준대로 처리한다.
    * 1-2. 만약 반환된 ip 주소가 unstable-cache 에 있는 경우로 처리한다.
    * 1-2-1. 반환된 ip 중에 미등록 ip 가 있으면, 그 것으로 변경하여 처리한다.
    * 1-2-2. 반환된 ip 중에 unstable한 ip 밖에 없는 경우, 가장 low-unstable ip 로 처리한다.
     */

    private static final String TAG = "DNS";
    /**
     * Both flags are private and never assigned in this class, so debug logging stays off and the
     * unstable cache stays empty unless the values here are changed.
     */
    private static boolean DEBUG = false;
    private static boolean AUTO_UNSTABLE_IP_BLOCK = false;
    /**
     * One cache shared by every static method here; blocking checks and the low-rank fallback both
     * read from it.
     */
    private static NxUnstableInetAddressCache sUnstableCache = new NxUnstableInetAddressCache();

    /**
     * unstable ip 캐쉬를 추가한다.
     *
     * @param nxInetAddress 등록할 주소
     */
    public static void registerUnstable(NxInetAddress nxInetAddress) {
        if (AUTO_UNSTABLE_IP_BLOCK) {
            sUnstableCache.add(nxInetAddress);
        }
    }

    /**
     * unstable ip 캐쉬를 제거한다.
     *
     * @param nxInetAddress 제거할 주소
     */
    public static void unregisterUnstable(NxInetAddress nxInetAddress) {
        if (AUTO_UNSTABLE_IP_BLOCK) {
            sUnstableCache.remove(nxInetAddress);
        }
    }

    public static InetAddress getByName(String host) throws UnknownHostException {
        LogTimber.tag(TAG).v("getByName(%s)", host);

        // The resolver's first answer is the default result; the later branches only replace it.
        InetAddress address = InetAddress.getByName(host);
        // Counts as blocked only when a cached record for this IP has reached the unstable rank,
        // not merely because it is present.
        boolean isBlocked = sUnstableCache.contains(address.getHostAddress());
        if (DEBUG) {
            debugPrint(address, "-");
        }

        // isBlocked 이면서 unblocked ip 를 탐색한다.
        // 2개 이상의 주소가 필요하다.
        if (isBlocked) {
            InetAddress[] tmpArr = InetAddress.getAllByName(host);
            if (tmpArr == null || tmpArr.length > 1) {
                if (DEBUG) {
                    debugPrint(tmpArr);
                }

                LogTimber.tag(TAG).v("%s, DNS returns [%s] ! try to find an other address...", sUnstableCache.toString(host), address.getHostAddress());
                boolean unblockedIpFound = false;
                InetAddress tmpIPv6 = null;
                int ipV4Count = 0;
                // Chosen before the loop as the fallback: among returned addresses that the cache
                // knows, the one with the smallest rank, or null if none are cached.
                InetAddress lowRankBlocked = sUnstableCache.getRankLow(tmpArr);
                // Example: [A v4 blocked, B v4, C v6] skips A and returns B at once. With [A v4
                // blocked, C v6] no IPv4 is free and C is held but not used because an IPv4
                // exists, so the low-rank fallback A is returned.
                for (InetAddress tmp : tmpArr) {
                    if (tmp instanceof Inet4Address) {
                        ipV4Count++;
                    }

                    boolean isBlockedIp = sUnstableCache.contains(tmp);
                    if (isBlockedIp) {
                        LogTimber.tag(TAG).v("this address is blocked ! %s", tmp.getHostAddress());
                        continue;
                    }

                    if (tmp instanceof Inet4Address) {
                        LogTimber.tag(TAG).v("IPv4 detected ! %s", tmp.getHostAddress());
                        address = tmp;
                        unblockedIpFound = true;
                        break;
                    } else if (tmpIPv6 == null) {
                        tmpIPv6 = tmp;
                    }
                }

                // An IPv6 address is used only when the answer holds no IPv4 at all; if every IPv4
                // entry is blocked, the low-rank fallback applies instead.
                if (ipV4Count == 0 && tmpIPv6 != null) {
                    address = tmpIPv6;
                    unblockedIpFound = true;
                }

                // If nothing is free and no returned address has a cache record, the blocked first
                // answer is kept.
                if (!unblockedIpFound && lowRankBlocked != null) {
                    address = lowRankBlocked;
                    LogTimber.tag(TAG).v("IP detected ! %s", lowRankBlocked.getHostAddress());
                }
            }
        }

        // IPv4 주소 우선
        else if (address instanceof Inet6Address) {
            InetAddress[] tmpArr = InetAddress.getAllByName(host);
            if (DEBUG) {
                debugPrint(tmpArr);
            }
            if (tmpArr == null || tmpArr.length > 1) {
                // Takes the first IPv4 in resolver order; if only IPv6 addresses come back, the
                // original answer stays.
                for (InetAddress tmp : tmpArr) {
                    if (tmp instanceof Inet4Address) {
                        address = tmp;
                        break;
                    }
                }
            }
        }

        if (address == null) {
            throw new UnknownHostException("failed to resolve host " + host);
        }

        if (DEBUG) {
            debugPrint(address, "+");
        }
        LogTimber.tag(TAG).v("IP address. %s[%s]", address.getHostName(), address.getHostAddress());
        return address;
    }

    public static InetAddress getByName(String host, String ip) throws UnknownHostException {
        LogTimber.tag(TAG).v("getByName(%s, %s)", host, ip);
        InetAddress[] inetAddresses;
        // Resolves normally, then picks the entry whose text form equals ip exactly, so an IP the
        // resolver did not return fails with UnknownHostException; IPv6 must be written the way
        // getHostAddress prints it.
        inetAddresses = InetAddress.getAllByName(host);
        if (inetAddresses == null || inetAddresses.length == 0) {
            throw new UnknownHostException("failed to resolve host " + host);
        }

        InetAddress address = null;
        for (InetAddress tmp : inetAddresses) {
            if (tmp.getHostAddress().equals(ip)) {
                address = tmp;
                break;
            }
        }

        if (address == null) {
            throw new UnknownHostException("failed to resolve host " + host + " ip=" + ip);
        }

        return address;
    }

    /**
     * 현재 throwable 을 기준으로 unstable rank(level) 을 계산한다.
     *
     * @param ex 발생한 예외
     * @return throwable unstable rank
     */
    public static long getUnstableRank(Throwable ex) {
        if (ex == null) {
            return NxInetAddress.RANK_NONE;
        }

        // Message checks run before the type check, so an NxNoResponseTimeoutException whose
        // message mentions a timeout ranks 5, not 10. Example: "connect failed: ETIMEDOUT
        // (Connection timed out)" lowercases to a match on "etimedout" and returns
        // RANK_NO_ETIMEDOUT.
        String msg = ex.getMessage();
        if (msg != null && msg.length() > 0) {
            msg = msg.toLowerCase();

            if (msg.contains("enetunreach") || msg.contains("network is unreachable")) {
                return NxInetAddress.RANK_NO_ENETUNREACH;
            }

            if (msg.contains("ehostunreach") || msg.contains("no route to host")) {
                return NxInetAddress.RANK_NO_EHOSTUNREACH;
            }

            if (msg.contains("etimedout") || msg.contains("connection timed out")) {
                return NxInetAddress.RANK_NO_ETIMEDOUT;
            }
        }

        if (ex instanceof NxNoResponseTimeoutException) {
            return NxInetAddress.RANK_NO_RESPONSE;
        }


        return NxInetAddress.RANK_NONE;
    }

    // -------------------------------------
    // DNS Cache RE-Build
    // -------------------------------------
    public static void registerStaticIP(final String hostname, final String ip) {
        LogTimber.tag(TAG).v("registerStaticIP(%s, %s)", hostname, ip);
        // Any failure, including a runtime without the reflected fields, is logged and swallowed,
        // so callers cannot tell whether the IP was applied.
        try {
            List<InetAddress> current = getCurrentDnsCache();
            List<InetAddress> rebuild = rebuildCache(hostname, ip, current);

            List<List<InetAddress>> hostGroup = getHostnameGrouped(rebuild);
            refreshDnsCache(hostGroup);
        } catch (Exception e) {
            LogTimber.tag(TAG).v("Opps ! %s", e.getMessage());
            e.printStackTrace();
        }
    }

    private static void debugPrint(InetAddress[] inetAddresses) {
        for (InetAddress address : inetAddresses) {
            debugPrint(address, " ");
        }
    }

    private static void debugPrint(InetAddress inetAddresses, final String tag) {
        LogTimber.tag(TAG).v("%s %s, %s", tag, inetAddresses.getHostName(), inetAddresses.getHostAddress());
    }

    private static List<InetAddress> getCurrentDnsCache() throws NoSuchFieldException, IllegalAccessException {
        LogTimber.tag(TAG).v("getCurrentDnsCache()");
        List<InetAddress> result = Lists.newArrayList();

        Class<InetAddress> _cInetAddress = InetAddress.class;

        // Access the address cache field from InetAddress
        Field _fAddressCache = _cInetAddress.getDeclaredField("addressCache");
        _fAddressCache.setAccessible(true);
        // A static field, hence get(null); each later step reads a private field by name and
        // throws NoSuchFieldException if the runtime's classes differ.
        Object _oAddressCache = _fAddressCache.get(null);

        Class<?> _cAddressCache = _oAddressCache.getClass();
        Field _fCache = _cAddressCache.getDeclaredField("cache");
        _fCache.setAccessible(true);
        Object _oCache = _fCache.get(_oAddressCache);

        Class<?> _cBasicLruCache = _oCache.getClass();
        Field _fMap = _cBasicLruCache.getDeclaredField("map");
        _fMap.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, ?> _oMap = (Map<String, ?>) _fMap.get(_oCache);

        // Each map value is a cache entry whose value field holds resolved addresses; the
        // addresses of every host are flattened into one list.
        for (Map.Entry<String, ?> _entry : _oMap.entrySet()) {
            Object _oAddressCacheEntry = _entry.getValue();

            Class<?> _cAddressCacheEntry = _oAddressCacheEntry.getClass();
            Field _fValue = _cAddressCacheEntry.getDeclaredField("value");
            _fValue.setAccessible(true);
            try {

                InetAddress[] addresses = (InetAddress[]) _fValue.get(_oAddressCacheEntry);
                for (InetAddress address : addresses) {
                    if (DEBUG) {
                        LogTimber.tag(TAG).v("DNS Cache: %s[%s]", address.getHostName(), address.getHostAddress());
                    }
                    result.add(address);
                }
            } catch (ClassCastException castException) {
                // 주소 배열이 아닌 항목은 건너뛴다.
            } catch (Exception fieldException) {
                fieldException.printStackTrace();
            }
        }

        return result;
    }

    private static List<InetAddress> rebuildCache(final String hostname, final String ip, List<InetAddress> current) {
        LogTimber.tag(TAG).v("rebuildCache(%s, %s, %d)", hostname, ip, current.size());
        List<InetAddress> result = Lists.newArrayList();
        boolean found = false;

        // For the target host only the record matching ip survives, so its other addresses are
        // dropped; records of other hosts are copied unchanged. Host names are compared
        // case-sensitively.
        for (InetAddress address : current) {
            if (address.getHostName().equals(hostname)) {
                if (address.getHostAddress().equals(ip)) {
                    result.add(address);

                    found = true;
                    LogTimber.tag(TAG).v("found matched ip: %s, %s", address.getHostName(), address.getHostAddress());
                }
            } else {
                result.add(address);
            }
        }

        // 만약 현재 캐쉬에 없는 주소라면, 등록한다.
        if (!found) {
            LogTimber.tag(TAG).v("rebuildCache. not found in current cache. try to resolve...");
            try {
                // Parses ip into raw bytes and binds them to hostname without a reverse lookup; a
                // parse failure is only printed, leaving the host with no address in the result.
                byte[] bIp = InetAddress.getByName(ip).getAddress();
                InetAddress resolved = InetAddress.getByAddress(hostname, bIp);
                result.add(resolved);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static List<List<InetAddress>> getHostnameGrouped(List<InetAddress> rebuild) {
        List<List<InetAddress>> grouped = Lists.newArrayList();

        // Distinct host names are kept in a HashSet, so the order of groups is unspecified, while
        // addresses within a group keep their list order.
        HashSet<String> hosts = new HashSet<String>();
        for (InetAddress inetAddress : rebuild) {
            hosts.add(inetAddress.getHostName());
        }

        // grouping.
        for (String hostname : hosts) {
            List<InetAddress> host = Lists.newArrayList();
            for (InetAddress inetAddress : rebuild) {
                if (inetAddress.getHostName().equals(hostname)) {
                    host.add(inetAddress);
                }
            }

            grouped.add(host);
        }

        return grouped;
    }


    /**
     * DNS 캐쉬 갱신. 현재는 아무 작업도 하지 않는다.
     *
     * @param hostGroup 호스트별로 묶은 주소 목록
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws NoSuchMethodException
     */
    @Deprecated
    private static void refreshDnsCache(List<List<InetAddress>> hostGroup)
            throws NoSuchFieldException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
    }
}
