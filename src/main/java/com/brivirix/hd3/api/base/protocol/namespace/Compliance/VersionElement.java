/*
 * Wraps the text of a Version element as a StringElement in the compliance namespace;
 * NineCompliancesElement.createInstance selects it by ELEMENT_TAG.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Compliance;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class VersionElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Version";

    private VersionElement(String value) {
        super(value);
    }

    /**
     * Returns null only for a null value; an empty string still yields an element.
     */
    public static VersionElement createInstance(String value) {
        return value != null ? new VersionElement(value) : null;
    }

    public static VersionElement createInstance(Element element) {
        // Reads just the first child node, cast to String, so that node must be text; an element
        // with no children becomes "" and therefore a non-null VersionElement.
        return createInstance(element.getChildCount() > 0 ? (String) element.getChild(0) : "");
    }

    //--------------------------------------------------------
    //
    // override methods
    //
    //--------------------------------------------------------

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

}
