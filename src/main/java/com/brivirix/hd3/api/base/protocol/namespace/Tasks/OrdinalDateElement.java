/*
 * Wraps an OrdinalDate value as a DateTimeElement and passes the text through without parsing it
 * here.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.api.base.protocol.namespace.DateTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class OrdinalDateElement extends DateTimeElement implements TargetNamespace {

  private OrdinalDateElement(String value) {
    super(value);
  }

  public static final String ELEMENT_TAG = "OrdinalDate";

  /**
   * Only null is rejected; the text goes to DateTimeElement unchecked.
   */
  public static OrdinalDateElement createInstance(String value) {
    if (value == null)
      return null;
    return new OrdinalDateElement(value);
  }

  /**
   * Unlike the integer elements, an empty element still yields an instance, built from "" rather
   * than null.
   */
  public static OrdinalDateElement createInstance(Element element) {
    String _data = "";
    if (0 < element.getChildCount()) {
      _data = (String) element.getChild(0);
    }
    OrdinalDateElement elem = createInstance(_data);

    return elem;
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
