package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.LogTimber;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

import so.rework.app.desktop.BuildConfig;

/*
The Subject element is a string type ([MS-ASDTYPE] section 2.7) that describes the task. The maximum length of the
Subject is 255 characters.
Namespace: Tasks
Child Parents:
SYNC:ADD: Add Command
SYNC:CHANGE: Change Command
 */

public final class SubjectElement extends StringElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "Subject";

    private SubjectElement(String recurDayOfWeek) {
        super(recurDayOfWeek);
    }

    /**
     * Null gives null. The 255-character limit in the header is not enforced here.
     */
    public static SubjectElement createInstance(String recurDayOfWeek) {
        return recurDayOfWeek != null ? new SubjectElement(recurDayOfWeek) : null;
    }

    /**
     * Only the first child is read. An empty element yields an instance holding "", not null.
     */
    public static SubjectElement createInstance(Element tasks_subject_elem) {
        String value = "";

        if (tasks_subject_elem.getChildCount() > 0) {
            value = (String) tasks_subject_elem.getChild(0);
        }
        return createInstance(value);
    }


    @Override // TargetNamespace
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override // TargetNamespaceElement
    public String tagName() {
        return ELEMENT_TAG;
    }

    /**
     * Only debug builds return the full outline. Other builds return it after passing it through
     * LogTimber.safetyString with 10.
     */
    @Override
    public String outline() {
        if (BuildConfig.DEBUG) {
            return super.outline();
        }
        return LogTimber.safetyString(super.outline(), 10);
    }
}
