/*
 * Reads an ItemOperations Version element as a date-time value held by DateTimeElement, using the
 * element's first child as its text.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ItemOperations;

import com.brivirix.hd3.api.base.protocol.namespace.DateTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class VersionElement extends DateTimeElement implements TargetNamespace {
  public static final String ELEMENT_TAG = "Version";
  public VersionElement(final String value) { super(value); }
  public static VersionElement createInstance(final Element element) {
    // Always builds an element, since a childless Version becomes an empty string rather than
    // null.
    return new VersionElement(element.getChildCount() > 0 ? (String) element.getChild(0) : "");
  }
  @Override public Namespace targetNamespace() { return TARGET_NAMESPACE; }
  @Override public String tagName() { return ELEMENT_TAG; }
}
