/*
 * Models the AirSync Collection element in two shapes. The request shape carries sync key,
 * options, window size and other request settings. The response shape carries status,
 * MoreAvailable, commands and responses. Public factories build the request shape and check the
 * Contacts Supported rule, and one public factory builds the response shape. A package-private
 * parser reads response nodes through the shorter constructor, which fills the full constructor
 * with nulls for the request-only parts.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class CollectionElement extends ContainerElement implements TargetNamespace {

	// <Collection>
	public static final String ELEMENT_TAG = "Collection";

	/**
	 * klass is compared by reference against ClassElement.CONTACTS, which works because
	 * ClassElement only hands out its shared constants.
	 */
	public final ClassElement mClass;

	public final SyncKeyElement mSyncKey;
	public final NotifyGUIDElement mNotifyGUID;
	public final CollectionIdElement mCollectionId;
	public final SupportedElement mSupported;

	public final DeletesAsMovesElement mDeletesAsMoves;
	public final GetChangesElement mGetChanges;
	public final WindowSizeElement mWindowSize;
    /**
     * The single-options factory wraps its argument in a one-element array even when that argument
     * is null. The response-side constructor passes null for the whole array.
     */
    public final OptionsElement[] mOptions;

	public final StatusElement mStatus;
	// Indicates data query for this collection needs to be repeated.
	public final MoreAvailableElement mMoreAvailable;
    public final CommandsElement mCommands;
	public final ResponsesElement mResponses;

	public final ConversationModeElement mConversationMode;
	
	// Created through the static factory functions so the data set can be validated.
	private CollectionElement(
	                          final ClassElement klass,
	                          final SyncKeyElement syncKey,
	                          final NotifyGUIDElement notifyGUID,
	                          final CollectionIdElement collectionId,
	                          final SupportedElement supported,
	                          final DeletesAsMovesElement deletesAsMoves,
	                          final GetChangesElement getChanges,
	                          final WindowSizeElement windowSize,
                              final OptionsElement[] options,
	                          final StatusElement status,
	                          final MoreAvailableElement moreAvailable,
	                          final CommandsElement commands,
	                          final ResponsesElement responses,
	                          final ConversationModeElement conversationMode) {
		// Children are registered in the order Class, SyncKey, NotifyGUID, CollectionId,
		// Supported, DeletesAsMoves, GetChanges, WindowSize, ConversationMode, Options, Status,
		// MoreAvailable, Commands, Responses. ConversationMode is registered before Options even
		// though it is declared after them.
		mClass = klass;
		addChild(klass);

		mSyncKey = syncKey;
		addChild(syncKey);

		mNotifyGUID = notifyGUID;
		addChild(notifyGUID);

		mCollectionId = collectionId;
		addChild(collectionId);

		mSupported = supported;
		addChild(supported);

		mDeletesAsMoves = deletesAsMoves;
		addChild(deletesAsMoves);

		mGetChanges = getChanges;
		addChild(getChanges);
		
		mWindowSize = windowSize;
		addChild(windowSize);
		
		mConversationMode = conversationMode;
		addChild(conversationMode);

        mOptions = options;
        addChild(options);

		mStatus = status;
		addChild(status);

		mMoreAvailable = moreAvailable;
		addChild(moreAvailable);

		mCommands = commands;
		addChild(commands);
		
		mResponses = responses;
		addChild(responses);
	}
	
	/**
	 * For Contacts, a non-null Supported is accepted only when the sync key's value equals
	 * INITIAL_SYNC_KEY's value, and otherwise a RuntimeException is thrown. For any other class,
	 * Supported passes through unchecked. This overload sets NotifyGUID but no ConversationMode.
	 */
	public static CollectionElement createInstance(ClassElement klass,
												   SyncKeyElement syncKey,
												   NotifyGUIDElement notifyGUID,
												   CollectionIdElement collectionId,
												   SupportedElement supported,
												   DeletesAsMovesElement deletesAsMoves,
												   GetChangesElement getChanges,
												   WindowSizeElement windowSize,
												   OptionsElement options,
												   CommandsElement commands) {
		if (klass == ClassElement.CONTACTS) {
			if ((supported != null) && !syncKey.value().equals(SyncKeyElement.INITIAL_SYNC_KEY.value())) {
				throw new RuntimeException(
						"Supported element should be null unless it is initial synchronization for Contacts.");
			}
		}
		return new CollectionElement(klass, syncKey, notifyGUID, collectionId, supported, deletesAsMoves, getChanges, windowSize, new OptionsElement[]{options}, null, null, commands, null, null);
	}

    /**
     * The same Contacts rule applies here. This form takes an options array and a
     * ConversationMode, and it never sets NotifyGUID.
     */
    public static CollectionElement createInstance(ClassElement klass,
                                                   SyncKeyElement syncKey,
                                                   CollectionIdElement collectionId,
                                                   SupportedElement supported,
                                                   DeletesAsMovesElement deletesAsMoves,
                                                   GetChangesElement getChanges,
                                                   WindowSizeElement windowSize,
                                                   OptionsElement[] options,
                                                   CommandsElement commands,
                                                   ConversationModeElement conversationMode) {
        if (klass == ClassElement.CONTACTS) {
            if ((supported != null) && !syncKey.value().equals(SyncKeyElement.INITIAL_SYNC_KEY.value())) {
                throw new RuntimeException(
                        "Supported element should be null unless it is initial synchronization for Contacts.");
            }
        }
        return new CollectionElement(klass, syncKey, null, collectionId, supported, deletesAsMoves, getChanges, windowSize, options, null, null, commands, null, conversationMode);
    }

    /**
     * This initial-sync form always uses INITIAL_SYNC_KEY, so the Contacts Supported rule holds
     * without checking.
     */
    public static CollectionElement createInstance(ClassElement klass, CollectionIdElement collectionId, SupportedElement supported) {
        return new CollectionElement(klass, SyncKeyElement.INITIAL_SYNC_KEY, null, collectionId, supported, null, null, null, null, null, null, null, null, null);
    }

	/**
	 * This response-side constructor passes null for every request-only part, including Options
	 * and ConversationMode.
	 */
	private CollectionElement(ClassElement klass,
	                          SyncKeyElement syncKey,
	                          CollectionIdElement collectionId,
	                          StatusElement status,
	                          MoreAvailableElement moreAvailable,
	                          CommandsElement commands,
	                          ResponsesElement responses) {

		this(klass, syncKey, null /*notifyGUID*/, collectionId, null /*supported*/,
			 null /*deletesAsMoves*/, null /*getChanges*/,
			 null /*windowSize*/, null, status, moreAvailable,
			 commands, responses, null /*no ConversationMode*/);
	}

	/**
	 * Builds the response shape from ready-made parts without any validation.
	 */
	public static CollectionElement createInstance(ClassElement klass,
												   SyncKeyElement syncKey,
												   CollectionIdElement collectionId,
												   StatusElement status,
												   MoreAvailableElement moreAvailable,
												   CommandsElement commands,
												   ResponsesElement responses) {
		return new CollectionElement(klass, syncKey, collectionId, status, moreAvailable, commands, responses);
	}
	
	/**
	 * Only response-side tags are read, other tags are ignored, and a repeated tag keeps its last
	 * value. MoreAvailable is a presence flag, so its content is never read. reqKlass is handed
	 * down to the Commands and Responses parsers.
	 */
	static CollectionElement createInstance(final Element e, final ClassElement reqKlass) {
		ClassElement klass = null;
		SyncKeyElement syncKey = null;
		CollectionIdElement collectionId = null;
		StatusElement status = null;
		MoreAvailableElement moreAvailable = null;
		CommandsElement commands = null;
		ResponsesElement responses = null;
		
		for (int i = 0, j = e.getChildCount(); i < j; i++) {
			// Every child node is cast to Element, so the Collection node is expected to hold only
			// element children.
			final Element child = (Element) e.getChild(i);

			final String child_tag = child.getName();
			
			if (child_tag.equals(ClassElement.ELEMENT_TAG)) {
				klass = ClassElement.createInstance(child);
			} else if (child_tag.equals("SyncKey")) {
				syncKey = SyncKeyElement.createInstance(child);
			} else if (child_tag.equals(CollectionIdElement.ELEMENT_TAG)) {
				collectionId = CollectionIdElement.createInstance(child);
			} else if (child_tag.equals("Status")) {
				status = StatusElement.createInstance(child);
			} else if (child_tag.equals("MoreAvailable")) {
				moreAvailable = MoreAvailableElement.createInstance();
			} else if (child_tag.equals("Commands")) {
				commands = CommandsElement.createInstance(child, reqKlass);
			} else if (child_tag.equals("Responses")) {
				responses = ResponsesElement.createInstance(child, reqKlass);
			}
		}
		return new CollectionElement(klass, syncKey, collectionId, status,
									 moreAvailable, commands, responses);
	}

	@Override
	public String tagName() {
		return ELEMENT_TAG;
	}

	@Override
	public Namespace targetNamespace() {
		return TARGET_NAMESPACE;
	}
}
