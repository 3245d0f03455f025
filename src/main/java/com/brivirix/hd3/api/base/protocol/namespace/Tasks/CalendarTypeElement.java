/*
 * Holds a task's calendar type number in the Tasks namespace. It can be built directly from an int
 * through the public constructor, or from text or a parsed element, where bad text gives null. It
 * writes itself into request XML only from protocol version 14.0 on.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class CalendarTypeElement extends IntegerElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "CalendarType";

    public CalendarTypeElement(final int _value) {
        super(_value);
    }

    /**
     * No range check is made: any text Integer.parseInt accepts, including "0" or "-1", becomes an
     * element. "abc" is logged to stderr and returns null.
     */
    public static CalendarTypeElement createInstance(final String _textvalue) {

        if (_textvalue != null) {

            try {
                final int value = Integer.parseInt(_textvalue);
                return new CalendarTypeElement(value);

            } catch (NumberFormatException _e) {
                System.err.println("Invalid CalendarType: " + _textvalue);
            }
        }

        return null;
    }

    public static CalendarTypeElement createInstance(final Element _src) {

        // An empty tag becomes "", which fails parsing, so it yields null.
        final String value = (_src.getChildCount() > 0)
            ? (String)_src.getChild(0)
            : "";

        return createInstance(value);
    }

    @Override
    public StringBuilder makeupRequestXML(final StringBuilder _dst, final Namespace _default_ns, final Namespace[] _declared_ns, final EASVersion _easVersion, final BaseElement _parent) {

        // This gate is the reverse of the body fields: versions below EAS_14_0 get nothing
        // written, and 14.0 and later get the tag.
        if (_easVersion.compareTo(EASVersion.EAS_14_0) >= 0)
            return super.makeupRequestXML(_dst, _default_ns, _declared_ns, _easVersion, _parent);
        else
            return _dst; //don't output
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

}
