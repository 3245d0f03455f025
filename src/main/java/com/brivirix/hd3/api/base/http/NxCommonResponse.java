/*
 * Abstract response base built from an existing response's status line plus a file manager.
 * Nothing else is taken from that response here.
 */
package com.brivirix.hd3.api.base.http;

import com.brivirix.hd3.domain.http.NxConnectionResponseBase;
import com.brivirix.hd3.domain.manager.FileManager;

public abstract class NxCommonResponse  extends NxConnectionResponseBase {
    public NxCommonResponse(final FileManager manager, final NxConnectionResponseBase response) {
        super(manager, response.getStatusLine());
    }
}
