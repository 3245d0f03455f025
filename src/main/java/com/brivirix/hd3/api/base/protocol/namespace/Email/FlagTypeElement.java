/*
 * Wraps the FlagType text. The string factory maps null to null, and the XML factory passes the
 * first child's text, or "" when there is none, so a parsed element always gives an instance.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class FlagTypeElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "FlagType";

    private FlagTypeElement(String flagTypeString) {
        super(flagTypeString);
    }

    public static FlagTypeElement createInstance(final String dueWeeksString) {
        // Because the constructor is private, this is the route FlagElement's string factory uses;
        // a null result there leaves the flag's type child unset.
        return (dueWeeksString != null) ? new FlagTypeElement(dueWeeksString) : null;
    }

    public static FlagTypeElement createInstance(Element elementFlagType) {
        // A childless element yields "" rather than null, so an instance with an empty value is
        // returned.
        return createInstance((elementFlagType.getChildCount() > 0) ? (String)elementFlagType.getChild(0) : "");
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }
}
