/*
 * Builds a property set for one document library item by walking the direct children of a parsed
 * properties element and handing each recognized tag to the matching element factory. Fields start
 * null and stay null for tags that are absent. A factory may also leave a field null when its text
 * fails to parse, as ContentLength, IsFolder and IsHidden do. Children with other tags are skipped
 * without error.
 */
package com.brivirix.hd3.api.base.protocol.namespace.DocumentLibrary;

import org.kxml2.kdom.Element;

public class DocLibProperties {

	/**
	 * Callers read these public fields directly; any of them may be null, so check each one before
	 * use.
	 */
	public LinkIdElement mLinkId = null;
	public DisplayNameElement mDisplayName = null;
	public IsFolderElement mIsFolder = null;
	public CreationDateElement mCreationDate = null;
	public LastModifiedDateElement mLastModifiedDate = null;
	public IsHiddenElement mIsHidden = null;
	public ContentLengthElement mContentLength = null;
	public ContentTypeElement mContentType = null;

	/**
	 * Both constructors are private, so createInstance is the way to get an instance from outside
	 * this class.
	 */
	private DocLibProperties() {

	}

	private DocLibProperties(
			LinkIdElement linkId,
			DisplayNameElement displayName,
			IsFolderElement isFolder,
			CreationDateElement creationDate,
			LastModifiedDateElement lastModifiedDate,
			IsHiddenElement isHidden,
			ContentLengthElement contentLength,
			ContentTypeElement contentType) {
		mLinkId = linkId;
		mDisplayName = displayName;
		mIsFolder = isFolder;
		mCreationDate = creationDate;
		mLastModifiedDate = lastModifiedDate;
		mIsHidden = isHidden;
		mContentLength = contentLength;
		mContentType = contentType;
	}

	public static DocLibProperties createInstance(Element properties) {
		DocLibProperties doc = new DocLibProperties();
		// Every direct child must be an Element, because this cast fails on a text node such as
		// whitespace; if a tag appears twice, the later child overwrites the field set by the
		// earlier one.
		for (int i = 0, j = properties.getChildCount(); i < j; i++) {
			Element child = (Element) properties.getChild(i);
			String child_tag = child.getName();
			// Tags are matched by exact, case-sensitive name against each class's ELEMENT_TAG, so
			// a child named "linkid" would be ignored.
			if (child_tag
					.equals(com.brivirix.hd3.api.base.protocol.namespace.DocumentLibrary.LinkIdElement.ELEMENT_TAG)) {
				doc.mLinkId
						= com.brivirix.hd3.api.base.protocol.namespace.DocumentLibrary.LinkIdElement
								.createInstance(child);
			} else if (child_tag
					.equals(com.brivirix.hd3.api.base.protocol.namespace.DocumentLibrary.DisplayNameElement.ELEMENT_TAG)) {
				doc.mDisplayName
						= com.brivirix.hd3.api.base.protocol.namespace.DocumentLibrary.DisplayNameElement
								.createInstance(child);
			} else if (child_tag
					.equals(com.brivirix.hd3.api.base.protocol.namespace.DocumentLibrary.IsFolderElement.ELEMENT_TAG)) {
				doc.mIsFolder
						= com.brivirix.hd3.api.base.protocol.namespace.DocumentLibrary.IsFolderElement
								.createInstance(child);
			} else if (child_tag
					.equals(com.brivirix.hd3.api.base.protocol.namespace.DocumentLibrary.CreationDateElement.ELEMENT_TAG)) {
				doc.mCreationDate
						= com.brivirix.hd3.api.base.protocol.namespace.DocumentLibrary.CreationDateElement
								.createInstance(child);
			} else if (child_tag
					.equals(com.brivirix.hd3.api.base.protocol.namespace.DocumentLibrary.LastModifiedDateElement.ELEMENT_TAG)) {
				doc.mLastModifiedDate
						= com.brivirix.hd3.api.base.protocol.namespace.DocumentLibrary.LastModifiedDateElement
								.createInstance(child);
			} else if (child_tag
					.equals(com.brivirix.hd3.api.base.protocol.namespace.DocumentLibrary.IsHiddenElement.ELEMENT_TAG)) {
				doc.mIsHidden
						= com.brivirix.hd3.api.base.protocol.namespace.DocumentLibrary.IsHiddenElement
								.createInstance(child);
			} else if (child_tag
					.equals(com.brivirix.hd3.api.base.protocol.namespace.DocumentLibrary.ContentLengthElement.ELEMENT_TAG)) {
				// This field can still end up null when the text is not a valid int, for example
				// "12kb".
				doc.mContentLength
						= com.brivirix.hd3.api.base.protocol.namespace.DocumentLibrary.ContentLengthElement
								.createInstance(child);
			} else if (child_tag
					.equals(com.brivirix.hd3.api.base.protocol.namespace.DocumentLibrary.ContentTypeElement.ELEMENT_TAG)) {
				doc.mContentType
						= com.brivirix.hd3.api.base.protocol.namespace.DocumentLibrary.ContentTypeElement
								.createInstance(child);
			}
		}

		return doc;
	}
}
