/*
 * Holds the name and key of a UDDI business; each read calls the base class's get() first and each
 * write is wrapped in preSet() and postSet(), and both validation passes check that the two fields
 * contain text.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;

import java.util.Collection;
import java.util.List;

/**
 * A UDDI business, either aggregated or corresponding to a UDDI registry.
 */
public class UDDIBusiness extends BaseData
{
    protected String itsName;
    public String getName() throws APIException
    {
        get();
        return itsName;
    }
    public void setName(String aName) throws APIException
    {
        preSet();
        itsName = aName;
        postSet();
    }

    /**
     * UUDI Businesss Key.
     */
    protected String itsKey;
    public String getKey() throws APIException { get(); return itsKey; }
    public void setKey(String aKey) throws APIException { preSet(); itsKey = aKey; postSet(); }

    /**
     * subValidate and lightValidate run the same two checks and differ only in the final flag
     * passed to validateContainsText, false here and true in the light pass.
     */
    protected void subValidate(List<APIException> pErrors) throws APIException
    {
       Util.validateContainsText(pErrors, this, "name", itsName, false);
       Util.validateContainsText(pErrors, this, "key", itsKey, false);
    }

    protected void lightValidate(List<APIException> pErrors) throws APIException
    {
       Util.validateContainsText(pErrors, this, "name", itsName, true);
       Util.validateContainsText(pErrors, this, "key", itsKey, true);
    }

    public static class VectorOf extends TypedVector<UDDIBusiness>
    {
       public VectorOf() { super(); }
       public VectorOf(int pCapacity) { super(pCapacity); }
       public VectorOf(Collection<? extends UDDIBusiness> pElems) { super(pElems); }
       public UDDIBusiness typedGet(int pIndex) { return get(pIndex); }
    }
}
