/*
 * Holds the DateReceived date-time text, built from a string, from nothing, or from a parsed XML
 * element. When it is written into a request, a null value becomes a self-closing tag. Any other
 * value, including an empty string, goes through the serialization inherited from DateTimeElement.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.DateTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class DateReceivedElement extends DateTimeElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "DateReceived";

    public DateReceivedElement(String dateReceivedString) {
        super(dateReceivedString);
    }

    /**
     * Leaves the value null, which makeupRequestXML later writes as a bare self-closing tag.
     */
    public DateReceivedElement() {
        this(null);
    }

    public static DateReceivedElement createInstance(Element elementReceived) {
        // An element with no children gives an empty string, not null, so a parsed instance is
        // always written by the superclass path rather than as an empty tag.
        return new DateReceivedElement((elementReceived.getChildCount() > 0) ? (String)elementReceived.getChild(0) : "");
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public StringBuilder makeupRequestXML(final StringBuilder stringBuilderRequest, final Namespace namespaceDefault, final Namespace[] namespaceDeclared, final EASVersion version, final BaseElement elementParent) {
        StringBuilder stringBuilderRequest_ = stringBuilderRequest;
        // A null value cannot go through the inherited writer, so this branch writes only the
        // qualified name inside a self-closing tag and leaves out any content.
        if (mValue == null) {
            // Without a value the element is written as an empty tag
            stringBuilderRequest_.append("<");
            stringBuilderRequest_.append(fullName(namespaceDefault));
            stringBuilderRequest_.append("/>");
        } else {
            // The superclass may return a different builder, so its result replaces the local
            // reference before it is returned.
            stringBuilderRequest_ = super.makeupRequestXML(stringBuilderRequest_, namespaceDefault, namespaceDeclared, version, elementParent);
        }
        return stringBuilderRequest_;
    }
}
