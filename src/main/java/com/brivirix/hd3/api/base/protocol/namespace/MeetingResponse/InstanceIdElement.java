/*
 * Wraps the instance id of a recurring meeting for a MeetingResponse request. The factories turn a
 * string, or an element's first child, into an instance, and writing it out depends on the
 * negotiated version.
 */
package com.brivirix.hd3.api.base.protocol.namespace.MeetingResponse;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

/**
 * Part of a MeetingResponse command request.
 * Represents an identifier for the instance of a recurring meeting to which the request applies.
 * Only written for EAS 14.1 and later.
 * */
public final class InstanceIdElement extends StringElement implements TargetNamespace {
  public static final String ELEMENT_TAG = "InstanceId";
  private InstanceIdElement(final String id) { super(id); }
  /**
   * A null string gives null, while the Element overload passes an empty string for a childless
   * element, so parsing never yields null.
   */
  public static InstanceIdElement createInstance(final String value) { return value != null ? new InstanceIdElement(value) : null; }
  public static InstanceIdElement createInstance(final Element element) { return InstanceIdElement.createInstance(element.getChildCount() > 0 ? (String) element.getChild(0) : ""); }
  @Override public StringBuilder makeupRequestXML(StringBuilder builder, final Namespace defaultNamespace, final Namespace[] effectiveNamespaces, final EASVersion version, final BaseElement baseElement) {
    // Below EAS_14_1 the builder is returned as passed, so a RequestElement holding an instance id
    // still serializes for older servers, just without this tag.
    if (version.compareTo(EASVersion.EAS_14_1) >= 0) builder = super.makeupRequestXML(builder, defaultNamespace, effectiveNamespaces, version, baseElement);
    return builder;
  }
  @Override public Namespace targetNamespace() { return TARGET_NAMESPACE; }
  @Override public String tagName() { return ELEMENT_TAG; }
}
