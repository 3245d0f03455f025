/*
 * Models the Settings EmailAddresses element parsed from a kXML element: any number of SmtpAddress
 * children and at most one PrimarySmtpAddress. createInstance collects them, and the private
 * constructor stores the address array and the primary address in public final fields and
 * registers both as children.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Settings;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import java.util.List;

import org.kxml2.kdom.Element;

// [MS-ASCMD]
/*
 *  <xs:complexType name="EmailAddresses">
 *      <xs:all>
 *          <xs:element name="SmtpAddress" type="SmtpAddress" minOccurs="0" maxOccurs="20"/>
 *          <xs:element name="PrimarySmtpAddress" type="xs:string" minOccurs="0" maxOccurs="1"/>
 *      </xs:all>
 *  </xs:complexType>
 */
public final class EmailAddressesElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "EmailAddresses";
    /**
     * When built by createInstance this array is never null: an element without SmtpAddress
     * children yields an empty array. mPrimarySmtpAddress, by contrast, is null when that child is
     * absent.
     */
    public final SMTPAddressElement[] mSMTPAddress;
    public final PrimarySmtpAddressElement mPrimarySmtpAddress;

    private EmailAddressesElement(SMTPAddressElement[] smtpAddress, PrimarySmtpAddressElement primarySmtpAddress) {
        mSMTPAddress = smtpAddress;
        addChild(mSMTPAddress);
        mPrimarySmtpAddress = primarySmtpAddress;
        addChild(mPrimarySmtpAddress);
    }

    public static EmailAddressesElement createInstance(Element element) {
        List<SMTPAddressElement> smtpAddresses = Lists.newArrayList();
        PrimarySmtpAddressElement primarySmtpAddress = null;
        final int childCount = element.getChildCount();
        // SmtpAddress children are appended in document order. For repeated PrimarySmtpAddress
        // tags the last one wins, and any other tag is ignored.
        for (int i = 0; i < childCount; ++i) {
            final Element child = (Element) element.getChild(i);
            final String child_tag = child.getName();
            if (child_tag.equals("SmtpAddress")) {
                smtpAddresses.add(SMTPAddressElement.createInstance(child));
            } else if (child_tag.equals("PrimarySmtpAddress")) {
                primarySmtpAddress = PrimarySmtpAddressElement.createInstance(child);
            }
        }
        return new EmailAddressesElement(smtpAddresses.toArray(new SMTPAddressElement[0]), primarySmtpAddress);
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
