package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * Specifies a list of approved Applications by using each application hash (SHA1). This only applies
 * if AllowUnsignedApplicationsElement is set to 0. This Element can be used only in a Provisioning
 * Element.
 */
public final class ApprovedApplicationListElement extends ContainerElement
    implements TargetNamespace {

    public final static String ELEMENT_TAG = "ApprovedApplicationList";

    //
    // The "Hash" Element
    // -------------------------------

    public final HashElement mHash;

    //
    // Constructor
    // -------------------------------

    private ApprovedApplicationListElement(HashElement hash) {
        super();

        /* The "Hash" Element
         * ----------------------------------
         * The "Hash" Element is an optional Element 
         * of its parent Element type, 
         * the "ApprovedApplicationList" Element. 
         */
        mHash = hash;
        // The first Hash is added here so it stays ahead of any further hashes in child order. The
        // hash may be null when the list has no Hash child, and it is still passed to addChild.
        addChild(mHash);
    }

    /**
     * Creates and returns an instance of this class from install XML.
     * 
     * @param element the source XML element
     * @return an ApprovedApplicationListElement instance
     */
    public static ApprovedApplicationListElement createInstance(Element element) {
        HashElement hash = null;
        List<HashElement> moreHashes = new ArrayList<HashElement>();
        String child_tag;
        int i;
        // Every child is cast to Element, so the list must hold only element children, and a text
        // node, whitespace included, fails the cast. Children with tags other than Hash are
        // skipped.
        int j = element.getChildCount();
        for (i = 0; i < j; i++) {
            Element child = (Element)element.getChild(i);
            child_tag = child.getName();

            /* The "Hash" Element
             * ----------------------------------
             * The "Hash" Element is an optional Element 
             * of its parent Element type,
             * the "ApprovedApplicationList" Element. 
             */
            if (child_tag.equals("Hash")) {
                // Only the first Hash becomes mHash. Later ones are collected and appended after
                // construction, which keeps document order. For three Hash children, mHash is the
                // first and the other two follow it.
                if (hash == null) {
                    hash = HashElement.createInstance(child);
                } else {
                    moreHashes.add(HashElement.createInstance(child));
                }
            }
        }

        ApprovedApplicationListElement list = new ApprovedApplicationListElement(hash);
        for (HashElement moreHash : moreHashes) {
            list.addChild(moreHash);
        }
        return list;
    }

    /**
     *
     * @see com.brivirix.hd3.api.base.protocol.namespace.Provision.TargetNamespace#targetNamespace()
     */
    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    /**
     *
     * @see com.brivirix.hd3.api.base.protocol.namespace.Provision.TargetNamespace#tagName()
     */
    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }
}
