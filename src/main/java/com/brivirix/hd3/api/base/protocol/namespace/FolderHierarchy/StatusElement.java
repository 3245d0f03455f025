/*
 * Turns a numeric status from the folder commands into a status element, handing out shared
 * constants for known codes and new instances otherwise. createInstance takes the first child's
 * text, getInstance(String) parses it, and getInstance(int) chooses the instance; the constructor
 * is private, so these factories are the only way in.
 */
package com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy;

import com.brivirix.hd3.api.base.protocol.namespace.CommonStatusCodes;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

// Status of FolderSync, FolderCreate, FolderUpdate and FolderDelete.
public final class StatusElement extends EnumerationElement implements TargetNamespace {
	public static final String ELEMENT_TAG = "Status";

	public static final StatusElement SUCCESS =
			new StatusElement(1, "Success.");
	public static final StatusElement FOLDER_EXISTS =
			new StatusElement(2, "A folder with that name already exists or the specified folder is a special folder.");
	public static final StatusElement SPECIAL_FOLDER =
			new StatusElement(3, "The specified folder is a special system folder.");
	public static final StatusElement FOLDER_NOT_FOUND =
			new StatusElement(4, "The specified folder does not exist.");
	public static final StatusElement PARENT_NOT_FOUND =
			new StatusElement(5, "The specified parent folder was not found.");
	public static final StatusElement SERVER_ERROR =
			new StatusElement(6, "An error occurred on the server.");
	/**
	 * Codes 7 and 8 have no constant here and go to the default branch.
	 */
	public static final StatusElement INVALID_SYNC_KEY =
			new StatusElement(9, "Synchronization key mismatch or invalid synchronization key.");
	public static final StatusElement BAD_REQUEST =
			new StatusElement(10, "Incorrectly formatted request.");
	public static final StatusElement UNKNOWN_ERROR =
			new StatusElement(11, "An unknown error occurred.");
	public static final StatusElement CODE_UNKNOWN =
			new StatusElement(12, "Code unknown.");

	private StatusElement(int code, String description) {
		super(code, description);
	}

	private static StatusElement getInstance(int code) {
		// Known codes map to shared instances, so callers can compare with ==; e.g. "9" parses to
		// 9 and returns INVALID_SYNC_KEY.
		switch (code) {
			case  1: return SUCCESS;
			case  2: return FOLDER_EXISTS;
			case  3: return SPECIAL_FOLDER;
			case  4: return FOLDER_NOT_FOUND;
			case  5: return PARENT_NOT_FOUND;
			case  6: return SERVER_ERROR;
			case  9: return INVALID_SYNC_KEY;
			case 10: return BAD_REQUEST;
			case 11: return UNKNOWN_ERROR;
			case 12: return CODE_UNKNOWN;
			default:
				// Unlisted codes get a new instance per call, with its description taken from
				// CommonStatusCodes.getDescription.
				return new StatusElement(code, CommonStatusCodes.getDescription(code));
		}
	}

	static StatusElement getInstance(String code) {
		try {
			return getInstance(Integer.parseInt(code));
		} catch (NumberFormatException e) {
			System.err.println("Unknown FolderHierarchy Status: " + code);
			return null;
		}
	}

	public static StatusElement createInstance(Element element) {
		return getInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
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
