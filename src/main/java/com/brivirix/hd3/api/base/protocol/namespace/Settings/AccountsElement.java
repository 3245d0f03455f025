/*
 * Models the Settings Accounts container, an array of Account elements capped at 300 entries. The
 * parsing factory gathers every Account child of a kXML element and hands the array to the public
 * factory. That factory enforces the null and size rules before the private constructor stores the
 * array and registers it as a child. Like Account, it is written only for EAS_14_1 and later.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Settings;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import java.util.List;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/*
 *  Request:
 *  <xs:complexType name="Accounts">
 *      <xs:sequence>
 *          <xs:element name="Account" type="Account"   maxOccurs="300"/>
 *          <xs:any minOccurs="0" maxOccurs="unbounded"/>
 *      </xs:sequence>
 *  </xs:complexType>
 */
public final class AccountsElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Accounts";
    /**
     * Holds the array reference the caller passed in, registered with addChild as a single child.
     */
    public final AccountElement[] mAccount;

    private AccountsElement(AccountElement[] account) {
        mAccount = account;
        addChild(mAccount);
    }

    /**
     * Returns null for a null array or one longer than 300, the schema's maxOccurs. An empty array
     * is accepted, so a parsed Accounts with no Account children still gives a non-null element.
     */
    public static AccountsElement createInstance(AccountElement[] account) {
        if (account == null)
            return null;
        if (account.length > 300)
            return null;
        return new AccountsElement(account);
    }

    public static AccountsElement createInstance(Element element) {
        List<AccountElement> accounts = Lists.newArrayList();
        final int childCount = element.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            // Skips non-element nodes such as text between tags, so the cast below only sees
            // elements.
            if (element.getType(i) != Node.ELEMENT)
                continue;
            final Element child = (Element) element.getChild(i);
            final String child_tag = child.getName();
            if (child_tag.equals(AccountElement.ELEMENT_TAG)) {
                accounts.add(AccountElement.createInstance(child));
            }
        }
        // Going through the public factory means 301 parsed Account children produce null rather
        // than an oversized element.
        return createInstance(accounts.toArray(new AccountElement[0]));
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder buffer,
                                          Namespace defaultNamespace,
                                          Namespace[] declaredNamespace,
                                          EASVersion version,
                                          BaseElement parent) {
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
