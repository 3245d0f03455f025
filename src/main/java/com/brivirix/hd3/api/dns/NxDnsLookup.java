/*
 * Resolves A, MX and SRV records for one host name by sending hand-built DNS queries over UDP to
 * the resolver addresses DNSManager supplies. Each lookup builds a Message, and executeQuery
 * serialises it, sends it to port 53, waits for a reply whose sender and ID match, and parses it
 * back into a Message. The lookup then walks the answer records of the wanted type. The A and SRV
 * lookups try every resolver and merge results, while MX asks only the first, and
 * getHighServiceAvailability picks one SRV target from a list.
 */
package com.brivirix.hd3.api.dns;

import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.brivirix.hd3.LogTimber;
import com.brivirix.hd3.domain.manager.DNSManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.io.output.ByteArrayOutputStream;

public class NxDnsLookup {

    private final static String TAG = NxDnsLookup.class.getSimpleName();
    private final static int DNS_PORT = 53;
    private final DNSManager dnsManager;
    private final String hostname;

    public NxDnsLookup(final DNSManager dnsManager, final String hostname) {
        this.dnsManager = dnsManager;
        this.hostname = hostname;
    }

    /**
     * Asks every resolver for A records and gathers each address's four bytes; a resolver that
     * fails or times out is logged and skipped, so an empty set can mean no records or no
     * reachable resolver.
     */
    public HashSet<byte[]> lookupA() throws IOException {
        final HashSet<byte[]> ipAddresses = new HashSet<>();

        final Message request = new Message(
                new Header((short) 1),
                new Question(hostname, (short) 1)
        );

        List<InetAddress> dnsAddresses = getDns();
        if (dnsAddresses.isEmpty()) {
            LogTimber.tag(TAG).w("DNS not found.");
            return ipAddresses;
        }

        for (InetAddress dns : dnsAddresses) {
            LogTimber.tag(TAG).v(TAG, "query to DNS %s", dns.getHostAddress());

            Message response;
            try {
                response = executeQuery(dns, request, 2000);
            } catch (IOException e) {
                LogTimber.tag(TAG).wtf(e, TAG, "dns [" + dns.getHostAddress() + "] query failed.\n");
                continue;
            }

            if (response == null) {
                LogTimber.tag(TAG).d(TAG, "DNS response not found.");
                continue;
            }

            ResourceRecords[] rr = response.getRRAnswer();
            if (rr == null) {
                continue;
            }

            for (ResourceRecords r : rr) {
                // Type 1 records get ARecord data from RData.create, which makes the cast hold.
                if (r.getType() == 1) {
                    RData rData = r.getRData();

                    byte[] ip = (rData != null) ? ((ARecord) rData).getIP() : null;
                    if (ip != null) {
                        LogTimber.tag(TAG).d(TAG, "DNS A record found: %s",
                                ((ARecord) rData).getIPAddress()
                        );

                        ipAddresses.add(ip);
                    }
                }
            }
        }
        return ipAddresses;
    }

    /**
     * Asks only the first resolver for MX records and returns exchange names ordered by
     * preference, lowest first; unlike lookupA, a send or timeout failure here is thrown to the
     * caller.
     */
    public List<String> lookupMX() throws IOException {
        final List<String> mxRecords = Lists.newArrayList();

        Message request = new Message(
                new Header((short) 1),
                new Question(hostname, (short) 15)
        );
        List<InetAddress> dnsAddresses = getDns();
        if (dnsAddresses.isEmpty()) {
            LogTimber.tag(TAG).w(TAG, "DNS not found.");
            return mxRecords;
        }

        InetAddress dns = dnsAddresses.get(0);

        Message response = executeQuery(dns, request, 2000);
        if (response == null) {
            LogTimber.tag(TAG).d(TAG, "DNS response not found.");
            return mxRecords;
        }

        ResourceRecords[] rr = response.getRRAnswer();
        if (rr == null) {
            return mxRecords;
        }

        // grouped by preference, TreeMap keeps the lowest preference first
        Map<Integer, HashSet<String>> results = new TreeMap<>();

        for (ResourceRecords r : rr) {
            if (r.getType() == 15) {
                RData rData = r.getRData();
                String mxExchange = (rData != null) ? ((MXRecord) rData).getExchange() : null;
                int mxPreference = (rData != null) ? ((MXRecord) rData).getPreference() : 100;

                if (mxExchange != null) {
                    LogTimber.tag(TAG).i(TAG, "DNS MX record found: %s, %d", mxExchange, mxPreference);

                    // Exchanges with equal preference share one set, so a name repeated at the
                    // same preference is kept once; for example, answers (10,a),(5,b),(10,c) yield
                    // b first, then a and c in set order.
                    HashSet<String> exchanges = results.get(mxPreference);
                    if (exchanges == null) {
                        HashSet<String> tmpExchanges = new HashSet<>();
                        tmpExchanges.add(mxExchange);
                        results.put(mxPreference, tmpExchanges);
                    } else {
                        exchanges.add(mxExchange);
                    }
                }
            }
        }

        // TreeMap iterates its keys in ascending order, which puts the preferred exchanges first.
        if (!results.isEmpty()) {
            for (Map.Entry<Integer, HashSet<String>> entry : results.entrySet()) {
                HashSet<String> exchanges = entry.getValue();

                for (String exchange : exchanges) {
                    mxRecords.add(exchange);
                }
            }
        }

        return mxRecords;
    }

    /**
     * Sends one request to one resolver and returns the parsed reply, throwing IOException on
     * socket errors or when no matching reply arrives within timeout milliseconds.
     */
    private Message executeQuery(final InetAddress dns, final Message request, final int timeout) throws IOException {
        LogTimber.tag(TAG).v(TAG, "DNS Record lookup...\n%s", request.toString());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        request.write(out);
        out.flush();
        out.close();

        byte[] sendBuffer = out.toByteArray();
        // Replies are received into a 4096-byte buffer, and a longer datagram is cut to that size.
        byte[] receiveBuffer = new byte[4096];

        DatagramSocket socket = new DatagramSocket();
        try {
            socket.setSoTimeout(timeout);

            DatagramPacket sendPacket = new DatagramPacket(
                    sendBuffer,
                    sendBuffer.length,
                    dns,
                    DNS_PORT
            );

            socket.send(sendPacket);

            DatagramPacket receivePacket = new DatagramPacket(
                    receiveBuffer,
                    receiveBuffer.length
            );

            // Unrelated datagrams must not extend the wait, so the time left is tracked against
            // one fixed deadline.
            final long deadline = System.currentTimeMillis() + timeout;
            while (true) {
                // Resets the packet length each time, since receive shrinks it to the previous
                // datagram's size.
                receivePacket.setLength(receiveBuffer.length);
                socket.receive(receivePacket);
                if (isMatchingResponse(receivePacket, dns, sendBuffer)) {
                    break;
                }
                long remaining = deadline - System.currentTimeMillis();
                if (remaining <= 0) {
                    throw new SocketTimeoutException("DNS response timed out.");
                }
                // Narrows the socket timeout to what remains; for example, with timeout 2000 and a
                // stray packet at 1500 ms, the next receive waits at most 500 ms.
                socket.setSoTimeout((int) remaining);
            }
        } finally {
            socket.close();
        }

        // Parsing starts at the buffer's first byte, where the reply's header begins.
        Message response = new Message();
        DNSResponsePacketStream in = new DNSResponsePacketStream(receiveBuffer);
        response.read(in);

        LogTimber.tag(TAG).v(TAG, "Response DNS.\n%s", response.toString());

        return response;
    }

    /**
     * Accepts a datagram only if it came from the queried resolver's port 53 and its first two
     * bytes equal the request's ID bytes; packets shorter than two bytes are rejected.
     */
    private static boolean isMatchingResponse(final DatagramPacket packet, final InetAddress dns, final byte[] request) {
        if (packet.getPort() != DNS_PORT || !dns.equals(packet.getAddress())) {
            return false;
        }
        byte[] data = packet.getData();
        int offset = packet.getOffset();
        return packet.getLength() >= 2 && request.length >= 2
                && data[offset] == request[0]
                && data[offset + 1] == request[1];
    }

    /**
     * Returns the resolver list from DNSManager unchanged after logging each address.
     */
    private List<InetAddress> getDns() {
        List<InetAddress> dnsAddresses = dnsManager.getDnsLinkProperties();
        for (InetAddress address : dnsAddresses) {
            LogTimber.tag(TAG).v(TAG, "DNS: %s", address.toString());
        }
        return dnsAddresses;
    }

    /**
     * Looks up SRV records for service.protocol.hostname across every resolver, keeping one record
     * per target and port. A resolver's IOException is remembered and the lookup moves on. The
     * last such exception is thrown only when no record was found at all, so one resolver timing
     * out while another answers still yields that answer.
     */
    public List<SRVRecord> lookupSRV(final String service, final String protocol) throws IOException {

        final List<SRVRecord> srvRecords = new ArrayList<>();

        // Query type 33 is SRV, the same value as DNSParameter.ResourceRecord.SRV (0x0021).
        Message request = new Message(
                new Header((short) 1),
                new Question(buildSrvQnameParam(service, protocol, hostname), (short) 33)
        );

        IOException exception = null;

        List<InetAddress> dnsAddresses = getDns();
        if (dnsAddresses.isEmpty()) {
            LogTimber.tag(TAG).w(TAG, "DNS not found.");
            return srvRecords;
        }

        for (InetAddress dns : dnsAddresses) {

            try {
                Message response = executeQuery(dns, request, 2000);
                if (response == null) {
                    LogTimber.tag(TAG).d(TAG, "DNS response not found.");
                    continue;
                }

                ResourceRecords[] rr = response.getRRAnswer();
                if (rr != null) {
                    for (ResourceRecords r : rr) {
                        if (r.getType() == DNSParameter.ResourceRecord.SRV) {
                            RData rData = r.getRData();

                            String srvRecord = (rData != null) ? ((SRVRecord) rData).getTarget() : null;
                            int srvPort = (rData != null) ? ((SRVRecord) rData).getPort() : 0;
                            int srvPriority = (rData != null) ? ((SRVRecord) rData).getPriority() : 0;
                            int srvWeight = (rData != null) ? ((SRVRecord) rData).getWeight() : 0;

                            // Records with an empty target name are not kept.
                            if (srvRecord != null && srvRecord.length() > 0) {
                                LogTimber.tag(TAG).i(TAG, "DNS SRV record found: %s, %d, %d, %d",
                                        srvRecord, srvPort, srvPriority, srvWeight
                                );
                                // Duplicates from several resolvers are dropped, and the first
                                // copy seen wins.
                                if (!isExistSRVRecord((SRVRecord) rData, srvRecords)) {
                                    srvRecords.add((SRVRecord) rData);
                                }
                            }
                        }
                    }
                }

                LogTimber.tag(TAG).v(TAG, "done. %d", (rr != null) ? rr.length : 0);
            } catch (IOException ignorable) {
                exception = ignorable;
            }
        }

        if (srvRecords.isEmpty() && exception != null) {
            throw exception;
        }

        return srvRecords;
    }

    /**
     * Treats two records as equal when their target names match ignoring case and their ports are
     * equal; priority and weight are not compared.
     */
    private boolean isExistSRVRecord(SRVRecord src, List<SRVRecord> records) {
        for (SRVRecord target : records) {
            if (src.getTarget().equalsIgnoreCase(target.getTarget()) &&
                    src.getPort() == target.getPort()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prefixes service and protocol only when both are non-empty, so ("_sip","_tcp","host") gives
     * "_sip._tcp.host", while an empty service gives just "host".
     */
    private String buildSrvQnameParam(String service, String protocol, String domain) {
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(service) && !TextUtils.isEmpty(protocol)) {
            sb.append(service).append(".").append(protocol).append(".");
        }
        sb.append(domain);
        return sb.toString();
    }

    /**
     * Picks the record with the lowest priority, breaking ties by the highest weight, and on a
     * full tie the earliest in the list stays. For example, with (priority,weight) pairs
     * (10,5),(5,1),(5,20), it starts at (10,5), then (5,1) wins on priority, then (5,20) wins on
     * weight. Returns null for a null or empty list.
     */
    public static SRVRecord getHighServiceAvailability(final List<SRVRecord> srvRecords) {
        if (srvRecords == null || srvRecords.isEmpty()) {
            return null;
        }

        if (srvRecords.size() == 1) {
            return srvRecords.get(0);
        } else {
            SRVRecord srv = srvRecords.get(0);
            for (SRVRecord tmp : srvRecords) {
                if (tmp.getPriority() < srv.getPriority()
                        || (tmp.getPriority() == srv.getPriority() && tmp.getWeight() > srv.getWeight())) {
                    srv = tmp;
                }
            }

            return srv;
        }
    }
}
