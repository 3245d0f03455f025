/*
 * Wraps the OSLanguage string of the Settings namespace, built directly or read from a parsed kXML
 * element.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Settings;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class OSLanguageElement extends StringElement implements TargetNamespace {
  public static final String ELEMENT_TAG = "OSLanguage";

  public OSLanguageElement(final String aContent) {
    super(aContent);
  }

  public static OSLanguageElement createInstance(final Element aElement) {
    final int child_count = aElement.getChildCount();
    
    // Reads the first child as the text; with no children the content is the empty string rather
    // than null.
    return new OSLanguageElement((child_count > 0)? (String) aElement.getChild(0): "");
  }

  public Namespace targetNamespace() {
    return TARGET_NAMESPACE;
  }

  public String tagName() {
    return ELEMENT_TAG;
  }
}
