package com.brivirix.hd3.domain.http;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Headers, body and close handler shared by requests and responses.
 */
public abstract class NxConnectionBase {

    /**
     * Closes the connection that carries a request or a response.
     */
    public interface ConnectionCloseHandler {
        /**
         * Stops the connection from another thread; the running request fails.
         */
        void abort();

        void disconnect();
    }

    private final List<NxConnectionHeader> mHeaders = new ArrayList<>();
    private NxEntity mEntity;
    private ConnectionCloseHandler mCloseHandler;

    public void addHeader(final String name, final String value) {
        mHeaders.add(new NxConnectionHeader(name, value));
    }

    /**
     * Replaces every header of that name (case-insensitive) by one with the given value.
     */
    public void setHeader(final String name, final String value) {
        final Iterator<NxConnectionHeader> it = mHeaders.iterator();
        while (it.hasNext()) {
            if (name.equalsIgnoreCase(it.next().getName())) {
                it.remove();
            }
        }
        addHeader(name, value);
    }

    public NxConnectionHeader[] getAllHeaders() {
        return mHeaders.toArray(new NxConnectionHeader[0]);
    }

    public NxEntity getEntity() {
        return mEntity;
    }

    public void setEntity(final NxEntity entity) {
        mEntity = entity;
    }

    public ConnectionCloseHandler getConnectionCloseHandler() {
        return mCloseHandler;
    }

    public void setConnectionCloseHandler(final ConnectionCloseHandler closeHandler) {
        mCloseHandler = closeHandler;
    }
}
