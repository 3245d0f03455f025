/*
 * Turns a parsed kXML DOM element into a typed tree of provisioning-policy nodes, and reports the
 * tag and namespace under which that tree is named. The static factory createInstance walks the
 * source element's direct children once, picks out element nodes by name, and hands each match to
 * the factory of its child class. The collected results then go to the private constructor, which
 * stores each in a public final field and passes it to the ContainerElement base through addChild.
 * Tags that no branch names are dropped, and any tag that never appears leaves its field null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * Holds forty-three typed child slots, one per recognized tag. The class is final and its
 * constructor private, so createInstance is the only way shown to build one. Its namespace comes
 * from TARGET_NAMESPACE, a constant this class reaches but does not declare, and its tag from
 * ELEMENT_TAG.
 */
public final class EASProvisionDocElement extends ContainerElement implements TargetNamespace {
	/**
	 * Tag name returned by tagName; createInstance never compares the source element's own name
	 * against it, so the caller decides which element gets parsed as this type.
	 */
	public static final String ELEMENT_TAG = "EASProvisionDoc";
	
	/**
	 * Each public final field below holds the parsed child for one tag, or null when
	 * createInstance found no child of that name, so code reading these fields must allow for
	 * null.
	 */
	public final DevicePasswordEnabledElement mDevicePasswordEnabled;
	
	public final AlphanumericDevicePasswordRequiredElement mAlphanumericDevicePasswordRequired;
	
	public final PasswordRecoveryEnabledElement mPasswordRecoveryEnabled;
	
	public final DeviceEncryptionEnabledElement mDeviceEncryptionEnabled;
	
	public final AttachmentsEnabledElement mAttachmentsEnabled;
	
	public final MinDevicePasswordLengthElement mMinDevicePasswordLength;
	
	public final MaxInactivityTimeDeviceLockElement mMaxInactivityTimeDeviceLock;
	
	public final MaxDevicePasswordFailedAttemptsElement mMaxDevicePasswordFailedAttempts;
	
	public final MaxAttachmentSizeElement mMaxAttachmentSize;
	
	public final AllowSimpleDevicePasswordElement mAllowSimpleDevicePassword;
	
	public final DevicePasswordExpirationElement mDevicePasswordExpiration;
	
	public final DevicePasswordHistoryElement mDevicePasswordHistory;
	
	public final AllowStorageCardElement mAllowStorageCard;
	
	public final AllowCameraElement mAllowCamera;
	
	public final RequireDeviceEncryptionElement mRequireDeviceEncryption;
	
	public final RequireStorageCardEncryptionElement mRequireStorageCardEncryption;
	
	public final AllowUnsignedApplicationsElement mAllowUnsignedApplications;
	
	public final AllowUnsignedInstallationPackagesElement mAllowUnsignedInstallationPackages;
	
	public final MinDevicePasswordComplexCharactersElement mMinDevicePasswordComplexCharacters;
	
	public final AllowWiFiElement mAllowWiFi;
	
	public final AllowTextMessagingElement mAllowTextMessaging;
	
	public final AllowPOPIMAPEmailElement mAllowPOPIMAPEmail;
	
	public final AllowBluetoothElement mAllowBluetooth;
	
	public final AllowIrDAElement mAllowIrDA;
	
	public final RequireManualSyncWhenRoamingElement mRequireManualSyncWhenRoaming;
	
	public final AllowDesktopSyncElement mAllowDesktopSync;
	
	public final MaxCalendarAgeFilterElement mMaxCalendarAgeFilter;
	
	public final AllowHTMLEmailElement mAllowHTMLEmail;
	
	public final MaxEmailAgeFilterElement mMaxEmailAgeFilter;
	
	public final MaxEmailBodyTruncationSizeElement mMaxEmailBodyTruncationSize;
	
	public final MaxEmailHTMLBodyTruncationSizeElement mMaxEmailHTMLBodyTruncationSize;
	
	public final RequireSignedSMIMEMessagesElement mRequireSignedSMIMEMessages;
	
	public final RequireEncryptedSMIMEMessagesElement mRequireEncryptedSMIMEMessages;
	
	public final RequireSignedSMIMEAlgorithmElement mRequireSignedSMIMEAlgorithm;
	
	public final RequireEncryptionSMIMEAlgorithmElement mRequireEncryptionSMIMEAlgorithm;
	
	public final AllowSMIMEEncryptionAlgorithmNegotiationElement mAllowSMIMEEncryptionAlgorithmNegotiation;
	
	public final AllowSMIMESoftCertsElement mAllowSMIMESoftCerts;
	
	public final AllowBrowserElement mAllowBrowser;
	
	public final AllowConsumerEmailElement mAllowConsumerEmail;
	
	public final AllowRemoteDesktopElement mAllowRemoteDesktop;
	
	public final AllowInternetSharingElement mAllowInternetSharing;
	
	public final UnapprovedInROMApplicationListElement mUnapprovedInROMApplicationList;
	
	/**
	 * The application-list slots, like the others, hold whatever their own factory returned; this
	 * class never looks inside them.
	 */
	public final ApprovedApplicationListElement mApprovedApplicationList;
	
	
	
	/**
	 * Takes one argument per field, in the same order as the field declarations. Every parameter
	 * has a distinct type, so passing arguments in the wrong order fails to compile instead of
	 * silently swapping two settings. Null arguments are not checked here and go straight to
	 * addChild.
	 */
	private EASProvisionDocElement(
			DevicePasswordEnabledElement devicePasswordEnabled,
			AlphanumericDevicePasswordRequiredElement alphanumericDevicePasswordRequired,
			PasswordRecoveryEnabledElement passwordRecoveryEnabled, 
			DeviceEncryptionEnabledElement deviceEncryptionEnabled,
			AttachmentsEnabledElement attachmentsEnabled,
			MinDevicePasswordLengthElement minDevicePasswordLength,
			MaxInactivityTimeDeviceLockElement maxInactivityTimeDeviceLock,
			MaxDevicePasswordFailedAttemptsElement maxDevicePasswordFailedAttempts,
			MaxAttachmentSizeElement maxAttachmentSize, 
			AllowSimpleDevicePasswordElement allowSimpleDevicePassword,
			DevicePasswordExpirationElement devicePasswordExpiration,
			DevicePasswordHistoryElement devicePasswordHistory,
			AllowStorageCardElement allowStorageCard,
			AllowCameraElement allowCamera,
			RequireDeviceEncryptionElement requireDeviceEncryption,
			RequireStorageCardEncryptionElement requireStorageCardEncryption,
			AllowUnsignedApplicationsElement allowUnsignedApplications,
			AllowUnsignedInstallationPackagesElement allowUnsignedInstallationPackages,
			MinDevicePasswordComplexCharactersElement minDevicePasswordComplexCharacters,
			AllowWiFiElement allowWiFi,
			AllowTextMessagingElement allowTextMessaging,
			AllowPOPIMAPEmailElement allowPOPIMAPEmail,
			AllowBluetoothElement allowBluetooth,
			AllowIrDAElement allowIrDA,
			RequireManualSyncWhenRoamingElement requireManualSyncWhenRoaming,
			AllowDesktopSyncElement allowDesktopSync,
			MaxCalendarAgeFilterElement maxCalendarAgeFilter,
			AllowHTMLEmailElement allowHTMLEmail,
			MaxEmailAgeFilterElement maxEmailAgeFilter,
			MaxEmailBodyTruncationSizeElement maxEmailBodyTruncationSize,
			MaxEmailHTMLBodyTruncationSizeElement maxEmailHTMLBodyTruncationSize,
			RequireSignedSMIMEMessagesElement requireSignedSMIMEMessages,
			RequireEncryptedSMIMEMessagesElement requireEncryptedSMIMEMessages,
			RequireSignedSMIMEAlgorithmElement requireSignedSMIMEAlgorithm,
			RequireEncryptionSMIMEAlgorithmElement requireEncryptionSMIMEAlgorithm,
			AllowSMIMEEncryptionAlgorithmNegotiationElement allowSMIMEEncryptionAlgorithmNegotiation,
			AllowSMIMESoftCertsElement allowSMIMESoftCerts,
			AllowBrowserElement allowBrowser,
			AllowConsumerEmailElement allowConsumerEmail,
			AllowRemoteDesktopElement allowRemoteDesktop,
			AllowInternetSharingElement allowInternetSharing,
			UnapprovedInROMApplicationListElement unapprovedInROMApplicationList,
			ApprovedApplicationListElement approvedApplicationList) {

		// Each pair assigns the field first and then passes that same reference to addChild. The
		// sequence of addChild calls is fixed by this constructor, not by the order in which tags
		// appeared in the source document, so a child that came last in the input is still handed
		// over at its position here.
		mDevicePasswordEnabled = devicePasswordEnabled;
		addChild(mDevicePasswordEnabled);
		
		mAlphanumericDevicePasswordRequired = alphanumericDevicePasswordRequired;
		addChild(mAlphanumericDevicePasswordRequired);
		
		mPasswordRecoveryEnabled = passwordRecoveryEnabled;
		addChild(mPasswordRecoveryEnabled);
		
		mDeviceEncryptionEnabled = deviceEncryptionEnabled;
		addChild(mDeviceEncryptionEnabled);
		
		mAttachmentsEnabled = attachmentsEnabled;
		addChild(mAttachmentsEnabled);
		
		mMinDevicePasswordLength = minDevicePasswordLength;
		addChild(mMinDevicePasswordLength);
		
		mMaxInactivityTimeDeviceLock = maxInactivityTimeDeviceLock;
		addChild(mMaxInactivityTimeDeviceLock);
		
		mMaxDevicePasswordFailedAttempts = maxDevicePasswordFailedAttempts;
		addChild(mMaxDevicePasswordFailedAttempts);
		
		mMaxAttachmentSize = maxAttachmentSize;
		addChild(mMaxAttachmentSize);
		
		mAllowSimpleDevicePassword = allowSimpleDevicePassword;
		addChild(mAllowSimpleDevicePassword);
		
		mDevicePasswordExpiration = devicePasswordExpiration;
		addChild(mDevicePasswordExpiration);
		
		mDevicePasswordHistory = devicePasswordHistory;
		addChild(mDevicePasswordHistory);
		
		mAllowStorageCard = allowStorageCard;
		addChild(mAllowStorageCard);
		
		mAllowCamera = allowCamera;
		addChild(mAllowCamera);
		
		mRequireDeviceEncryption = requireDeviceEncryption;
		addChild(mRequireDeviceEncryption);
		
		mRequireStorageCardEncryption = requireStorageCardEncryption;
		addChild(mRequireStorageCardEncryption);
		
		mAllowUnsignedApplications = allowUnsignedApplications;
		addChild(mAllowUnsignedApplications);
		
		mAllowUnsignedInstallationPackages = allowUnsignedInstallationPackages;
		addChild(mAllowUnsignedInstallationPackages);
		
		mMinDevicePasswordComplexCharacters = minDevicePasswordComplexCharacters;
		addChild(mMinDevicePasswordComplexCharacters);
		
		mAllowWiFi = allowWiFi;
		addChild(mAllowWiFi);
		
		mAllowTextMessaging = allowTextMessaging;
		addChild(mAllowTextMessaging);
		
		mAllowPOPIMAPEmail = allowPOPIMAPEmail;
		addChild(mAllowPOPIMAPEmail);
		
		mAllowBluetooth = allowBluetooth;
		addChild(mAllowBluetooth);
		
		mAllowIrDA = allowIrDA;
		addChild(mAllowIrDA);	
		
		mRequireManualSyncWhenRoaming = requireManualSyncWhenRoaming;
		addChild(mRequireManualSyncWhenRoaming);
		
		mAllowDesktopSync = allowDesktopSync;
		addChild(mAllowDesktopSync);
		
		mMaxCalendarAgeFilter = maxCalendarAgeFilter;
		addChild(mMaxCalendarAgeFilter);
		
		mAllowHTMLEmail = allowHTMLEmail;
		addChild(mAllowHTMLEmail);
		
		mMaxEmailAgeFilter = maxEmailAgeFilter;
		addChild(mMaxEmailAgeFilter);
		
		mMaxEmailBodyTruncationSize = maxEmailBodyTruncationSize;
		addChild(mMaxEmailBodyTruncationSize);
		
		mMaxEmailHTMLBodyTruncationSize = maxEmailHTMLBodyTruncationSize;
		addChild(mMaxEmailHTMLBodyTruncationSize);
		
		// The S/MIME children are handed over in the same relative order as their fields;
		// reordering these pairs changes only the addChild sequence, not which field holds which
		// object.
		mRequireSignedSMIMEMessages = requireSignedSMIMEMessages;
		addChild(mRequireSignedSMIMEMessages);
		
		mRequireEncryptedSMIMEMessages = requireEncryptedSMIMEMessages;
		addChild(mRequireEncryptedSMIMEMessages);
		
		mRequireSignedSMIMEAlgorithm = requireSignedSMIMEAlgorithm;
		addChild(mRequireSignedSMIMEAlgorithm);
		
		mRequireEncryptionSMIMEAlgorithm = requireEncryptionSMIMEAlgorithm;
		addChild(mRequireEncryptionSMIMEAlgorithm);
		
		mAllowSMIMEEncryptionAlgorithmNegotiation = allowSMIMEEncryptionAlgorithmNegotiation;
		addChild(mAllowSMIMEEncryptionAlgorithmNegotiation);
		
		mAllowSMIMESoftCerts = allowSMIMESoftCerts;
		addChild(mAllowSMIMESoftCerts);
		
		mAllowBrowser = allowBrowser;
		addChild(mAllowBrowser);
		
		mAllowConsumerEmail = allowConsumerEmail;
		addChild(mAllowConsumerEmail);
		
		mAllowRemoteDesktop = allowRemoteDesktop;
		addChild(mAllowRemoteDesktop);
		
		mAllowInternetSharing = allowInternetSharing;
		addChild(mAllowInternetSharing);
		
		// The two application-list children are handed to addChild last, after every single-value
		// setting, matching where their fields are declared.
		mUnapprovedInROMApplicationList = unapprovedInROMApplicationList;
		addChild(mUnapprovedInROMApplicationList);
		
		mApprovedApplicationList = approvedApplicationList;
		// Adding a policy child means changing several places in step: a field, a constructor
		// parameter with its assignment and addChild call, a local and a name branch in
		// createInstance, and the matching argument in the final constructor call.
		addChild(mApprovedApplicationList);
		
	}
	
	/**
	 * Builds an instance by scanning only the direct children of element; deeper levels are left
	 * to each child factory. The name of element itself is not checked, and a null element fails
	 * with a NullPointerException at the first call on it. Unknown, missing or repeated tags cause
	 * no error in this method.
	 */
	public static EASProvisionDocElement createInstance(Element element) {
		// Every slot starts null, so a tag absent from the input reaches the constructor as null
		// rather than as some default object.
		DevicePasswordEnabledElement devicePasswordEnabledElement = null;
		AlphanumericDevicePasswordRequiredElement alphanumericDevicePasswordRequiredElement = null;
		PasswordRecoveryEnabledElement passwordRecoveryEnabledElement = null;
		DeviceEncryptionEnabledElement deviceEncryptionEnableElement = null;
		AttachmentsEnabledElement attachmentsEnabledElement = null;
		MinDevicePasswordLengthElement minDevicePasswordLengthElement = null;
		MaxInactivityTimeDeviceLockElement maxInactivityTimeDeviceLockElement = null;
		MaxDevicePasswordFailedAttemptsElement maxDevicePasswordFailedAttemptsElement = null;
		MaxAttachmentSizeElement maxAttachmentSizeElement = null;
		AllowSimpleDevicePasswordElement allowSimpleDevicePasswordElement = null;
		DevicePasswordExpirationElement devicePasswordExpirationElement = null;
		DevicePasswordHistoryElement devicePasswordHistoryElement = null;
		AllowStorageCardElement allowStorageCardElement = null;
		AllowCameraElement allowCameraElement = null;
		RequireDeviceEncryptionElement requireDeviceEncryptionElement = null;
		RequireStorageCardEncryptionElement requireStorageCardEncryptionElement = null;
		AllowUnsignedApplicationsElement allowUnsignedApplicationsElement = null;
		AllowUnsignedInstallationPackagesElement allowUnsignedInstallationPackagesElement = null;
		MinDevicePasswordComplexCharactersElement minDevicePasswordComplexCharactersElement = null;
		AllowWiFiElement allowWiFiElement = null;
		AllowTextMessagingElement allowTextMessagingElement = null;
		AllowPOPIMAPEmailElement allowPOPIMAPEmailElement = null;
		AllowBluetoothElement allowBluetoothElement = null;
		AllowIrDAElement allowIrDAElement = null;
		RequireManualSyncWhenRoamingElement requireManualSyncWhenRoamingElement = null;
		AllowDesktopSyncElement allowDesktopSyncElement = null;
		MaxCalendarAgeFilterElement maxCalendarAgeFilterElement = null;
		AllowHTMLEmailElement allowHTMLEmailElement = null;
		MaxEmailAgeFilterElement maxEmailAgeFilterElement = null;
		MaxEmailBodyTruncationSizeElement maxEmailBodyTruncationSizeElement = null;
		MaxEmailHTMLBodyTruncationSizeElement maxEmailHTMLBodyTruncationSizeElement = null;
		RequireSignedSMIMEMessagesElement requireSignedSMIMEMessagesElement = null;
		RequireEncryptedSMIMEMessagesElement requireEncryptedSMIMEMessagesElement = null;
		RequireSignedSMIMEAlgorithmElement requireSignedSMIMEAlgorithmElement = null;
		RequireEncryptionSMIMEAlgorithmElement requireEncryptionSMIMEAlgorithmElement = null;
		AllowSMIMEEncryptionAlgorithmNegotiationElement allowSMIMEEncryptionAlgorithmNegotiationElement = null;
		AllowSMIMESoftCertsElement allowSMIMESoftCertsElement = null;
		AllowBrowserElement allowBrowserElement = null;
		AllowConsumerEmailElement allowConsumerEmailElement = null;
		AllowRemoteDesktopElement allowRemoteDesktopElement = null;
		AllowInternetSharingElement allowInternetSharingElement = null;
		UnapprovedInROMApplicationListElement unapprovedInROMApplicationListElement = null;
		ApprovedApplicationListElement approvedApplicationListElement = null;
		
		// The child count is read once before the loop. The loop only reads element and never adds
		// or removes children, so the cached bound stays valid. Example: whitespace text, two
		// elements, then more text gives a count of four, and indices zero through three are
		// visited.
		final int j = element.getChildCount();
		for (int i = 0; i < j; i++) {
			// Text and other non-element nodes share the same index space as elements, so this
			// type test skips them before the cast below. Without it, a text node would be cast to
			// Element and throw ClassCastException.
			if (element.getType(i) == Element.ELEMENT) {
				// getChild returns a plain Object, so the cast is needed to read the child's name,
				// and the type check above makes it succeed.
				Element child = (Element) element.getChild(i);
				// Only the name is compared, as an exact case-sensitive string. The child's
				// namespace is not consulted, so a matching name in any namespace is accepted,
				// while a name differing only in letter case, such as allowwifi, falls through
				// every branch and is ignored.
				final String child_tag = child.getName();
				// Branches are tested in turn and stop at the first match, so one name costs at
				// most forty-three comparisons. A repeated tag is parsed again and overwrites the
				// earlier result: two DevicePasswordEnabled children both go to the factory, but
				// only the second one's result stays in the slot.
				if (child_tag.equals("DevicePasswordEnabled")) {
					devicePasswordEnabledElement = DevicePasswordEnabledElement.createInstance(child);
				} else if (child_tag.equals("AlphanumericDevicePasswordRequired")) {
					alphanumericDevicePasswordRequiredElement = AlphanumericDevicePasswordRequiredElement.createInstance(child);
				} else if (child_tag.equals("PasswordRecoveryEnabled")) {
					passwordRecoveryEnabledElement = PasswordRecoveryEnabledElement.createInstance(child);
				} else if (child_tag.equals("DeviceEncryptionEnabled")) {
					deviceEncryptionEnableElement = DeviceEncryptionEnabledElement.createInstance(child);
				} else if (child_tag.equals("AttachmentsEnabled")) {
					attachmentsEnabledElement = AttachmentsEnabledElement.createInstance(child);
				} else if (child_tag.equals("MinDevicePasswordLength")) {
					minDevicePasswordLengthElement = MinDevicePasswordLengthElement.createInstance(child);
				} else if (child_tag.equals("MaxInactivityTimeDeviceLock")) {
					maxInactivityTimeDeviceLockElement = MaxInactivityTimeDeviceLockElement.createInstance(child);
				} else if (child_tag.equals("MaxDevicePasswordFailedAttempts")) {
					maxDevicePasswordFailedAttemptsElement = MaxDevicePasswordFailedAttemptsElement.createInstance(child);
				} else if (child_tag.equals("MaxAttachmentSize")) {
					maxAttachmentSizeElement = MaxAttachmentSizeElement.createInstance(child);
				} else if (child_tag.equals("AllowSimpleDevicePassword")) {
					allowSimpleDevicePasswordElement = AllowSimpleDevicePasswordElement.createInstance(child);
				} else if (child_tag.equals("DevicePasswordExpiration")) {
					devicePasswordExpirationElement = DevicePasswordExpirationElement.createInstance(child);
				} else if (child_tag.equals("DevicePasswordHistory")) {
					devicePasswordHistoryElement = DevicePasswordHistoryElement.createInstance(child);
				} else if (child_tag.equals("AllowStorageCard")) {
					allowStorageCardElement = AllowStorageCardElement.createInstance(child);
				} else if (child_tag.equals("AllowCamera")) {
					allowCameraElement = AllowCameraElement.createInstance(child);
				} else if (child_tag.equals("RequireDeviceEncryption")) {
					requireDeviceEncryptionElement = RequireDeviceEncryptionElement.createInstance(child);
				} else if (child_tag.equals("RequireStorageCardEncryption")) {
					requireStorageCardEncryptionElement = RequireStorageCardEncryptionElement.createInstance(child);
				} else if (child_tag.equals("AllowUnsignedApplications")) {
					allowUnsignedApplicationsElement = AllowUnsignedApplicationsElement.createInstance(child);
				} else if (child_tag.equals("AllowUnsignedInstallationPackages")) {
					allowUnsignedInstallationPackagesElement = AllowUnsignedInstallationPackagesElement.createInstance(child);
				} else if (child_tag.equals("MinDevicePasswordComplexCharacters")) {
					minDevicePasswordComplexCharactersElement = MinDevicePasswordComplexCharactersElement.createInstance(child);
				} else if (child_tag.equals("AllowWiFi")) {
					allowWiFiElement = AllowWiFiElement.createInstance(child);
				} else if (child_tag.equals("AllowTextMessaging")) {
					allowTextMessagingElement = AllowTextMessagingElement.createInstance(child);
				} else if (child_tag.equals("AllowPOPIMAPEmail")) {
					allowPOPIMAPEmailElement = AllowPOPIMAPEmailElement.createInstance(child);
				} else if (child_tag.equals("AllowBluetooth")) {
					allowBluetoothElement = AllowBluetoothElement.createInstance(child);
				} else if (child_tag.equals("AllowIrDA")) {
					allowIrDAElement = AllowIrDAElement.createInstance(child);
				} else if (child_tag.equals("RequireManualSyncWhenRoaming")) {
					requireManualSyncWhenRoamingElement = RequireManualSyncWhenRoamingElement.createInstance(child);
				} else if (child_tag.equals("AllowDesktopSync")) {
					allowDesktopSyncElement = AllowDesktopSyncElement.createInstance(child);
				} else if (child_tag.equals("MaxCalendarAgeFilter")) {
					maxCalendarAgeFilterElement = MaxCalendarAgeFilterElement.createInstance(child);
				} else if (child_tag.equals("AllowHTMLEmail")) {
					allowHTMLEmailElement = AllowHTMLEmailElement.createInstance(child);
				} else if (child_tag.equals("MaxEmailAgeFilter")) {
					maxEmailAgeFilterElement = MaxEmailAgeFilterElement.createInstance(child);
				} else if (child_tag.equals("MaxEmailBodyTruncationSize")) {
					maxEmailBodyTruncationSizeElement = MaxEmailBodyTruncationSizeElement.createInstance(child);
				} else if (child_tag.equals("MaxEmailHTMLBodyTruncationSize")) {
					maxEmailHTMLBodyTruncationSizeElement = MaxEmailHTMLBodyTruncationSizeElement.createInstance(child);
				} else if (child_tag.equals("RequireSignedSMIMEMessages")) {
					requireSignedSMIMEMessagesElement = RequireSignedSMIMEMessagesElement.createInstance(child);
				} else if (child_tag.equals("RequireEncryptedSMIMEMessages")) {
					requireEncryptedSMIMEMessagesElement = RequireEncryptedSMIMEMessagesElement.createInstance(child);
				} else if (child_tag.equals("RequireSignedSMIMEAlgorithm")) {
					requireSignedSMIMEAlgorithmElement = RequireSignedSMIMEAlgorithmElement.createInstance(child);
				} else if (child_tag.equals("RequireEncryptionSMIMEAlgorithm")) {
					requireEncryptionSMIMEAlgorithmElement = RequireEncryptionSMIMEAlgorithmElement.createInstance(child);
				} else if (child_tag.equals("AllowSMIMEEncryptionAlgorithmNegotiation")) {
					allowSMIMEEncryptionAlgorithmNegotiationElement = AllowSMIMEEncryptionAlgorithmNegotiationElement.createInstance(child);
				} else if (child_tag.equals("AllowSMIMESoftCerts")) {
					allowSMIMESoftCertsElement = AllowSMIMESoftCertsElement.createInstance(child);
				} else if (child_tag.equals("AllowBrowser")) {
					allowBrowserElement = AllowBrowserElement.createInstance(child);
				} else if (child_tag.equals("AllowConsumerEmail")) {
					allowConsumerEmailElement = AllowConsumerEmailElement.createInstance(child);
				} else if (child_tag.equals("AllowRemoteDesktop")) {
					allowRemoteDesktopElement = AllowRemoteDesktopElement.createInstance(child);
				} else if (child_tag.equals("AllowInternetSharing")) {
					allowInternetSharingElement = AllowInternetSharingElement.createInstance(child);
				} else if (child_tag.equals("UnapprovedInROMApplicationList")) {
					unapprovedInROMApplicationListElement = UnapprovedInROMApplicationListElement.createInstance(child);
				} else if (child_tag.equals("ApprovedApplicationList")) {
					// A child whose name matches none of the branches drops through this last test
					// with no action, so a document carrying extra settings still parses, and
					// those settings are not kept anywhere in the result.
					approvedApplicationListElement = ApprovedApplicationListElement.createInstance(child);
				}
			}
		}
		
		// Locals are passed in the constructor's parameter order, and the constructor assigns each
		// argument unchanged, so the result's fields are exactly the values the loop left behind,
		// null for any tag never seen.
		return new EASProvisionDocElement(
				devicePasswordEnabledElement,
				alphanumericDevicePasswordRequiredElement,
				passwordRecoveryEnabledElement, 
				deviceEncryptionEnableElement,
				attachmentsEnabledElement,
				minDevicePasswordLengthElement,
				maxInactivityTimeDeviceLockElement,
				maxDevicePasswordFailedAttemptsElement,
				maxAttachmentSizeElement, 
				allowSimpleDevicePasswordElement,
				devicePasswordExpirationElement,
				devicePasswordHistoryElement,
				allowStorageCardElement,
				allowCameraElement,
				requireDeviceEncryptionElement,
				requireStorageCardEncryptionElement,
				allowUnsignedApplicationsElement,
				allowUnsignedInstallationPackagesElement,
				minDevicePasswordComplexCharactersElement,
				allowWiFiElement,
				allowTextMessagingElement,
				allowPOPIMAPEmailElement,
				allowBluetoothElement,
				allowIrDAElement,
				requireManualSyncWhenRoamingElement,
				allowDesktopSyncElement,
				maxCalendarAgeFilterElement,
				allowHTMLEmailElement,
				maxEmailAgeFilterElement,
				maxEmailBodyTruncationSizeElement,
				maxEmailHTMLBodyTruncationSizeElement,
				requireSignedSMIMEMessagesElement,
				requireEncryptedSMIMEMessagesElement,
				requireSignedSMIMEAlgorithmElement,
				requireEncryptionSMIMEAlgorithmElement,
				allowSMIMEEncryptionAlgorithmNegotiationElement,
				allowSMIMESoftCertsElement,
				allowBrowserElement,
				allowConsumerEmailElement,
				allowRemoteDesktopElement,
				allowInternetSharingElement,
				unapprovedInROMApplicationListElement,
				approvedApplicationListElement);
	}
	
	/**
	 * Returns the TARGET_NAMESPACE constant, so every instance reports the same namespace whatever
	 * namespace the source element carried.
	 */
	@Override
	public Namespace targetNamespace() {
		return TARGET_NAMESPACE;
	}

	/**
	 * Returns ELEMENT_TAG regardless of the name of the element that createInstance parsed.
	 */
	@Override
	public String tagName() {
		return ELEMENT_TAG;
	}
	
	
}
