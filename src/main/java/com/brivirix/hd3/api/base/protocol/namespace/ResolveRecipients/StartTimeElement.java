/*
 * Wraps a date-time start value in the ResolveRecipients namespace and leaves it out of requests
 * made for protocol versions older than 14.0.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ResolveRecipients;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.DateTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class StartTimeElement extends DateTimeElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "StartTime";

    private StartTimeElement(String startTime) {
        super(startTime);
    }

    /**
     * Null input gives null; any other string, including an empty one, is wrapped without
     * validation here.
     */
    public static StartTimeElement createInstance(String startTime) {
        if (startTime != null) {
            return new StartTimeElement(startTime);
        } else {
            return null;
        }
    }

    /**
     * An element with no children passes an empty string, which is non-null, so a StartTimeElement
     * is still returned.
     */
    public static StartTimeElement createInstance(Element elm) {
        String startTime = "";
        if (elm.getChildCount() > 0) {
            startTime = (String)elm.getChild(0);
        }

        return createInstance(startTime);
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder sbuf, Namespace namespace,
            Namespace[] declaredNamespaces, EASVersion version, BaseElement parentElement) {

        // A negative result means the version precedes 14.0, and the buffer comes back unchanged;
        // for example, a 12.1 request writes no StartTime.
        int compared = version.compareTo(EASVersion.EAS_14_0);

        if (compared < 0) {
            return sbuf;
        }

        return super.makeupRequestXML(sbuf, namespace, declaredNamespaces, version, parentElement);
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
