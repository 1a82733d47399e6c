package com.ixderio.xml;

/**
 * Enumeration of supported XML Infoset encodings
 */
public enum XmlInfosetEncoding {
	/**
	 * Indicates the XML text encoding.
	 */
	XML, 

	/** Indicates the encoding of the FastInfoset */
	FAST_INFOSET
}
