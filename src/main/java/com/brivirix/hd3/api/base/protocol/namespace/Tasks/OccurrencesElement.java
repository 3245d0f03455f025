/*
 * Holds the recurrence Occurrences count as an integer read from a string or from a kXML element.
 * RecurrenceElement treats it as exclusive with Until.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class OccurrencesElement extends IntegerElement implements TargetNamespace {

  public static final String ELEMENT_TAG = "Occurrences";

  public OccurrencesElement(int value) {
    super(value);
  }

  /**
   * Any parseable integer is kept, including zero or a negative number; bad or empty text prints a
   * message and returns null.
   */
  public static OccurrencesElement createInstance(String value) {
    OccurrencesElement elem = null;
    if (value != null) {
      try {
        elem = new OccurrencesElement(Integer.parseInt(value));
      } catch (NumberFormatException e) {
        System.err.println("Invalid RecurrenceOccurrences: " + value);
      }
    }

    return elem;
  }

  /**
   * A childless element yields "", so the result is null.
   */
  public static OccurrencesElement createInstance(Element element) {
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
