/*
 * Holds the StartTime date-time value of the Settings namespace. It takes the element's first
 * child as text, or an empty string when the element has no children.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Settings;

import com.brivirix.hd3.api.base.protocol.namespace.DateTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class StartTimeElement extends DateTimeElement implements TargetNamespace {
  public static final String ELEMENT_TAG = "StartTime";

  /**
   * The string is handed unchanged to the date-time superclass.
   */
  public StartTimeElement(final String start_time) {
    super(start_time);
  }

  public static StartTimeElement createInstance(final Element element) {
    return new StartTimeElement(element.getChildCount() > 0 ? (String) element.getChild(0) : "");
  }

  @Override public Namespace targetNamespace() {return TARGET_NAMESPACE;}
  @Override public String tagName() {return ELEMENT_TAG;}
}
