/*
 * Wraps an integer limit as a Search IntegerElement. It can be built directly from an int or
 * parsed by factories from a string or a node, and each request's version decides whether it is
 * written.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Search;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

/**
 * This element is valid only in EAS 14.1 or higher versions.
 * If version is EAS 14.0 or lower, then does not need to generate an element.
 */
public final class MaxPicturesElement extends IntegerElement implements TargetNamespace {
    public final static String ELEMENT_TAG = "MaxPictures";

    public MaxPicturesElement(int val) {
        super(val);
    }

    public static MaxPicturesElement createInstance(String val) {
        if (null != val) {
            MaxPicturesElement instance = null;
            // A parse failure is reported on standard error and returns null. For example, "5"
            // gives 5, while "abc", "" and "3000000000" (beyond int range) all give null; "-1"
            // parses without complaint.
            try { instance = new MaxPicturesElement(Integer.parseInt(val)); }
            catch (NumberFormatException e) { System.err.println("Invalid value: " + val); }
            return instance;
        }
        return null;
    }

    public static MaxPicturesElement createInstance(Element ele) {
        // A node with no children passes "", which fails to parse and so yields null, not an
        // error.
        return createInstance((ele.getChildCount() > 0 ? (String)ele.getChild(0) : ""));
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder sb, Namespace defaultNS, Namespace[] declaredNS, EASVersion version, BaseElement parent) {
        // At lower versions sb comes back unchanged and nothing is appended.
        if (version.compareTo(EASVersion.EAS_14_1) >= 0) {
            return super.makeupRequestXML(sb, defaultNS, declaredNS, version, parent);
        }

        return sb;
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
