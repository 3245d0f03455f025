/*
 * Models a ComposeMail SendMail element that is either built in code or read back from a parsed
 * kxml2 tree, and is written out only when the protocol version is 14.0 or later. Each public
 * constructor fills some of six optional parts and passes null for the rest to one private
 * constructor. That constructor stores each part in a public final field and registers it as a
 * child. createInstance walks the parsed children, keeps one part per known tag and feeds all six
 * to the same private constructor.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ComposeMail;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.RightsManagement.TemplateIDElement;
import com.brivirix.hd3.api.base.protocol.namespace.TopLevelElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class SendMailElement extends TopLevelElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "SendMail";

    public final ClientIdElement mClientId;
    public final AccountIdElement mAccountId;
    public final SaveInSentItemsElement mSaveInSentItems;
    public final MIMEElement mMIME;
    public final TemplateIDElement mTemplateID;
    public final StatusElement mStatus;

    /**
     * Fields are set and children registered in one fixed order: ClientId, AccountId,
     * SaveInSentItems, MIME, TemplateID, Status. Every slot reaches addChild even when it is null,
     * which lets the public constructors leave parts out by passing null.
     */
    private SendMailElement(ClientIdElement clientId,
            AccountIdElement accountId,
            SaveInSentItemsElement saveInSentItems,
            MIMEElement mime,
            TemplateIDElement templateID,
            StatusElement status)
    {
        mClientId = clientId;
        addChild(clientId);
        mAccountId = accountId;
        addChild(accountId);
        mSaveInSentItems = saveInSentItems;
        addChild(saveInSentItems);
        mMIME = mime;
        addChild(mime);
        mTemplateID = templateID;
        addChild(templateID);
        mStatus = status;
        addChild(status);
    }

    /**
     * Leaves AccountId, TemplateID and Status null.
     */
    public SendMailElement(ClientIdElement clientId,
            SaveInSentItemsElement saveInSentItems,
            MIMEElement mime)
    {
        this(clientId,
                null,
                saveInSentItems,
                mime,
                null,
                null);
    }

    /**
     * The arguments come in a different order from the private constructor, with accountId after
     * mime, so match them by type when calling. Only Status is left null.
     */
    public SendMailElement(ClientIdElement clientId,
            SaveInSentItemsElement saveInSentItems,
            MIMEElement mime,
            AccountIdElement accountId,
            TemplateIDElement templateID)
    {
        this(clientId,
                accountId,
                saveInSentItems,
                mime,
                templateID,
                null);
    }

    /**
     * Sets Status alone and leaves every other part null.
     */
    public SendMailElement(StatusElement status)
    {
        this(null,
                null,
                null,
                null,
                null,
                status);
    }

    public static SendMailElement createInstance(Element element)
    {
        ClientIdElement clientId = null;
        AccountIdElement accountId = null;
        SaveInSentItemsElement saveInSentItems = null;
        MIMEElement mime = null;
        TemplateIDElement templateID = null;
        StatusElement status = null;

        final int childCount = element.getChildCount();
        // Tags not in the list below are skipped. If a tag repeats, the later child overwrites the
        // earlier one. Each child is cast to Element, so a text node among the children would
        // throw ClassCastException.
        for (int i = 0; i < childCount; i++) {
            Element child = (Element)element.getChild(i);
            final String child_tag = child.getName();
            if (child_tag.equals("ClientId")) {
                clientId = ClientIdElement.createInstance(child);
            } else if (child_tag.equals("AccountId")) {
                accountId = AccountIdElement.createInstance(child);
            } else if (child_tag.equals("SaveInSentItems")) {
                // Only the presence of the tag is recorded; the child's content is never read.
                saveInSentItems = SaveInSentItemsElement.createInstance();
            } else if (child_tag.equals("MIME")) {
                mime = MIMEElement.createInstance(child);
            } else if (child_tag.equals("TemplateID")) {
                templateID = TemplateIDElement.createInstance(child);
            } else if (child_tag.equals(StatusElement.ELEMENT_TAG)) {
                status = StatusElement.createInstance(child);
            }
        }

        return new SendMailElement(clientId,
                accountId,
                saveInSentItems,
                mime,
                templateID,
                status);
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder buffer,
            Namespace defaultNamespace, Namespace[] declaredNamespace,
            EASVersion version, BaseElement parent)
    {
        // Any version ordered before EAS_14_0 gets the buffer back untouched, so neither this
        // element nor any of its children is written. For EAS_14_0 or any later value, writing is
        // handed to the superclass. A null version would throw NullPointerException at compareTo.
        return (version.compareTo(EASVersion.EAS_14_0)
                >= 0)? super.makeupRequestXML(buffer, defaultNamespace,
                        declaredNamespace, version, parent):
                buffer;
    }
    @Override
    public Namespace targetNamespace() {return TARGET_NAMESPACE;}
    @Override
    public Namespace[] declaredNamespaces() {return null;}
    @Override
    public String tagName() {return ELEMENT_TAG;}
}
