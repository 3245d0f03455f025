/*
 * Wraps a password string for ItemOperations requests; createInstance turns null into no element,
 * the write step drops it for older protocol versions, and outline hides the value.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ItemOperations;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

public final class PasswordElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Password";

    private PasswordElement(String password) {
        super(password);
    }

    public static PasswordElement createInstance(String password) {
        return (password != null) ? new PasswordElement(password) : null;
    }

    @Override
    public StringBuilder makeupRequestXML(
            StringBuilder stringBuilder, Namespace currentDefaultNamespace, Namespace[] declaredNamespaces, EASVersion ver, BaseElement parent) {
        // only written for EAS 14.0 and later, like UserName
        if (ver.compareTo(EASVersion.EAS_14_0) >= 0) {
            return super.makeupRequestXML(stringBuilder, currentDefaultNamespace, declaredNamespaces, ver, parent);
        } else {
            // Below 14.0 the builder is returned untouched, so neither the tag nor the value
            // appears in the request.
            return stringBuilder;
        }
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    @Override
    public String outline() {
        // Outline text shows a fixed placeholder in place of the value, keeping the password out
        // of any output built from outline().
        return " ... (omitted) ... ";
    }
}
