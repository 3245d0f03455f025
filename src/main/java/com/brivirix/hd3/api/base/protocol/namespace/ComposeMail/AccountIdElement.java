package com.brivirix.hd3.api.base.protocol.namespace.ComposeMail;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

/**
 * Text element in the ComposeMail target namespace; unlike most of its siblings it needs EAS_14_1.
 */
public final class AccountIdElement extends StringElement
		implements TargetNamespace { 

	public final static String ELEMENT_TAG="AccountId";
	
	/**
	 *  AccountId
	 *  
	 *  @param empty_or_nonempty_string AccountId string
	 */
	private AccountIdElement(String empty_or_nonempty_string) {		
		super(empty_or_nonempty_string);
	}
	
	/**
	 *  create instance
	 *  
	 *  @param  empty_or_nonempty_string
	 *  @return instance of AccountIdElement
	 */
	public  static AccountIdElement createInstance(final String empty_or_nonempty_string){
		AccountIdElement elem = null;
		// Null input returns null so callers can omit the element; an empty string still builds
		// one.
		if (empty_or_nonempty_string != null) {
			elem = new AccountIdElement(empty_or_nonempty_string);
		}
		return elem;
	}

	/**
	 *  create instance
	 *  
	 *  @param parent_element Parent Element
	 *  @return instance of AccountIdElement
	 */
	public static AccountIdElement createInstance( final Element parent_element ){
		// No children maps to "", so this never returns null; a non-text first child fails the
		// String cast.
		return createInstance( ( parent_element.getChildCount() > 0 )? 
								(String)parent_element.getChild( 0 ) : "" );
	}
	
	/**
	 * make up request XML
	 * 
	 * @param request_strbuf
	 * @param default_ns
	 * @param supported_ns
	 * @param eas_ver
	 * @param parent_element
	 * 
	 * @return
	 */
	@Override
	public StringBuilder makeupRequestXML(
			StringBuilder request_strbuf, final Namespace default_ns, final Namespace[] supported_ns, 
			final EASVersion eas_ver, final BaseElement parent_element) {

		// Before EAS_14_1 nothing is written and the buffer is returned as passed.
		if( eas_ver.compareTo(EASVersion.EAS_14_1) >= 0 ){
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
