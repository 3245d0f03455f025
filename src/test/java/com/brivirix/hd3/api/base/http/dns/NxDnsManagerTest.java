/*
 * Tests the static DNS helper and its cache of unstable addresses. A host's only address must
 * still be returned even when it is marked unstable, and a lookup for an address the host lacks
 * must fail. Each kind of connection failure maps to a rank, and ranks added for the same address
 * accumulate so that the lowest total wins.
 */
package com.brivirix.hd3.api.base.http.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivirix.hd3.api.base.http.NxNoResponseTimeoutException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.junit.Test;

public class NxDnsManagerTest {

    @Test
    public void keepsTheOnlyIPv4AddressWhenItIsUnstable() throws Exception {
        // sUnstableCache is a private static field, read by reflection so the test can put an
        // entry into the same cache that the static lookups consult.
        Field field = NxDnsManager.class.getDeclaredField("sUnstableCache");
        field.setAccessible(true);
        NxUnstableInetAddressCache cache = (NxUnstableInetAddressCache) field.get(null);
        NxInetAddress unstable = new NxInetAddress("localhost", "127.0.0.1", NxInetAddress.RANK_NO_RESPONSE);
        cache.add(unstable);
        try {
            assertEquals("127.0.0.1", NxDnsManager.getByName("localhost").getHostAddress());
            assertEquals("127.0.0.1", NxDnsManager.getByName("localhost", "127.0.0.1").getHostAddress());
        } finally {
            // The entry is removed in finally because the cache is static and would otherwise
            // carry into later tests.
            cache.remove(unstable);
        }
    }

    @Test(expected = UnknownHostException.class)
    public void anAddressTheHostDoesNotHaveIsUnknown() throws Exception {
        NxDnsManager.getByName("localhost", "127.0.0.9");
    }

    @Test
    public void rankFollowsTheFailure() {
        assertEquals(1, NxDnsManager.getUnstableRank(new IOException("connect failed: ENETUNREACH")));
        assertEquals(1, NxDnsManager.getUnstableRank(new IOException("No route to host")));
        assertEquals(5, NxDnsManager.getUnstableRank(new IOException("Connection timed out")));
        assertEquals(10, NxDnsManager.getUnstableRank(new NxNoResponseTimeoutException(5000, "Read timed out")));
        assertEquals(0, NxDnsManager.getUnstableRank(new IOException("Connection refused")));
    }

    @Test
    public void ranksAddUpAndTheLeastUnstableAddressWins() throws Exception {
        NxUnstableInetAddressCache cache = new NxUnstableInetAddressCache();
        // One add of rank 5 is not enough to list the address; after the second add its total is
        // 10 and contains turns true.
        cache.add(new NxInetAddress("mail", "10.0.0.1", 5));
        assertFalse(cache.contains("10.0.0.1"));
        cache.add(new NxInetAddress("mail", "10.0.0.1", 5));
        cache.add(new NxInetAddress("mail", "10.0.0.2", 10));
        cache.add(new NxInetAddress("mail", "10.0.0.2", 1));
        assertTrue(cache.contains("10.0.0.1"));

        InetAddress first = InetAddress.getByAddress("mail", new byte[] {10, 0, 0, 1});
        InetAddress second = InetAddress.getByAddress("mail", new byte[] {10, 0, 0, 2});
        assertEquals(first, cache.getRankLow(new InetAddress[] {first, second}));
        assertEquals("10.0.0.1", cache.getRankLow("mail").getIpAddress());
    }
}
