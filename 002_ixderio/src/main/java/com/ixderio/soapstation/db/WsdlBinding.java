/*
 * Holds a WSDL binding: a qualified name, web-service metadata, and an optional UDDI server with
 * tModel and binding template keys. Getters call get() before reading, and setters wrap the
 * assignment in preSet and postSet. _isEquivalent compares only the name and metadata. subValidate
 * and lightValidate add problems to a caller's list instead of throwing. finishConversion marks
 * converted bindings unpublished, and _getSvcOperations delegates to WsdlTask.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.APIFieldValidateException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.catalog.CfgmgrMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.db.QName;
import com.ixderio.soapstation.task.WsdlTask;
import com.ixderio.ws.db.WsMetadata;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class WsdlBinding
extends BaseData
{
	public static class VectorOf extends TypedVector<WsdlBinding> {
		public VectorOf() {
		}
		public VectorOf(int aCapacity) {
			super(aCapacity);
		}
		public VectorOf(Collection<? extends WsdlBinding> aSrc) {
			super(aSrc);
		}
		public WsdlBinding typedGet(int index)
		{
			return get(index);
		}
	}
	protected QName itsQName;
	protected WsMetadata itsMetadata;
	protected UDDIServer itsUddiServer;
	protected String itsUddiTModelKey;
	protected String itsUddiBindingTemplateKey;
	/**
	 * Unlike the other fields, this one is public and has no accessors, so reads and writes bypass
	 * get, preSet and postSet.
	 */
	public WsdlFileDeprecated wsdlFile;

static final FieldInfo itsMetadataInfo = new FieldInfo(1);
public QName getQName()
throws APIException
{
	get();
	return itsQName;
}
public void setQName(QName aQName)
throws APIException
{
	preSet();
	itsQName = aQName;
	postSet();
}
public WsMetadata getMetadata()
throws APIException
{
	get();
	return itsMetadata;
}
public void setMetadata(WsMetadata aMetadata)
throws APIException
{
	preSet();
	itsMetadata = aMetadata;
	postSet();
}
public UDDIServer getUddiServer()
throws APIException
{
	get();
	return itsUddiServer;
}
public void setUddiServer(UDDIServer aUddiServer)
throws APIException
{
	preSet();
	itsUddiServer = aUddiServer;
	postSet();
}
public String getUddiTModelKey()
throws APIException
{
	get();
	return itsUddiTModelKey;
}
public void setUddiTModelKey(String aUddiTModelKey)
throws APIException
{
	preSet();
	itsUddiTModelKey = aUddiTModelKey;
	postSet();
}
public String getUddiBindingTemplateKey()
throws APIException
{
	get();
	return itsUddiBindingTemplateKey;
}
public void setUddiBindingTemplateKey(String aUddiBindingTemplateKey)
throws APIException
{
	preSet();
	itsUddiBindingTemplateKey = aUddiBindingTemplateKey;
	postSet();
}
    public SvcOperation.VectorOf _getSvcOperations()
    throws APIException
    {
        return WsdlTask.createSvcOperations(this);
    }
    public boolean _isEquivalent(WsdlBinding aTest)
    throws APIException
    {
        if (aTest == null)
            return false;
        // The UDDI fields and wsdlFile play no part in equivalence.
        if (!BaseUtil.equals(getQName(), aTest.getQName()))
            return false;
        // Both metadata null counts as a match; otherwise this side must be non-null and
        // WsMetadata._isEquivalent must accept the other side, so null here against non-null there
        // fails.
        if (getMetadata() == null && aTest.getMetadata() == null)
            ;
        else if (getMetadata() != null && getMetadata()._isEquivalent(aTest.getMetadata()))
            ;
        else
            return false;
        return true;
    }
	// Remember to invoke subValidate of a super-class!
	@Override
    protected void subValidate(List<APIException> aErrors)
    throws APIException
	{
		super.subValidate(aErrors);
		// A qName object that is present but blank per _isBlank is reported against the path
		// "qName.itsLocalName".
		if (Util.validateNotIsBlank(aErrors, this, "qName", itsQName, false)) {	// field is required
			if (itsQName._isBlank()) {
				String myFieldAsString = "qName.itsLocalName";
				aErrors.add(
                    new APIFieldValidateException(
                        this,
                        myFieldAsString,
                        CfgmgrMessages.VAL_NEED_A_VALUE, 
                        new Object[]{myFieldAsString}));
			}
		}
		Util.validateNotIsBlank(aErrors, this, "metadata", itsMetadata, false);    // field is required
		// No UDDI server means nothing is checked, and a server with both keys blank is also
		// accepted; otherwise the tModel key must contain text, so a server with only a binding
		// template key gets an error.
		if (Util.isBlank(itsUddiServer)) {
			;
		} else if (Util.isBlank(itsUddiTModelKey) && Util.isBlank(itsUddiBindingTemplateKey)) {
			;
		} else {
			Util.validateNotIsBlank(aErrors, this, "uddiServer", itsUddiServer, false);
			Util.validateContainsText(aErrors, this, "itsUddiTModelKey", itsUddiTModelKey, false);
		}
	}
	// Remember to invoke lightValidate of a super-class!
	@Override
    protected void lightValidate(List<APIException> aErrors)
    throws APIException
	{
		super.lightValidate(aErrors);
		// Only a qName that is present but blank is flagged here; a missing qName or metadata is
		// left to subValidate.
		if (!Util.isBlank(itsQName) && itsQName._isBlank()) {
			String myFieldAsString = "qName.itsLocalName";
			aErrors.add(
			    new APIFieldValidateException(
			        this,
			        myFieldAsString,
			        CfgmgrMessages.VAL_NEED_A_VALUE, 
			        new Object[]{myFieldAsString}));
		}
	}
    @Override
    public void finishConversion(ConfigReader aReader, Map<String, Object> aPersistent2ConversionMap)
    throws APIException
    {
    	super.finishConversion(aReader, aPersistent2ConversionMap);
    	// Runs after the superclass conversion, so every converted binding starts unpublished.
    	_setIsPublished(false);
    }
}
