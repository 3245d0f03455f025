package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * The "AllowUnsignedInstallationPackages" Element indicates whether a device allows the end user to
 * install unsigned installation packages. If it set to 1 the end user is allowed to install the
 * unsigned packages. If it is set to 0 the end user is not allowed to install the unsigned packages.
 */
public final class AllowUnsignedInstallationPackagesElement extends BooleanElement
    implements TargetNamespace {
    
    public final static String ELEMENT_TAG = "AllowUnsignedInstallationPackages";

    private AllowUnsignedInstallationPackagesElement(boolean value) {
        super(value);
    }

    /**
     * Null text gives null. Any nonzero integer, for example "2" or "-1", means allowed, and "0"
     * means not allowed. Unparseable text is printed to stderr and gives null, so callers must
     * handle null.
     */
    static AllowUnsignedInstallationPackagesElement createInstance(String value) {
        if (value != null) {
            try {
                return new AllowUnsignedInstallationPackagesElement(Integer.parseInt(value) != 0);
            } catch (NumberFormatException e) {
                System.err.println("Invalid AllowUnsignedInstallationPackages: " + value);
                return null;
            }
        }
        return null;
    }

    /**
     * Creates and returns an instance of this class from install XML.
     * 
     * @param element the source XML element
     * @return an AllowUnsignedInstallationPackagesElement instance
     */
    public static AllowUnsignedInstallationPackagesElement createInstance(Element element) {
        // With no child the empty string is parsed, which fails, so an empty element yields null.
        // A first child that is not text fails the cast.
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
