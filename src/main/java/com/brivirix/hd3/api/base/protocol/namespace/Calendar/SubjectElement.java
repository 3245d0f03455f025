/*
 * Wraps the calendar Subject text as a string element, built from a string or a parsed node, and
 * changes how its outline is reported depending on BuildConfig.DEBUG.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.LogTimber;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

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

    public static SubjectElement createInstance(final Element element) {
        // A childless node yields a subject holding "".
        return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
    }

    public Namespace targetNamespace() { return TARGET_NAMESPACE; }

    public String tagName() { return ELEMENT_TAG; }

    /**
     * In debug builds the parent's outline is returned unchanged; otherwise it goes through
     * LogTimber.safetyString with 10 as the second argument.
     */
    @Override
    public String outline() {
        return BuildConfig.DEBUG ? super.outline() : LogTimber.safetyString(
                super.outline(), 10);
    }
}
