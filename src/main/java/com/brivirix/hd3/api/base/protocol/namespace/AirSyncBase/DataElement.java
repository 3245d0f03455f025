/*
 * Carries a Data payload as CDATA content, optionally tagged with one attribute chosen from the
 * update key, the update value and the body type. Its outline text hides the content unless the
 * build is a debug build.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase;

import com.brivirix.hd3.api.base.protocol.namespace.CDATAElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

import so.rework.app.desktop.BuildConfig;

public final class DataElement extends CDATAElement implements TargetNamespace {

	public static final String ELEMENT_TAG = "Data";

	private DataElement(String content) {
		super(content);
	}

	/**
	 * Adds exactly one attribute: NxBodyType with the type's value when the key and value are both
	 * null and the type is MIME, otherwise the given key and value as they stand. For example,
	 * (null, null, content, TypeElement.MIME) adds NxBodyType.
	 */
	private DataElement(String nxUpdatedKey, String updated, String content,
			TypeElement type) {
		this(content);

		if (nxUpdatedKey == null && updated == null
				&& type == TypeElement.MIME) {
			addAttribute("NxBodyType", type.value());
		} else {
			addAttribute(nxUpdatedKey, updated);
		}
	}

	public static DataElement createInstance(String nxUpdatedKey,
			String updated, String content, TypeElement type) {
		// Null content returns null before any attribute logic runs.
		if (content != null) {
			return new DataElement(nxUpdatedKey, updated, content, type);
		}
		return null;
	}

	public static DataElement createInstance(String content) {
		if (content != null) {
			return new DataElement(content);
		}
		return null;
	}

	public static DataElement createInstance(Element element) {
		int cnt = element.getChildCount();
		// Only the first child is taken as text; an empty element gives an empty-string payload.
		String value = (cnt > 0) ? (String) element.getChild(0) : "";
		return createInstance(value);
	}

	@Override
	public Namespace targetNamespace() {
		return TARGET_NAMESPACE;
	}

	@Override
	public String tagName() {
		return ELEMENT_TAG;
	}

	@Override
	public String outline() {
		// Debug builds show the real outline; other builds return a fixed placeholder, so the
		// payload does not appear in outline text.
		if (BuildConfig.DEBUG) {
			return super.outline();
		}

		return " ... (omitted) ... ";
	}
}
