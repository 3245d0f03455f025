/*
 * Tests a writer that passes bytes to an underlying stream under a write timeout, and the
 * header-filtering stream built on it. Data must arrive intact across several writes and flushes.
 * A write must not return before its bytes reach the target, and a target that never accepts bytes
 * must end the write with an IOException.
 */
package com.brivirix.hd3.api.base.http.stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.brivirix.hd3.api.base.http.NxOutputStreamExt;
import com.brivirix.hd3.api.base.http.NxStreamHandlerImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class NxTimeoutStreamWriterTest {

    @Test
    public void writesAcrossFlushes() throws IOException {
        byte[] data = new byte[20000];
        Arrays.fill(data, (byte) 7);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        NxTimeoutStreamWriter writer = new NxTimeoutStreamWriter(out, 2000);
        // The 20000 bytes go out in two writes of 12000 and 8000 with a flush after each, and the
        // output must equal the input byte for byte.
        writer.write(data, 0, 12000);
        writer.flush();
        writer.write(data, 12000, 8000);
        writer.flush();
        writer.close();
        assertArrayEquals(data, out.toByteArray());

        // the stream that wraps it drops the Content-Type line within [off, off + len)
        NxStreamHandlerImpl handler = mock(NxStreamHandlerImpl.class);
        when(handler.getRemoveHttpHeader()).thenReturn("Content-Type");
        when(handler.getWriteTimeout()).thenReturn(2000);
        // reset clears the 20000 bytes from the first half, so the assertion sees only what the
        // header-filtering stream writes.
        out.reset();
        NxOutputStreamExt ext = new NxOutputStreamExt(out, handler);
        byte[] body = "JUNKA: 1\r\nContent-Type: text/plain\r\nbody of the mail".getBytes(StandardCharsets.US_ASCII);
        // Offset 4 skips the leading JUNK, so the expected output starts at the A: 1 line.
        ext.write(body, 4, body.length - 4);
        ext.close();
        assertArrayEquals("A: 1\r\nbody of the mail".getBytes(StandardCharsets.US_ASCII), out.toByteArray());
    }

    @Test
    public void aWriteReturnsOnlyWhenItsBytesAreWritten() throws Exception {
        ByteArrayOutputStream slow = new ByteArrayOutputStream() {
            @Override
            public synchronized void write(byte[] b, int off, int len) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                super.write(b, off, len);
            }
        };
        NxTimeoutStreamWriter writer = new NxTimeoutStreamWriter(slow, 2000);
        Thread.sleep(100);
        // the caller reuses its buffer as soon as write returns
        byte[] buffer = "first".getBytes(StandardCharsets.US_ASCII);
        writer.write(buffer, 0, buffer.length);
        // Overwriting the buffer right after write returns would put x bytes in the output if the
        // writer had kept the array and written it later.
        Arrays.fill(buffer, (byte) 'x');
        writer.close();
        assertArrayEquals("first".getBytes(StandardCharsets.US_ASCII), slow.toByteArray());
    }

    @Test
    public void aWriteThatCannotFinishTimesOut() throws IOException {
        final CountDownLatch release = new CountDownLatch(1);
        // Only write(int) is overridden, so OutputStream's bulk write calls it once per byte and
        // the first byte blocks on the latch until it is released.
        OutputStream stuck = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        };
        NxTimeoutStreamWriter writer = new NxTimeoutStreamWriter(stuck, 300);
        try {
            writer.write(new byte[20000], 0, 20000);
            fail();
        } catch (IOException e) {
            // The 300 ms timeout ends long before the latch is released, so the write must fail
            // with this message; fail() catches a write that returns instead.
            assertTrue(e.getMessage(), e.getMessage().startsWith("write timed out"));
        } finally {
            // Counting down in finally lets the blocked writing thread finish instead of waiting
            // forever.
            release.countDown();
        }
    }
}
