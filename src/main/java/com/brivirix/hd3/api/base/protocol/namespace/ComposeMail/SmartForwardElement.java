/*
 * Models a ComposeMail SmartForward element, which carries the parts of SendMail plus Source,
 * ReplaceMime, Body and Forwardees, and is written only for protocol version 14.0 or later. The
 * public constructors cover four shapes: a basic one, one that adds AccountId and TemplateID, one
 * that also adds Body and Forwardees, and one holding Status alone. Each shape reaches a private
 * constructor that stores ten nullable parts in public final fields and registers each as a child.
 * createInstance parses those same ten parts from a kxml2 element and goes through that same
 * constructor.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ComposeMail;

import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.BodyElement;
import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.RightsManagement.TemplateIDElement;
import com.brivirix.hd3.api.base.protocol.namespace.TopLevelElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class SmartForwardElement extends TopLevelElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "SmartForward";

    public final ClientIdElement mClientId;
    public final SourceElement mSource;
    public final AccountIdElement mAccountId;
    public final SaveInSentItemsElement mSaveInSentItems;
    public final ReplaceMimeElement mReplaceMime;
    public final MIMEElement mMIME;
    public final TemplateIDElement mTemplateID;
    public final StatusElement mStatus;
    public final BodyElement mBody;
    public final ForwardeesElement mForwardees;

    /**
     * Ten parts are set and registered in one fixed order, from ClientId through Forwardees. Each
     * of them, null or not, is passed to addChild. Note that Status sits between TemplateID and
     * Body in this parameter list.
     */
    private SmartForwardElement(ClientIdElement clientId,
            SourceElement source,
            AccountIdElement accountId,
            SaveInSentItemsElement saveInSentItems,
            ReplaceMimeElement replaceMime,
            MIMEElement mime,
            TemplateIDElement templateID,
            StatusElement status,
            BodyElement body,
            ForwardeesElement forwardees)
    {
        mClientId = clientId;
        addChild(clientId);
        mSource = source;
        addChild(source);
        mAccountId = accountId;
        addChild(accountId);
        mSaveInSentItems = saveInSentItems;
        addChild(saveInSentItems);
        mReplaceMime = replaceMime;
        addChild(replaceMime);
        mMIME = mime;
        addChild(mime);
        mTemplateID = templateID;
        addChild(templateID);
        mStatus = status;
        addChild(status);
        mBody = body;
        addChild(body);
        mForwardees = forwardees;
        addChild(forwardees);
    }

    /**
     * Source is taken, but AccountId, TemplateID, Status, Body and Forwardees are all left null.
     */
    public SmartForwardElement(ClientIdElement clientId,
            SourceElement source,
            SaveInSentItemsElement saveInSentItems,
            ReplaceMimeElement replaceMime,
            MIMEElement mime)
    {
        this(clientId,
                source,
                null,
                saveInSentItems,
                replaceMime,
                mime,
                null,
                null,
                null,
                null);
    }

    /**
     * accountId and templateID come after mime here but before saveInSentItems in the private
     * constructor, so they are reordered when forwarded. Status, Body and Forwardees stay null.
     */
    public SmartForwardElement(ClientIdElement clientId,
            SourceElement source,
            SaveInSentItemsElement saveInSentItems,
            ReplaceMimeElement replaceMime,
            MIMEElement mime,
            AccountIdElement accountId,
            TemplateIDElement templateID)
    {
        this(clientId,
                source,
                accountId,
                saveInSentItems,
                replaceMime,
                mime,
                templateID,
                null,
                null,
                null);
    }

    /**
     * This is the only public constructor that sets Body and Forwardees. Status is still passed as
     * null, in the eighth slot.
     */
    public SmartForwardElement(ClientIdElement clientId,
            SourceElement source,
            SaveInSentItemsElement saveInSentItems,
            ReplaceMimeElement replaceMime,
            MIMEElement mime,
            AccountIdElement accountId,
            TemplateIDElement templateID,
            BodyElement body,
            ForwardeesElement forwardees)
    {
        this(clientId,
                source,
                accountId,
                saveInSentItems,
                replaceMime,
                mime,
                templateID,
                null,
                body,
                forwardees);
    }
    /**
     * Sets Status alone; all nine other parts are null.
     */
    public SmartForwardElement(StatusElement status)
    {
        this(null,
                null,
                null,
                null,
                null,
                null,
                null,
                status,
                null,
                null);
    }

    public static SmartForwardElement createInstance(Element element)
    {
        ClientIdElement clientId = null;
        SourceElement source = null;
        AccountIdElement accountId = null;
        SaveInSentItemsElement saveInSentItems = null;
        ReplaceMimeElement replaceMime = null;
        MIMEElement mime = null;
        TemplateIDElement templateID = null;
        StatusElement status = null;
        BodyElement body = null;
        // The local name differs from the field name mForwardees, but it fills that slot.
        ForwardeesElement forwardeesElement = null;

        final int childCount = element.getChildCount();
        // Unknown tags are skipped, and for a repeated tag the last child wins. Every child is
        // cast to Element, so a text node here would throw ClassCastException.
        for (int i = 0; i < childCount; ++i) {
            Element child = (Element)element.getChild(i);
            final String child_tag = child.getName();
            if (child_tag.equals("ClientId")) {
                clientId = ClientIdElement.createInstance(child);
            } else if (child_tag.equals(SourceElement.ELEMENT_TAG)) {
                source = SourceElement.createInstance(child);
            } else if (child_tag.equals("AccountId")) {
                accountId = AccountIdElement.createInstance(child);
            } else if (child_tag.equals("SaveInSentItems")) {
                // SaveInSentItems and ReplaceMime are built without reading the child. Only the
                // fact that the tag appeared is kept.
                saveInSentItems = SaveInSentItemsElement.createInstance();
            } else if (child_tag.equals("ReplaceMime")) {
                replaceMime = ReplaceMimeElement.createInstance();
            } else if (child_tag.equals("MIME")) {
                mime = MIMEElement.createInstance(child);
            } else if (child_tag.equals("TemplateID")) {
                templateID = TemplateIDElement.createInstance(child);
            } else if (child_tag.equals(StatusElement.ELEMENT_TAG)) {
                status = StatusElement.createInstance(child);
            } else if (child_tag.equals("Body")) {
                // Body is built by the AirSyncBase element type, not by a ComposeMail one.
                body = BodyElement.createInstance(child);
            } else if (child_tag.equals("Forwardees")) {
                forwardeesElement = ForwardeesElement.createInstance(child);
            }
        }

        return new SmartForwardElement(clientId,
                source,
                accountId,
                saveInSentItems,
                replaceMime,
                mime,
                templateID,
                status,
                body,
                forwardeesElement);
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder buffer,
            Namespace defaultNamespace,
            Namespace[] declaredNamespace,
            EASVersion version,
            BaseElement parent)
    {
        // For any version ordered before EAS_14_0, the buffer is returned as passed in, so the
        // whole subtree, Body and Forwardees included, is left out. From EAS_14_0 on, the
        // superclass writes it. A null version throws NullPointerException.
        return (version.compareTo(EASVersion.EAS_14_0) >= 0)?
                super.makeupRequestXML(buffer,
                        defaultNamespace,
                        declaredNamespace,
                        version,
                        parent):
                buffer;
    }
    @Override
    public Namespace targetNamespace() {return TARGET_NAMESPACE;}
    @Override
    public Namespace [] declaredNamespaces() {return null;}
    @Override
    public String tagName() {return ELEMENT_TAG;}
}
