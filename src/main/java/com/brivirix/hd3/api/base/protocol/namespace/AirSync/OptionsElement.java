/*
 * Builds the AirSync Options container from loose option values. Factories turn raw Integers and
 * Strings into typed child elements through each child's createInstance, so a null or invalid
 * value just becomes a null child. All of them end in one private constructor that stores each
 * child in a public final field and registers it with the container. Different factories fill
 * different subsets: plain sync, MIME sync, class with MaxItems and rights management, and SMS.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.BodyPartPreferenceElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.BodyPreferenceElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.RightsManagement.RightsManagementSupportElement;

/**
 * The <Options> element; collects the options of a request, each one added as a child when present.
 */
public final class OptionsElement extends ContainerElement implements TargetNamespace {
	/**
	 * Each field holds the same reference passed to addChild and stays null when the factory did
	 * not supply that option.
	 */
	public final FilterTypeElement mFilterType;
	public final TruncationElement mTruncation;
	public final ConflictElement mConflict;
	public final ClassElement mClass;
	public final MIMETruncationElement mMIMETruncation;
	public final MIMESupportElement mMIMESupport;
	public final BodyPreferenceElement[] mBodyPreference;
	public final BodyPartPreferenceElement[] mBodyPartPreference;
	public final MaxItemsElement mMaxItems;
	public final RightsManagementSupportElement mRMSupport;

	/**
	 * Children are registered in a fixed order: FilterType, Truncation, Conflict, MIMETruncation,
	 * MIMESupport, BodyPreference, Class, BodyPartPreference, MaxItems, RightsManagementSupport.
	 * Null arguments are passed to addChild too, so handling an absent option is left to
	 * ContainerElement.
	 */
	private OptionsElement(final FilterTypeElement filterType, final TruncationElement truncation, final ConflictElement conflict,
                           final MIMETruncationElement mimeTruncationElement, final MIMESupportElement mimeSupportElement,
                           final BodyPreferenceElement[] bodyPreferenceElements, final ClassElement classElement,
                           final BodyPartPreferenceElement[] bodyPartPreferenceElements, final MaxItemsElement maxItemsElement,
                           final RightsManagementSupportElement rmSupportElement) {
		this.mFilterType = filterType;
		this.addChild(this.mFilterType);

		this.mTruncation = truncation;
		this.addChild(this.mTruncation);

		this.mConflict = conflict;
		this.addChild(this.mConflict);

		this.mMIMETruncation = mimeTruncationElement;
		this.addChild(mimeTruncationElement);

		this.mMIMESupport = mimeSupportElement;
		this.addChild(mimeSupportElement);

		this.mBodyPreference = bodyPreferenceElements;
		this.addChild(bodyPreferenceElements);

		mClass = classElement;
		this.addChild(mClass);

		mBodyPartPreference = bodyPartPreferenceElements;
		this.addChild(mBodyPartPreference);

		mMaxItems = maxItemsElement;
		this.addChild(mMaxItems);

		mRMSupport = rmSupportElement;
		this.addChild(mRMSupport);
	}

	/**
	 * Each integer is checked by its element's createInstance, so a MIMESupport_ of 7 becomes a
	 * null child while the other options remain; Class, BodyPartPreference, MaxItems and rights
	 * management stay null.
	 */
	public static OptionsElement createInstance(final Integer FilterType_,
			final Integer Truncation_, final Integer Conflict_,
			final Integer MIMETruncation_, final Integer MIMESupport_, final BodyPreferenceElement[] bodyPreferenceElement) {
		final FilterTypeElement filter_type = FilterTypeElement.createInstance(FilterType_);
		final TruncationElement truncation = TruncationElement.createInstance(Truncation_);
		final ConflictElement conflict = ConflictElement.createInstance(Conflict_);
		final MIMETruncationElement mime_trunc = MIMETruncationElement.createInstance(MIMETruncation_);
		final MIMESupportElement mime_support = MIMESupportElement.createInstance(MIMESupport_);
		return new OptionsElement(filter_type, truncation, conflict, mime_trunc, mime_support, bodyPreferenceElement, null, null, null, null);
	}
	
	/**
	 * Asks for MIME instead of a body truncation: Truncation_ becomes a MIMETruncation value, the
	 * Truncation and BodyPreference slots are left null and bodyPreferenceElement goes unused, and
	 * MIMESupport is forced to all messages.
	 */
	public static OptionsElement createMimeInstance(final Integer FilterType_,
														final Integer Truncation_, final Integer Conflict_,
														final BodyPreferenceElement[] bodyPreferenceElement) {
		final FilterTypeElement filter_type = FilterTypeElement.createInstance(FilterType_);
		final ConflictElement conflict = ConflictElement.createInstance(Conflict_);
		final MIMETruncationElement mime_trunc = convertBodyTruncationToMimeTruncation(Truncation_);
		return new OptionsElement(filter_type, null, conflict, mime_trunc, MIMESupportElement.SEND_MIME_DATA_FOR_ALL_MESSAGES, null, null, null, null, null);
	}

	/**
	 * Maps a body-truncation code to a MIME threshold: 0 truncates all, 1 to 3 all give OVER_4096,
	 * 4 gives OVER_5120, 5 gives OVER_10240, up to 9 giving NONE; OVER_7168 is never produced, and
	 * any other code, such as 12, falls back to OVER_10240.
	 */
	private static MIMETruncationElement convertBodyTruncationToMimeTruncation(final int Truncation_) {
		switch (Truncation_) {
		case 0:
			return MIMETruncationElement.ALL;
		case 1:
		case 2:
		case 3:
			return MIMETruncationElement.OVER_4096;
		case 4:
			return MIMETruncationElement.OVER_5120;
		case 5:
			return MIMETruncationElement.OVER_10240;
		case 6:
			return MIMETruncationElement.OVER_20480;
		case 7:
			return MIMETruncationElement.OVER_51200;
		case 8:
			return MIMETruncationElement.OVER_102400;
		case 9:
			return  MIMETruncationElement.NONE;
		default:
			return MIMETruncationElement.OVER_10240;
		}
	}

	/**
	 * Only truncation and body preferences are set; every other option slot is null.
	 */
	public static OptionsElement createInstance(final Integer Truncation_, final BodyPreferenceElement[] bodyPreferenceElement) {
		final TruncationElement truncation = TruncationElement.createInstance(Truncation_);
		return new OptionsElement(null, truncation, null, null, null, bodyPreferenceElement, null, null, null, null);
	}

	/**
	 * The widest overload has no Truncation parameter, so that slot is always null; Class and
	 * MaxItems arrive as strings and are parsed by their elements, so unparsable MaxItems becomes
	 * a null child.
	 */
	public static OptionsElement createInstance(final Integer FilterType_,
                                                final Integer Conflict_, final Integer MIMETruncation_,
                                                final Integer MIMESupport_, final String Class_, final String MaxItems_,
                                                final BodyPreferenceElement[] bodyPreferenceElement,
                                                final BodyPartPreferenceElement[] bodyPartPreferenceElement, final Boolean RMSupport_) {
		final FilterTypeElement filter_type = FilterTypeElement.createInstance(FilterType_);
		final ConflictElement conflict = ConflictElement.createInstance(Conflict_);
		final MIMETruncationElement mime_trunc = MIMETruncationElement.createInstance(MIMETruncation_);
		final MIMESupportElement mime_support = MIMESupportElement.createInstance(MIMESupport_);
		final ClassElement class_ = ClassElement.createInstance(Class_);
		final MaxItemsElement maxItems = MaxItemsElement.createInstance(MaxItems_);
		final RightsManagementSupportElement rmSupport_ = RightsManagementSupportElement.createInstance(RMSupport_);

		return new OptionsElement(filter_type, null, conflict,
				mime_trunc, mime_support, bodyPreferenceElement, class_,
				bodyPartPreferenceElement, maxItems, rmSupport_);
	}

	/**
	 * Sets filter type, truncation and body preferences; the named nulls make plain that conflict
	 * and both MIME options are left out.
	 */
	public static OptionsElement createInstance(final Integer FilterType_, final Integer Truncation_, final BodyPreferenceElement[] bodyPreferenceElement) {
		final FilterTypeElement filter_type = FilterTypeElement.createInstance(FilterType_);
		final TruncationElement truncation = TruncationElement.createInstance(Truncation_);
		final ConflictElement conflict = null;
		final MIMETruncationElement mime_trunc = null;
		final MIMESupportElement mime_support = null;
		return new OptionsElement(filter_type, truncation, conflict,
				mime_trunc, mime_support, bodyPreferenceElement, null, null, null, null);
	}
	
	/**
	 * Delegates to the nine-argument overload with only class and filter type.
	 */
	public static OptionsElement createInstance(final String Class_, final Integer FilterType_) {
		return createInstance(FilterType_, null, null, null, Class_, null, null, null, null);
	}

	/**
	 * Carries only MaxItems as text; "abc" is logged and gives an Options element whose fields are
	 * all null.
	 */
	public static OptionsElement createInstance(final String MaxItems_) {
		return createInstance(null, null, null, null, null, MaxItems_, null, null, null);
	}

	/**
	 * Options for syncing the SMS class with the given filter type and body preferences.
	 */
	public static OptionsElement createSMSInstance(final Integer filterType, final BodyPreferenceElement[] bodyPreferenceElement
			) {
			// The SMS class is passed as its string value and parsed again by
			// ClassElement.createInstance inside the delegate.
			return createInstance(filterType, null, null, null, ClassElement.SMS.value(), null, bodyPreferenceElement,
					null, null);
	}
	
	@Override
	public Namespace targetNamespace() {
		return TARGET_NAMESPACE;
	}
	
	public static final String ELEMENT_TAG = "Options";
	@Override
	public String tagName() {
		return ELEMENT_TAG;
	}

	/**
	 * Asks for untruncated MIME for every message, with no filter, conflict or body preference.
	 */
	public static OptionsElement createMimeInstance() {
		return new OptionsElement(null, null, null, MIMETruncationElement.NONE, MIMESupportElement.SEND_MIME_DATA_FOR_ALL_MESSAGES, null, null, null, null, null);
	}
}
