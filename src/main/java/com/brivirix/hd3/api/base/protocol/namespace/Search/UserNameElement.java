/*
 * Holds the UserName string of a Search request or response. When building request XML, the
 * element is written only for protocol version 14.0 and later; for older versions it is left out
 * entirely.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Search;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class UserNameElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "UserName";

    private UserNameElement(String name) {
        super(name);
    }

    /**
     * Null in gives null out, so an absent name adds no element.
     */
    public static UserNameElement createInstance(String name) {
        return (name != null) ? new UserNameElement(name) : null;
    }

    public static UserNameElement createInstance(Element element) {
        // An empty element gives "", which produces an instance holding an empty string rather
        // than null.
        return createInstance((element.getChildCount() > 0) ? (String) element.getChild(0) : "");
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder builder, Namespace defaultNamespace,
                                          Namespace[] declaredNamespaces, EASVersion version, BaseElement parentElement) {
        // For versions older than 14.0 the builder is returned unchanged, so nothing is appended
        // for this element.
        if (version.compareTo(EASVersion.EAS_14_0) >= 0) {
            return super.makeupRequestXML(builder, defaultNamespace, declaredNamespaces, version, parentElement);
        }
        return builder;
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
