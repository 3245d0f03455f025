/*
 * Maps the two conflict-resolution codes, 0 (client replaces server) and 1 (server replaces
 * client), to two shared instances. It parses them from text or integers and logs to standard
 * error any value it cannot map. When writing a request it emits itself only for protocol versions
 * at or above EAS_2_0.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

public final class ConflictElement extends EnumerationElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Conflict";

    /**
     * The constructor is private and the factories return only these two objects, so instances can
     * be compared with ==.
     */
    public static final ConflictElement RESOLVED_BY_CLIENT = new ConflictElement(0, "Client object replaces server object.");
    public static final ConflictElement RESOLVED_BY_SERVER = new ConflictElement(1, "Server object replaces client object.");

    private ConflictElement(int value, String description) {
        super(value, description);
    }

    public static ConflictElement createInstance(String value) {
        try {
            // Text is parsed as a decimal integer and passed to the Integer overload. For example,
            // "1" gives RESOLVED_BY_SERVER, while "x" reaches the catch, is logged, and returns
            // null.
            return (value != null) ? createInstance(Integer.parseInt(value)) : null;
        } catch (NumberFormatException e) {
            System.err.println("Invalid Conflict: " + value);
            return null;
        }
    }

    public static ConflictElement createInstance(Integer value) {
        if (value == null) {
            return null;
        }

        switch (value.intValue()) {
            case 0:
                return RESOLVED_BY_CLIENT;
            case 1:
                return RESOLVED_BY_SERVER;
            default:
                System.err.println("Invalid Conflict: " + value);
                return null;
        }
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder buffer, Namespace defaultNamespace, Namespace[] declaredNamespace, EASVersion version, BaseElement parent) {
        // For versions below EAS_2_0 the buffer is returned untouched, so the element is left out
        // of the request entirely.
        return (version.compareTo(EASVersion.EAS_2_0) >= 0) ? super.makeupRequestXML(buffer, defaultNamespace, declaredNamespace, version, parent) : buffer;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }
}
