/*
 * Collects the Status, ErrorCode, Message and DebugData parts of an AutoDiscover Error in a
 * container. It is filled by scanning a parsed element's children by tag name. Parts not found
 * stay null, and the four fields mirror the container's children.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AutoDiscover;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class ErrorElement extends ContainerElement
                                implements TargetNamespace {
    public static final String ELEMENT_TAG = "Error";


    public final StatusElement mStatus;
    public final ErrorCodeElement mErrorCode;
    public final MessageElement mMessage;
    public final DebugDataElement mDebugData;

    private ErrorElement(StatusElement status, ErrorCodeElement errorCode,
                         MessageElement message, DebugDataElement debugData) {
        // Children are added in the fixed order status, error code, message, debug data,
        // regardless of their order in the input. Null parts are still passed to addChild.
        addChild(mStatus = status);
        addChild(mErrorCode = errorCode);
        addChild(mMessage = message);
        addChild(mDebugData = debugData);
    }

    public static ErrorElement createInstance(Element element) {
        StatusElement status = null;
        ErrorCodeElement errorCode = null;
        MessageElement message = null;
        DebugDataElement debugData = null;
        for (int i = 0, j = element.getChildCount(); i < j; i++) {
            // 2 is the kdom element node type
            if (element.getType(i) == 2) {
                Element child = (Element) element.getChild(i);
                String child_tag = child.getName();
                // Status is matched by a literal tag and the rest by their ELEMENT_TAG constants.
                // A repeated tag overwrites the earlier value, and unknown tags are ignored.
                if (child_tag.equals("Status")) {
                    status = StatusElement.createInstance(child);
                } else if (child_tag.equals(ErrorCodeElement.ELEMENT_TAG)) {
                    errorCode = ErrorCodeElement.createInstance(child);
                } else if (child_tag.equals(MessageElement.ELEMENT_TAG)) {
                    message = MessageElement.createInstance(child);
                } else if (child_tag.equals(DebugDataElement.ELEMENT_TAG)) {
                    debugData = DebugDataElement.createInstance(child);
                }
            }
        }
        // For example, an Error containing only ErrorCode and Message yields status and debugData
        // as null.
        return new ErrorElement(status, errorCode, message, debugData);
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
