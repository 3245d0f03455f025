package com.brivirix.hd3.api.base.protocol.namespace.GAL;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

/**
 * GAL element.
 * Element Name: Status
 * Namespace: "GAL:"
 * Associated Elements: Picture
 * Child Elements: None
 * Description: This element is used to contain the status code of attempting to obtain a contacts profile picture.
 */
public final class StatusElement extends IntegerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Status";

    public StatusElement(final int status) {
        super(status);
    }

    /**
     * Returns null for null or non-numeric text and prints the bad value to standard error. For
     * example, "-1" gives -1, and "3000000000" overflows int and gives null.
     */
    public static StatusElement createInstance(final String status) {
        if (status != null) {
            try {
                return new StatusElement(Integer.parseInt(status));
            } catch (NumberFormatException e) {
                System.err.println("Invalid value: " + status);
            }
        }

        return null;
    }

    /**
     * Create an instance with xml element
     */
    public static StatusElement createInstance(final org.kxml2.kdom.Element element) {
        // A childless element passes "", which fails parsing, so the result is null rather than a
        // zero status.
        return createInstance((element.getChildCount() > 0) ? (String) element.getChild(0) : "");
    }

    /*
     * The "status" element is only written for EAS version 14.1 and later; for older versions the buffer is returned unchanged.
     */
    @Override
    public StringBuilder makeupRequestXML(final StringBuilder sb, final Namespace defaultNamespace, final Namespace[] declaredNamespace, final EASVersion EASVer, final BaseElement parentElement) {
        // Data and Picture use the same EAS_14_1 gate, so a Picture and its Status are left out
        // together on older versions.
        return (EASVer.compareTo(EASVersion.EAS_14_1) >= 0) ? super.makeupRequestXML(sb, defaultNamespace, declaredNamespace, EASVer, parentElement) : sb;
    }

    @Override
    public Namespace targetNamespace() {
        return Namespace.GAL;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }
}
