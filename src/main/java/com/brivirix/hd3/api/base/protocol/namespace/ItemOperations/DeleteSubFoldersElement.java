/*
 * Represents the empty DeleteSubFolders flag in the ItemOperations namespace, where presence alone
 * carries the meaning; OptionsElement has a constructor that takes only this flag.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ItemOperations;

import com.brivirix.hd3.api.base.protocol.namespace.EmptyElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

public final class DeleteSubFoldersElement extends EmptyElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "DeleteSubFolders";

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }
}
