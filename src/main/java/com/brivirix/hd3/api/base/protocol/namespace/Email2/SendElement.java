/*
 * Represents the empty Send marker element, tagged with this package's namespace. The factory
 * creates one, and there is no content to set.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email2;

import com.brivirix.hd3.api.base.protocol.namespace.EmptyElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

public class SendElement extends EmptyElement implements TargetNamespace {
    public final static String ELEMENT_TAG = "Send";

    public static SendElement createInstance() {
        return new SendElement();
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
