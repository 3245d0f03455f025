/*
 * Wraps DisplayCc text as a StringElement. It is created either from a string or from the first
 * text child of a parsed kdom Element. It writes itself into request XML only when the version is
 * EAS_16_1 or newer and contributes nothing otherwise.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Find;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public class DisplayCcElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "DisplayCc";

    private DisplayCcElement(String value) {
        super(value);
    }

    /**
     * A null string gives null, not an element. An empty string still gives an element.
     */
    public static DisplayCcElement createInstance(String value) {
        if (value != null) {
            return new DisplayCcElement(value);
        } else {
            return null;
        }
    }

    /**
     * If the element has no children, the value becomes "". If it has children, the first one is
     * cast to String and has to be text.
     */
    public static DisplayCcElement createInstance(Element root) {
        return createInstance(root.getChildCount() > 0 ? (String) root.getChild(0) : "");
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder buffer, Namespace defaultNamespace,
                                          Namespace[] declaredNamespaces, EASVersion easVersion, BaseElement parent) {
        // Versions ordered below EAS_16_1 get the same buffer back, leaving DisplayCc out of the
        // request.
        if (easVersion.compareTo(EASVersion.EAS_16_1) >= 0) {
            return super.makeupRequestXML(buffer, defaultNamespace, declaredNamespaces, easVersion, parent);
        } else {
            return buffer;
        }
    }

    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    public String tagName() {
        return "DisplayCc";
    }

}
