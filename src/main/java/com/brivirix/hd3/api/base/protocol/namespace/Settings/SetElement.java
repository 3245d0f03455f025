/*
 * Models the Settings Set container. It carries either out-of-office data (state, start and end
 * times, a list of messages), device information fields or a device password, plus a status. The
 * convenience constructors fill one of these groups and pass null for every other slot of the full
 * constructor. createInstance rebuilds an instance from a parsed kXML element by mapping each
 * child tag to its element factory, and it reads the Set element's parent name to decide which
 * status type applies. The nested abstract StatusElement is the declared type of that status.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Settings;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import java.util.List;

import org.kxml2.kdom.Element;

public final class SetElement extends ContainerElement implements TargetNamespace {
  public static final String ELEMENT_TAG = "Set";
  public final OofStateElement mOofState;
  public final StartTimeElement mStartTime;
  public final EndTimeElement mEndTime;
  /**
   * OofMessage is the only repeated child. Parsing collects every occurrence in document order, so
   * a parsed instance without messages has an empty array rather than null.
   */
  public final OofMessageElement[] mOofMessage;
  public final ModelElement mModel;
  public final IMEIElement mIMEI;
  public final FriendlyNameElement mFriendlyName;
  public final OSElement mOS;
  public final OSLanguageElement mOSLaunguage;
  public final PhoneNumberElement mPhoneNumber;
  public final PasswordElement mPassword;
  public final StatusElement mStatus;
  public final UserAgentElement mUserAgent;
  public final EnableOutboundSMSElement mEnableOutboundSMS;
  public final MobileOperatorElement mMobileOperator;

  /**
   * Assigns each field and registers it with addChild in a fixed sequence. Password and Status are
   * added last, after MobileOperator, so the sequence differs from the parameter order.
   */
  public SetElement(final OofStateElement oof_state, final StartTimeElement start_time,
                    final EndTimeElement end_time, final OofMessageElement[] oof_message,
                    final ModelElement model, final IMEIElement imei,
                    final FriendlyNameElement friendly_name, final OSElement os, final OSLanguageElement os_language,
                    final PhoneNumberElement phone_number, final PasswordElement password,
                    final StatusElement status, final UserAgentElement useragent,
                    final EnableOutboundSMSElement enable_outbound_sms,
                    final MobileOperatorElement mobile_operator) {
    mOofState = oof_state;
    addChild(mOofState);
    mStartTime = start_time;
    addChild(mStartTime);
    mEndTime = end_time;
    addChild(mEndTime);
    mOofMessage = oof_message;
    // The whole message array is passed to addChild in one call rather than element by element.
    addChild(mOofMessage);
    mModel = model;
    addChild (mModel);
    mIMEI = imei;
    addChild (mIMEI);
    mFriendlyName = friendly_name;
    addChild (mFriendlyName);
    mOS = os;
    addChild (mOS);
    mOSLaunguage = os_language;
    addChild (mOSLaunguage);
    mPhoneNumber = phone_number;
    addChild (mPhoneNumber);
    mUserAgent = useragent;
    addChild(mUserAgent);
    mEnableOutboundSMS = enable_outbound_sms;
    addChild(mEnableOutboundSMS);
    mMobileOperator = mobile_operator;
    addChild(mMobileOperator);
    mPassword = password;
    addChild (mPassword);
    mStatus = status;
    addChild(mStatus);
  }

  public SetElement(final OofStateElement oof_state, final StartTimeElement start_time,
                    final EndTimeElement end_time, final OofMessageElement[] oof_message) {
    // Out-of-office form: only the first four slots are set.
    this(oof_state, start_time, end_time, oof_message, null, null, null, null, null, null, null, null, null, null, null);
  }

  public  SetElement (
      final ModelElement model, final IMEIElement imei, final FriendlyNameElement friendly_name,
      final OSElement os, final OSLanguageElement os_language, final PhoneNumberElement phone_number) {
    // Device information form with the six basic fields; user agent, outbound SMS and mobile
    // operator stay null.
    this(null, null, null, null, model, imei, friendly_name, os, os_language, phone_number, null, null, null, null, null);
  }

  public  SetElement (
      final ModelElement model, final IMEIElement imei, final FriendlyNameElement friendly_name,
      final OSElement os, final OSLanguageElement os_language, final PhoneNumberElement phone_number,
      final UserAgentElement userAgent, final EnableOutboundSMSElement enable_outbound_sms,
      final MobileOperatorElement mobile_operator) {
    // Extended device information form that also sets the user agent, the outbound SMS flag and
    // the mobile operator.
    this(null, null, null, null, model, imei, friendly_name, os, os_language, phone_number, null, null, userAgent, enable_outbound_sms, mobile_operator);
  }

  public SetElement(final PasswordElement password) {
    // Device password form: every slot except password is null.
    this(null, null, null, null, null, null, null, null, null, null, password, null, null, null, null);
  }

  public static SetElement createInstance(Element element) {
    // Each OofMessage is appended to this list. Every other child keeps only its last occurrence,
    // because each match overwrites its variable.
    final List<OofMessageElement> oof_message_list = Lists.newArrayList();
    OofStateElement oof_state = null;
    StartTimeElement start_time = null;
    EndTimeElement end_time = null;
    ModelElement model = null;
    IMEIElement IMEI = null;
    FriendlyNameElement friendly_name = null;
    OSElement os = null;
    OSLanguageElement os_language = null;
    PhoneNumberElement phone_number = null;
    PasswordElement password = null;
    StatusElement status = null;
    UserAgentElement userAgent = null;
    EnableOutboundSMSElement enable_outbound_sms = null;
    MobileOperatorElement mobile_operator = null;

    // Tags not listed in the chain below are ignored.
    for (int i = 0, nCount = element.getChildCount();  i < nCount;  i ++) {
      final Element child = (Element) element.getChild(i);
      final String child_tag = child.getName();

      // StartTime, Status and UserAgent are matched through their ELEMENT_TAG constants; the rest
      // are matched by literal tag names.
      if (child_tag.equals("OofState"))
        oof_state = OofStateElement.createInstance(child);
      else if (child_tag.equals(StartTimeElement.ELEMENT_TAG))
        start_time = StartTimeElement.createInstance(child);
      else if (child_tag.equals("EndTime"))
        end_time = EndTimeElement.createInstance(child);
      else if (child_tag.equals("OofMessage"))
        oof_message_list.add(OofMessageElement.createInstance(child));
      else if (child_tag.equals("Model"))
        model = ModelElement.createInstance(child);
      else if (child_tag.equals("IMEI"))
        IMEI = IMEIElement.createInstance(child);
      else if (child_tag.equals("FriendlyName"))
        friendly_name = FriendlyNameElement.createInstance(child);
      else if (child_tag.equals("OS"))
        os = OSElement.createInstance(child);
      else if (child_tag.equals("OSLanguage"))
        os_language = OSLanguageElement.createInstance(child);
      else if (child_tag.equals("PhoneNumber"))
        phone_number = PhoneNumberElement.createInstance (child);
      else if (child_tag.equals("Password"))
        password = PasswordElement.createInstance(child);
      else if (child_tag.equals(StatusElement.ELEMENT_TAG)) {
        // Status has no single type here. Its class depends on whether this Set sits under
        // DeviceInformation or DevicePassword, so the parent element's name is read. Under any
        // other parent, status stays null.
        final Element parent = (Element) element.getParent();
        final String parent_tag = parent.getName();

        if (parent_tag.equals("DeviceInformation"))
          status = DeviceInformationElement.StatusElement.createInstance(child);
        else if (parent_tag.equals("DevicePassword"))
          status = DevicePasswordElement.StatusElement.createInstance(child);
      } else if (child_tag.equals(UserAgentElement.ELEMENT_TAG)) {
        userAgent = UserAgentElement.createInstance(child);
      } else if (child_tag.equals("EnableOutboundSMS")) {
        enable_outbound_sms = EnableOutboundSMSElement.createInstance(child);
      } else if (child_tag.equals("MobileOperator")) {
        mobile_operator = MobileOperatorElement.createInstance(child);
      }
    }
    // An empty list converts to a zero-length array.
    return new SetElement(oof_state, start_time, end_time,
        oof_message_list.toArray(new OofMessageElement[0]),
        model, IMEI, friendly_name, os, os_language, phone_number, password, status, userAgent, enable_outbound_sms, mobile_operator);
  }

  @Override public Namespace targetNamespace() {return TARGET_NAMESPACE;}
  @Override public String tagName() {return ELEMENT_TAG;}

  /**
   * Abstract base that fixes the Status tag and the Settings namespace for status values inside
   * Set, and is the declared type of mStatus.
   */
  public static abstract class StatusElement extends EnumerationElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Status";

    protected static StatusElement getInstance(final int status) {return null;}

    protected static StatusElement getInstance(final String status) {
      // Parses the text as a decimal integer and passes it to the int overload. A non-numeric
      // string makes Integer.parseInt throw NumberFormatException.
      return getInstance (Integer.parseInt(status));
    }

    protected StatusElement(final int n, final String description) {
      super(n, description);
    }

    protected StatusElement(final String n, final String description) {
      // Uses the same parsing rule as getInstance(String): the code text must be a decimal
      // integer.
      this (Integer.parseInt(n), description);
    }

    @Override public Namespace targetNamespace() { return TARGET_NAMESPACE;}
    @Override public String tagName() {return ELEMENT_TAG;}
  }
}
