/*
 * Groups an optional body and proposed start and end times into the SendResponse block of a
 * meeting response request, and can rebuild the same block from a parsed element. On top of the
 * EAS 16.0 check here, the two proposed-time children carry a stricter EAS 16.1 check of their
 * own.
 */
package com.brivirix.hd3.api.base.protocol.namespace.MeetingResponse;

import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.BodyElement;
import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

/**
 * Represents a response to a meeting. Only written for EAS 16.0 and later.
 * @see BodyElement mBody
 * @see ProposedStartTimeElement mProposedStartTime
 * @see ProposedEndTimeElement mProposedEndTime
 * */
public class SendResponseElement extends ContainerElement implements TargetNamespace {

  public static final String ELEMENT_TAG = "SendResponse";

  public final BodyElement mBody;
  public final ProposedStartTimeElement mProposedStartTime;
  public final ProposedEndTimeElement mProposedEndTime;

  /**
   * Fields are assigned and added as children in the order body, start, end, and the parser can
   * leave any of them null.
   */
  public SendResponseElement(final BodyElement body, final ProposedStartTimeElement proposedStartTime, final ProposedEndTimeElement proposedEndTime) {
    this.addChild((mBody = body));
    this.addChild((mProposedStartTime = proposedStartTime));
    this.addChild((mProposedEndTime = proposedEndTime));
  }

  @Override public StringBuilder makeupRequestXML(StringBuilder builder, final Namespace defaultNamespace,
                                                  final Namespace[] effectiveNamespaces, final EASVersion version, final BaseElement baseElement) {
    // Below EAS_16_0 the builder is returned untouched, so nothing of this block, its children
    // included, is appended here.
    if (version.compareTo(EASVersion.EAS_16_0) >= 0) {
      builder = super.makeupRequestXML(builder, defaultNamespace, effectiveNamespaces, version, baseElement);
    }
    return builder;
  }

  /**
   * Package-private, so only classes in this package can parse a SendResponse block.
   */
  static SendResponseElement createInstance(final Element element) {
    BodyElement body = null;
    ProposedStartTimeElement proposedStartTime = null;
    ProposedEndTimeElement proposedEndTime = null;
    final int j = element.getChildCount();
    // Each child is matched by tag: unknown tags are skipped, missing ones stay null, and a
    // repeated tag overwrites the earlier value.
    for (int i = 0; i < j; i++) {
      Element child = (Element) element.getChild(i);
      String childTag = child.getName();
      if (childTag.equals(BodyElement.ELEMENT_TAG)) {
        body = BodyElement.createInstance(child);
      } else if (childTag.equals(ProposedStartTimeElement.ELEMENT_TAG)) {
        proposedStartTime = ProposedStartTimeElement.createInstance(child);
      } else if (childTag.equals(ProposedEndTimeElement.ELEMENT_TAG)) {
        proposedEndTime = ProposedEndTimeElement.createInstance(child);
      }
    }
    return new SendResponseElement(body, proposedStartTime, proposedEndTime);
  }

  @Override
  protected Namespace targetNamespace() {
    return TARGET_NAMESPACE;
  }

  @Override
  protected String tagName() {
    return ELEMENT_TAG;
  }
}
