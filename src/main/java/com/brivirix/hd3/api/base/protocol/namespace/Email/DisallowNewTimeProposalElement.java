/*
 * Carries the DisallowNewTimeProposal flag as a boolean parsed from numeric text, where any
 * nonzero number means true. The element is written only for protocol versions at or after
 * EAS_14_0. For earlier versions makeupRequestXML returns the builder unchanged, so the element is
 * left out of the request without any notice.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class DisallowNewTimeProposalElement extends BooleanElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "DisallowNewTimeProposal";

    public DisallowNewTimeProposalElement(boolean value) {
        super(value);
    }

    public static DisallowNewTimeProposalElement createInstance(boolean value) {
        return new DisallowNewTimeProposalElement(value);
    }

    /**
     * Null or non-numeric text, including the empty string from a childless XML element, is logged
     * and returns null. "0" gives false, while "1" or "-1" give true.
     */
    public static DisallowNewTimeProposalElement createInstance(final String booleanString) {
        if (booleanString != null) {
            try {
                int value = Integer.parseInt(booleanString);
                return new DisallowNewTimeProposalElement(value != 0);
            } catch (NumberFormatException e) {
                System.err.println("Invalid value: " + booleanString);
            }
        }
        return null;
    }

    public static DisallowNewTimeProposalElement createInstance(Element elementDisallowNewTimeProposal) {
        // The first child must be a String, or the cast throws. A missing child becomes "", which
        // the string factory turns into null.
        return createInstance((elementDisallowNewTimeProposal.getChildCount() > 0) ? (String) elementDisallowNewTimeProposal.getChild(0) : "");
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder stringBuilderRequest, Namespace namespaceDefault, Namespace[] namespaceDeclared, EASVersion version, BaseElement elementParent) {
        StringBuilder stringBuilder = stringBuilderRequest;
        // compareTo is zero or more only for EAS_14_0 and later, so older versions never reach the
        // superclass writer.
        if (version.compareTo(EASVersion.EAS_14_0) >= 0) {
            stringBuilder = super.makeupRequestXML(stringBuilder, namespaceDefault, namespaceDeclared, version, elementParent);
        }
        return stringBuilder;
    }
}
