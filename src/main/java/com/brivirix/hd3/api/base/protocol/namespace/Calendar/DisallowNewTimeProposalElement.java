/*
 * Represents the Calendar DisallowNewTimeProposal flag as a boolean element. It can be built
 * directly from a boolean, from integer text or from a parsed element. It is written into requests
 * only when the protocol version is 14.0 or later. Otherwise the buffer is returned as given.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

/**
 * DisallowNewTimeProposal element
 */
public final class DisallowNewTimeProposalElement extends BooleanElement implements TargetNamespace
{
    public static final String ELEMENT_TAG = "DisallowNewTimeProposal";

    private DisallowNewTimeProposalElement(final boolean value)
    {
        super(value);
    }

    /**
     * The only factory in this class that never returns null, because a boolean needs no parsing
     * or checking.
     */
    public static DisallowNewTimeProposalElement createInstance(final boolean value)
    {
        return new DisallowNewTimeProposalElement(value);
    }

    /**
     * Nonzero integer text gives true and "0" gives false. Null returns null without logging. Text
     * that fails parseInt, for example "false" or "", logs "Invalid value" and returns null.
     */
    public static DisallowNewTimeProposalElement createInstance(final String string_value)
    {
        if (string_value == null) {
            return null;
        }
        try {
            return new DisallowNewTimeProposalElement(Integer.parseInt(string_value) != 0);
        } catch (final NumberFormatException e) {
        }
        System.err.println("Invalid value: " + string_value);
        return null;
    }

    public static DisallowNewTimeProposalElement createInstance(final Element element)
    {
        // An element with no children yields "" and so null.
        return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
    }

    public StringBuilder makeupRequestXML(
        final StringBuilder xml,
        final Namespace target_namespace,
        final Namespace[] namespaces,
        final EASVersion version,
        final BaseElement type_element)
    {
        //  To request this element, the protocol version must be 14.0 or later.
        if (version.compareTo(EASVersion.EAS_14_0) >= 0) {
            return super.makeupRequestXML(
                xml,
                target_namespace,
                namespaces,
                version,
                type_element);
        }
        // For versions before 14.0 nothing is appended, so the flag is left out of the request.
        return xml;
    }

    @Override
    public Namespace targetNamespace()
    {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName()
    {
        return ELEMENT_TAG;
    }
}
