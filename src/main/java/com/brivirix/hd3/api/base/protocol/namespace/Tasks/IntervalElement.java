/*
 * Holds a recurrence Interval integer parsed from a string or from a kXML element. The private
 * constructor leaves createInstance as the only way in, and bad text gives null after a
 * standard-error message.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class IntervalElement extends IntegerElement implements TargetNamespace {

  public static final String ELEMENT_TAG = "Interval";

  private IntervalElement(int value) {
    super(value);
  }

  /**
   * There is no range check, so "0" and "-2" are both accepted.
   */
  public static IntervalElement createInstance(String value) {
    IntervalElement elem = null;
    if (value != null) {
      try {
        elem = new IntervalElement(Integer.parseInt(value));
      } catch (NumberFormatException e) {
        System.err.println("Invalid Interval: " + value);
      }
    }

    return elem;
  }

  /**
   * An element with no text child passes "" and so returns null.
   */
  public static IntervalElement createInstance(Element element) {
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
