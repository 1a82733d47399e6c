package com.ixderio.soapstation.security.wssec;

import com.ixderio.security.misc.IXmlEncodable;
import com.ixderio.security.plugin.INamespaces;
import com.ixderio.security.plugin.ITokenReference;
import com.ixderio.security.plugin.MessageType;
import com.ixderio.security.plugin.ProtectionType;
import com.ixderio.security.plugin.TokenType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Base for token references: identity, optional property bag, feature bits and a cached XML
 * element.
 */
public abstract class BaseTokenReference implements ITokenReference
{
	private final String	 itsCredentialType;
	protected TokenType		 itsTokenType;
	protected ProtectionType itsProtectionTypes[];
	protected MessageType	 itsMessageType;
	protected String		 itsTokenID;
	/**
	 * Created lazily by setProperty, so it stays null until the first property is set.
	 */
	private Map<String,Object> itsProperties;// Property bag carried along with this token reference.
	private	Element          itsXml;

	public BaseTokenReference(String credentialType,String tokenID)
	{
		itsCredentialType = credentialType;
		itsTokenID = tokenID;
	}
	public TokenType getTokenType()
	{
		return itsTokenType;
	}
	public void setTokenType(TokenType tt)
	{
		itsTokenType = tt;
	}
	public void setProtectionTypes(ProtectionType pts[])
	{
		itsProtectionTypes = pts;
	}
	public void setMessageType(MessageType messageType)
	{
		itsMessageType = messageType;
	}
	public String getCredentialType()
	{
		return itsCredentialType;
	}
	public String getTokenID()
	{
		return itsTokenID;
	}
	/**
	 * Returns extra information mapped along with this token reference, or null.
	 */
	public Object getProperty(String key)
	{
		if(itsProperties != null) {
			return itsProperties.get(key);
		}
		return null;
	}
	/**
	 * If you need to map more information along with this token reference,
	 * set it using this method
	 */
	public void setProperty(String key,Object value)
	{
		if(itsProperties == null) {
			itsProperties = new HashMap<String,Object>();
		}
		itsProperties.put(key,value);
	}
	// Allow the 'owning' plugin to tell us what feature this token reference supports
	protected int itsFeatures;

	public void setFeatures(int v)
	{
		itsFeatures = v;
	}
	public int getFeatures()
	{
		return itsFeatures;
	}
	/**
	 * True if any bit of v is set in the features; passing several bits tests for any of them, not
	 * all.
	 */
	public boolean hasFeature(int v)
	{
		return (v & itsFeatures) != 0;
	}

	/**
	 * Returns the XML element for this token, regenerating it when requested for another document.
	 */
	public final Element getXml(Document doc,INamespaces nsmgr)throws Exception
	{
		// The cached element is reused only for the same document; asking with another document
		// regenerates it.
		if(itsXml == null || itsXml.getOwnerDocument() != doc) {
			itsXml = getXmlEncodable().generateXmlElement(doc,nsmgr);
		}
		return itsXml;
	}

	/**
	 * Merges this reference's properties into the caller's bag before encoding.
	 */
	public final Element encodeReference(
		Map<String,Object> propertyBag,
		Node parentSecurityTokensNode,
		Node parentBodyNode
	)throws Exception
	{
		if(propertyBag == null) {
			// With no caller bag, the own map or an empty immutable map is passed without copying,
			// so the encoder must not modify it.
			propertyBag = itsProperties == null ? Collections.emptyMap() : itsProperties;
		} else {
			if(itsProperties != null) {
				// Own properties overwrite caller entries with the same key, and the caller's map
				// is modified.
				propertyBag.putAll(itsProperties);
			}
		}
		return getXmlEncodable().encodeReference(propertyBag,parentSecurityTokensNode,parentBodyNode);
	}
	
	protected abstract IXmlEncodable getXmlEncodable();
}
