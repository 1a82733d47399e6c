/*
 * Runs a web-service watchdog by handing both invocation and validation to an inner
 * WatchdogHttpHelper bound to this object. The helper's one change to the default behaviour is to
 * make sure requests carry a text/xml Content-Type header.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;

import java.util.Collection;
import java.util.List;

public class WatchdogWebService
extends WatchdogBehavior
{
	public static class VectorOf extends TypedVector<WatchdogWebService> {
		public VectorOf() {
		}
		public VectorOf(int aCapacity) {
			super(aCapacity);
		}
		public VectorOf(Collection<? extends WatchdogWebService> aSrc) {
			super(aSrc);
		}
		public WatchdogWebService typedGet(int index)
		{
		    return get(index);
		}
	}

/**
 * transient keeps the helper out of Java serialization of this object.
 */
transient WatchdogHttpHelper itsHelper = new MyHelper();

public WatchdogWebService()
{
}
	@Override
    protected WatchdogDataEx invoke(WatchdogDataEx aWDData)
    throws APIException
	{
		return itsHelper.invoke(aWDData, true, null);
	}
	// Remember to invoke subValidate of a super-class!
	@Override
    protected void subValidate(List<APIException> aErrors)
    throws APIException
	{
		// The helper's checks run before the superclass's, so their errors come first in aErrors.
		itsHelper.subValidate(aErrors);
		super.subValidate(aErrors);
	}
	class MyHelper
    extends WatchdogHttpHelper
    {
	    MyHelper()
	    {
	        super(WatchdogWebService.this);
	    }
	    // adds a text/xml Content-Type header unless one is already present
	    @Override
	    protected void processHeaders(List<String[]> aHeaders)
	    {
	        int mySize = BaseUtil.size(aHeaders);
	        for (int i = 0; i < mySize; i++) {
	            // Names are matched case-insensitively, so a caller's "content-type" or
	            // "CONTENT-TYPE" header is kept and no default is added.
	            if (aHeaders.get(i)[0].equalsIgnoreCase("content-type"))
	                return;
	        }
	        aHeaders.add(new String[]{"Content-Type", "text/xml"});
	    }
    }
}
