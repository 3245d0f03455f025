/*
 * Carries the first day of the week as an integer element tagged FirstDayOfWeek, parsed from text
 * or XML. When the protocol version is below 14.1, makeupRequestXML returns the builder unchanged,
 * so the element is left out of request XML.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class FirstDayOfWeekElement
extends IntegerElement
implements TargetNamespace {

	public static final String
	ELEMENT_TAG = "FirstDayOfWeek";

	//==============================================[ Factory Methods ]===

	public static FirstDayOfWeekElement createInstance(
		String text)
	{
		FirstDayOfWeekElement result = null;
		// Null text yields null with no message; text that Integer.parseInt rejects, such as "Mon"
		// or "", is logged to stderr and yields null, while "1" yields an element holding 1.
		if ( text != null ) {
			try {
				result = new FirstDayOfWeekElement(Integer.parseInt(text));
			}
			catch (NumberFormatException e) {
				System.err.println("Invalid value: " + text);
				return null;
			}
		}
		return result;
	}

	public static FirstDayOfWeekElement createInstance(
		Element e)
	{
		// An empty XML element becomes "", which fails parsing and so returns null.
		String text = (e.getChildCount() > 0) ? (String) e.getChild(0) : "";
		return createInstance(text);
	}

	//====================================================[ Interfaces ]===

	public StringBuilder makeupRequestXML(
		StringBuilder root_xml,
		Namespace default_namespace,
		Namespace[] other_namespace,
		EASVersion istream_version,
		BaseElement common_parent
	)
	{
		// Only generated for versions >= 14.1.
		return
			(istream_version.compareTo(EASVersion.EAS_14_1) >= 0)
				? super.makeupRequestXML(root_xml, default_namespace, other_namespace, istream_version, common_parent)
				: root_xml;
	}

	public Namespace targetNamespace() {
		return TARGET_NAMESPACE;
	}

	public String tagName() {
		return ELEMENT_TAG;
	}

	//==================================================[ Constructors ]===

	public FirstDayOfWeekElement(int value) {
		// The constructor is public, so callers can wrap an int directly without going through
		// text parsing.
		super(value);
	}

}
