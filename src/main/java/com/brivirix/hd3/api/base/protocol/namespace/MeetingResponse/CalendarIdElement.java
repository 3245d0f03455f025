/*
 * Holds the calendar identifier returned in a MeetingResponse result, read from the element's
 * first child text.
 */
package com.brivirix.hd3.api.base.protocol.namespace.MeetingResponse;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class CalendarIdElement extends StringElement implements TargetNamespace {
  public static final String ELEMENT_TAG = "CalId";
  /**
   * Package-private, so outside this package instances come only from createInstance, and an empty
   * element gives an empty id.
   */
  CalendarIdElement(final String id) { super(id); }
  public static CalendarIdElement createInstance(final Element element) {
    return new CalendarIdElement(element.getChildCount() > 0 ? (String) element.getChild(0) : "");
  }
  @Override public Namespace targetNamespace() { return TARGET_NAMESPACE; }
  @Override public String tagName() { return ELEMENT_TAG; }
}
