/*
 * Holds the DisplayName string and writes it into requests only for protocol versions ordered
 * before EAS_12_0. From EAS_12_0 on, makeupRequestXML returns the builder untouched. A parsed
 * element with no children becomes an empty string rather than null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class DisplayNameElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "DisplayName";

    public DisplayNameElement(String displayNameString) {
        super(displayNameString);
    }

    public static DisplayNameElement createInstance(Element elementDisplayName) {
        return new DisplayNameElement((elementDisplayName.getChildCount() > 0) ? (String)elementDisplayName.getChild(0) : "");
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
    public StringBuilder makeupRequestXML(StringBuilder stringBuilderRequest, Namespace namespaceDefault, Namespace[] namespaceDeclared, EASVersion version, BaseElement elementParent) {
        StringBuilder stringBuilder = stringBuilderRequest;
        // A negative compareTo means the version is older than EAS_12_0. That is the only case in
        // which the superclass writes anything.
        if (version.compareTo(EASVersion.EAS_12_0) < 0) {
            stringBuilder = super.makeupRequestXML(stringBuilder, namespaceDefault, namespaceDeclared, version, elementParent);
        }
        return stringBuilder;
    }
}
