/*
 * Builds a GreaterThan condition that compares DateReceived against a value. The constructor is
 * private, so instances come only from the two factories, and both return null for null input
 * instead of an element.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Search;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email.DateReceivedElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import java.util.Date;

/**
 * 현재는 Email(DateReceived)에만 적용된다.
 * <GreaterThan>
 *     <DateReceived/>
 *     <Value>20000412T...</Value>
 * </GreaterThan>
 */

public final class GreaterThanElement extends ContainerElement implements TargetNamespace {
    public final static String ELEMENT_TAG = "GreaterThan";

    public final DateReceivedElement mDateReceived;
    public final ValueElement mValue;

    /**
     * DateReceived is added before Value, the order shown in the class comment.
     */
    private GreaterThanElement(DateReceivedElement dateReceived, ValueElement value) {
        mDateReceived = dateReceived;		addChild(dateReceived);
        mValue = value;		addChild(value);
    }

    public static GreaterThanElement createInstance(String dateReceived) {
        // The string is wrapped as-is in a ValueElement; it is not reformatted here, so the caller
        // supplies the final text.
        return (null != dateReceived ? new GreaterThanElement(new DateReceivedElement(), new ValueElement(dateReceived)) : null);
    }

    public static GreaterThanElement createInstance(Date dateReceived) {
        // A Date goes through ValueElement.createInstance rather than the string constructor, so
        // that factory does the conversion to text.
        return (null != dateReceived ? new GreaterThanElement(new DateReceivedElement(), ValueElement.createInstance(dateReceived)) : null);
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
