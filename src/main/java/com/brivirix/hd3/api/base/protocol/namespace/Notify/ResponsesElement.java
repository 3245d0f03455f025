/*
 * Holds the Folder entries that a server returns in a Responses element, parsed by createInstance
 * in document order.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Notify;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import java.util.List;

import org.kxml2.kdom.Element;

/**
 * contains an array of responses to an Enable set of folders.
 */
public final class ResponsesElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Responses";

    public final FolderElement[] mFolders;

    private ResponsesElement(FolderElement[] folders) {
        super ();

        mFolders = folders;
        addChild(mFolders);
    }

    /*package*/static ResponsesElement createInstance(Element element) {
        // Only children tagged Folder are kept, each parsed by FolderElement.createInstance; other
        // tags are dropped. With no Folder children the result is a zero-length array rather than
        // null, so mFolders can be iterated without a null check.
        List<FolderElement> folders = Lists.newArrayList();
        for (int i = 0, j = element.getChildCount(); i < j; ++i) {
            Element child = (Element) element.getChild(i);
            String child_tag = child.getName();
            if (child_tag.equals(FolderElement.ELEMENT_TAG)) {
                folders.add(FolderElement.createInstance(child));
            }
        }

        return new ResponsesElement(folders.toArray(new FolderElement[0]));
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
