/*
 * Models the Location text element of the calendar namespace: it is built from a string or from
 * the first child of a kXML element, and it is written into request XML only for protocol versions
 * before 16.0.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

import so.rework.app.desktop.BuildConfig;

/**
 * てきすと: "Location"
 */
public final class LocationElement extends StringElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "Location";

    private LocationElement(String textContent) {
        super(textContent);
    }

    /**
     * 初期紐付け用Constructor
     */
    public LocationElement() {
        super("");
        // Starts from empty text and then calls setVacuum(); the other ways of building this
        // element do not call it.
        setVacuum();
    }

    /**
     * 単位Elementのインスタンス作成
     */
    public static LocationElement createInstance(String textContent){
        // Null text gives null rather than an element, but empty text still gives an instance.
        return textContent != null ? new LocationElement (textContent) : null;
    }

    /**
     * EAS header情報からのインスタンス作成
     */
    public static LocationElement createInstance(Element element) {
        // An element with no children is read as empty text, so it gives an instance holding ""
        // instead of null.
        return createInstance(element.getChildCount() > 0 ? (String) element.getChild(0) : "");
    }

    /**
     * EAS送信要マークアップXML組み立て処理
     * EasVersion 16.0より未使用
     */
    @Override
    public StringBuilder makeupRequestXML(final StringBuilder xml, final Namespace childNs, final Namespace[] scope, final EASVersion easVersion, final BaseElement currentElement) {
        // Below 16.0 the superclass writes the element; from 16.0 on, xml comes back unchanged, so
        // nothing is appended.
        if (easVersion.compareTo(EASVersion.EAS_16_0) < 0) {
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
        // Debug builds show the real outline; other builds return a fixed placeholder, so the
        // location text is left out.
        if (BuildConfig.DEBUG) {
            return super.outline();
        } else {
            return " ... (omitted) ... ";
        }
    }

}
