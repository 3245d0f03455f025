/*
 * Models the Settings Account container, which holds an account's id, name, user display name,
 * send-disabled flag and email addresses. createInstance walks a parsed kXML element and hands
 * each recognised child to that child type's own factory. The private constructor then stores the
 * results in public final fields and registers each one as a child. Writing goes through the
 * ContainerElement base, but only when the protocol version is at least EAS_14_1; for older
 * versions nothing is written.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Settings;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

/*
 *   Request:
 *  <xs:complexType name="Account">
 *      <xs:sequence>
 *          <xs:element name="AccountId" type="xs:string" minOccurs="0" maxOccurs="1"/>
 *          <xs:element name="AccountName" type="xs:string" minOccurs="0" maxOccurs="1"/>
 *          <xs:element name="UserDisplayName" type="xs:string" minOccurs="0" maxOccurs="1"/>
 *          <xs:element name="SendDisabled" type="xs:boolean" minOccurs="0" maxOccurs="1"/>
 *          <xs:element name="EmailAddresses" type="EmailAddresses" minOccurs="0" maxOccurs="1"/>
 *          <xs:any minOccurs="0" maxOccurs="unbounded"/>
 *      </xs:sequence>
 *  </xs:complexType>
 */
public final class AccountElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Account";
    /**
     * Each field is null when the matching child was absent from the parsed element, and each is
     * set once in the constructor.
     */
    public final AccountIdElement mAccountId;
    public final AccountNameElement mAccountName;
    public final UserDisplayNameElement mUserDisplayName;
    public final SendDisabledElement mSendDisabled;
    public final EmailAddressesElement mEmailAddresses;

    private AccountElement(AccountIdElement accountId, AccountNameElement accountName,
                           UserDisplayNameElement userDisplayName, SendDisabledElement sendDisabled,
                           EmailAddressesElement emailAddresses) {
        // Each child is stored and then registered with addChild in the order of the schema
        // sequence above: AccountId, AccountName, UserDisplayName, SendDisabled, EmailAddresses.
        mAccountId = accountId;
        addChild(mAccountId);
        mAccountName = accountName;
        addChild(mAccountName);
        mUserDisplayName = userDisplayName;
        addChild(mUserDisplayName);
        mSendDisabled = sendDisabled;
        addChild(mSendDisabled);
        mEmailAddresses = emailAddresses;
        addChild(mEmailAddresses);
    }
    /**
     * Package-private factory used while parsing. Children with any other tag are passed over, in
     * line with the schema's xs:any wildcard. A repeated tag replaces the value read earlier, so
     * if there are two AccountName children the second one wins.
     */
    static AccountElement createInstance(Element element) {
        AccountIdElement accountId = null;
        AccountNameElement accountName = null;
        UserDisplayNameElement userDisplayName = null;
        SendDisabledElement sendDisabled = null;
        EmailAddressesElement emailAddresses = null;
        final int childCount = element.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final Element child = (Element) element.getChild(i);
            final String child_tag = child.getName();
            if (child_tag.equals(AccountIdElement.ELEMENT_TAG)) {
                accountId = AccountIdElement.createInstance(child);
            } else if (child_tag.equals(AccountNameElement.ELEMENT_TAG)) {
                accountName = AccountNameElement.createInstance(child);
            } else if (child_tag.equals("UserDisplayName")) {
                userDisplayName = UserDisplayNameElement.createInstance(child);
            } else if (child_tag.equals("SendDisabled")) {
                sendDisabled = SendDisabledElement.createInstance(child);
            } else if (child_tag.equals(EmailAddressesElement.ELEMENT_TAG)) {
                emailAddresses = EmailAddressesElement.createInstance(child);
            }
        }
        return new AccountElement(accountId, accountName, userDisplayName, sendDisabled, emailAddresses);
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder buffer,
                                          Namespace defaultNamespace,
                                          Namespace[] declaredNamespace,
                                          EASVersion version,
                                          BaseElement parent) {
        // Version gate: for EAS_14_1 and later the base class writes the element. For anything
        // earlier the buffer is returned untouched, so the whole Account subtree, children
        // included, is left out of the request.
        if (version.compareTo(EASVersion.EAS_14_1) >= 0) {
            return super.makeupRequestXML(buffer, defaultNamespace, declaredNamespace, version, parent);
        }
        return buffer;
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
