/*
 * Wraps the OnlineMeetingExternalLink text of a calendar item, taken from a string or from the
 * first child of a kXML element. It emits request XML only for protocol 14.1 and later.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

import so.rework.app.desktop.BuildConfig;

/**
 * てきすと: "OnlineMeetingExternalLink", EAS 14.1
 */
public final class OnlineMeetingExternalLinkElement extends StringElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "OnlineMeetingExternalLink";

    private OnlineMeetingExternalLinkElement(String textContent) {
        super(textContent);
    }

    /**
     * 単位Elementのインスタンス作成
     */
    public static OnlineMeetingExternalLinkElement createInstance(String textContent){
        // Only null input gives null; empty text still produces an element.
        return textContent != null ? new OnlineMeetingExternalLinkElement (textContent) : null;
    }

    /**
     * EAS header情報からのインスタンス作成
     */
    public static OnlineMeetingExternalLinkElement createInstance(Element element) {
        // With no children the element is treated as "", giving an instance with empty text.
        return createInstance(element.getChildCount() > 0 ? (String) element.getChild(0) : "");
    }

    @Override
    public StringBuilder makeupRequestXML(final StringBuilder xml, final Namespace childNs, final Namespace[] scope, final EASVersion easVersion, final BaseElement currentElement) {
        // At 14.1 or above the superclass appends the element; older versions get the builder back
        // untouched.
        if (easVersion.compareTo(EASVersion.EAS_14_1) >= 0) {
            return super.makeupRequestXML(xml, childNs, scope, easVersion, currentElement);
        }
        return xml;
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
        // Outside debug builds the outline hides the link behind a fixed placeholder.
        if (BuildConfig.DEBUG) {
            return super.outline();
        } else {
            return " ... (omitted) ... ";
        }
    }



}
