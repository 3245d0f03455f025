/*
 * Maps an ItemOperations Total element to an integer value. The Element factory reads the
 * element's first child as text, and the string factory parses that text; if parsing fails it
 * prints to standard error and returns null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ItemOperations;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class TotalElement extends IntegerElement implements TargetNamespace {
  public static final String ELEMENT_TAG = "Total";
  public TotalElement(int value) { super(value); }
  /**
   * Text such as "12" gives a Total of 12, while non-numeric text or a childless element gives
   * null.
   */
  private static TotalElement createInstance(final String value) {
    if (value != null) {
      try { return new TotalElement(Integer.parseInt(value)); }
      catch (final NumberFormatException ex) { System.err.println("Invalid Total: " + value); }
    }
    return null;
  }
  public static TotalElement createInstance(final Element element) {
    return TotalElement.createInstance(element.getChildCount() > 0 ? (String) element.getChild(0) : "");
  }
  @Override public Namespace targetNamespace() { return TARGET_NAMESPACE; }
  @Override public String tagName() { return ELEMENT_TAG; }
}
