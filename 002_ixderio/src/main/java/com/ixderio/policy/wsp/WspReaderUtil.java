/*
 * Reads typed values from the attributes and child elements of a DOM element during policy
 * parsing. Each attribute reader comes in one form with a plain name and one with an attribute
 * namespace. The Boolean, Integer and URI readers return null for a missing attribute instead of a
 * default.
 */
package com.ixderio.policy.wsp;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.db.QName;
import com.ixderio.util.DomUtilInternal;

import org.w3c.dom.Element;

public class WspReaderUtil {

	/**
	 * new Boolean gives true only for "true" in any letter case; "1", "yes" or "" all give false
	 * and never raise an error.
	 */
	public static Boolean parseBoolAttr(Element element, String attrName) throws APIException {
		String value = DomUtilInternal.getAttribute(element, attrName);
		return value == null ? null : new Boolean(value);
	}

	public static Boolean parseBoolAttr(Element element, String attrNS, String attrName) throws APIException {
		String value = DomUtilInternal.getAttributeNS(element, attrNS, attrName);
		return value == null ? null : new Boolean(value);
	}

	/**
	 * new Integer parses a signed decimal. Text such as "abc" or "1.5" throws
	 * NumberFormatException, which is not wrapped in APIException.
	 */
	public static Integer parseIntAttr(Element element, String attrName) throws APIException {
		String value = DomUtilInternal.getAttribute(element, attrName);
		return value == null ? null : new Integer(value);
	}

	public static Integer parseIntAttr(Element element, String attrNS, String attrName) throws APIException {
		String value = DomUtilInternal.getAttributeNS(element, attrNS, attrName);
		return value == null ? null : new Integer(value);
	}

	/**
	 * BaseUtil.newURI is called on the value and its result is discarded; the attribute text is
	 * returned exactly as read.
	 */
	public static String parseURIAttr(Element element, String attrName) throws APIException {
		String value = DomUtilInternal.getAttribute(element, attrName);
		if (value == null)
			return null;
		BaseUtil.newURI(value);
		return value;
	}

	public static String parseURIAttr(Element element, String attrNS, String attrName) throws APIException {
		String value = DomUtilInternal.getAttributeNS(element, attrNS, attrName);
		if (value == null)
			return null;
		BaseUtil.newURI(value);
		return value;
	}

	/**
	 * The value is resolved as a prefixed name against this element's namespace declarations. It
	 * is passed on unchanged even when the attribute is absent.
	 */
	public static QName parseQNameAttr(Element element, String attrNS, String attrName) throws APIException {
		String value = DomUtilInternal.getAttributeNS(element, attrNS, attrName);
		return DomUtilInternal.parseQName(element, value);
	}

	public static QName parseQNameAttr(Element element, String attrName) throws APIException {
		String value = DomUtilInternal.getAttribute(element, attrName);
		return DomUtilInternal.parseQName(element, value);
	}

	/**
	 * Checks only direct child elements, in document order. The first child whose local name and
	 * namespace both match is read, its text is resolved against that child, and null is returned
	 * if no child matches.
	 */
	public static QName parseQNameElement(Element element, String elementNS, String elementName) throws APIException {
		for (Element child = DomUtilInternal.getFirstChildElement(element); child != null; child = DomUtilInternal.getNextElement(child)) {
			if (BaseUtil.equals(child.getLocalName(), elementName) && BaseUtil.equals(child.getNamespaceURI(), elementNS)) {
				String value = DomUtilInternal.getContentValue(child);
				return DomUtilInternal.parseQName(child, value);
			}
		}
		return null;
	}
}
