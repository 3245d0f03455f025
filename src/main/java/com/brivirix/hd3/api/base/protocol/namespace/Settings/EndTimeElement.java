/*
 * DateTime-valued Settings EndTime element, built from time text either directly or from a parsed
 * kXML element.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Settings;

import com.brivirix.hd3.api.base.protocol.namespace.DateTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/*
 *  Request:
 *  <xs:element name="EndTime" type="DateTime"/>
 */
public final class EndTimeElement extends DateTimeElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "EndTime";

    public EndTimeElement(String time) {
        super(time);
    }

    public static EndTimeElement createInstance(Element element) {
        // The first child node supplies the time text; an element with no children passes an empty
        // string to the DateTimeElement base.
        return new EndTimeElement((element.getChildCount() > 0) ? (String) element.getChild(0) : "");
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
