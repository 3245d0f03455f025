/*
 * Gathers flag data into one container element. Its children cover status, type, local and UTC
 * start and due dates, subject, completion times, reminder settings and ordinal dates. Instances
 * come from three factories: one builds children from strings and validates them against the flag
 * status, one makes an empty flag, and one collects children from a parsed XML element by tag name
 * without checking anything. The constructor stores each child in a public final field and
 * registers it with the container. The whole element is written into requests only from EAS_12_0
 * on.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.Tasks.DateCompletedElement;
import com.brivirix.hd3.api.base.protocol.namespace.Tasks.DueDateElement;
import com.brivirix.hd3.api.base.protocol.namespace.Tasks.OrdinalDateElement;
import com.brivirix.hd3.api.base.protocol.namespace.Tasks.ReminderSetElement;
import com.brivirix.hd3.api.base.protocol.namespace.Tasks.ReminderTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Tasks.StartDateElement;
import com.brivirix.hd3.api.base.protocol.namespace.Tasks.SubOrdinalDateElement;
import com.brivirix.hd3.api.base.protocol.namespace.Tasks.SubjectElement;
import com.brivirix.hd3.api.base.protocol.namespace.Tasks.UtcDueDateElement;
import com.brivirix.hd3.api.base.protocol.namespace.Tasks.UtcStartDateElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class FlagElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Flag";

    /**
     * Any of these fields may be null. The factories pass null for absent values, and the cleared
     * and empty flags set all thirteen to null.
     */
    public final StatusElement mStatus;
    public final FlagTypeElement mFlagType;
    public final StartDateElement mStartDate;
    public final UtcStartDateElement mUTCStartDate;
    public final DueDateElement mDueDate;
    public final UtcDueDateElement mUTCEndDate;
    public final SubjectElement mSubject;
    public final CompleteTimeElement mCompleteTime;
    public final ReminderSetElement mReminderSet;
    public final ReminderTimeElement mReminderTime;
    public final DateCompletedElement mDateCompleted;
    public final OrdinalDateElement mOrdinalDate;
    public final SubOrdinalDateElement mSubOrdinalDate;

    private FlagElement(SubjectElement subjectElement, StatusElement statusElement, FlagTypeElement flagTypeElement,
                        DateCompletedElement dateCompletedElement, CompleteTimeElement completeTimeElement,
                        StartDateElement startDateElement, DueDateElement dueDateElement,
                        UtcStartDateElement utcStartDateElement, UtcDueDateElement utcEndDateElement,
                        ReminderSetElement reminderSetElement, ReminderTimeElement reminderTimeElement,
                        OrdinalDateElement ordinalDateElement, SubOrdinalDateElement subOrdinalDateElement) {
        // The addChild calls run in this order, not in parameter order, so status is registered
        // first and subject after the UTC due date. Reordering them changes the order in which the
        // container holds its children.
        mStatus = statusElement;
        addChild(mStatus);
        mFlagType = flagTypeElement;
        addChild(mFlagType);
        mStartDate = startDateElement;
        addChild(mStartDate);
        mUTCStartDate = utcStartDateElement;
        addChild(mUTCStartDate);
        mDueDate = dueDateElement;
        addChild(mDueDate);
        mUTCEndDate = utcEndDateElement;
        addChild(mUTCEndDate);
        mSubject = subjectElement;
        addChild(mSubject);
        mCompleteTime = completeTimeElement;
        addChild(mCompleteTime);
        mReminderSet = reminderSetElement;
        addChild(mReminderSet);
        mReminderTime = reminderTimeElement;
        addChild(mReminderTime);
        mDateCompleted = dateCompletedElement;
        addChild(mDateCompleted);
        mOrdinalDate = ordinalDateElement;
        addChild(mOrdinalDate);
        mSubOrdinalDate = subOrdinalDateElement;
        addChild(mSubOrdinalDate);
    }

    public static FlagElement createInstance(final String subject,
                                             final String status, final String flagType,
                                             final String dateCompleted,
                                             final String completeTime,
                                             final String startDate,
                                             final String dueDate,
                                             final String uTCStartDate,
                                             final String uTCDueDate,
                                             final String reminderSet,
                                             final String reminderTime,
                                             final String ordinalDate,
                                             final String subOrdinalDate) {
        // Every child is converted by its own factory before any check runs, so parsing errors in
        // those factories happen even when the status later rejects the whole flag.
        SubjectElement subjectElement = SubjectElement.createInstance(subject);
        StatusElement statusElement = StatusElement.createInstance(status);
        FlagTypeElement flagTypeElement = FlagTypeElement.createInstance(flagType);
        DateCompletedElement dateCompletedElement = DateCompletedElement.createInstance(dateCompleted);
        CompleteTimeElement completeTimeElement = CompleteTimeElement.createInstance(completeTime);
        StartDateElement startDateElement = StartDateElement.createInstance(startDate);
        DueDateElement dueDateElement = DueDateElement.createInstance(dueDate);
        UtcStartDateElement utcStartDateElement = UtcStartDateElement.createInstance(uTCStartDate);
        UtcDueDateElement utcEndDateElement = UtcDueDateElement.createInstance(uTCDueDate);
        ReminderSetElement reminderSetElement = ReminderSetElement.createInstance(reminderSet);
        ReminderTimeElement reminderTimeElement = ReminderTimeElement.createInstance(reminderTime);
        OrdinalDateElement orElement = OrdinalDateElement.createInstance(ordinalDate);
        SubOrdinalDateElement subOrdinalDateElement = SubOrdinalDateElement.createInstance(subOrdinalDate);
        // Status is compared with == against the StatusElement constants. Only a result identical
        // to one of them takes a branch; anything else, including null, falls through to the final
        // return of null.
        if (statusElement == StatusElement.ACTIVE) {
            // For an active flag, the local and UTC start dates must be both present or both
            // absent. For example, a StartDate with no UTCStartDate logs both inputs and returns
            // null. The due dates are checked next by the same rule.
            if ((startDateElement != null && utcStartDateElement == null) ||
                    (startDateElement == null && utcStartDateElement != null)) {
                System.err.println(String.format("Required: StartDate[%s], UTCStartDate[%s]", startDate, uTCStartDate));
                return null;
            } else if ((dueDateElement != null && utcEndDateElement == null) ||
                    (dueDateElement == null && utcEndDateElement != null)) {
                System.err.println(String.format("Required: DueDate[%s], UTCDueDate[%s]", dueDate, uTCDueDate));
                return null;
            } else if (reminderSetElement != null && reminderSetElement.intValue() != 0 && reminderTimeElement == null) {
                System.err.println(String.format("Required: ReminderTime[%s]", reminderTime));
                return null;
            }
            return new FlagElement(subjectElement, statusElement, flagTypeElement, dateCompletedElement, completeTimeElement,
                    startDateElement, dueDateElement, utcStartDateElement, utcEndDateElement,
                    reminderSetElement, reminderTimeElement, orElement, subOrdinalDateElement);
        } else if (statusElement == StatusElement.COMPLETE) {
            // A completed flag needs CompleteTime. DateCompleted appears in the message but is not
            // checked, so it may still be null in the result.
            if (completeTimeElement == null) {
                System.err.println(String.format("Required: CompleteTime[%s], DateCompleted[%s]", completeTime, dateCompleted));
                return null;
            }
            return new FlagElement(subjectElement, statusElement, flagTypeElement, dateCompletedElement, completeTimeElement,
                    startDateElement, dueDateElement, utcStartDateElement, utcEndDateElement,
                    reminderSetElement, reminderTimeElement, orElement, subOrdinalDateElement);
        } else if (statusElement == StatusElement.CLEARED) {
            // A cleared flag discards every supplied value, including the status itself, and
            // produces a container with no children set.
            return new FlagElement(null, null, null, null, null, null, null, null, null, null, null, null, null);
        }
        // Reached when the status matches none of the three constants.
        return null;
    }

    /**
     * Creates a flag element without any child elements.
     */
    public static FlagElement createInstance() {
        // Gives the same all-null result as the CLEARED branch of the string factory.
        return new FlagElement(null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * Unlike the string factory, this one validates nothing: a flag with no status, or with
     * unpaired start dates, is still built. Tags that match none of the names below are ignored. A
     * tag that appears twice keeps only its last occurrence, because each match overwrites the
     * local variable.
     */
    public static FlagElement createInstance(Element elementFlag) {
        SubjectElement elementSubject = null;
        StatusElement elementStatus = null;
        FlagTypeElement elementFlagType = null;
        DateCompletedElement elementDateCompleted = null;
        CompleteTimeElement elementCompleteTime = null;
        StartDateElement elementStartDate = null;
        DueDateElement elementDueDate = null;
        UtcStartDateElement elementUTCStartDate = null;
        UtcDueDateElement elementUTCEndDate = null;
        ReminderSetElement elementReminderSet = null;
        ReminderTimeElement elementReminderTime = null;
        OrdinalDateElement ordinalDateElement = null;
        SubOrdinalDateElement subOrdinalDateElement = null;

        Element elementSub;
        String tagString;
        int repeats = elementFlag.getChildCount();
        for (int ix = 0; ix < repeats; ix++) {
            // Every child is treated as an Element and matched by its local name alone, without
            // regard to namespace.
            elementSub = (Element) elementFlag.getChild(ix);
            tagString = elementSub.getName();
            // Tags are matched by literal names. The status comes from a FlagStatus child, and
            // only FlagType uses the constant from its class.
            if (tagString.equals("Subject")) {
                elementSubject = SubjectElement.createInstance(elementSub);
            } else if (tagString.equals("FlagStatus")) {
                elementStatus = StatusElement.createInstance(elementSub);
            } else if (tagString.equals(FlagTypeElement.ELEMENT_TAG)) {
                elementFlagType = FlagTypeElement.createInstance(elementSub);
            }  else if (tagString.equals("DateCompleted")) {
                elementDateCompleted = DateCompletedElement.createInstance(elementSub);
            } else if (tagString.equals("CompleteTime")) {
                elementCompleteTime = CompleteTimeElement.createInstance(elementSub);
            } else if (tagString.equals("StartDate")) {
                elementStartDate = StartDateElement.createInstance(elementSub);
            } else if (tagString.equals("DueDate")) {
                elementDueDate = DueDateElement.createInstance(elementSub);
            } else if (tagString.equals("UTCStartDate")) {
                elementUTCStartDate = UtcStartDateElement.createInstance(elementSub);
            } else if (tagString.equals("UTCDueDate")) {
                elementUTCEndDate = UtcDueDateElement.createInstance(elementSub);
            } else if (tagString.equals("ReminderSet")) {
                elementReminderSet = ReminderSetElement.createInstance(elementSub);
            } else if (tagString.equals("ReminderTime")) {
                elementReminderTime = ReminderTimeElement.createInstance(elementSub);
            } else if (tagString.equals("OrdinalDate")) {
                ordinalDateElement = OrdinalDateElement.createInstance(elementSub);
            } else if (tagString.equals("SubOrdinalDate")) {
                subOrdinalDateElement = SubOrdinalDateElement.createInstance(elementSub);
            }
        }

        // The parsed children go to the constructor as found, with null for every tag that did not
        // appear.
        return new FlagElement(elementSubject, elementStatus, elementFlagType, elementDateCompleted, elementCompleteTime,
                elementStartDate, elementDueDate,
                elementUTCStartDate, elementUTCEndDate,
                elementReminderSet, elementReminderTime, ordinalDateElement, subOrdinalDateElement);
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder stringBuilderRequest, Namespace namespaceDefault, Namespace[] namespaceDeclared, EASVersion version, BaseElement elementParent) {
        StringBuilder stringBuilder = stringBuilderRequest;
        // Versions older than EAS_12_0 leave out the flag and all of its children, and return the
        // builder as passed in.
        if (version.compareTo(EASVersion.EAS_12_0) >= 0) {
            stringBuilder = super.makeupRequestXML(stringBuilder, namespaceDefault, namespaceDeclared, version, elementParent);
        }
        return stringBuilder;
    }
}
