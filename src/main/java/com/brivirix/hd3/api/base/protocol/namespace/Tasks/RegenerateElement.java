/*
 * Holds the Regenerate flag as a boolean read from integer text; the private constructor means it
 * is built only through the factories.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class RegenerateElement extends BooleanElement implements TargetNamespace {

  public static final String ELEMENT_TAG = "Regenerate";

  private RegenerateElement(boolean value) {
    super(value);
  }

  /**
   * Zero gives false and any other integer gives true, so "1" and "7" both give true. Non-numeric
   * text prints a message and returns null.
   */
  public static RegenerateElement createInstance(String value) {
    RegenerateElement elem = null;
    if (value != null) {
      try {
        elem = new RegenerateElement(Integer.parseInt(value) != 0);
      } catch (NumberFormatException e) {
        System.err.println("Invalid Regenerate: " + value);
      }
    }

    return elem;
  }

  /**
   * An empty element passes "", which fails parsing and returns null.
   */
  public static RegenerateElement createInstance(Element element) {
    String _data = "";
    if (0 < element.getChildCount()) {
      _data = (String) element.getChild(0);
    }
    return createInstance(_data);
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
