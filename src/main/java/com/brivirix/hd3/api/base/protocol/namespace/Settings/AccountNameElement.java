/*
 * Wraps the Settings AccountName string so it can be built from a value or from a parsed kXML
 * element and written into a request. Both factories funnel into createInstance(String), and
 * writing is suppressed for protocol versions before EAS_14_1.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Settings;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class AccountNameElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "AccountName";

    private AccountNameElement(String value) {
        super(value);
    }

    /**
     * Returns null for a null value, so callers can pass an absent name straight through and get
     * no element.
     */
    public static AccountNameElement createInstance(String value) {
        if (value == null) {
            return null;
        }
        return new AccountNameElement(value);
    }

    public static AccountNameElement createInstance(Element element) {
        // Takes the first child node as the text; an element with no children yields an
        // empty-string value rather than null.
        return createInstance((element.getChildCount() > 0) ? (String) element.getChild(0) : "");
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder buffer,
                                          Namespace defaultNamespace,
                                          Namespace[] declaredNamespace,
                                          EASVersion version,
                                          BaseElement parent) {
        // Below EAS_14_1 the buffer comes back unchanged, so nothing is written.
        if (version.compareTo(EASVersion.EAS_14_1) >= 0) {
            return super.makeupRequestXML(buffer, defaultNamespace, declaredNamespace, version, parent);
        }
        return buffer;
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
