/*
 * Pairs a SvcNode with an operation name as a BaseData record that acts as an IDestination. A
 * record with no node and a blank operation name counts as a null destination, and any other
 * record counts as active. retrieveMyDestination turns the pair into a DestinationImpl. It records
 * the null case in a transient field by storing a shared NullDestination sentinel, so later calls
 * return null at once.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.soapstation.engine.DestinationImpl;
import com.ixderio.soapstation.engine.IDestination;

import java.util.Collection;

/**
* An invocation destination - SvcNode + opname
*/
public class Destination extends BaseData implements IDestination
{
	private static final long serialVersionUID=1L;

	@SuppressWarnings("serial")
	public static class VectorOf extends TypedVector<Destination> {
		private static final long serialVersionUID=1L;
		public VectorOf() {}
		public VectorOf(int capacity) {
			super(capacity);
		}
		public VectorOf(Collection<? extends Destination> list) {
			super(list);
		}
		/**
		 * Returns the element already typed as Destination, so callers need no cast.
		 */
		public Destination typedGet(int index) {
			return get(index);
		}
	}

// constructor, copy, read

	public SvcNode getNode() throws APIException { get(); return itsNode; }
	public void setNode(SvcNode Node) throws APIException { preSet(); itsNode=Node; postSet(); }

	public String getOpName() throws APIException { get(); return itsOpName; }
	public void setOpName(String OpName) throws APIException { preSet(); itsOpName=OpName; postSet(); }

	public Destination() {}

// field info

	public static final Class<?>[] DEPENDENCIES = {
		JavaCustomInterceptorBehavior.class,
		NodeBehavior.class,
		SoapCustomInterceptorBehavior.class
	};
	protected SvcNode itsNode;
		static final FieldInfo itsNodeInfo=new FieldInfo(2);
	protected String itsOpName;

// IDestination interface

	@Override
	public boolean _isNullDest() throws APIException { load(); return itsNode==null && Util.isBlank(itsOpName); }

	/**
	 * Transient, so it is not serialized; after deserialization retrieveMyDestination evaluates
	 * the destination again.
	 */
	private transient IDestination itsMyDestination;

	/**
	 * Only the null outcome short-circuits later calls. Otherwise a new DestinationImpl is built
	 * from getNode() and getOpName() and stored. The sentinel is never handed out; the caller
	 * receives null instead.
	 */
	protected IDestination retrieveMyDestination() throws APIException { if (itsMyDestination==DESTINATION_NULL) return null; IDestination d=_isNullDest() ? DESTINATION_NULL : new DestinationImpl(getNode(), getOpName()); itsMyDestination=d; return (d==DESTINATION_NULL) ? null : d; }

	@Override
	public boolean _isActiveDest() throws APIException { return !_isNullDest(); }

	/**
	 * One shared sentinel for all Destination instances, compared by identity in
	 * retrieveMyDestination.
	 */
	private static final IDestination DESTINATION_NULL=new NullDestination();

// suppl

	private static class NullDestination extends FlagDestination {

		/**
		 * Passes a label to FlagDestination; the subclass overrides both checks below.
		 */
		NullDestination() { super("DESTINATION_NULL"); }	//$NON-NLS-1$

		@Override
		public boolean _isNullDest() throws APIException { return true; }

		@Override
		public boolean _isFlagDest() throws APIException { return false; }
	}



	@Override
	public boolean _isFlagDest() throws APIException {
		// A stored node/operation destination is never a flag destination.
		return false;
	}

}
