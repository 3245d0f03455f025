/*
 * Holds an InstanceId value as a DateTimeElement in the ComposeMail namespace, built from a date
 * string or from the first text child of a parsed kxml2 Element. makeupRequestXML writes it only
 * when the EASVersion is EAS_14_0 or later and otherwise returns the buffer unchanged.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ComposeMail;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.DateTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class InstanceIdElement extends DateTimeElement  
							   implements TargetNamespace{

	public final static String ELEMENT_TAG="InstanceId";
	
	/**
	 * <pre>
	 *   InstanceId
	 * </pre>
	 * @category constructor
	 */
	private InstanceIdElement(String date_string) {		
		super(date_string);
	}
	
	/**
	 * <pre>
	 *   create instance
	 * </pre>
	 * @param   date_string
	 * @return  instance of InstanceIdElement
	 */
	public  static InstanceIdElement createInstance(final String date_string){
		
		InstanceIdElement elem = null;
		// Only a null date string yields null; any other string, including the empty one, is
		// handed to DateTimeElement.
		if (date_string != null) {
			elem = new InstanceIdElement(date_string);
		}
		
		return elem;
	}

	/**
	 * <pre>
	 *   create instance
	 * </pre>
	 * @param   parent_element
	 * @return  instance of InstanceIdElement
	 */
	public static InstanceIdElement createInstance( final Element parent_element ){
		// A childless element becomes the empty string, so an instance is still created, with ""
		// as its date text; a first child that is not a String makes the cast throw
		// ClassCastException.
		return createInstance( ( parent_element.getChildCount() > 0 )? 
				(String)parent_element.getChild( 0 ) : "" );
	}

	@Override
	public StringBuilder makeupRequestXML(
			StringBuilder request_strbuf, final Namespace default_ns,
			final Namespace[] supported_ns, final EASVersion eas_ver,
			final BaseElement parent_element) {
		
		// Versions ordered below EAS_14_0 produce no InstanceId output.
		if( eas_ver.compareTo(EASVersion.EAS_14_0) >= 0 ){
			return super.makeupRequestXML(request_strbuf, default_ns, supported_ns, eas_ver, parent_element);
		}
		else{
			return request_strbuf;
		}
	}

	@Override
	public Namespace targetNamespace(){
		return TargetNamespace.TARGET_NAMESPACE;
	}

	@Override
	public String tagName() {
		return ELEMENT_TAG;
	}

}
