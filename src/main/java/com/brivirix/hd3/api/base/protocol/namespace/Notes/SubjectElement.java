/*
 * Wraps the Notes Subject string the same way CategoryElement wraps a category. The String factory
 * maps null to null, and the Element factory reads the first child as text or uses an empty
 * string. Requests include the element only for version 14.0 or later, and outline() depends on
 * the build type.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Notes;

import com.brivirix.hd3.LogTimber;
import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

import so.rework.app.desktop.BuildConfig;

public final class SubjectElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Subject";

    private SubjectElement(String value) {
        super(value);
    }

    public static SubjectElement createInstance(String value) {
        return (value != null) ? new SubjectElement(value) : null;
    }

    public static SubjectElement createInstance(Element element) {
        return createInstance((element.getChildCount() > 0) ? (String) element.getChild(0) : "");
    }

    @Override
    public StringBuilder makeupRequestXML(
            StringBuilder stringBuilder, Namespace currentDefaultNamespace, Namespace[] declaredNamespaces, EASVersion ver, BaseElement parent) {
        // the Notes class exists since EAS 14.0
        if (ver.compareTo(EASVersion.EAS_14_0) >= 0) {
            return super.makeupRequestXML(stringBuilder, currentDefaultNamespace, declaredNamespaces, ver, parent);
        } else {
            // Returning the builder untouched for older versions drops the Subject from the
            // request entirely, as CategoriesElement does.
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
        // Debug builds get the base outline unchanged; other builds pass it through
        // LogTimber.safetyString with 10 before returning it.
        return BuildConfig.DEBUG ? super.outline() : LogTimber.safetyString(super.outline(), 10);
    }
}
