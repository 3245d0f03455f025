/*
 * Holds the IsLeapMonth value as an integer, built from a string or a kXML element, and writes it
 * into request XML only for EAS_14_0 or later. The value is kept as parsed and is not reduced to a
 * boolean.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class IsLeapMonthElement extends IntegerElement implements TargetNamespace {

  public static final String ELEMENT_TAG = "IsLeapMonth";

  public IsLeapMonthElement(int value) {
    super(value);
  }

  /**
   * Any integer is accepted unchanged, so "2" stays 2; non-numeric or empty text prints a message
   * and returns null.
   */
  public static IsLeapMonthElement createInstance(String value) {
    IsLeapMonthElement elem = null;
    if (value != null) {
      try {
        elem = new IsLeapMonthElement(Integer.parseInt(value));
      } catch (NumberFormatException e) {
        System.err.println("Invalid IsLeapMonth: " + value);
      }
    }

    return elem;
  }

  /**
   * Without a child the text is "", which ends as null.
   */
  public static IsLeapMonthElement createInstance(Element element) {
    String _data = "";
    if (0 < element.getChildCount()) {
      _data = (String) element.getChild(0);
    }
    return createInstance(_data);
  }

  @Override
  public StringBuilder makeupRequestXML(StringBuilder document,
      Namespace defaultNamespace, Namespace[] declaredNamespace, EASVersion version, BaseElement container) {
    // Versions before EAS_14_0 get the builder back untouched, which omits the element.
    if (version.compareTo(EASVersion.EAS_14_0) >= 0) {
      return super.makeupRequestXML(document, defaultNamespace, declaredNamespace, version, container);
    }

    return document;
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
