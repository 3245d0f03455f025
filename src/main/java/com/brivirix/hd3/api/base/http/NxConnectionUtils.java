/*
 * Classifies a string as an IPv4 or IPv6 literal with Guava's InetAddresses, checking
 * isInetAddress first because forString throws on anything that is not a literal.
 */
package com.brivirix.hd3.api.base.http;

import com.google.common.net.InetAddresses;

import java.net.Inet4Address;
import java.net.Inet6Address;

/**
 * Checks of IP literals; never resolves a name.
 */
public class NxConnectionUtils {

    public static boolean isValidIPv4Address(final String address) {
        return InetAddresses.isInetAddress(address) && InetAddresses.forString(address) instanceof Inet4Address;
    }

    public static boolean isValidIPv6Address(final String address) {
        return InetAddresses.isInetAddress(address) && InetAddresses.forString(address) instanceof Inet6Address;
    }
}
