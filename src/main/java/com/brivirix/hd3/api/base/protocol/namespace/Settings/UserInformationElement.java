/*
 * Models the UserInformation container of the Settings namespace: a status, a Get child and an
 * email-address list, each held in a public final field and registered as a child of the
 * container. Callers building a request use the public constructor, which supplies only Get.
 * createInstance fills whichever of the three children appear in a parsed element. The nested
 * StatusElement maps numeric status codes to shared constants and creates a fresh instance for any
 * other code.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Settings;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class UserInformationElement extends ContainerElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "UserInformation";

    public final StatusElement mStatus;
    public final GetElement mGet;
    public final EmailAddressesElement mEmailAddresses;

    /**
     * Children are added in the order status, email addresses, get, whatever the parameter order.
     * Any of them may be null, as the public constructor passes null for two of them.
     */
    private UserInformationElement(final StatusElement _status, final GetElement _get, final EmailAddressesElement _mailaddresses) {

        mStatus = _status;
        addChild(mStatus);

        mEmailAddresses = _mailaddresses;
        addChild(mEmailAddresses);

        mGet = _get;
        addChild(mGet);
    }

    public UserInformationElement(final GetElement _get) {
        this(null, _get, null);
    }

    public static UserInformationElement createInstance(final Element _src) {

        StatusElement status = null;
        GetElement get = null;
        EmailAddressesElement emailaddresses = null;

        final int j = _src.getChildCount();

        for (int i = 0 ; i < j ; i++) {

            final Element child = (Element)_src.getChild(i);
            final String child_tag = child.getName();

            // Tags other than Status, Get and EmailAddresses are ignored. If a tag repeats, the
            // last occurrence wins because each match overwrites the local variable.
            if (child_tag.equals(StatusElement.ELEMENT_TAG))
                status = StatusElement.createInstance(child);
            else if (child_tag.equals("Get"))
                get = GetElement.createInstance(child);
            else if (child_tag.equals("EmailAddresses"))
                emailaddresses = EmailAddressesElement.createInstance(child);
        }

        // Children absent from the source stay null, so a response without EmailAddresses gives
        // mEmailAddresses == null.
        return new UserInformationElement(status, get, emailaddresses);
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }


    public static final class StatusElement extends EnumerationElement implements TargetNamespace {
        public static final String ELEMENT_TAG = "Status";

        /**
         * These are shared constants for the two known codes. getInstance returns these same
         * objects, so known statuses can be compared by reference.
         */
        public static final StatusElement SUCCESS = new StatusElement(1, "Success.");
        public static final StatusElement PROTOCOL_ERROR = new StatusElement(2, "Protocol error. The XML code is formatted incorrectly.");

        private StatusElement(final int _enum_value, final String _description) {
            super(_enum_value, _description);
        }

        private StatusElement(final String _enum_value_str, final String _description) {
            this(Integer.parseInt(_enum_value_str), _description);
        }

        /**
         * Codes 1 and 2 return the constants. Any other code is logged to stderr and gets a new
         * instance; for example, 5 gives a distinct object described as "Unknown UserInformation
         * Status".
         */
        public static StatusElement getInstance(final int _enum_value) {

            switch (_enum_value) {

                case 1:
                    return SUCCESS;

                case 2:
                    return PROTOCOL_ERROR;

                default:
                    System.err.println("Unknown UserInformation Status: " + _enum_value);
                    return new StatusElement(_enum_value, "Unknown UserInformation Status");
            }
        }

        private static StatusElement getInstance(final String _enum_value_str) {
            return getInstance(Integer.parseInt(_enum_value_str));
        }

        /**
         * The text is parsed as a decimal integer. Neither getInstance overload catches
         * NumberFormatException, so empty or non-numeric text throws to the caller.
         */
        public static StatusElement createInstance(final Element _src) {

            final String value = (_src.getChildCount() > 0)
                ? (String)_src.getChild(0)
                : "";

            return getInstance(value);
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
}
