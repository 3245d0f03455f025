/*
 * Maps the numeric MeetingStatus text to an enumeration element. The values 0, 1, 3, 5 and 7 reuse
 * shared constants, while 9, 11, 13 and 15 get fresh instances that reuse the descriptions of 1,
 * 3, 5 and 7. Any other input, including empty or non-numeric text, is logged to standard error
 * and gives null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * てきすと: "MeetingStatus"
 */
public final class MeetingStatusElement extends EnumerationElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "MeetingStatus";

    // 定数値のインスタンス
    public static final MeetingStatusElement IS_NOT_MEETING = new MeetingStatusElement(0, "Is not a meeting.");
    public static final MeetingStatusElement IS_MEETING = new MeetingStatusElement(1, "Is a meeting.");
    public static final MeetingStatusElement MEETING_RECEIVED = new MeetingStatusElement(3, "Meeting received.");
    public static final MeetingStatusElement MEETING_CANCELED = new MeetingStatusElement(5, "Meeting is canceled.");
    public static final MeetingStatusElement MEETING_CANCELED_AND_RECEIVED = new MeetingStatusElement(7, "Meeting is canceled and received.");

    private MeetingStatusElement(int enumValue, String description) {
        super(enumValue, description);
    }

    private MeetingStatusElement(String textContent, String description) {
        super(Integer.parseInt(textContent), description);
    }

    /**
     * 単位Elementのインスタンス作成
     */
    public static MeetingStatusElement createInstance(String textContent){
        if (textContent != null) {
            try {
                // Each value from 9 up is 8 more than one below it; for example, 13 pairs with 5
                // and shares the description "Meeting is canceled.". Those results are new
                // objects, so they are never == to a constant.
                switch (Integer.parseInt(textContent)) {
                    case 0:
                        return IS_NOT_MEETING;
                    case 1:
                        return IS_MEETING;
                    case 3:
                        return MEETING_RECEIVED;
                    case 5:
                        return MEETING_CANCELED;
                    case 7:
                        return MEETING_CANCELED_AND_RECEIVED;
                    case 9:
                        return new MeetingStatusElement(9, "Is a meeting.");
                    case 11:
                        return new MeetingStatusElement(11, "Meeting received.");
                    case 13:
                        return new MeetingStatusElement(13, "Meeting is canceled.");
                    case 15:
                        return new MeetingStatusElement(15, "Meeting is canceled and received.");
                }

            } catch (NumberFormatException ignore) {
            }
            // Reached both for numbers outside the switch, such as 2, and for text that fails to
            // parse, whose exception is swallowed above; null text skips this message.
            System.err.println("Invalid MeetingStatus: " + textContent);
        }
        return null;
    }

    /**
     * EAS header情報からのインスタンス作成
     */
    public static MeetingStatusElement createInstance(Element element){
        // A childless element becomes "", which fails to parse, so it is logged and gives null.
        return createInstance(element.getChildCount() > 0 ? (String) element.getChild(0) : "");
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
