package com.brivirix.hd3.api.base.protocol.namespace.Search;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

/**
 * password for accessing the searching target contents.
 * For example, Contacts for GAL, DocumentLibrary for document library
 *
 *  <Password>value</Password>
 *  string element.
 */

/**
 * This element is valid only in EAS 14.0 or higher versions.
 * If version is lower than EAS 14.0, then does not need to generate an element.
 */
public final class PasswordElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Password";

    private PasswordElement(String pw) {
        super(pw);
    }

    public static PasswordElement createInstance(String pw) {
        // A null password gives null, so no element is created.
        return (null != pw ? new PasswordElement(pw) : null);
    }

    public static PasswordElement createInstance(Element ele) {
        // A node with no child text yields "", giving an instance with an empty password rather
        // than null.
        return createInstance((ele.getChildCount() > 0 ? (String)ele.getChild(0) : ""));
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder sb, com.brivirix.hd3.api.base.protocol.namespace.Namespace defaultNS, com.brivirix.hd3.api.base.protocol.namespace.Namespace[] declaredNS, EASVersion version, BaseElement parent) {
        // Before EAS 14.0 the password is left out of the request entirely and sb is returned
        // unchanged.
        if (version.compareTo(EASVersion.EAS_14_0) >= 0) {
            return super.makeupRequestXML(sb, defaultNS, declaredNS, version, parent);
        }
        return sb;
    }

    @Override
    public com.brivirix.hd3.api.base.protocol.namespace.Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }
}
