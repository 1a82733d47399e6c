package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.security.policy.model.CryptographicAlgorithms;

import java.util.Collection;
import java.util.List;

/**
 * This is the SupportingToken11AndUp class.
 * 
 */
public class SupportingToken11AndUp extends Protection11AndUp
{
/*
 *                               M E M B E R S
 *                               =============
 */
	private Object itsType;
	private SecurityPluginInstance.VectorOf itsTokens;
	private CryptographicAlgorithms itsAlgorithmSuite;

/*
 *                                  METHODS
 *                                  =======
 */
/*
 *                               V E C T O R - O F
 *                               =================
 */
  public static class VectorOf extends TypedVector<SupportingToken11AndUp>
  {
    public VectorOf()
    {
      super();
    }
    public VectorOf(int n)
    {
      super(n);
    }
    public VectorOf (Collection<? extends SupportingToken11AndUp> c)
    {
        super(c);
    }
    
  }	// VectorOf
  
/*
 *                              F I E L D - I N F O S
 *                              ===================== 
 */
	final static FieldInfo itsTokensInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
	
/*
 *                       A C C E S S O R - M E T H O D S
 *                       ===============================
 */
	public Object getType() throws APIException
	{
		this.get();
		return this.itsType;
	}
	public void setType (Object theType) throws APIException
	{
		this.preSet();
		this.itsType = theType;
		this.postSet();
	}

	public SecurityPluginInstance.VectorOf getTokens() throws APIException
	{
		this.get();
		return this.itsTokens;
	}
	public void setTokens (SecurityPluginInstance.VectorOf theTokens) throws APIException
	{
		this.preSet();
		this.itsTokens = theTokens;
		this.postSet();
	}

	public CryptographicAlgorithms getAlgorithmSuite() throws APIException
	{
		this.get();
		return this.itsAlgorithmSuite;
	}
	public void setAlgorithmSuite (CryptographicAlgorithms theAlgSuite) throws APIException
	{
		this.preSet();
		this.itsAlgorithmSuite = theAlgSuite;
		this.postSet();
	}
/*
 *                     O P E R A T I O N A L - M E T H O D S
 *                     =====================================
 */
	protected void subValidate(List<APIException> theErrors) throws APIException {
		super.subValidate(theErrors);

		Util.validateNotIsBlank(theErrors, this, "type", this.itsType, false);
		Util.validateNotIsBlank(theErrors, this, "tokens", this.itsTokens, false);
	}   // subValidate

	// configurations older than 8.1000 store the type as a SupportingToken11Type
	public Class<?> substituteClass(String theFieldName, Class<?> theOldClass, String theOldValue) throws Exception {
		// theOldValue must not be null.
		if ("type".equals(theFieldName) && theOldValue.compareTo("8.1000") < 0) {
			return SupportingToken11Type.class;
		}
		return theOldClass;
	}
} // SupportingToken11AndUp
