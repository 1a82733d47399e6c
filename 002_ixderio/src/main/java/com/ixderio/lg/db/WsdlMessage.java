/*
 * Describes a WSDL message: its field assignments, the qualified names of its header and body
 * parts, and a wsaAction string, each read and written through get() and the preSet()/postSet()
 * pair. Transient fields cache runtime views: an array built from the assignments, a policy object
 * that callers set from outside, and the owning SvcOperation found through inUseBy. copy and
 * update carry the key name, wsaAction and part-name lists into another message, building new
 * vectors and a new QName for each entry. Assignments are not carried over by update.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.InternalErrorException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.db.QName;
import com.ixderio.soapstation.db.SvcOperation;

import java.util.Collection;
import java.util.List;

public class WsdlMessage extends BaseData implements IMsgFieldAssignable {
	public static final String INPUT_MSG_NAME = "[input]";
	public static final String OUTPUT_MSG_NAME = "[output]";
	
	public static class VectorOf extends TypedVector<WsdlMessage> {
		public VectorOf()                 { super(); }
		public VectorOf(int aCapacity)    { super(aCapacity); }
		public VectorOf(Collection<? extends WsdlMessage> c)     { super(c);     }
		public WsdlMessage typedGet(int i) { return get(i); }
	}

	protected MsgFieldAssignment.VectorOf itsAssignments;
	protected QName.VectorOf itsHeaderPartsQNames;
	protected QName.VectorOf itsBodyPartsQNames;
	protected String itsWsaAction;
	private transient Object itsWebServicePolicy;
	private transient Object itsSvcOperation;
	/**
	 * Array built once by fetchRuntimeAssignments; setAssignments does not clear it, so it holds
	 * the list as it stood on the first fetch.
	 */
	private transient MsgFieldAssignment[] itsRuntimeAssignments;

	public final MsgFieldAssignment.VectorOf getAssignments() throws APIException {
		get ();
		return itsAssignments;
	}
	public final void setAssignments(MsgFieldAssignment.VectorOf aValue) throws APIException {
		preSet ();
		itsAssignments = aValue;
		postSet ();
	}

	public final QName.VectorOf getHeaderPartsQNames() throws APIException {
		get();
		return itsHeaderPartsQNames;
	}
	public final void setHeaderPartsQNames(QName.VectorOf aValue) throws APIException {
		preSet();
		itsHeaderPartsQNames = aValue;
		postSet();
	}

	public final QName.VectorOf getBodyPartsQNames() throws APIException {
		get();
		return itsBodyPartsQNames;
	}
	public final void setBodyPartsQNames(QName.VectorOf aValue) throws APIException {
		preSet();
		itsBodyPartsQNames = aValue;
		postSet();
	}

	public final String getWsaAction() throws APIException {
		get();
		return itsWsaAction;
	}
	public final void setWsaAction(String aValue) throws APIException {
		preSet();
		itsWsaAction = aValue;
		postSet();
	}
	
	public MsgFieldAssignment[] fetchRuntimeAssignments() throws APIException {
		// Asserts that either inRuntimeConfigMgr() is true or inConfigMgr() is false; the check
		// runs only when Java assertions are enabled.
		assert (inRuntimeConfigMgr() || ! inConfigMgr());
		// The field is read once into a local, which deliberately reuses the name of the persisted
		// field.
		MsgFieldAssignment[] itsAssignments = this.itsRuntimeAssignments;
		if (itsAssignments == null) {
			List theAssignments = getAssignments();
			int sz = BaseUtil.size(theAssignments);
			// A size of 0 gives an empty array so callers can loop without a null check; a list of
			// 3 assignments becomes a 3-element array in list order.
			if (sz == 0) itsAssignments = new MsgFieldAssignment[0];
			else itsAssignments = (MsgFieldAssignment[]) theAssignments.toArray(new MsgFieldAssignment[sz]);
			this.itsRuntimeAssignments = itsAssignments;
		}
		return itsAssignments;
	}
	
	public final Object fetchWebServicePolicy(){
		return itsWebServicePolicy;
	}
	
	public final void updateWebServicePolicy(Object policy) {
		itsWebServicePolicy = policy;
	}
	
	public final Object fetchSvcOperation() throws APIException {
		if (itsSvcOperation == null) {
			// Asks inUseBy for an owner of class SvcOperation; a blank result throws
			// InternalErrorException, and the message names this message's key ID and key name.
			BaseData operation = inUseBy(SvcOperation.class);
			if (BaseUtil.isBlank(operation))
				throw new InternalErrorException("Failed to find the operation of WsdlMessage of key ID " + getKeyID() + " and Key Name " + getKeyName());
			itsSvcOperation = operation;
		}
		return itsSvcOperation;
	}
	
	/**
	 * Replaces the cached operation; passing null makes the next fetchSvcOperation look it up
	 * again.
	 */
	public final void updateSvcOperation(Object operation) {
		itsSvcOperation = operation;
	}
	
	/**
	 * Tags the assignments field with kDeleteCascade.
	 */
	static final FieldInfo itsAssignmentsInfo = new FieldInfo(
		8,
		FieldInfo.kDeleteCascade
	);
	
	public static WsdlMessage copy(WsdlMessage source) throws APIException{
    	if(source == null) return null;
    	WsdlMessage copy = new WsdlMessage();
    	
    	// A new, empty message is filled through update, so copy and update always transfer the
    	// same fields.
    	source.update(copy);
    	return copy;
    }

    public void update(WsdlMessage target) throws APIException{
    	target.setKeyName(getKeyName());
    	target.setWsaAction(getWsaAction());
    	
    	QName.VectorOf headerQNames = getHeaderPartsQNames();
    	int sz = BaseUtil.size(headerQNames);
    	// Only non-empty lists are written, so an empty or missing source list leaves the target's
    	// existing list in place.
    	if(sz > 0) {
    		QName.VectorOf qnamesCopy = new QName.VectorOf(sz);
    		for(int i=0;i<sz;i++){
    			// Each entry is wrapped in a new QName, so the target gets its own vector rather
    			// than sharing the source's.
    			qnamesCopy.add(new QName(headerQNames.get(i)));
    		}
    		target.setHeaderPartsQNames(qnamesCopy);
    	}
    	QName.VectorOf bodyQNames = getBodyPartsQNames();
    	sz = BaseUtil.size(bodyQNames);
    	if(sz > 0) {
    		QName.VectorOf qnamesCopy = new QName.VectorOf(sz);
    		for(int i=0;i<sz;i++){
    			qnamesCopy.add(new QName(bodyQNames.get(i)));
    		}
    		target.setBodyPartsQNames(qnamesCopy);
    	}    	
    }
}
