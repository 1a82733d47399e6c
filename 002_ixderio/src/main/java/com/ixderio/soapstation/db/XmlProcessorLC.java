/*
 * Configures an XML processor plugin, names the default processor keys and creates a per-instance
 * pool of processor resources on first acquire. finishConversion points the default key at the
 * SOAP 1.1 processor for configurations older than 6.5000, and doCanDelete refuses deletion while
 * an access point or managed service uses this plugin. The static lookups fetch the default
 * processors from the runtime or design configuration manager. The SupportsUniqueKeyInfo property
 * is read once and cached.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.ConfigReader;
import com.ixderio.soapstation.engine.xmlprocessor.Soap11Processor;
import com.ixderio.soapstation.engine.xmlprocessor.XmlProcessorResource;
import com.ixderio.soapstation.engine.xmlprocessor.XmlProcessorResourcePool;
import com.ixderio.util.ResourcePool;
import com.ixderio.util.Shared;

import java.util.Collection;
import java.util.Map;

public
class XmlProcessorLC extends JavaPluginLC
{
	public static final String DEFAULT_XML_PROCESSOR_KEY_ID = "Config.SoapXmlProcesor";
	
	public static class VectorOf extends TypedVector<XmlProcessorLC>
	{ 
		public VectorOf() { super(); } 
		public VectorOf(int n) { super(n); } 
		public VectorOf(Collection<? extends XmlProcessorLC> c) { super((Collection) c); }
		public XmlProcessorLC typedGet(int index) { return this.get(index); }
	}

	public void finishConversion(ConfigReader configReader, Map<String, Object> unconvertedFields) throws APIException
	{
		super.finishConversion(configReader, unconvertedFields);

		// A non-negative comparison, meaning version 6.5000 or newer, keeps the configured class
		// name.
		if (configReader.compareVersion("6.5000") >= 0)
			return;

		// configurations older than 6.5000 use the SOAP 1.1 processor for the default key
		if ("Config.SoapXmlProcesor".equals(getKeyID()))
			setClassName(Soap11Processor.class.getName());
	}

	protected void doCanDelete() throws APIException
	{
		// Access points are checked before managed services, so the error names the first user
		// found; the superclass checks run only when neither kind uses this plugin.
		AccessPointNode access = (AccessPointNode) inUseBy(AccessPointNode.class);

		if (!BaseUtil.isBlank(access))
			throw new APIException(IntegrityMessages.CANT_DELETE_JAVA_PLUGIN_IN_USE, new Object[] {
					getKeyName(), access.getKeyName() });

		ManagedServiceNode ms = (ManagedServiceNode) inUseBy(ManagedServiceNode.class);

		if (!BaseUtil.isBlank(ms))
			throw new APIException(IntegrityMessages.CANT_DELETE_JAVA_PLUGIN_IN_USE, new Object[] {
					getKeyName(), ms.getKeyName() });

		super.doCanDelete();
	}

	private transient ResourcePool<XmlProcessorResource> itsParsers;

	public XmlProcessorResource acquire() throws APIException
	{
		try
		{
			// The check is repeated inside the lock so that callers racing on the first acquire
			// create only one pool.
			if (itsParsers == null)
			{
				synchronized(this)
				{
					if (itsParsers == null)
					{
						itsParsers = XmlProcessorResourcePool.create(this);
					}
				}
			}

			return itsParsers.acquire();
		}
		catch (APIException e)
		{
			throw e;
		}
	}

	public static XmlProcessorLC defaultRuntimeXmlProcessor() throws APIException
	{
		return (XmlProcessorLC) Shared.runtimeConfigMgr().get(DEFAULT_XML_PROCESSOR_KEY_ID);
	}

	public static XmlProcessorLC defaultRuntime12XmlProcessor() throws APIException
	{
		// The SOAP 1.2 default is looked up by a literal key that has no constant of its own.
		return (XmlProcessorLC) Shared.runtimeConfigMgr().get("Config.Soap12XmlProcesor");
	}

	public static XmlProcessorLC defaultDesignXmlProcessor() throws APIException
	{
		// Same key as the runtime default, but read from the design configuration manager.
		return (XmlProcessorLC) Shared.designConfigMgr().get(DEFAULT_XML_PROCESSOR_KEY_ID);
	}

	private transient Boolean itSupportsUniqueKeyInfo;
	
	public boolean _getSupportsUniqueKeyInfo() throws APIException
	{
		// A missing property is cached as FALSE, so this instance never reads the property again
		// after the first call.
		if (itSupportsUniqueKeyInfo != null)
			return itSupportsUniqueKeyInfo;

		Boolean supports = (Boolean) propertyValue("SupportsUniqueKeyInfo");
		if (supports == null)
			supports = Boolean.FALSE;

		itSupportsUniqueKeyInfo = supports;

		return itSupportsUniqueKeyInfo;
	}
}
