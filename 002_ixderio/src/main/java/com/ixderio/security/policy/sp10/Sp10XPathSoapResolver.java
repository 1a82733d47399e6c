/*
 * Compiles SOAP XPath message-part statements into org.apache.xpath XPath objects for the
 * inherited resolver. The constructor only keeps the statement list. init compiles that list
 * against an IResolveContext into the inherited itsXPaths array, and toString walks the same list.
 * Values ending in GetBody become a fixed SOAP body path, while all others compile as written with
 * their own namespace bindings.
 */
package com.ixderio.security.policy.sp10;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.db.PrefixResolver;
import com.ixderio.db.Xmlns;
import com.ixderio.security.policy.model.BaseXPathResolver;
import com.ixderio.security.policy.model.IMessagePartResolver;
import com.ixderio.security.policy.sp10.assertions.Sp10XPathSoap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPath;

/**
 * Sp10XPathSoapResolver compiles the XPath SOAP statements into the XPath
 * expressions used to resolve message parts.
 */
public class Sp10XPathSoapResolver extends BaseXPathResolver implements IMessagePartResolver {
	/**
	 * Holds the caller's list reference, so later changes to that list show up in both init and
	 * toString.
	 */
	private List<Sp10XPathSoap> itsXpathSoaps;
	
	public Sp10XPathSoapResolver(
		final List<Sp10XPathSoap> 	xpathSoaps)
	{
		super();
		itsXpathSoaps = xpathSoaps;
	}
	
	/**
	 * Fills a local list and assigns itsXPaths only after every statement has compiled, so a
	 * failure leaves the previous array in place. Blank values are skipped, so three statements
	 * with one blank value yield an array of two.
	 */
	protected void init(
		final IResolveContext 	context)
		throws APIException
	{
		//
		// Initialize xpaths
		//
		final List<XPath> 	xpaths = new ArrayList<XPath>();
		
		try {
			for (Iterator<Sp10XPathSoap> 	iter = BaseUtil.iterator(itsXpathSoaps); iter.hasNext(); ) {
				final Sp10XPathSoap 	xpathSoap = iter.next();
				final String 			value = xpathSoap.getValue();
				if (BaseUtil.isBlank(value)) {
					continue;
				}
				
				// Only the suffix is checked, so "sp:GetBody(.)", or the same call with any other
				// prefix, compiles to "/soap:Envelope/soap:Body" instead of the value itself.
				if (value.endsWith(":GetBody(.)")) {
					final Xmlns.VectorOf 	namespaces = new Xmlns.VectorOf();
					
					// Binds "soap" to the context's SOAP namespace URI, so the fixed path follows
					// the message's envelope version rather than the statement's own namespaces.
					namespaces.add(new Xmlns("soap", context.getNamespaces().getSoapXmlns().getUri()));
					final PrefixResolver 	prefixResolver = PrefixResolver.create(namespaces);
					
					xpaths.add(new XPath("/soap:Envelope/soap:Body", null, prefixResolver, 
						XPath.SELECT, null));
					
				} else {
					final PrefixResolver 	prefixResolver = PrefixResolver.create(xpathSoap.getNamespaces());
					
					xpaths.add(new XPath(value, null, prefixResolver, XPath.SELECT, null));
				}
			}
		} catch (TransformerException te) {
			// A compile failure in any single statement aborts the whole init.
			throw new APIException(te, ApplicationMessages.TRANSFORMER_EX);
		}
		
		itsXPaths = new XPath[xpaths.size()];
		xpaths.toArray(itsXPaths);
	}
	
	/**
	 * Return debugging text for this XPath resolver.
	 */
	public String toString() {
		final StringBuilder 	buf = new StringBuilder(128);
		
		buf.append("WsspXPathSoapResolver:");
		
		for (Iterator<Sp10XPathSoap> 	iter = BaseUtil.iterator(itsXpathSoaps); iter.hasNext(); ) {
			final Sp10XPathSoap 	xpathSoap = iter.next();
			final String 			value = xpathSoap.getValue();
			if (BaseUtil.isBlank(value)) {
				continue;
			}
			
			buf.append("\n  ").append("XPath: ").append(value);
			
			//
			// Add the namespaces
			//
			final List<Xmlns> 	namespaces = xpathSoap.getNamespaces();
			for (Iterator<Xmlns> 	iterNS = BaseUtil.iterator(namespaces); iterNS.hasNext(); ) {
				buf.append("\n    Namespace: ").append(iterNS.next());
			}
		}
		
		return buf.toString();
	}
}
