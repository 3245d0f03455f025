/*
 * Holds an AirSync Wait integer, built from a string or from the first child of a parsed kxml2
 * element. It is written into a request only when the protocol version is EAS_12_1 or later. Parse
 * failures are reported on standard error and give null rather than an exception.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class WaitElement extends IntegerElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "Wait";

    private WaitElement(int value_) {
        super(value_);
    }

    /**
     * Returns null for null input and for text that Integer.parseInt rejects, such as "abc" or "".
     * In the second case the bad value is printed to standard error first.
     */
    public static WaitElement createInstance(String value_) {
        if (value_ != null) {
            try {
                return new WaitElement(Integer.parseInt(value_));
            }
            catch(NumberFormatException e) {
                System.err.println("Invalid Wait: " + value_);
            }
        }
        return null;
    }

    public static WaitElement createInstance(Element tree) {
        return createInstance(tree.getChildCount() > 0 ? (String) tree.getChild(0) : "");
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder doc, Namespace defaultNamespace,
            Namespace[] declaredNamespace, EASVersion version, BaseElement parent) {
        return version.compareTo(EASVersion.EAS_12_1) < 0 ? doc
                : super.makeupRequestXML(doc, defaultNamespace, declaredNamespace, version, parent);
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
