/*
 * Holds the SendDisabled boolean of the Settings namespace. It is created from a boolean, from its
 * numeric text or from a parsed element, and is written to requests only for protocol 14.1 and
 * later.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Settings;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class SendDisabledElement extends BooleanElement implements TargetNamespace {
  public static final String ELEMENT_TAG = "SendDisabled";

  private SendDisabledElement(final boolean send_disabled) {
    super(send_disabled);
  }

  public static SendDisabledElement createInstance(final boolean send_disabled) {
    return new SendDisabledElement(send_disabled);
  }

  public static SendDisabledElement createInstance(final String send_disabled) {
    // Any integer other than zero counts as true, so "0" gives false and "2" gives true.
    // Non-numeric text is reported on standard error and yields null, as does null text.
    if (send_disabled != null) {
      try {
        return new SendDisabledElement(Integer.parseInt(send_disabled) != 0);
      } catch (NumberFormatException exception) {
        System.err.println("Invalid value: " + send_disabled);
      }
    }
    return null;
  }

  public static SendDisabledElement createInstance(final Element element) {
    // An element with no children passes the empty string, which fails to parse, so the result is
    // null.
    return createInstance(element.getChildCount() > 0 ? (String) element.getChild(0): "");
  }

  @Override public StringBuilder makeupRequestXML(StringBuilder xml,
                                                  Namespace defaultNS,
                                                  Namespace[] declaredNS,
                                                  EASVersion version, BaseElement parent) {
    // Older versions get the builder back untouched, which omits the element from the request.
    if (version.compareTo(EASVersion.EAS_14_1) >= 0)
      return super.makeupRequestXML(xml, defaultNS, declaredNS, version, parent);
    return xml;
  }

  @Override public Namespace targetNamespace() {return TARGET_NAMESPACE;}
  @Override public String tagName() {return ELEMENT_TAG;}
}
