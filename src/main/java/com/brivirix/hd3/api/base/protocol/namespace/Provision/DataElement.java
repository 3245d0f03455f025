package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * Identifies certificate data. This Element can be used only in a Provisioning
 * Element.
 */
public class DataElement extends ContainerElement implements TargetNamespace {

	public final static String ELEMENT_TAG = "Data";

	// The "EASProvisionDoc" Element
	// ---------------------------------------
	public final String mValue;
	/**
	 * Each constructor fills one of these two fields and sets the other to null. value() and
	 * toString() choose the form by testing mEASProvisionDoc.
	 */
	public final EASProvisionDocElement mEASProvisionDoc;
	
	//
	// Constructor
	// ---------------------------------------

	private DataElement(EASProvisionDocElement easProvisionDoc) {
		super();

		/* The "EASProvisionDoc" Element
		 * ------------------------------ 
		 * The "EASProvisionDoc" Element is an optional Element of its parent
		 * Element type, the "Data" Element.  
		 */		
		mValue = null;

		mEASProvisionDoc = easProvisionDoc;
		addChild(mEASProvisionDoc);
	}

	/**
	 * Text form: no children are added, so the value exists only in mValue.
	 */
	private DataElement(String value) {
		super();

		mValue = value;
		
		mEASProvisionDoc = null;
	}

	/**
	 * Creates and returns an instance of this class from install XML.
	 * 
	 * @param element
	 *            the source XML element
	 * @return a DataElement instance
	 */
	public static DataElement createInstance(Element element) {
		if(element.getChildCount() > 0) {
			// Only the first child is examined. Any non-element node there, whitespace included,
			// makes this a text Data holding that node.
			if(element.getType(0) != Element.ELEMENT) {
				return new DataElement((String)element.getChild(0));	
			} else {
				Element child = (Element)element.getChild(0);
				String child_tag = child.getName();
				if (child_tag.equals("EASProvisionDoc")) {
					/* The "EASProvisionDoc" Element 
					 * ------------------------------
					 * The "EASProvisionDoc" Element is an optional 
					 * Element of its parent Element type,
					 * the "Data" Element.  
					 */
					return new DataElement(EASProvisionDocElement.createInstance(child));				
				}
			}
		} 
		
		// Reached for an empty element or for a first child element other than EASProvisionDoc.
		// Both cases give the empty text form.
		return new DataElement("");		
	}

	@Override
	protected String value() {
		if(mEASProvisionDoc != null) {
			return super.value();
		}
		
		return mValue;
	}

	/**
	 * @return a string representation of this class
	 */
	@Override
	public String toString() {
		if(mEASProvisionDoc != null) {
			return super.toString();
		}
		
		StringBuilder sb = new StringBuilder();
		// Indents three spaces per depth level, so depth 2 gives six spaces before "Data: value".
		for(int i = 0; i < mDepth; i++) {
			sb.append("   ");
		}
		
		sb.append(tagName() + ": " + mValue);		
		
		return sb.toString();
	}	
	
	/**
	 *
	 * @see com.brivirix.hd3.api.base.protocol.namespace.Provision.TargetNamespace#targetNamespace()
	 */
	@Override
	public Namespace targetNamespace() {
		return TARGET_NAMESPACE;
	}

	/**
	 *
	 * @see com.brivirix.hd3.api.base.protocol.namespace.Provision.TargetNamespace#tagName()
	 */
	@Override
	public String tagName() {
		return ELEMENT_TAG;
	}
}
