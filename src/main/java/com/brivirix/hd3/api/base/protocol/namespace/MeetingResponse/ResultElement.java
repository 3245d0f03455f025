/*
 * Parses one Result of a MeetingResponse response into its status, request id and calendar id.
 * MeetingResponseElement calls createInstance for each Result child, and this class sends each
 * grandchild to the matching element factory by tag name.
 */
package com.brivirix.hd3.api.base.protocol.namespace.MeetingResponse;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * Part of a MeetingResponse command response. Represents the results of a meeting response request.
 * Contains the status, request identifier and calendar identifier.
 * */
public final class ResultElement extends ContainerElement implements TargetNamespace {
  public static final String ELEMENT_TAG = "Result";
  public final RequestIdElement mRequestId;
  public final StatusElement mStatus;
  public final CalendarIdElement mCalendarId;
  /**
   * The status is added as a child before the request id, whatever order the tags arrived in.
   */
  private ResultElement(final StatusElement status, final RequestIdElement requestId, final CalendarIdElement calendarId) {
    this.addChild((this.mStatus = status));
    this.addChild((this.mRequestId = requestId));
    this.addChild((this.mCalendarId = calendarId));
  }
  static ResultElement createInstance(final Element element) {
    RequestIdElement requestId = null;
    StatusElement status = null;
    CalendarIdElement calId = null;
    final int j = element.getChildCount();
    // Unknown tags are ignored, a missing tag leaves its field null, and when a tag repeats the
    // last one wins.
    for (int i = 0; i < j; i ++) {
      final Element child = (Element) element.getChild(i);
      final String childTag = child.getName();
      if (childTag.equals(RequestIdElement.ELEMENT_TAG)) requestId = RequestIdElement.createInstance(child);
      else if (childTag.equals(StatusElement.ELEMENT_TAG)) status = StatusElement.createInstance(child);
      else if (childTag.equals(CalendarIdElement.ELEMENT_TAG)) calId = CalendarIdElement.createInstance(child);
    }
		return new ResultElement(status, requestId, calId);
  }
  @Override public Namespace targetNamespace() { return TARGET_NAMESPACE; }
  @Override public String tagName() { return ELEMENT_TAG; }
}
