/*
 * Looks up directory entries for a query, paged by offset and limit.
 */
package com.brivirix.hd3.api.base.ops;

import com.brivirix.hd3.domain.model.GalResult;

public interface SearchDirectoryOperation {
    GalResult search(String query, int offset, int limit, boolean includePhoto);
}
