/*
 * Holds the text body of a task in the Tasks namespace, built from a string or from a parsed
 * element's first child. It writes itself into request XML only for protocol versions below 12.0.
 * Outside debug builds, its outline is passed through LogTimber.safetyString.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.LogTimber;
import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

import so.rework.app.desktop.BuildConfig;

public final class BodyElement extends StringElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "Body";

    private BodyElement(final String _value) {
        super(_value);
    }

    public static BodyElement createInstance(final String _value) {
        if (_value != null)
            return new BodyElement(_value);
        else
            return null;
    }

    public static BodyElement createInstance(final Element _src) {

        // Missing text becomes the empty string, so an empty Body tag yields an element rather
        // than null.
        final String value = (_src.getChildCount() > 0)
                ? (String)_src.getChild(0)
                : "";

        return createInstance(value);
    }

    @Override
    public StringBuilder makeupRequestXML(final StringBuilder _dst, final Namespace _default_ns, final Namespace[] _declared_ns, final EASVersion _easVersion, final BaseElement _parent) {

        // From EAS_12_0 upward, the builder is returned untouched and no Body tag is emitted.
        if (_easVersion.compareTo(EASVersion.EAS_12_0) < 0)
            return super.makeupRequestXML(_dst, _default_ns, _declared_ns, _easVersion, _parent);
        else
            return _dst;    // Don't output anything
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
        // Debug builds show the full outline. Other builds pass it, with 10, through
        // LogTimber.safetyString before it is returned.
        if (BuildConfig.DEBUG) {
            return super.outline();
        } else {
            return LogTimber.safetyString(super.outline(), 10);
        }
    }
}
