/*
 * String-valued Settings FriendlyName element that can be built from a name or from a parsed kXML
 * element.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Settings;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

// [MS-ASCMD]
/*
 *  <xs:element name="FriendlyName" type="xs:string" nillable="true"/>
 */
public final class FriendlyNameElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "FriendlyName";

    public FriendlyNameElement(String name) {
        super(name);
    }

    public static FriendlyNameElement createInstance(Element element) {
        // The schema marks FriendlyName nillable, but here an element with no children becomes an
        // empty-string name rather than null, so the result is never null.
        return new FriendlyNameElement((element.getChildCount() > 0) ? (String) element.getChild(0) : "");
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
