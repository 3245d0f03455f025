package com.brivirix.hd3.api.base.protocol.namespace.Search;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

/**
 * Store name. GAL, Mailbox, DocumentLibrary
 *
 * DocumentLibrary 검색시;
 *  Name to be specified in the store element: "DocumentLibrary"
 *
 * GAL 검색시;
 *  Name to be specified in the store element: "GAL"
 *
 * Mailbox 검색시;
 *  Name to be specified in the store element: "Mailbox"
 *
 */
public final class NameElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Name";
    /**
     * These three are shared instances that getInstance hands out, so equal names give the same
     * object.
     */
    public static final NameElement GAL = new NameElement("GAL");
    public static final NameElement MAILBOX = new NameElement("Mailbox");
    public static final NameElement DOCUMENT_LIBRARY = new NameElement("DocumentLibrary");

    private NameElement(String type) {
        super(type);
    }

    public static NameElement getInstance(String name) {
        // Matching is exact and case-sensitive, so "gal" gives null. A null name throws
        // NullPointerException because equals is called on it.
        if (name.equals("GAL"))
            return GAL;
        else if (name.equals("Mailbox"))
            return MAILBOX;
        else if (name.equals("DocumentLibrary"))
            return DOCUMENT_LIBRARY;
        else
            System.err.println("Unknown Name: " + name);
        // Reached only for unrecognised names, after the message is printed.
        return null;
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
