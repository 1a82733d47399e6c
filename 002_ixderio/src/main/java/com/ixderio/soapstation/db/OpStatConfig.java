/*
 * Published record that ties an operation name and an access point key to a list of statistic
 * types. Getters call get() before reading a field, and setters wrap each assignment in preSet()
 * and postSet(). fetchAccessPoint resolves the stored key to an access point as the superuser. The
 * static _getKeyID helpers build the dotted operation and access point key.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.AccessControlState;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.intermediary.runtime.ServiceDispatcher;

import java.util.Collection;

public class OpStatConfig extends BaseData {
	public static class VectorOf extends TypedVector<OpStatConfig> {
		public VectorOf() {
		}

		public VectorOf(int initialCapacity) {
			super(initialCapacity);
		}

		public VectorOf(Collection<? extends OpStatConfig> aCollection) {
			super(aCollection);
		}

		public OpStatConfig typedGet(int index) {
			return get(index);
		}
	}

	private SSTStatType.VectorOf itsStatTypes;
	private String itsUniqueKey;
	private String itsOpName;

	public OpStatConfig() {
		// Every new instance is marked published before any field is set.
		_setIsPublished(true);
	}

	static final FieldInfo itsUniqueKeyInfo = new FieldInfo(false, true);

	public SSTStatType.VectorOf getStatTypes() throws APIException {
		get();
		return itsStatTypes;
	}

	public void setStatTypes(SSTStatType.VectorOf statTypes) throws APIException {
		preSet();
		itsStatTypes = statTypes;
		postSet();
	}

	public String getUniqueKey() throws APIException {
		get();
		return itsUniqueKey;
	}

	public void setUniqueKey(String uniqueKey) throws APIException {
		preSet();
		itsUniqueKey = uniqueKey;
		postSet();
	}

	public String getOpName() throws APIException {
		get();
		return itsOpName;
	}

	public void setOpName(String opName) throws APIException {
		preSet();
		itsOpName = opName;
		postSet();
	}

	/**
	 * Resolves itsUniqueKey with the other two lookup arguments left null.
	 */
	public AccessPointNode fetchAccessPoint() throws APIException {
		AccessPointNode result;

		get();
		AccessControlState.startImpersonateSuperuser();
		try {
			result = ServiceDispatcher.locateAccessPoint(
					null, itsUniqueKey, null);
		} finally {
			// Sits in finally so the superuser impersonation ends even when the lookup throws.
			AccessControlState.endImpersonate();
		}
		return result;
	}

	/**
	 * Takes the operation's key name and the access point's unique key and joins them through the
	 * string overload below.
	 */
	public static String _getKeyID(SvcOperation oper, AccessPointNode ap)
			throws APIException {
		return _getKeyID(oper.getKeyName(), ap.getUniqueKey());
	}

	public static String _getKeyID(String operKey, String apKey) {
		// For "op1" and "ap7" this gives "op1.ap7". A null part becomes the text "null".
		return operKey + '.' + apKey;
	}
}
