/*
 * Models the Settings "Get" element that groups out-of-office data: a body type for outgoing
 * requests, and the state, time window, reply messages, email addresses, accounts and
 * rights-management templates read from a response. The public constructors build the request
 * form, which holds at most a body type. createInstance walks a parsed kXML element and passes
 * what it finds to the private seven-argument constructor, which leaves the body type null. Every
 * field is public and final, and each value is also registered as a child of the container in the
 * single eight-argument constructor.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Settings;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.RightsManagement.RightsManagementTemplatesElement;

import java.util.List;

import org.kxml2.kdom.Element;

public final class GetElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Get";
    /**
     * Null in instances built by createInstance, because parsing never reads a BodyType child.
     */
    public final BodyTypeElement mBodyType;
    public final OofStateElement mOofState;
    public final StartTimeElement mStartTime;
    public final EndTimeElement mEndTime;
    /**
     * Holds the OofMessage children in document order; parsed instances get an empty array when
     * none are present, while both public constructors leave it null.
     */
    public final OofMessageElement[] mOofMessage;
    public final EmailAddressesElement mEmailAddresses;
    public final AccountsElement mAccounts;
    public final RightsManagementTemplatesElement mRMTemplates;

    /**
     * Each field is set here and nowhere else: every argument is stored and then registered with
     * addChild, so a new field must follow the same two steps. Accounts is registered before
     * EmailAddresses, the reverse of the parameter order.
     */
    private GetElement(BodyTypeElement aBodyType, OofStateElement aOofState,
                       StartTimeElement aStartTime, EndTimeElement aEndTime,
                       OofMessageElement[] aOofMessage, EmailAddressesElement aEmailAddresses,
                       AccountsElement aAccounts, RightsManagementTemplatesElement aRightsManagementTemplates) {
        mBodyType = aBodyType;
        addChild(aBodyType);
        mOofState = aOofState;
        addChild(aOofState);
        mStartTime = aStartTime;
        addChild(aStartTime);
        mEndTime = aEndTime;
        addChild(aEndTime);
        mOofMessage = aOofMessage;
        addChild(aOofMessage);
        mAccounts = aAccounts;
        addChild(aAccounts);
        mEmailAddresses = aEmailAddresses;
        addChild(aEmailAddresses);
        mRMTemplates = aRightsManagementTemplates;
        addChild(aRightsManagementTemplates);
    }

    /**
     * Request form carrying only a body type; every response part stays null.
     */
    public GetElement(final BodyTypeElement aBodyType) {
        this(aBodyType, null, null, null, null, null, null, null);
    }

    public GetElement() {
        this((BodyTypeElement) null, null, null, null, null, null, null, null);
    }

    private GetElement(OofStateElement aOofState, StartTimeElement aStartTime, EndTimeElement aEndTime, OofMessageElement[] aOofMessage, EmailAddressesElement aEmailAddresses,
            AccountsElement aAccounts, final RightsManagementTemplatesElement rmTemplates) {
        this((BodyTypeElement) null, aOofState, aStartTime, aEndTime, aOofMessage, aEmailAddresses, aAccounts, rmTemplates);
    }

    /**
     * Scans each direct child by tag name. A single-valued part keeps the last matching child if
     * its tag repeats, OofMessage children accumulate, and unrecognised tags, BodyType among them,
     * are skipped. Example: children OofState, OofMessage, OofMessage give an OofState value, a
     * two-entry message array and nulls elsewhere.
     */
    public static GetElement createInstance(final Element aElement) {
        List<OofMessageElement> oofMessages = Lists.newArrayList();
        OofStateElement oofState = null;
        StartTimeElement startTime = null;
        EndTimeElement endTime = null;
        EmailAddressesElement emailAddresses = null;
        AccountsElement accounts = null;
        RightsManagementTemplatesElement rmTemplates = null;
        
        final int child_size = aElement.getChildCount();
        for (int child_index = 0; child_index < child_size; child_index ++) {
            // Every child is cast to Element, so this loop expects element children only.
            final Element child_node = (Element) aElement.getChild(child_index);
            final String child_tag = child_node.getName();
            if (child_tag.equals(OofStateElement.ELEMENT_TAG)) {
                oofState = OofStateElement.createInstance(child_node);
            } else if (child_tag.equals("StartTime")) {
                startTime = StartTimeElement.createInstance(child_node);
            } else if (child_tag.equals("EndTime")) {
                endTime = EndTimeElement.createInstance(child_node);
            } else if (child_tag.equals(OofMessageElement.ELEMENT_TAG)) {
                oofMessages.add(OofMessageElement.createInstance(child_node));
            } else if (child_tag.equals("EmailAddresses")) {
                emailAddresses = EmailAddressesElement.createInstance(child_node);
            } else if (child_tag.equals("Accounts")) {
                accounts = AccountsElement.createInstance(child_node);
            } else if (child_tag.equals("RightsManagementTemplates")) {
                rmTemplates = RightsManagementTemplatesElement.createInstance(child_node);
            }
        }

        // Passing a zero-length array lets toArray size the result, so an absent OofMessage gives
        // an empty array.
        return new GetElement(oofState, startTime, endTime, oofMessages.toArray(new OofMessageElement[0]), emailAddresses, accounts, rmTemplates);
    }

    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    public String tagName() {
        return ELEMENT_TAG;
    }

    public OofStateElement getOofState() {
        return mOofState;
    }

    public StartTimeElement getStartTime() {
        return mStartTime;
    }

    public EndTimeElement getEndTime() {
        return mEndTime;
    }

    public OofMessageElement[] getOofMessageList() {
        return mOofMessage;
    }

    public AccountsElement getAccounts() {
        return mAccounts;
    }

    public RightsManagementTemplatesElement getRightsManagementTemplates() {
        return mRMTemplates;
    }
}
