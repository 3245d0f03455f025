package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

/**
 * This final class represents the Airsync element {@code Hash}. It has a string value.
 */
public final class HashElement extends StringElement implements TargetNamespace {

  // Tag name of this element.
  public static final String ELEMENT_TAG = "Hash";

  /**
   * Constructs a {@code HashElement} that has the given value; this constructor is declared
   * package protected.
   */
  HashElement(final String value) {
    super(value);
  }

  /**
   * Factory method: constructs a {@code HashElement} object from the text of the
   * {@code Element} object.
   * 
   * @param element The DOM {@code Element} with this element's DOM {@code Element}.
   * 
   * @return the constructed {@code HashElement} object.
   * 
   */
  public static HashElement createInstance(final Element element) {
    // An element with no children gives a Hash whose value is the empty string, not null.
    // Otherwise the first child is cast to String, so it must be a text node.
    return new HashElement(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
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
