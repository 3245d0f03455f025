package com.brivirix.hd3.api.dns;

import static org.junit.Assert.assertEquals;

import com.brivirix.hd3.domain.manager.DNSManager;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class NxDnsLookupTest {
    // "name/type" -> rdata of each answer; the owner name of every answer points at the question (0xC00C)
    private static final Map<String, List<byte[]>> sZone = new ConcurrentHashMap<>();
    // names whose first query is dropped
    private static final Set<String> sDropFirst = ConcurrentHashMap.newKeySet();
    /**
     * Shared by the responder thread and tearDown; closing it makes receive() throw and the loop
     * end.
     */
    private static DatagramSocket sSocket;

    @BeforeClass
    public static void setUp() throws Exception {
        // Keys use the DNS type codes: 1 for A, 15 for MX, 33 for SRV.
        sZone.put("mail.test/1", Arrays.asList(new byte[] {10, 0, 0, 1}, new byte[] {10, 0, 0, 2}));
        // Preferences are stored out of order, and 40000 is above the signed 16-bit range. The
        // expected mx1, mx2, mx3 order therefore needs an unsigned ascending sort; read as a
        // signed short, 40000 would be -25536 and come first.
        sZone.put("mail.test/15", Arrays.asList(mx(40000, "mx3"), mx(20, "mx2"), mx(10, "mx1")));
        // The third SRV record repeats the first, and port 40443 is again above 32767.
        sZone.put("_autodiscover._tcp.mail.test/33", Arrays.asList(srv(10, 100, 443, "a.mail.test"),
                srv(20, 0, 40443, "b.mail.test"), srv(10, 100, 443, "a.mail.test")));
        // 150 MX answers of 22 bytes each (a 12-byte record header plus 10 bytes of data) make a
        // response of about 3.3 KB, so the client must read past 2 KB to resolve the last names.
        List<byte[]> big = new ArrayList<>();
        for (int i = 0; i < 150; i++) {
            big.add(mx(i, String.format("mx%03d", i)));
        }
        sZone.put("big.test/15", big);
        sZone.put("flaky.test/33", Collections.singletonList(srv(1, 1, 443, "c.flaky.test")));
        // The first query for flaky.test gets no reply, so only a retry can get an answer.
        sDropFirst.add("flaky.test");

        // The standard DNS port, since the server list carries only addresses.
        sSocket = new DatagramSocket(new InetSocketAddress("127.0.0.1", 53));
        Thread responder = new Thread(NxDnsLookupTest::serve);
        // Daemon, so the blocking receive loop never keeps the JVM alive after the tests.
        responder.setDaemon(true);
        responder.start();
    }

    @AfterClass
    public static void tearDown() {
        sSocket.close();
    }

    @Test
    public void looksUpAMxAndSrv() throws Exception {
        Set<String> ips = new HashSet<>();
        // A records come back as raw 4-byte addresses; a set compares them without depending on
        // answer order.
        for (byte[] ip : lookup("mail.test").lookupA()) {
            ips.add(InetAddress.getByAddress(ip).getHostAddress());
        }
        assertEquals(new HashSet<>(Arrays.asList("10.0.0.1", "10.0.0.2")), ips);

        assertEquals(Arrays.asList("mx1.mail.test", "mx2.mail.test", "mx3.mail.test"), lookup("mail.test").lookupMX());

        // Two of the three records are equal, so the expected size 2 means the duplicate is
        // dropped. The b record, with priority 20, comes second.
        List<SRVRecord> srv = lookup("mail.test").lookupSRV("_autodiscover", "_tcp");
        assertEquals(2, srv.size());
        assertEquals("b.mail.test", srv.get(1).getTarget());
        assertEquals(40443, srv.get(1).getPort());
        // a.mail.test wins by its lower priority, 10 against 20.
        assertEquals("a.mail.test", NxDnsLookup.getHighServiceAvailability(srv).getTarget());
    }

    @Test
    public void srvChoiceTakesLowestPriorityThenHighestWeight() {
        // "last" has priority 40000, which as a signed short is -25536, so expecting "best"
        // requires comparing priorities as unsigned. Between the two priority-10 records, weight
        // 100 beats 5.
        List<SRVRecord> records = Arrays.asList(
                new SRVRecord((short) 20, (short) 0, (short) 443, "worst"),
                new SRVRecord((short) 10, (short) 5, (short) 443, "light"),
                new SRVRecord((short) 10, (short) 100, (short) 443, "best"),
                new SRVRecord((short) 40000, (short) 50000, (short) 443, "last"));
        assertEquals("best", NxDnsLookup.getHighServiceAvailability(records).getTarget());
    }

    @Test
    public void readsCompressedNamesBeyondTwoKilobytes() throws Exception {
        List<String> exchanges = lookup("big.test").lookupMX();
        assertEquals(150, exchanges.size());
        // Preference equals the index, so the ascending order puts mx149 at index 149.
        assertEquals("mx149.big.test", exchanges.get(149));
    }

    @Test
    public void srvSkipsAServerThatDoesNotAnswer() throws Exception {
        // Two entries for the same address: the first query is dropped and times out, so the
        // lookup must move on to the second entry, which the responder now answers.
        List<InetAddress> servers = Arrays.asList(InetAddress.getByName("127.0.0.1"), InetAddress.getByName("127.0.0.1"));
        // With null service and protocol, the query goes to the bare host name, flaky.test, type
        // 33.
        List<SRVRecord> srv = new NxDnsLookup(() -> servers, "flaky.test").lookupSRV(null, null);
        assertEquals("c.flaky.test", srv.get(0).getTarget());
    }

    @Test(expected = SocketTimeoutException.class)
    public void mxFailsWhenTheServerDoesNotAnswer() throws Exception {
        // silent.test has no zone entry, so the responder never replies and the timeout surfaces
        // as the exception.
        lookup("silent.test").lookupMX();
    }

    private static NxDnsLookup lookup(String host) throws Exception {
        final List<InetAddress> servers = Collections.singletonList(InetAddress.getByName("127.0.0.1"));
        // DNSManager is implemented here by a lambda that supplies the servers to query.
        DNSManager manager = () -> servers;
        return new NxDnsLookup(manager, host);
    }

    private static void serve() {
        // 512 bytes covers any query these tests send; the same buffer is reused for every packet.
        byte[] buffer = new byte[512];
        while (!sSocket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                sSocket.receive(packet);
                StringBuilder name = new StringBuilder();
                // The question name starts after the 12-byte header, as length-prefixed labels
                // ending in a zero byte.
                int pos = 12;
                while (buffer[pos] != 0) {
                    name.append(name.length() > 0 ? "." : "")
                            .append(new String(buffer, pos + 1, buffer[pos], StandardCharsets.US_ASCII));
                    pos += buffer[pos] + 1;
                }
                // The type is the two bytes after the zero byte. questionEnd = pos + 5 also covers
                // the two class bytes, so the whole question is copied into the reply.
                int type = ((buffer[pos + 1] & 0xff) << 8) | (buffer[pos + 2] & 0xff);
                int questionEnd = pos + 5;
                // remove() is true only the first time, so exactly one query per listed name is
                // dropped.
                if (sDropFirst.remove(name.toString())) {
                    continue;
                }
                List<byte[]> answers = sZone.get(name + "/" + type);
                // Unknown names get no reply at all, leaving the client to time out.
                if (answers == null) {
                    continue;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The reply reuses the query's 2-byte id, then response flags, one question and
                // answers.size() answers in two bytes, with no authority or additional records.
                out.write(buffer, 0, 2);
                out.write(new byte[] {(byte) 0x81, (byte) 0x80, 0, 1, (byte) (answers.size() >> 8),
                        (byte) answers.size(), 0, 0, 0, 0});
                out.write(buffer, 12, questionEnd - 12);
                for (byte[] rdata : answers) {
                    // Each answer names the question by the pointer 0xC0 0x0C (offset 12) and puts
                    // the type in one byte, since every type here is below 256. Then come class 1,
                    // a TTL of 60 seconds and a 2-byte data length.
                    out.write(new byte[] {(byte) 0xC0, 12, 0, (byte) type, 0, 1, 0, 0, 0, 60,
                            (byte) (rdata.length >> 8), (byte) rdata.length});
                    out.write(rdata);
                }
                byte[] response = out.toByteArray();
                sSocket.send(new DatagramPacket(response, response.length, packet.getSocketAddress()));
            } catch (Exception e) {
                // Closing the socket in tearDown makes receive() throw and that case stays silent;
                // any other error is printed and the loop goes on.
                if (!sSocket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    // exchange = label + pointer to the question name
    private static byte[] mx(int preference, String label) {
        // For preference 20 and label mx2, the data is 0, 20, 3, "mx2", 0xC0, 12, which reads as
        // mx2 followed by the question name, giving mx2.mail.test.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(preference >> 8);
        out.write(preference);
        out.write(label.length());
        out.writeBytes(label.getBytes(StandardCharsets.US_ASCII));
        out.write(0xC0);
        out.write(12);
        return out.toByteArray();
    }

    private static byte[] srv(int priority, int weight, int port, String target) {
        // Priority, weight and port as big-endian 16-bit values, then the target written out in
        // full as labels with a closing zero byte, without compression.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int value : new int[] {priority, weight, port}) {
            out.write(value >> 8);
            out.write(value);
        }
        for (String label : target.split("\\.")) {
            out.write(label.length());
            out.writeBytes(label.getBytes(StandardCharsets.US_ASCII));
        }
        out.write(0);
        return out.toByteArray();
    }
}
