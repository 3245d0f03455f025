/*
 * Wraps an ItemId string as a ComposeMail request element, created from a plain string or from the
 * first text child of a parsed kxml2 Element. makeupRequestXML writes the element only when the
 * EASVersion is EAS_14_0 or later and otherwise leaves the buffer as passed in.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ComposeMail;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class ItemIdElement extends StringElement 
						   implements TargetNamespace{

	public final static String ELEMENT_TAG="ItemId";
	
	/**
	 * private Constructor
	 * 
	 * @param  empty_or_nonempty_string
	 */
	private ItemIdElement(String empty_or_nonempty_string) {		
		super(empty_or_nonempty_string);
	}
	
	/**
	 *  create instance
	 *  
	 *  @param  empty_or_nonempty_string
	 *  @return instance of ItemIdElement
	 */
	public  static ItemIdElement createInstance(final String empty_or_nonempty_string){
		ItemIdElement elem = null;
		// A null string returns null, which callers must handle; an empty string still gives an
		// instance.
		if (empty_or_nonempty_string != null) {
			elem = new ItemIdElement(empty_or_nonempty_string);
		}
		return elem;
	}

	/**
	 *  create instance
	 *  
	 *  @param parent_element
	 *  @return instance of ItemIdElement
	 */
	public static ItemIdElement createInstance( final Element  parent_element){
		// Reading an element with no children supplies "", so the result holds empty text rather
		// than being null; the first child must be a String or the cast throws ClassCastException.
		return createInstance(
				(parent_element.getChildCount() > 0 )? (String)parent_element.getChild( 0 ) : "");
	}
	
	@Override
	public StringBuilder makeupRequestXML(
			StringBuilder request_strbuf, final Namespace default_ns, final Namespace[] supported_ns, 
			final EASVersion eas_ver, final BaseElement parent_element) {

		// For any version ordered before EAS_14_0 the element is omitted.
		if( eas_ver.compareTo(EASVersion.EAS_14_0) >= 0 ){
			return super.makeupRequestXML(request_strbuf, default_ns, supported_ns, eas_ver, parent_element);
		}
		else{
			return request_strbuf;
		}
	}

	/**
	 * @category implements TargetNamespace 
	 */
	@Override
	public Namespace targetNamespace(){
		return TargetNamespace.TARGET_NAMESPACE;
	}

	@Override
	public String tagName() {
		return ELEMENT_TAG;
	}
	
}
