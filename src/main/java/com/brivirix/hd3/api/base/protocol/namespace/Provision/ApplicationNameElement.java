package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

/**
 * Specifies the name of the CAB file. This Element can be used only in a Provisioning Element.
 */
public final class ApplicationNameElement extends StringElement implements TargetNamespace {
    
    public final static String ELEMENT_TAG = "ApplicationName";

    /**
     * Package-private so classes in this package can construct it directly.
     */
    ApplicationNameElement(String value) {
        super(value);
    }

    /**
     * Creates and returns an instance of this class from install XML.
     * 
     * @param element the source XML element
     * @return an ApplicationNameElement instance
     */
    public static ApplicationNameElement createInstance(Element element) {
        // Never returns null: an element with no children gets the empty string. The first child
        // is cast to String, so it must be a text node.
        return new ApplicationNameElement(
                element.getChildCount() > 0 ? (String)element.getChild(0) : "");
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
