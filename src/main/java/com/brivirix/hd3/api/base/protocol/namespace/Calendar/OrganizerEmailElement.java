/*
 * Holds the organizer email text of a calendar item, created from a string or from the first child
 * of a kXML element. It adds no version check, so the superclass writes request XML without any
 * change.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

import so.rework.app.desktop.BuildConfig;

/**
 * てきすと: "Organizer_Email"
 */
public final class OrganizerEmailElement extends StringElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "Organizer_Email";

    private OrganizerEmailElement(String textContent) {
        super(textContent);
    }

    /**
     * 単位Elementのインスタンス作成
     */
    public static OrganizerEmailElement createInstance(String textContent){
        // Null gives null; an element without children yields an instance holding "".
        return textContent != null ? new OrganizerEmailElement (textContent) : null;
    }

    /**
     * EAS header情報からのインスタンス作成
     */
    public static OrganizerEmailElement createInstance(Element element) {
        return createInstance(element.getChildCount() > 0 ? (String) element.getChild(0) : "");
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
        // Only debug builds expose the address in the outline; other builds get a placeholder.
        if (BuildConfig.DEBUG) {
            return super.outline();
        } else {
            return " ... (omitted) ... ";
        }
    }



}
