package com.brivirix.hd3.api.base.protocol.namespace.MeetingResponse;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

/**
 * Part of a MeetingResponse command request and response. Represents the request identifier for the meeting request.
 * Contains a string identifier.
 * */
public final class RequestIdElement extends StringElement implements TargetNamespace {
  public static final String ELEMENT_TAG = "ReqId";
  public RequestIdElement(final String id) { super(id); }
  /**
   * An element with no child text gives an empty id. This factory never returns null.
   */
  public static RequestIdElement createInstance(final Element element) {
    return new RequestIdElement(element.getChildCount() > 0 ? (String) element.getChild(0) : "");
  }
  @Override public Namespace targetNamespace() { return TARGET_NAMESPACE; }
  @Override public String tagName() { return ELEMENT_TAG; }
}
