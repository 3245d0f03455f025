/*
 * Represents the AirSyncBase AllOrNone flag as a boolean parsed from integer text, and includes it
 * in request XML only from protocol version EAS_12_0 onward.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class AllOrNoneElement extends BooleanElement implements TargetNamespace {

    static public final String ELEMENT_TAG = "AllOrNone";

    private AllOrNoneElement(boolean value_) {
        super(value_);
    }

    static public AllOrNoneElement createInstance(String value_) {
        // The text is parsed as an integer and any nonzero value means true: "1" and "2" give
        // true, "0" gives false, and "yes" is logged to standard error and gives null.
        try {
            return value_ != null ? createInstance(Integer.parseInt(value_)) : null;
        } catch (NumberFormatException e) {
            System.err.println("Invalid AllOrNone: " + value_);
        }
        return null;
    }

    static public AllOrNoneElement createInstance(Integer value_) {
        return value_ != null ? new AllOrNoneElement(value_ != 0) : null;
    }

    static public AllOrNoneElement createInstance(Element tree) {
        // An element without children passes "", which parseInt rejects, so the result is null
        // after an error message.
        return createInstance(tree.getChildCount() > 0 ? (String) tree.getChild(0) : "");
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder doc, Namespace defaultNamespace, Namespace[] declaredNamespace, EASVersion version, BaseElement parent) {
        return version.compareTo(EASVersion.EAS_12_0) < 0 ? doc : super.makeupRequestXML(doc, defaultNamespace, declaredNamespace, version, parent);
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
