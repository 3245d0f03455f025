package com.brivirix.hd3.api.base.protocol.namespace.Ping;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import java.util.Enumeration;
import java.util.List;

import org.kxml2.kdom.Element;

/**
 * Holds the folder list and also enumerates it. The cursor is never reset, so only one pass is
 * possible and a second pass sees no elements.
 */
public final class FoldersElement extends ContainerElement
        implements TargetNamespace, Enumeration<FoldersElement.FolderElement> {
    public static final String ELEMENT_TAG = "Folders";

    public final BaseElement[] mFolder;

    private int mNextFolderIndex;

    public FoldersElement(BaseElement[] folder) {
        super();

        mFolder = folder;
        addChild(folder);

        mNextFolderIndex = 0;
    }

    /**
     * Keeps only children tagged "Folder", in document order, and skips the rest. Every child is
     * cast to Element, so a text node among them throws ClassCastException.
     */
    static FoldersElement createInstance(Element element) {
        List<FolderElement> folders = Lists.newArrayList();

        for (int i = 0, j = element.getChildCount(); i < j; i++) {
            Element child = (Element) element.getChild(i);
            String child_tag = child.getName();

            if (child_tag.equals(FolderElement.ELEMENT_TAG)) {
                // FolderElement here is the nested class below, so each entry holds only the
                // folder element's text.
                folders.add(FolderElement.createInstance(child));
            }
        }
        return new FoldersElement(folders.toArray(new FolderElement[0]));
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    public static final class FolderElement extends StringElement
            implements TargetNamespace {
        public static final String ELEMENT_TAG = "Folder";

        private FolderElement(String value) {
            super(value);
        }

        public static FolderElement createInstance(Element element) {
            // An element with no children gives an empty string. Otherwise the first child is
            // taken as the text.
            return new FolderElement(
                    element.getChildCount() > 0 ? (String) element.getChild(0) : "");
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

    public int size() {
        return mFolder.length;
    }

    @Override
    public boolean hasMoreElements() {
        return mNextFolderIndex < mFolder.length;
    }

    @Override
    public FolderElement nextElement() {
        // Casts each entry to the nested FolderElement. Calling this past the end throws
        // ArrayIndexOutOfBoundsException.
        return (FolderElement) mFolder[mNextFolderIndex++];
    }
}
