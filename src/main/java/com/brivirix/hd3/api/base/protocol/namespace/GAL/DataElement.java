package com.brivirix.hd3.api.base.protocol.namespace.GAL;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.HexStringElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

/**
 * GAL element
 * Element Name: Data
 * Namespace: "GAL:"
 * Associated Elements: Picture
 * Child Elements: None
 * Description: This element is used to contain binary image data for a contacts profile picture.
 */
public final class DataElement extends HexStringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Data";

    /**
     * The constructor is private, so instances come only from createInstance, which returns null
     * for a null value instead of building an element.
     */
    private DataElement(final String value) {
        super(value);
    }

    public static DataElement createInstance(final String value) {
        return (value != null) ? new DataElement(value) : null;
    }

    /**
     * Create an instance with xml element
     */
    public static DataElement createInstance(final org.kxml2.kdom.Element element) {
        // A childless element passes an empty string, not null, so this overload always returns an
        // instance. A non-text first child makes the cast throw.
        return createInstance((element.getChildCount() > 0) ? (String) element.getChild(0) : "");
    }

    /*
     * The "data" element is only written for EAS version 14.1 and later; for older versions the buffer is returned unchanged.
     */
    @Override
    public StringBuilder makeupRequestXML(final StringBuilder sb, final Namespace defaultNamespace, final Namespace[] declaredNamespace, final EASVersion EASVer, final BaseElement parentElement) {
        // Picture and Status use the same EAS_14_1 gate, so all three are written or left out
        // together.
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
