/*
 * Wraps the OS string of the Settings namespace under the tag OS, built directly or read from a
 * parsed kXML element.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Settings;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class OSElement extends StringElement implements TargetNamespace {
  public static final String ELEMENT_TAG = "OS";

  public OSElement(final String aContent) {
    super(aContent);
  }

  public static OSElement createInstance(final Element aElement) {
    final int child_count = aElement.getChildCount();
    
    // The first child is taken as the text; a childless element yields empty content.
    return new OSElement((child_count > 0)? (String) aElement.getChild(0): "");
  }

  public Namespace targetNamespace() {
    return TARGET_NAMESPACE;
  }

  public String tagName() {
    return ELEMENT_TAG;
  }

}
