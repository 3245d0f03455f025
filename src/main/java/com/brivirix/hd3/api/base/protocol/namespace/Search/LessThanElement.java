/*
 * Builds a LessThan condition on DateReceived, in the same way as GreaterThan. The constructor is
 * private, so instances come only from the two factories, and both return null for null input.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Search;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email.DateReceivedElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import java.util.Date;

/**
 * 현재는 Email(DateReceived)에만 적용된다.
 * <LessThan>
 *     <DateReceived/>
 *     <Value>20000412T...</Value>
 * </LessThan>
 *
 */
public final class LessThanElement extends ContainerElement implements TargetNamespace {
    public final static String ELEMENT_TAG = "LessThan";
    public final DateReceivedElement mDateReceived;
    public final ValueElement mValue;

    private LessThanElement(DateReceivedElement dateReceived, ValueElement value) {
        // DateReceived is added before Value, the order shown in the class comment.
        mDateReceived = dateReceived;        addChild(dateReceived);
        mValue = value;        addChild(value);
    }

    public static LessThanElement createInstance(String dateReceived) {
        // The string is wrapped as-is in a ValueElement; it is not reformatted here, so the caller
        // supplies the final text.
        return ((null != dateReceived) ? new LessThanElement(new DateReceivedElement(), new ValueElement(dateReceived)) : null);
    }

    public static LessThanElement createInstance(Date dateReceived) {
        // A Date is converted by ValueElement.createInstance instead of being passed to the string
        // constructor.
        return ((null != dateReceived) ? new LessThanElement(new DateReceivedElement(), ValueElement.createInstance(dateReceived)) : null);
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
