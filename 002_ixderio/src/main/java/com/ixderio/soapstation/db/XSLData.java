/*
 * Holds an XSL stylesheet, as bytes and a file name, and applies it to XML messages through a pool
 * of transformer resources built on first use. buildTformPool runs once per instance and leaves
 * the pool null when there are no stylesheet bytes, in which case transforms return null and the
 * message is left unchanged. The message-level _applyTransform uses the infoset's DOM when it has
 * one, otherwise its text bytes, and replaces the message content with the result. subValidate
 * checks the stylesheet by building a pool from it and acquiring a transformer.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.APIFieldValidateException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Blob;
import com.ixderio.config.FieldInfo;
import com.ixderio.message.IMessage;
import com.ixderio.message.MessageUtils;
import com.ixderio.soapstation.engine.APIClientException;
import com.ixderio.util.MessageContentTypes;
import com.ixderio.util.ResourcePool;
import com.ixderio.util.TformPoolEventHandler;
import com.ixderio.util.TformResource;
import com.ixderio.xml.IXmlInfoset;

import java.util.List;

import org.w3c.dom.Node;

/**
 reflects a typical xsl that can be applied to xml stream
 */
public
class XSLData extends BaseData
{
	private Blob itsXSLData;
	private String itsXSLFileName;

	static final FieldInfo itsXSLDataInfo = new FieldInfo(null, 8);

	protected transient ResourcePool<TformResource> itsTformPool;
	/**
	 * Set even when no pool was built, so an empty stylesheet is not checked again on every call.
	 */
	protected transient boolean itIsInit;

	protected synchronized void buildTformPool() throws APIException
	{
		// The method is synchronized and checks the flag again, so concurrent first callers build
		// at most one pool.
		if (itIsInit)
			return;
		
		load();
		
		if (!BaseUtil.isBlank(itsXSLData) && !BaseUtil.isBlank(itsXSLData.getBytes()))
		{
			this.itsTformPool = TformPoolEventHandler.create(itsXSLData.getBytes());
		}
		
		itIsInit = true;
	}
	
	protected void _applyTransform(IMessage msg) throws APIException
	{
		IXmlInfoset xmlIS = MessageUtils.getXmlInfoset(msg);
		if (xmlIS == null)
			return;

		// Documents that do not fit in memory are rejected with a client error before any
		// transform is tried.
		if (!xmlIS.fitsInMemory())
			throw new APIClientException(RuntimeMessages.DOCUMENT_EXCEEDS_MEMORY_LIMIT); 

		try
		{
			byte[] transformedBytes;
			if (xmlIS.hasDOM())
				transformedBytes = _applyTransform(null, xmlIS.getDOM(false));
			else
				transformedBytes = _applyTransform(xmlIS.getBytesOfTextEncoding(false, false), null);
			
			// A null result, from a missing stylesheet or empty input, leaves the message content
			// as it was.
			if (transformedBytes != null)
				// The transform writes text XML, so a Fast Infoset content type is turned into XML.
				msg.setContent(transformedBytes, MessageContentTypes.fastInfosetToXml(msg.getRootPartContentType()));
		}
		catch (APIException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new APIException(e, ApplicationMessages.EXCEPTION); 
		}
	}

	public byte[] _applyTransform(byte[] bytes, Node dom) throws APIException
	{
		if ((bytes == null) && (dom == null))
			return null;

		// The unlocked check avoids locking once the pool exists, and buildTformPool checks the
		// flag again under its lock.
		if (!itIsInit)
			buildTformPool();

		if (itsTformPool == null)
			return null;

		TformResource aTformer = null;

		try
		{
			// Release happens in finally, so the transformer goes back to the pool even when the
			// transform throws.
			aTformer = itsTformPool.acquire();

			// When both inputs are given, the DOM takes precedence over the bytes.
			if (dom != null)
				return aTformer.applyXSLT(dom);
			else
				return aTformer.applyXSLT(bytes);
		}
		catch (APIException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new APIException(e, ApplicationMessages.EXCEPTION); 
		}
		finally
		{
			if (aTformer != null)
				aTformer.release();
		}
	}

	public Blob getXSLData() throws APIException
	{
		get();
		return itsXSLData;
	}

	public void setXSLData(Blob itsXSLData) throws APIException
	{
		preSet();
		this.itsXSLData = itsXSLData;
		postSet();
	}

	public String getXSLFileName() throws APIException
	{
		get();
		return itsXSLFileName;
	}

	public void setXSLFileName(String itsXSLFileName) throws APIException
	{
		preSet();
		this.itsXSLFileName = itsXSLFileName;
		postSet();
	}
	
	protected void subValidate(List<APIException> exs) throws APIException
	{
		// A missing or empty stylesheet is not reported as an error.
		if (BaseUtil.isBlank(itsXSLData) || BaseUtil.isBlank(itsXSLData.getBytes()))
		{
			return;
		}
		
		try
		{
			// Any exception while building a pool or acquiring a transformer is recorded as
			// INVALID_XSL, with the stylesheet bytes decoded in the platform charset as the
			// message argument.
			TformPoolEventHandler.create(itsXSLData.getBytes()).acquire();
		} 
		catch (Exception e)
		{
			exs.add(
				new APIFieldValidateException(
					this,
					"XSLData",
					IntegrityMessages.INVALID_XSL, 
					new Object[] { new String(itsXSLData.getBytes())}, 
					e
					)
			);
		}
	}
}
