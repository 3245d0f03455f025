/*
 * Builds the top-level MeetingResponse element. Outgoing requests are created from RequestElement
 * arrays, and incoming responses are parsed into ResultElement arrays. Each instance holds only
 * one of the two arrays, and the other is null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.MeetingResponse;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.TopLevelElement;

import java.util.List;

import org.kxml2.kdom.Element;

/**
 * Represents the top-level element of a MeetingResponse command request or response.
 * @see RequestElement
 * @see ResultElement
 * */
public final class MeetingResponseElement extends TopLevelElement implements TargetNamespace {
  public static final String ELEMENT_TAG = "MeetingResponse";
  public final RequestElement[] mRequest;
  public final ResultElement[] mResult;
  /**
   * Both fields are set and passed to addChild even when null, with request first and then result.
   */
  private MeetingResponseElement(final RequestElement[] request, final ResultElement[] result) {
    this.addChild((this.mRequest = request));
    this.addChild((this.mResult = result));
  }
  public MeetingResponseElement(final RequestElement[] request) { this(request, null); }
  private MeetingResponseElement(final ResultElement[] result) { this(null, result); }
  public static MeetingResponseElement createInstance(final Element element) {
    final List<ResultElement> list = Lists.newArrayList();
    // Only Result children are kept and any other tag is skipped, so an element with no children
    // gives an empty result array.
    final int j = element.getChildCount();
    for (int i = 0; i < j; i ++) {
      final Element child = (Element) element.getChild(i);
      final String childTag = child.getName();
      if (childTag.equals(ResultElement.ELEMENT_TAG)) list.add(ResultElement.createInstance(child));
    }
    return new MeetingResponseElement(list.toArray(new ResultElement[0]));
  }
  @Override public Namespace targetNamespace() { return TARGET_NAMESPACE; }
  /**
   * A fresh array is returned on each call, declaring the Search and AirSyncBase namespaces in
   * that order.
   */
  @Override public Namespace[] declaredNamespaces() { return new Namespace [] { Namespace.SEARCH, Namespace.AIR_SYNC_BASE }; }
  @Override public String tagName() { return ELEMENT_TAG; }
}
