/*
 * Models a Delete container whose only child is a FileReference element, built from a reference
 * string or by scanning a parsed kXML element's children. It is written into request XML only at
 * EAS_16_0 or later. The constructor stores the reference in a public final field and also
 * registers it as a child, so the field and the child list refer to the same object.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public class DeleteElement extends ContainerElement implements TargetNamespace {

	public static final String ELEMENT_TAG = "Delete";

	/**
	 * Set once in the constructor; holds null when the parsed element had no FileReference child.
	 */
	public final FileReferenceElement mFileReference;

	public DeleteElement(FileReferenceElement fileReference) {
		this.mFileReference = fileReference;
		addChild(mFileReference);
	}

	public static DeleteElement createInstance(String fileReference) {
		// A null reference string gives null rather than an empty Delete.
		if (fileReference != null) {
			FileReferenceElement f = FileReferenceElement
					.createInstance(fileReference);
			return new DeleteElement(f);
		}
		return null;
	}

	public static DeleteElement createInstance(Element element) {
		FileReferenceElement fileReference = null;
		int j = element.getChildCount();
		// Every child is cast to Element and checked by tag name; other tags are ignored, and if
		// several FileReference children appear, the last one wins.
		for (int i = 0; i < j; i++) {
			Element child = (Element) element.getChild(i);
			String child_tag = child.getName();
			if (child_tag.equals(FileReferenceElement.ELEMENT_TAG)) {
				fileReference = FileReferenceElement.createInstance(child);
			}
		}
		// An element is returned even when no FileReference was found.
		return new DeleteElement(fileReference);
	}

	@Override
	public StringBuilder makeupRequestXML(StringBuilder parent,
			Namespace base_xmlns, Namespace[] declared_xmlns,
			EASVersion version, BaseElement body) {
		// Versions before EAS_16_0 get parent back untouched, so this method appends neither
		// Delete nor its FileReference child.
		if (version.compareTo(EASVersion.EAS_16_0) >= 0) {
			return super.makeupRequestXML(parent, base_xmlns, declared_xmlns,
					version, body);
		}
		return parent;
	}

	@Override
	protected Namespace targetNamespace() {
		return TARGET_NAMESPACE;
	}

	@Override
	protected String tagName() {
		return ELEMENT_TAG;
	}
}
