package com.brivirix.hd3.api.base.protocol.msmultipart;

public interface StreamOperationListener {

    // len: total bytes of the data parts
    boolean begin(long len);

    // bytes: size of the chunk just written
    int written(int bytes);

    void end();
}
