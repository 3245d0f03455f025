package com.brivirix.hd3.api.base.protocol.namespace.GAL;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

/**
 * GAL element
 * Element Name: MobilePhone
 * Namespace: "GAL:"
 * Child Elements: None
 * Description: This element is used to contain the mobile telephone number for the contact.
 */
public final class MobilePhoneElement extends StringElement implements TargetNamespace {
    /**
     * Tag name of this element; fullName and tagName both use it.
     */
    public static final String ELEMENT_TAG = "MobilePhone";

    public MobilePhoneElement(final String value) {
        super(value);
    }

    /**
     * Create an instance with xml element
     */
    public static MobilePhoneElement createInstance(final org.kxml2.kdom.Element element) {
        // Only the first child is read and cast to String. A childless element gives an empty
        // mobile phone, and a non-text first child makes the cast throw.
        return new MobilePhoneElement((element.getChildCount() > 0) ? (String) element.getChild(0) : "");
    }

    /**
     * The qualified name is the namespace value, a colon, then the tag.
     */
    public static String fullName() {
        return TARGET_NAMESPACE.value() + ":" + ELEMENT_TAG;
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
