/*
 * Parses a SecurityProfileApplication element into a container whose only content is its Policies
 * child, built by PoliciesElement.createInstance. SecurityProfilesElement selects this class when
 * a child's derived tag equals ELEMENT_TAG.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Compliance;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public class SecurityProfileApplicationElement extends ContainerElement implements TargetNamespace {
    /**
     * Compared against the name built by SecurityProfilesElement.buildSecurityProfileTagName, so a
     * child whose tag plus a single name attribute spells this string is routed here.
     */
    public static final String ELEMENT_TAG = "SecurityProfileApplication";

    public final PoliciesElement mPolicies;

    private SecurityProfileApplicationElement(PoliciesElement policies) {
        mPolicies = policies;
        addChild(policies);
    }

    public static SecurityProfileApplicationElement createInstance(Element element) {
        PoliciesElement policies = null;
        final int count = element.getChildCount();
        // A missing Policies child leaves policies null; with several, the last one wins.
        for (int i = 0; i < count; ++i) {
            if (element.getType(i) == Element.ELEMENT) {
                final Element child = (Element) element.getChild(i);
                final String child_tag = child.getName();
                if (child_tag.equalsIgnoreCase(PoliciesElement.ELEMENT_TAG)) {
                    policies = PoliciesElement.createInstance(child);
                }
            }
        }
        return new SecurityProfileApplicationElement(policies);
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
