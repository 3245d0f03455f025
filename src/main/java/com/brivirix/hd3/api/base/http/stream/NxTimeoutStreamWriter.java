/*
 * Writes to an OutputStream through a dedicated daemon thread, so that write, flush and close fail
 * with an IOException when the stream stalls longer than the timeout. The caller's write splits
 * data into chunks and passes them one at a time through a single-slot queue. The writer thread
 * takes each entry, writes it, removes it and records the first IOException it hits. Two empty
 * marker entries follow every batch, so write returns only after its data has reached the stream.
 */
package com.brivirix.hd3.api.base.http.stream;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Watches a OutputStream and throws IOException if it cannot finish before a timeout.
 */
public class NxTimeoutStreamWriter implements NxStreamWriterImpl {

    final int timeoutMillis;
    final BlockingQueue queue;
    final WriterThread writerThread;
    final OutputStream outputStream;

    /**
     * Maximum length of each chunk handed to the writer thread.
     */
    static final int MAX_CHUNK_SIZE = 8192;

    /**
     * One queued unit: either a slice of a caller's array, or a marker with null data that the
     * writer thread takes without writing.
     */
    static class StreamData {

        public final byte[] b;
        public final int off;
        public final int len;

        public StreamData() {
            b = null;
            off = -1;
            len = -1;
        }

        public StreamData(final byte[] b, final int off, final int len) {
            this.b = b;
            this.off = off;
            this.len = len;
        }

        public boolean isDummy() {
            if(b == null) return true;
            return false;
        }

        public static final StreamData DUMMY = new StreamData();

    }

    class WriterThread extends Thread {

        private boolean doRun = true;
        private IOException exception = null;
        final int STATUS_NOT_STARTED = 0;
        final int STATUS_RUNNING = 1;
        final int STATUS_FINISHED = 2;
        private int status = STATUS_NOT_STARTED;
        private long writtenCount = 0L;
        private long writtenBytes = 0L;
        final int timeoutMillis;
        final BlockingQueue queue;
        final OutputStream outputStream;

        WriterThread(final OutputStream outputStream, final BlockingQueue queue, final int timeoutMillis) {
            super();
            setDaemon(true);
            this.outputStream = outputStream;
            this.queue = queue;
            this.timeoutMillis = timeoutMillis;
            setStatus(STATUS_NOT_STARTED);
        }

        @Override
        public void run() {
            setStatus(STATUS_RUNNING);
            while(doRun) {
                try {
                    if(exception != null) {
                        doRun = false;
                        break;
                    }
                    // An empty queue is polled, which removes the entry before writing and times
                    // out if nothing arrives within timeoutMillis. A waiting entry is peeked
                    // instead and stays in the slot until written, so the caller's next offer
                    // blocks for the length of that write.
                    boolean pollStarted = queue.isEmpty();
                    StreamData sd = null;
                    if(pollStarted) {
                        sd = (StreamData) queue.poll(timeoutMillis, TimeUnit.MILLISECONDS);
                    } else {
                        sd = (StreamData) queue.peek();
                    }
                    // A timeout is recorded like a write failure, and the next pass stops the
                    // thread. As a result, an idle gap longer than timeoutMillis between writes
                    // also ends the writer.
                    if(sd == null) {
                        exception = new IOException(getTimeoutErrorPhrase(writtenCount, writtenBytes));
                    } else {
                        try {
                            if (!sd.isDummy()) {
                                outputStream.write(sd.b, sd.off, sd.len);
                                writtenCount++;
                                writtenBytes += sd.len;
                            }
                        } catch (IOException ioe) {
                            exception = ioe;
                            ioe.printStackTrace();
                        }
                    }
                    if(!pollStarted && sd != null) {
                        queue.remove(sd);
                    }
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                } finally {
                    Thread.yield();
                }
            }

            // Drops at most one leftover entry, leaving the single slot free.
            if(!queue.isEmpty()) {
                try {
                    queue.remove();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            setStatus(STATUS_FINISHED);
        }

        public IOException getException() {
            return exception;
        }

        private void setStatus(final int status) {
            this.status = status;
        }

        public boolean isNotStarted() {
            return (this.status == STATUS_NOT_STARTED);
        }

        public boolean isFinished() {
            return (this.status == STATUS_FINISHED);
        }

        public void enter() {
            setStatus(STATUS_RUNNING);
            start();
        }

        /**
         * Only signals the loop; the outer exit() adds the interrupt needed to wake a blocked
         * poll.
         */
        public void exit() {
            setStatus(STATUS_FINISHED);
            this.doRun = false;
        }

        public long getWrittenCount() {
            return writtenCount;
        }

        public long getWrittenBytes() {
            return writtenBytes;
        }
    }

    public NxTimeoutStreamWriter(final OutputStream outputStream, final int timeoutMillis) {
        this.outputStream = outputStream;
        this.timeoutMillis = timeoutMillis;
        // Single slot: the caller can be at most one entry ahead of the writer thread.
        this.queue = new ArrayBlockingQueue<StreamData>(1);
        writerThread = new WriterThread(this.outputStream, queue, this.timeoutMillis);
        writerThread.setPriority(Thread.MAX_PRIORITY);
        writerThread.enter();
    }

    public void write(byte[] b, int off, int len) throws IOException {
        StreamData[] sda = getStreamData(b, off, len);
        for(StreamData sd: sda) {
            boolean success = false;
            IOException except = null;
            try {
                // Each entry gets its own timeout, so one large write can wait up to one timeout
                // per chunk or marker before failing.
                success = queue.offer(sd, timeoutMillis, TimeUnit.MILLISECONDS);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            } finally {
                Thread.yield();
            }
            except = writerThread.getException();
            // A refused offer, or an error the writer thread has already recorded, stops the
            // thread. The writer's own exception is rethrown in preference to a generic timeout.
            if(!success || except != null) {
                exit();
                if (except == null) {
                    throw new IOException(getTimeoutErrorPhrase(writerThread.getWrittenCount(), writerThread.getWrittenBytes()));
                } else {
                    throw except;
                }
            }
        }
    }

    public void close() throws IOException {
        exit();
        try {
            // Waits at most timeoutMillis for the thread to finish; the stream is closed even if
            // waiting fails.
            if(writerThread.getState() != Thread.State.TERMINATED) {
                writerThread.join(timeoutMillis);
            }
        } catch (InterruptedException ie) {

        } catch (Exception e) {

        } finally {
            outputStream.close();
        }
        // A failure the writer thread recorded earlier surfaces first. After that, a thread still
        // alive after the wait is reported as a timeout.
        IOException except = writerThread.getException();
        if(except != null) {
            throw except;
        }
        if(writerThread.isAlive()) {
            throw new IOException(getTimeoutErrorPhrase(writerThread.getWrittenCount(), writerThread.getWrittenBytes()));
        }
    }

    public void flush() throws IOException {
        // an empty write returns once the writer thread has taken everything queued before it
        write(null, 0, 0);
        outputStream.flush();
    }

    public void exit() {
        this.writerThread.exit();
        this.writerThread.interrupt();
    }

    private StreamData[] getStreamData(byte[] b, int off, int len) {
        StreamData[] sda;
        if(len > MAX_CHUNK_SIZE) {
            int writtenLen = 0;
            int remain = len;
            // Ceiling division: 20000 bytes gives two full chunks plus one of 3616, then the two
            // markers, five entries in all. 16384 bytes gives exactly two chunks.
            int chunkCount = (len % MAX_CHUNK_SIZE == 0) ? len / MAX_CHUNK_SIZE : (len / MAX_CHUNK_SIZE) + 1;
            sda = new StreamData[chunkCount+2];
            for(int i=0; i<chunkCount; i++) {
                final int l = Math.min(MAX_CHUNK_SIZE, remain);
                sda[i] = new StreamData(b, off + writtenLen, l);
                remain -= l;
                writtenLen += l;
            }
            // The first marker can enter the slot only once the writer has removed the last chunk,
            // and the second only once the writer has come back for the first. So when the second
            // offer succeeds, the last chunk has been written on either queue path.
            sda[chunkCount] = StreamData.DUMMY;
            sda[chunkCount+1] = StreamData.DUMMY;
        } else {
            // Up to 8192 bytes, including flush's empty write, go as a single entry followed by
            // the two markers.
            sda = new StreamData[3];
            sda[0] = new StreamData(b, off, len);
            sda[1] = StreamData.DUMMY;
            sda[2] = StreamData.DUMMY;
        }
        return sda;
    }

    /**
     * For example, three chunks totalling 20000 bytes give "write timed out [3:20000]".
     */
    private String getTimeoutErrorPhrase(long count, long bytes) {
        StringBuilder builder = new StringBuilder();
        builder.append("write timed out");
        builder.append(" [");
        builder.append(count).append(":");
        builder.append(bytes);
        builder.append("]");
        return builder.toString();
    }
}
