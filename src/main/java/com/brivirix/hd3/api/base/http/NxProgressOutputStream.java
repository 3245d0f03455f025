/*
 * Counts the bytes passed through to a wrapped stream and reports them to an optional
 * NxProgressStreamCallback. Each write first goes to the wrapped stream, then adds its length to
 * the running total, then calls doCallback, which fires begin on the first event and process with
 * that write's byte count. close fires end before closing the wrapped stream. If the wrapped write
 * throws, neither the total nor the callback is touched.
 */
package com.brivirix.hd3.api.base.http;

import com.brivirix.hd3.LogTimber;

import java.io.IOException;
import java.io.OutputStream;

public class NxProgressOutputStream extends OutputStream {
    private OutputStream out; // 실제 데이터 출력 스트림
    private NxProgressStreamCallback callback;
    private int total; // 총 전달한 바이트 수 (Content-Length)
    /**
     * Counts callback events of both kinds, including the final end; a value of 1 marks the first
     * write, which is the one that triggers begin.
     */
    private int callCount;

    public NxProgressOutputStream(OutputStream out) {
        this(out, null);
    }

    public NxProgressOutputStream(OutputStream out, NxProgressStreamCallback callback) {
        this.out = out;
        this.callback = callback;
        this.total = 0;
        this.callCount = 0;
    }

    /**
     * Reports a count of 1, so byte-by-byte writing produces one process call per byte.
     */
    public void write(int b) throws IOException {
        out.write(b);
        total += 1;

        if(callback != null) {
            doCallback(callback, false, 1);
        }
    }

    public void write(byte b[]) throws IOException {
        out.write(b);
        total += b.length;

        if(callback != null) {
            doCallback(callback, false, b.length);
        }
    }

    public void write(byte b[], int off, int len) throws IOException {
        out.write(b, off, len);
        total += len;

        if(callback != null) {
            doCallback(callback, false, len);
        }
    }

    /**
     * end is sent before the wrapped stream closes, so the callback sees completion even when that
     * close then throws.
     */
    public void close() throws IOException {
        if (callback != null) {
            doCallback(callback, true,0);
        }
        out.close();
    }

    public long getTotal() {
        return total;
    }

    /**
     * A process call that throws IOException reaches the writer after the bytes were already
     * written and counted. A close with no earlier write sends end without any begin.
     */
    private synchronized void doCallback( NxProgressStreamCallback callback, boolean end, int limitProgress) throws IOException {
        if (callback != null) {
            callCount++;
            LogTimber.v("!!! doCallback !!!! "+callCount+", "+end+", "+ limitProgress);
            if(end) {
                callback.end();
            } else {
                if(callCount == 1){
                    callback.begin();
                }
                callback.process(limitProgress);
            }
        }
    }
}
