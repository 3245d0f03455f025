/*
 * Holds the organizer name text of a calendar item, read from a string or from a kXML element's
 * first child. Request XML is left entirely to the superclass, with no version gate.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

import so.rework.app.desktop.BuildConfig;

/**
 * てきすと: "Organizer_Name"
 */
public final class OrganizerNameElement extends StringElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "Organizer_Name";

    private OrganizerNameElement(String textContent) {
        super(textContent);
    }

    /**
     * 単位Elementのインスタンス作成
     */
    public static OrganizerNameElement createInstance(String textContent){
        // Null text gives null, while a childless element gives an instance holding "".
        return textContent != null ? new OrganizerNameElement (textContent) : null;
    }

    /**
     * EAS header情報からのインスタンス作成
     */
    public static OrganizerNameElement createInstance(Element element) {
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
        // Non-debug builds replace the name in the outline with a fixed placeholder.
        if (BuildConfig.DEBUG) {
            return super.outline();
        } else {
            return " ... (omitted) ... ";
        }
    }



}
