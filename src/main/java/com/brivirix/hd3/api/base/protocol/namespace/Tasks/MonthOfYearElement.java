/*
 * Holds a MonthOfYear number limited to 1 through 12. Because the constructor is private, it can
 * only be built from a string or from a kXML element.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class MonthOfYearElement extends IntegerElement implements TargetNamespace {

  public static final String ELEMENT_TAG = "MonthOfYear";

  private MonthOfYearElement(int value) {
    super(value);
  }

  public static MonthOfYearElement createInstance(String value) {
    MonthOfYearElement elem = null;
    if (value != null) {
      try {
        int val = Integer.parseInt(value);
        // Both bounds are exclusive: "12" passes, while "0" and "13" fall through with elem still
        // null.
        if (0 < val && val < 13) {
          elem = new MonthOfYearElement(val);
        }
      } catch (NumberFormatException e) {
      }
      // Both out-of-range numbers and non-numeric text reach this message; a null input skips it.
      if (elem == null) {
        System.err.println("Invalid MonthOfYear: " + value);
      }
    }

    return elem;
  }

  /**
   * An empty element passes "" and returns null.
   */
  public static MonthOfYearElement createInstance(Element element) {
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
