package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * An end user can configure the mobile device to run only applications that are cryptographically
 * signed. Creating an application that is truly secure requires expertise and considerable effort.
 * By preventing users from installing unsigned applications, an administrator can help prevent
 * users from running applications that compromise the integrity of the device. If the AllowUnsigned
 * Applications Element is set to 1, the mobile device allows the end user to install unsigned
 * applications on the mobile device. If this Element is set to 0, the mobile device does not allow
 * the end user to install unsigned applications.
 */
public final class AllowUnsignedApplicationsElement extends BooleanElement
    implements TargetNamespace {

    public final static String ELEMENT_TAG = "AllowUnsignedApplications";

    private AllowUnsignedApplicationsElement(boolean value) {
        super(value);
    }

    /**
     * Maps the element text to a flag. Null gives null, and any integer other than 0 gives true
     * while 0 gives false. Text that is not a plain decimal integer, such as "true" or " 1", is
     * printed to stderr and also gives null.
     */
    static AllowUnsignedApplicationsElement createInstance(String value) {
        if (value != null) {
            try {
                return new AllowUnsignedApplicationsElement(Integer.parseInt(value) != 0);
            } catch (NumberFormatException e) {
                System.err.println("Invalid AllowUnsignedApplications: " + value);
                return null;
            }
        }
        return null;
    }

    /**
     * Creates and returns an instance of this class from install XML.
     * 
     * @param element the source XML element
     * @return an AllowUnsignedApplicationsElement instance
     */
    public static AllowUnsignedApplicationsElement createInstance(Element element) {
        // An element with no children passes "", which parseInt rejects, so it yields null rather
        // than false. The first child is cast to String, so it must be a text node.
        return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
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
