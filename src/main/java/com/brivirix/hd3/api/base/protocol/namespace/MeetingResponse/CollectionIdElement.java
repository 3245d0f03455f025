/*
 * Carries the CollectionId string of a MeetingResponse request; it is built directly from a string
 * and defines no Element factory.
 */
package com.brivirix.hd3.api.base.protocol.namespace.MeetingResponse;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

public final class CollectionIdElement extends StringElement implements TargetNamespace {
  public static final String ELEMENT_TAG = "CollectionId";
  public CollectionIdElement(final String id) { super(id); }
  @Override public Namespace targetNamespace() { return TARGET_NAMESPACE; }
  @Override public String tagName() { return ELEMENT_TAG; }
}
