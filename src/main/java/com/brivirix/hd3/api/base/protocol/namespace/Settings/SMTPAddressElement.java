/*
 * Wraps the SmtpAddress text value of the Settings namespace. It is built directly within the
 * package or from a parsed element whose first child is taken as the string.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Settings;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class SMTPAddressElement extends StringElement implements TargetNamespace {
  public static final String ELEMENT_TAG = "SmtpAddress";

  SMTPAddressElement(final String smtp_address) {
    super(smtp_address);
  }

  public static SMTPAddressElement createInstance(Element element) {
    // An element with no children yields an empty address rather than null.
    return new SMTPAddressElement(element.getChildCount() > 0 ? (String) element.getChild(0) : "");
  }

  @Override public Namespace targetNamespace() {return TARGET_NAMESPACE;}
  @Override public String tagName() {return ELEMENT_TAG;}
}
