/*
 * Represents a Status code in this package's namespace, read from a received element. Code 1 maps
 * to the shared SUCCESS constant. Any other integer creates a new instance whose description comes
 * from CommonStatusCodes. The string factory is private, so parsing goes only through the element
 * overload, and nothing is written below protocol version 14.1.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.CommonStatusCodes;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class StatusElement extends EnumerationElement implements TargetNamespace {

    //region Instances
    public static final StatusElement SUCCESS   = new StatusElement(1, "Success");
    //endregion

    private StatusElement(int value, String description) {
        super(value, description);
    }

    //region Creator
    private static StatusElement createInstance(final String status) {
        // Null returns null without printing anything.
        if (null != status) {
            try {
                int value = Integer.parseInt(status);
                // Every integer is accepted. "1" returns SUCCESS, while "2" creates a new
                // StatusElement(2, ...) on each call, so only SUCCESS can be compared by identity.
                switch (value) {
                    case 1: return SUCCESS;

                    default:
                        return new StatusElement(value, CommonStatusCodes.getDescription(value));
                }
            } catch (NumberFormatException ignore) {
                // Only a non-numeric string reaches here; it is printed, and null is returned.
                System.err.println("Invalid value: " + status);
            }
        }

        return null;
    }

    public static StatusElement createInstance(Element element) {
        // A childless element gives "", which fails parseInt and yields null after printing.
        return createInstance(((element.getChildCount() > 0 ? ((String)element.getChild(0)) : "")));
    }
    //endregion

    //region Overrides for implementing absltract methods of EnumerationElement
    @Override
    public StringBuilder makeupRequestXML(
                            final StringBuilder request_xml,
                            final Namespace default_ns,
    final Namespace[] declared_ns,EASVersion version, BaseElement parent) {
        // This element is available since version 14.1
        if (0 <= version.compareTo(EASVersion.EAS_14_1)) {
            return super.makeupRequestXML(request_xml, default_ns, declared_ns, version, parent);
        }

        // Versions below 14.1, for example 14.0, leave request_xml unchanged.
        return request_xml;
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }
    //endregion

    //region Stuff for implementing EnumerationElement
    public static final String ELEMENT_TAG = "Status";

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }
    //endregion
}
