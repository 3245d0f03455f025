/*
 * Models one OofMessage element: three audience markers, an enabled flag, a reply text and a body
 * type. The public constructor stores and registers whichever parts are given, and createInstance
 * fills them from a parsed kXML element by tag name. The audience markers carry no data read from
 * the input, only whether their tag was present.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Settings;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class OofMessageElement extends ContainerElement implements TargetNamespace {
  public static final String ELEMENT_TAG = "OofMessage";
  public final AppliesToInternalElement mAppliesToInternal;
  public final AppliesToExternalKnownElement mAppliesToExternalKnown;
  public final AppliesToExternalUnknownElement mAppliesToExternalUnknown;
  public final EnabledElement mEnabled;
  public final ReplyMessageElement mReplyMessage;
  public final BodyTypeElement mBodyType;

  /**
   * Each part is stored and then passed to addChild in parameter order; null parts are passed
   * through as well.
   */
  public OofMessageElement(final AppliesToInternalElement aAppliesToInternal, final AppliesToExternalKnownElement aAppliesToExternalKnown, final AppliesToExternalUnknownElement aAppliesToExternalUnknown, final EnabledElement aEnabled, final ReplyMessageElement aReplyMessage, final BodyTypeElement aBodyType) {
    mAppliesToInternal = aAppliesToInternal;
    addChild(aAppliesToInternal);
    mAppliesToExternalKnown = aAppliesToExternalKnown;
    addChild(aAppliesToExternalKnown);
    mAppliesToExternalUnknown = aAppliesToExternalUnknown;
    addChild(aAppliesToExternalUnknown);
    mEnabled = aEnabled;
    addChild(aEnabled);
    mReplyMessage = aReplyMessage;
    addChild(aReplyMessage);
    mBodyType = aBodyType;
    addChild(aBodyType);
  }

  /**
   * Parts start as null and stay null when their tag is missing; if a tag repeats the last one
   * wins, and unknown tags are skipped. Example: children AppliesToInternal and ReplyMessage give
   * a message with those two parts set and the other four null.
   */
  public static OofMessageElement createInstance(final Element aElement) {
    AppliesToInternalElement applies_to_internal = null;
    AppliesToExternalKnownElement applies_to_externalknown = null;
    AppliesToExternalUnknownElement applies_to_externalunknown = null;
    EnabledElement enabled = null;
    ReplyMessageElement reply_message = null;
    BodyTypeElement body_type = null;
    
    final int child_size = aElement.getChildCount();
    for (int child_index = 0; child_index < child_size; child_index ++) {
        final Element child_node = (Element) aElement.getChild(child_index);
        final String child_tag = child_node.getName();
        if (child_tag.equals("AppliesToInternal")) {
            // The three AppliesTo tags are treated as markers: a fresh element is created and the
            // child node's content is not consulted.
            applies_to_internal = new AppliesToInternalElement();
        } else if (child_tag.equals("AppliesToExternalKnown")) {
            applies_to_externalknown = new AppliesToExternalKnownElement();
        } else if (child_tag.equals("AppliesToExternalUnknown")) {
            applies_to_externalunknown = new AppliesToExternalUnknownElement();
        } else if (child_tag.equals("Enabled")) {
            enabled = EnabledElement.createInstance(child_node);
        } else if (child_tag.equals(ReplyMessageElement.ELEMENT_TAG)) {
            reply_message = ReplyMessageElement.createInstance(child_node);
        } else if (child_tag.equals("BodyType")) {
            body_type = BodyTypeElement.createInstance(child_node);
        }
    }

    return new OofMessageElement(applies_to_internal, applies_to_externalknown, applies_to_externalunknown, enabled, reply_message, body_type);
  }

  public Namespace targetNamespace() {
    return TARGET_NAMESPACE;
  }

  public String tagName() {
    return ELEMENT_TAG;
  }
}
