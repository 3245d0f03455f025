/*
 * Holds an AirSync WindowSize integer capped at 512, and uses the parent element and protocol
 * version to decide whether to write it: under a SyncElement only from EAS_12_1 on, under a
 * CollectionElement always, and under any other parent never.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

public final class WindowSizeElement extends IntegerElement implements TargetNamespace{

    public static final String ELEMENT_TAG = "WindowSize";

    private WindowSizeElement(int value_) {
        super(value_);
    }

    public static WindowSizeElement createInstance(String value_) {
        try {
            // Parsed text is boxed into the Integer overload, so the cap applies to it too; text
            // that parseInt rejects is logged and gives null.
            return value_ != null ? createInstance(Integer.parseInt(value_)): null;
        }
        catch(NumberFormatException e) {
            System.err.println("Invalid WindowSize: " + value_);
        }
        return null;
    }

    public static WindowSizeElement createInstance(Integer value_) {
        // Caps the value at 512: 1000 becomes 512, while 100 stays 100; smaller values, including
        // negative ones, pass through unchanged.
        return value_ != null ? new WindowSizeElement(Math.min(value_, 512)): null;
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder doc, Namespace defaultNamespace, Namespace[] declaredNamespace, EASVersion version, BaseElement parent) {
        if (parent instanceof SyncElement)
            return (version.compareTo(EASVersion.EAS_12_1) < 0) ? doc : super.makeupRequestXML(doc, defaultNamespace, declaredNamespace, version, parent);
        if (parent instanceof CollectionElement)
            return super.makeupRequestXML(doc, defaultNamespace, declaredNamespace, version, parent);
        return doc;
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
