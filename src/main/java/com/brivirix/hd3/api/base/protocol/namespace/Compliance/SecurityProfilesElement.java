/*
 * Parses a SecurityProfiles element into a container with a device profile and an application
 * profile. Unlike the other parsers here, it matches children on a derived name:
 * buildSecurityProfileTagName joins the tag and a lone name attribute, so differently written
 * source tags can reach the same class. Each match goes to that class's createInstance. Both
 * results, either possibly null, go to the private constructor, which registers the device profile
 * before the application profile.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Compliance;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public class SecurityProfilesElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "SecurityProfiles";
    public final SecurityProfileDeviceElement mSecurityProfileDevice;
    public final SecurityProfileApplicationElement mSecurityProfileApplication;

    private SecurityProfilesElement(SecurityProfileDeviceElement securityProfileDevice,
                                    SecurityProfileApplicationElement securityProfileApplication) {
        mSecurityProfileDevice = securityProfileDevice;
        addChild(securityProfileDevice);
        mSecurityProfileApplication = securityProfileApplication;
        addChild(securityProfileApplication);
    }

    public static SecurityProfilesElement createInstance(Element element) {
        SecurityProfileDeviceElement securityProfileDevice = null;
        SecurityProfileApplicationElement securityProfileApplication = null;
        final int count = element.getChildCount();
        // A repeated match overwrites the earlier one; elements whose derived name matches neither
        // tag are ignored.
        for (int i = 0; i < count; ++i) {
            if (element.getType(i) == Element.ELEMENT) {
                final Element child = (Element) element.getChild(i);
                final String child_tag = buildSecurityProfileTagName(child);
                if (child_tag.equalsIgnoreCase(SecurityProfileDeviceElement.ELEMENT_TAG)) {
                    securityProfileDevice = SecurityProfileDeviceElement.createInstance(child);
                } else
                if (child_tag.equalsIgnoreCase(SecurityProfileApplicationElement.ELEMENT_TAG)) {
                    securityProfileApplication = SecurityProfileApplicationElement.createInstance(child);
                }
            }
        }
        return new SecurityProfilesElement(securityProfileDevice, securityProfileApplication);
    }

    // A profile element with a single "name" attribute is identified by its tag name plus that attribute value
    private static String buildSecurityProfileTagName (Element e) {
        String tag = null;
        // The attribute is used only when there is exactly one and its name is "name" in any case;
        // otherwise, including with two attributes, the plain tag is used. Example:
        // <SecurityProfile name="Application"> gives "SecurityProfileApplication".
        if (e.getAttributeCount() == 1 && e.getAttributeName(0).equalsIgnoreCase("name")) {
            tag = e.getName() + e.getAttributeValue(0);
        } else {
            tag = e.getName();
        }
        return tag;
    }

    //--------------------------------------------------------
    //
    // override methods
    //
    //--------------------------------------------------------

    @Override
    protected Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    protected String tagName() {
        return ELEMENT_TAG;
    }
}
