package com.ixderio.soapstation.security.digsig;

import com.baltimore.xml.dsig.resource.Resource;
import com.baltimore.xml.dsig.transform.XMLDSIGXSLTTransform;
import com.baltimore.xml.misc.ChildIterator;
import com.baltimore.xml.misc.XMLContext;
import com.baltimore.xml.misc.XMLDecodeContext;
import com.baltimore.xml.misc.XMLException;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Forbids XML DSIG inbound processing of XSLT transforms by overriding two
 * methods from XMLDSIGXSLTTransform: decode and transform. Both are replaced
 * by methods that throw an exception.
 */
public class BrokenXMLDSIGXSLTTransform extends XMLDSIGXSLTTransform {
	/**
	 * Parsing a Transform with an XSLT algorithm fails here, so a signature naming one is rejected
	 * before any stylesheet is read or run.
	 */
	@Override
	public void decode(Element transform, ChildIterator transformIterator, XMLDecodeContext context)
			throws IOException, GeneralSecurityException, SAXException, XMLException {
		throw new GeneralSecurityException("XSLT transforms are forbidden");
	}

	/**
	 * Guards the apply step as well, so a transform object built some other way than decode still
	 * cannot run a stylesheet.
	 */
	public Resource transform(Resource resource, XMLContext xmlContext) throws SAXException, IOException {
		throw new UnsupportedOperationException("XSLT transforms are forbidden");
	}
}
