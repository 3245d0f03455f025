/*
 * Holds a sequence of recurrence rules as a container element, built from an array, from a List,
 * or from the Recurrence children of a parsed XML element.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import java.util.List;

import org.kxml2.kdom.Element;

public final class RecurrencesElement extends ContainerElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "Recurrences";

    public final RecurrenceElement[] mRecurrence;

    public RecurrencesElement(RecurrenceElement[] recurrence) {
        addChild(mRecurrence = recurrence);
    }

    public RecurrencesElement(List<RecurrenceElement> recurrence) {
        // The list is turned into an array before delegating. A null list throws
        // NullPointerException.
        this(recurrence.toArray(new RecurrenceElement[0]));
    }

    /**
     * Keeps Recurrence children in document order and skips every other tag, so input with no
     * matches gives an empty array. Each child is cast to Element without a check.
     * RecurrenceElement.createInstance(Element) always returns an object, so the array holds no
     * nulls.
     */
    public static RecurrencesElement createInstance(Element e) {

        List<RecurrenceElement> recurrences = Lists.newArrayList();

        final int size = e.getChildCount();
        for (int i = 0; i < size; i++) {

            Element child = (Element) e.getChild(i);
            String child_tag = child.getName();

            if (child_tag.equals(RecurrenceElement.ELEMENT_TAG)) {
                recurrences.add(RecurrenceElement.createInstance(child));
            }
        }

        return new RecurrencesElement(recurrences.toArray(new RecurrenceElement[0]));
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
