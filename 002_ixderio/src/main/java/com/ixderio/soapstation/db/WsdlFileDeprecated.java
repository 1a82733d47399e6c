/*
 * Holds a WSDL file description: its content blob, location, MEX flag and policies, credentials, a
 * proxy-bypass switch, and a list of imported files. Every getter calls get() before reading, and
 * every setter brackets the assignment with preSet and postSet. _useProxySettings turns the stored
 * bypass flag into a positive answer.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.config.Blob;
import com.ixderio.config.FieldInfo;

import java.util.Collection;

public class WsdlFileDeprecated
extends BaseData
{
	public static class VectorOf extends TypedVector<WsdlFileDeprecated> {
		public VectorOf() {
		}
		public VectorOf(int aCapacity) {
			super(aCapacity);
		}
		public VectorOf(Collection<? extends WsdlFileDeprecated> aSrc) {
			super(aSrc);
		}
		public WsdlFileDeprecated typedGet(int index)
		{
			return get(index);
		}
	}
	private Blob itsContent;
	private String itsLocation;
	private Boolean itIsMexLocation;
	private Credentials itsCredential;
	private Boolean itsIgnoreProxySettings;
	/**
	 * Imports are of this same type, so each one can carry its own imports, forming a tree of WSDL
	 * files.
	 */
	private WsdlFileDeprecated.VectorOf itsImports;
	private VectorOfString itsMexPolicies;

static final FieldInfo itsContentInfo = new FieldInfo(null, 8);
static final FieldInfo itsImportsInfo = new FieldInfo(null, 8);
public Blob getContent()
throws APIException
{
	get();
	return itsContent;
}

public void setContent(Blob aContent)
throws APIException
{
	preSet();
	itsContent = aContent;
	postSet();
}

public String getLocation()
throws APIException
{
	get();
	return itsLocation;
}

public void setLocation(String aLocation)
throws APIException
{
	preSet();
	itsLocation = aLocation;
	postSet();
}

public Boolean getIsMexLocation()
throws APIException
{
	get();
	return itIsMexLocation;
}
public void setIsMexLocation(Boolean aIsMexLocation)
throws APIException
{
	preSet();
	itIsMexLocation = aIsMexLocation;
	postSet();
}
public Credentials getCredential()
throws APIException
{
	get();
	return itsCredential;
}
public void setCredential(Credentials aCredential)
throws APIException
{
	preSet();
	itsCredential = aCredential;
	postSet();
}

public void setIgnoreProxySettings(Boolean aIgnoreProxySettings)
throws APIException
{
	preSet();
	itsIgnoreProxySettings = aIgnoreProxySettings;
	postSet();
}
public Boolean getIgnoreProxySettings()
throws APIException
{
	get();
	return itsIgnoreProxySettings;
}
	public boolean _useProxySettings()
	throws APIException
	{
		// Returns the negation of booleanValue applied to the stored ignore flag, so a flag read
		// as true turns proxy use off.
		return !booleanValue(getIgnoreProxySettings());
	}
public void setImports(WsdlFileDeprecated.VectorOf aImports)
throws APIException
{
	preSet();
	itsImports = aImports;
	postSet();
}
public WsdlFileDeprecated.VectorOf getImports()
throws APIException
{
	get();
	return itsImports;
}
public VectorOfString getMexPolicies()
throws APIException
{
	get();
	return itsMexPolicies;
}
public void setMexPolicies(VectorOfString aMexPolicies)
throws APIException
{
	preSet();
	itsMexPolicies = aMexPolicies;
	postSet();
}
}
