/*
 * Pairs a folder Id with its Class as the two children of a Folder element.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Ping;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

public final class FolderElement extends ContainerElement
        implements TargetNamespace {
    public static final String ELEMENT_TAG = "Folder";

    public final IdElement mId;
    public final ClassElement mClass;

    /**
     * Adds the id first and then the class, which fixes their order among the children. Both are
     * also kept in public fields for direct access.
     */
    public FolderElement(IdElement id, ClassElement klass) {
        super();

        mId = id;
        addChild(id);

        mClass = klass;
        addChild(klass);
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }
}
