/*
 * Holds a proposed end time for a meeting response as a DateTimeElement, built from a string or
 * from an element's first child text, and writes it into a request only when the version check
 * passes.
 */
package com.brivirix.hd3.api.base.protocol.namespace.MeetingResponse;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.DateTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

/**
 * Represents the end time that the user proposes.
 * Only written for EAS 16.1 and later.
 * */
public class ProposedEndTimeElement extends DateTimeElement implements TargetNamespace {
  public static final String ELEMENT_TAG = "ProposedEndTime";

  public ProposedEndTimeElement(String endTime) { super(endTime); }

  @Override public StringBuilder makeupRequestXML(StringBuilder builder, final Namespace defaultNamespace,
      final Namespace[] effectiveNamespaces, final EASVersion version, final BaseElement baseElement) {
    // For older versions the builder is handed back unchanged, so the tag is left out without an
    // error.
    if (version.compareTo(EASVersion.EAS_16_1) >= 0) {
      builder = super.makeupRequestXML(builder, defaultNamespace, effectiveNamespaces, version, baseElement);
    }
    return builder;
  }

  public static ProposedEndTimeElement createInstance(final String value) {
    return value != null ? new ProposedEndTimeElement(value) : null;
  }

  /**
   * A childless element gives an empty string, so this overload never returns null; only the
   * string overload does, and only for null input.
   */
  public static ProposedEndTimeElement createInstance(final Element element) {
    return ProposedEndTimeElement.createInstance(element.getChildCount() > 0 ? (String) element.getChild(0) : "");
  }

  @Override public Namespace targetNamespace() { return TARGET_NAMESPACE; }

  @Override public String tagName() { return ELEMENT_TAG; }
}
