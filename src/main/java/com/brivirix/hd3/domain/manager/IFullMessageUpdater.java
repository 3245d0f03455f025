package com.brivirix.hd3.domain.manager;

import com.brivirix.hd3.domain.model.MessageBody;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a fully fetched message and gives back its body.
 */
public interface IFullMessageUpdater {

    MessageBody update(long messageId, InputStream in, boolean irmProtected) throws IOException;
}
