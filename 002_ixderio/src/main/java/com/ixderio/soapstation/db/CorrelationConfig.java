package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.RflowMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;
import com.ixderio.lg.agent.IAnalyzer;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.MsgField;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CorrelationConfig extends BaseData {

	public static final int MAX_CC_MF_NAME_LEN = 10;
	public static final String CC_KEY_ID_SUFFIX = "-correlation-config";
	/**
	 * Shared by all instances and set on first use without locking.
	 */
	protected static IAnalyzer itsAnalyzer = null;

	public static class VectorOf extends TypedVector<CorrelationConfig> {
		public VectorOf() {}
		public VectorOf(int aCapacity) { super(aCapacity); }
		public VectorOf(Collection<? extends CorrelationConfig> aC) { super(aC); }
		public CorrelationConfig typedGet(int aI) { return get(aI); }
	}

//##############################################################################
//# ATTRIBUTE methods
//##############################################################################

	/**
	 * The multi-valued messageField entries.
	 * 
	 * @throws APIException
	 * @returns MsgField.VectorOf
	 */
	public MsgField.VectorOf getMsgFields() throws APIException
	{
		get();
		return itsMsgFields;
	}


	/**
	 * Set the multi-valued messageField entries.
	 * 
	 * @throws APIException
	 * @param MsgField.VectorOf
	 */
	public void setMsgFields(MsgField.VectorOf aMsgFields) throws APIException
	{
		preSet();

		// The caller's list is sorted in place, so the stored order is always sorted whatever
		// order was passed in.
		if (aMsgFields != null) {
			// sort messageFields
			Collections.sort(aMsgFields);
		}
		
		itsMsgFields = aMsgFields;

		postSet();
	}

	/**
	 * The host name of the creator.
	 * 
	 * @throws APIException
	 * @returns String
	 */
	public String getCreator() throws APIException
	{
		get();
		return itsCreator;
	}


	/**
	 * Set the host name of the creator.
	 * 
	 * @throws APIException
	 * @param String
	 */
	public void setCreator(String aCreator) throws APIException
	{
		preSet();

		itsCreator = aCreator;

		postSet();
	}

	/**
	 * Walk through messageFields associated with the message correlation rules 
	 * and return an array of the messageField keyNames.
	 */
	public VectorOfString _getMsgFieldNames() throws APIException {
		// Stays null when there are no message fields, so callers get null rather than an empty
		// list.
		VectorOfString result = null;
		MsgField.VectorOf msgFields = getMsgFields();
		
		for (int i=0; i<Util.size(msgFields); i++) {
			String name = msgFields.typedGet(i).getKeyName();
			if (result == null) {
				result = new VectorOfString(msgFields.size());
			}
			result.add(name);
		}
		return result;
	}
	// Maps the keyName to a keyID
	public void _setKeyID(String keyName) throws APIException {
		setKeyID(_getCCKeyID(keyName));
	}
	
	/**
	 * Looked up once and then reused for every later call.
	 */
	protected static IAnalyzer _getAnalyzer() throws APIException {
		if (itsAnalyzer == null)
			itsAnalyzer = AgentConfig.getAnalyzer();
		return itsAnalyzer;
	}

	
	/**
	 * Key IDs are the name plus a fixed suffix, e.g. "orders" gives "orders-correlation-config";
	 * blank names are rejected.
	 */
	public static String _getCCKeyID(String keyName) throws APIException {
		if (Util.isBlank(keyName))
			throw new APIInvalidParamException("name", "<<blank>>");
		return keyName + CC_KEY_ID_SUFFIX;
	}
	/**
	 * Set the creator field from the system host name.
	 */
	public void _setCreator() throws APIException {
		setCreator(_getDefaultCreator());
	}

	/**
	 * Returns host name of SoapStation host.
	 * @throws APIException
	 */
	public static String _getDefaultCreator() throws APIException {
		return Util.getCanonicalHostNameAPIEx();
	}

//##############################################################################
//# METHODS to enforce relationships between database objects
//##############################################################################

	/**
	 * @throws APIException if the correlation config is in use by an inbound
	 * or outbound association.
	 */
	public void doCanDelete() throws APIException
	{
		// Check if it's in use by an Association
		CCAssociation assoc = (CCAssociation) inUseBy(CCAssociation.class);
		if (assoc != null) {
			String loc = (assoc instanceof CCAssociationOutbound) ? "outbound" :	"inbound";
			throw new APIException(RflowMessages.CC_IN_USE_BY_ASSOC,
					new Object[] {
		              loc,
		              assoc._getSvcOperation().getKeyName()});
		}
	}

//##############################################################################
//# NON-API methods
//##############################################################################

	protected void subValidate(List<APIException> aEx) throws APIException {
		Util.validateNotIsBlank(aEx, this, "keyName", itsKeyName, false);
		Util.validateNotIsBlank(aEx, this, "creator", itsCreator, false);

		// An empty list is allowed; otherwise it may hold 1 to MAX_CC_MF_NAME_LEN (10) fields.
		if (!Util.isBlank(itsMsgFields)) {
			Util.validateInRange(aEx, this, "messageFields",
					new Long(itsMsgFields.size()), false,
					new Long(1),
					new Long(MAX_CC_MF_NAME_LEN));
		}
		
	}

	protected MsgField.VectorOf itsMsgFields;
	protected String itsCreator;
}
