/*
 * Wraps a FileReference string, used for example as DeleteElement's child, parsed from text or
 * from a kXML element. It is written into requests only from EAS_12_0 onward and is hidden from
 * outline text in non-debug builds.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

import so.rework.app.desktop.BuildConfig;

public final class FileReferenceElement extends StringElement implements
		TargetNamespace {

	public static final String ELEMENT_TAG = "FileReference";

	private FileReferenceElement(String content) {
		super(content);
	}

	public static FileReferenceElement createInstance(String content) {
		// Returns null only for null input.
		if (content != null) {
			return new FileReferenceElement(content);
		}
		return null;
	}

	public static FileReferenceElement createInstance(Element element) {
		int cnt = element.getChildCount();
		// The first child is read as the reference text; no children means an empty reference.
		String value = (cnt > 0) ? (String) element.getChild(0) : "";
		return createInstance(value);
	}

	@Override
	public StringBuilder makeupRequestXML(StringBuilder parent,
			Namespace base_xmlns, Namespace[] declared_xmlns,
			EASVersion version, BaseElement body) {
		// Versions below EAS_12_0 write nothing; inside a DeleteElement, the parent's stricter
		// EAS_16_0 check returns before this element is reached.
		if (version.compareTo(EASVersion.EAS_12_0) >= 0) {
			return super.makeupRequestXML(parent, base_xmlns, declared_xmlns,
					version, body);
		}
		return parent;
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
		// Outside debug builds a fixed placeholder replaces the reference in outline text.
		if (BuildConfig.DEBUG) {
			return super.outline();
		}

		return " ... (omitted) ... ";
	}

}
