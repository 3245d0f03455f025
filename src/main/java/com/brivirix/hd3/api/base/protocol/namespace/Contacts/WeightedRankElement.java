/*
 * Carries a contact's WeightedRank integer in the Contacts namespace, parsed from text or from an
 * XML element, and writes it into request XML only for version 14.0 or later.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Contacts;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class WeightedRankElement extends IntegerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "WeightedRank";

    public WeightedRankElement(int value) {
        super(value);
    }

    /**
     * "42" gives an element holding 42; "4.2", "abc" and "" print a message to standard error and
     * return null, and so does a null value.
     */
    public static WeightedRankElement createInstance(String value) {
        if (value != null) {
            try {
                return new WeightedRankElement(Integer.parseInt(value));
            } catch (NumberFormatException e) {
                System.err.println("Invalid value: " + value);
            }
        }
        return null;
    }

    public static WeightedRankElement createInstance(Element createElement) {
        // A childless element passes "", which fails to parse, so the result is null rather than
        // an element holding zero.
        String value = createElement.getChildCount() > 0 ? (String) createElement.getChild(0) : "";
        return createInstance(value);
    }

    @Override
    public StringBuilder makeupRequestXML(
            StringBuilder xml,
            Namespace defaultNamespace,
            Namespace[] declaredNamespace,
            EASVersion version,
            BaseElement parentElement) {
        // Below EAS_14_0 the builder is returned untouched, so the element is left out of the
        // request entirely.
        if (version.compareTo(EASVersion.EAS_14_0) >= 0) {
            return super.makeupRequestXML(
                    xml,
                    defaultNamespace,
                    declaredNamespace,
                    version,
                    parentElement);
        }
        return xml;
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
