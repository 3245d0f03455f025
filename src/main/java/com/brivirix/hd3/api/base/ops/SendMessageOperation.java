/*
 * Declares sending one message by id, plus immediate and delayed upsync passes that are each given
 * the connection state.
 */
package com.brivirix.hd3.api.base.ops;

public interface SendMessageOperation {

    void performDelaySync(boolean connectionOK);

    int sendMail(long messageId, boolean refreshable);

    /**
     * Sync(upsync)
     */
    int performSync(boolean connectionOK);
}
