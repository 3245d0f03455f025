package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * This final class represents the Airsync element {@code Policy}, which encapsulates the information
 * about an account's policy.
 */
public final class PolicyElement
  extends ContainerElement implements TargetNamespace {

  // Tag name of this element.
  public static final String ELEMENT_TAG = "Policy";

  // The policy's type.
  public final PolicyTypeElement mPolicyType;

  // The policy's primary key.
  public final PolicyKeyElement mPolicyKey;

  // the policy's status.
  public final StatusElement mStatus;

  // Policy body.
  public final DataElement mData;

  /**
   * Constructs a {@code PolicyElement}.
   * 
   * @param status The {@code StatusElement} to be propagated by this element.
   * @param policyType The {@code PolicyTypeElement} of this element.
   * @param policyKey The policy's key.
   * @param data The policy body.
   */
  private PolicyElement(
    final StatusElement status, final PolicyTypeElement policyType,
    final PolicyKeyElement policyKey, final DataElement data) {

    // Children are added in the order type, key, status, data, which is independent of the
    // parameter order.
    mPolicyType = policyType;
    addChild(policyType);

    mPolicyKey = policyKey;
    addChild(policyKey);

    mStatus = status;
    addChild(status);

    mData = data;
    addChild(data);
  }

  public PolicyElement(
    final StatusElement status, final PolicyTypeElement policyType,
    final PolicyKeyElement policyKey) {
    // This passes null for the policy body, so mData is null on instances built this way.
    this(status, policyType, policyKey, null);
  }

  /**** FACTORY ****/

  /**
   * Constructs a newly-constructed {@code PolicyElement} based on the given
   * {@code Element} as source.
   * 
   * @param element The DOM {@code Element} with this {@code PolicyElement}.
   * 
   * @return the newly-constructed {@code PolicyElement}.
   */
  public static PolicyElement createInstance(final Element element) {
    StatusElement status = null;
    PolicyTypeElement policyType = null;
    PolicyKeyElement policyKey = null;
    DataElement data = null;

    final int count = element.getChildCount();
    for (int i = 0; i < count; i++) {
      // Every child is cast to Element, so the source must hold only element children.
      // Unrecognized tags are ignored, and a repeated tag overwrites the value read before it.
      final Element child = (Element)element.getChild(i);
      final String child_tag = child.getName();
      if (child_tag.equals(StatusElement.ELEMENT_TAG)) {
        status = StatusElement.createInstance(child);
      }
      else if (child_tag.equals(PolicyTypeElement.ELEMENT_TAG)) {
        policyType = PolicyTypeElement.createInstance(child);
      }
      else if (child_tag.equals(PolicyKeyElement.ELEMENT_TAG)) {
        policyKey = PolicyKeyElement.createInstance(child);
      }
      else if (child_tag.equals("Data")) {
        data = DataElement.createInstance(child);
      }
    }

    // Any child that was absent stays null in the constructed policy.
    return new PolicyElement(status, policyType, policyKey, data);
  }

  @Override
  public Namespace targetNamespace() {
    return TARGET_NAMESPACE;
  }

  @Override
  public String tagName() {
    return ELEMENT_TAG;
  }

  /**
   * This final class represents the Airsync element {@code Status}, which contains the result
   * of a policy request.
   */
  public static final class StatusElement
    extends EnumerationElement implements TargetNamespace {

    // Tag name for this element.
    public static final String ELEMENT_TAG = "Status";

    // Enumeration items.
    public static final StatusElement SUCCESS =
      new StatusElement(1, "Success");

    public static final StatusElement NO_POLICY =
      new StatusElement(2, "There is no policy for this client.");

    public static final StatusElement UNKNOWN_POLICY_TYPE =
      new StatusElement(3, "Unknown <PolicyType> value.");

    public static final StatusElement POLICY_DATA_CORRUPTED =
      new StatusElement(4, "The policy data on the server is corrupted (possibly tampered with).");

    public static final StatusElement WRONG_POLICY_KEY =
      new StatusElement(5, "The client is acknowledging the wrong policy key.");

    /**
     * These codes reuse the numbers 2 to 4. getInstance maps those numbers to NO_POLICY,
     * UNKNOWN_POLICY_TYPE and POLICY_DATA_CORRUPTED, so it never returns this constant or the two
     * after it.
     */
    public static final StatusElement PARTIAL_SUCCESS =
      new StatusElement(2, "Partial success (at least the PIN was enabled).");

    public static final StatusElement NOT_APPLIED =
      new StatusElement(3, "The client did not apply the policy at all.");

    public static final StatusElement PROVISION_CLAIMED =
      new StatusElement(4, "The client claims to have been provisioned by a third party.");

    /**
     * Constructs a {@code StatusElement} with the given integer value.
     * 
     * @param value The value of this element.
     * @param description The element's description.
     */
    private StatusElement(final int value, final String description) {
      super(value, description);
    }

    /**
     * Constructs a {@code StatusElement} with the given integer literal value.
     * 
     * @param value The value of this element (in string literal form).
     * @param description The element's description.
     */
    private StatusElement(final String value, final String description) {
      this(Integer.parseInt(value), description);
    }

    /**** FACTORIES ****/

    /**
     * Returns the {@code StatusElement} for the given integer value.
     * 
     * @param value The {@code StatusElement} value.
     * 
     * @return the {@code StatusElement}, or null if the value is unknown.
     */
    private static StatusElement getInstance(final int value) {
      // Only shared constants are returned, so results can be compared with ==. Values outside 1
      // to 5 are logged and give null.
      switch (value) {
      case 1:
        return SUCCESS;
      case 2:
        return NO_POLICY;
      case 3:
        return UNKNOWN_POLICY_TYPE;
      case 4:
        return POLICY_DATA_CORRUPTED;
      case 5:
        return WRONG_POLICY_KEY;
      default:
        System.err.println("Unknown " + ELEMENT_TAG + ": " + value);
        return null;
      }
    }

    /**
     * Returns the {@code StatusElement} for its string literal value.
     * 
     * @param value The {@code StatusElement} value.
     * 
     * @return the {@code StatusElement}.
     */
    private static StatusElement getInstance(final String value) {
      // Integer.parseInt throws NumberFormatException for empty or non-numeric text. This method
      // does not catch it, so the exception reaches the caller of createInstance.
      return getInstance(Integer.parseInt(value));
    }

    /**** FACTORY ****/

    /**
     * Returns a {@code StatusElement} based on the specified source
     * {@code Element}.
     * 
     * @param element The DOM {@code Element} with the {@code StatusElement}.
     * 
     * @return the {@code StatusElement}.
     */
    public static StatusElement createInstance(final Element element) {
      // An element without children passes "", so the result is that NumberFormatException rather
      // than null.
      return getInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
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
