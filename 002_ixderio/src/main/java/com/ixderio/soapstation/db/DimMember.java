/*
 * Models one member of a dimension: a key name plus a Range that match() tests incoming values
 * against, with "(other)" as the catch-all member. The key ID is derived from the dimension's key
 * ID and the filtered name, and computeCompactKey hashes that into a short "DYM-" key. Stub copies
 * the identifying fields into a detached object that can rebuild lightweight members.
 * _confirmBucketSite finds or creates a DimMemberScopeData per scope and remembers its key ID in a
 * static map shared by all members. The rest covers conversion of older data, role-dependent
 * validation, export preparation and the special key form for the "other" member of a hidden
 * dimension.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.Trace;
import com.ixderio.TypedVector;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IDObject;
import com.ixderio.config.Util;
import com.ixderio.lg.db.CallData;
import com.ixderio.lg.db.CallDataStruct;
import com.ixderio.lg.db.IExportable;
import com.ixderio.util.B64Code;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A member belonging to a dimension, providing a value range over which Scopes are tracked.
 * The member named OTHER_KEY_NAME is the 'other' bucket.
 */
public class DimMember extends BaseData implements IExportable {

	@SuppressWarnings("serial")
	public static class VectorOf extends TypedVector.Unsorted<DimMember> {
		public VectorOf() {}
		public VectorOf(int capacity) {
			super(capacity);
		}
		public VectorOf(Collection<? extends DimMember> list) {
			super(list);
		}
		/**
		 * Returns the element already typed as DimMember, so callers need no cast.
		 */
		public DimMember typedGet(int index) {
			return get(index);
		}
	}

	public String getDescription() throws APIException { get(); return itsDescription; }
	public void setDescription(String Description) throws APIException { preSet(); itsDescription=Description; postSet(); }

	public Range getRange() throws APIException { get(); return itsRange; }
	public void setRange(Range Range) throws APIException { preSet(); itsRange=Range; postSet(); }

	public CallData.VectorOf getHistory() throws APIException { get(); return itsHistory; }
	public void setHistory(CallData.VectorOf History) throws APIException { preSet(); itsHistory=History; postSet(); }

	public CallDataStruct.VectorOf getRawBuckets() throws APIException { get(); return itsRawBuckets; }
	public void setRawBuckets(CallDataStruct.VectorOf RawBuckets) throws APIException { preSet(); itsRawBuckets=RawBuckets; postSet(); }

	/**
	 * Unlike the other accessors, buckets pass true to get() and preSet().
	 */
	public DimMemberScopeData.VectorOf getBuckets() throws APIException { get(true); return itsBuckets; }
	public void setBuckets(DimMemberScopeData.VectorOf Buckets) throws APIException { preSet(true); itsBuckets=Buckets; postSet(); }
	/**
	 * With assertions enabled this fails if buckets are present. Either way, the field is left
	 * null without going through preSet().
	 */
	public void assertBucketsIsNull() throws APIException { assert itsBuckets==null; itsBuckets=null; }

	public Dimension getDimension() throws APIException { get(); return itsDimension; }
	public void setDimension(Dimension Dimension) throws APIException { preSet(); itsDimension=Dimension; postSet(); }

	public DimMember.VectorOf getDerivatives() throws APIException { get(); return itsDerivatives; }
	public void setDerivatives(DimMember.VectorOf Derivatives) throws APIException { preSet(); itsDerivatives=Derivatives; postSet(); }

	/**
	 * May return null when never set; callers in this class read it through booleanValue.
	 */
	public Boolean getIsDynamic() throws APIException { get(); return itIsDynamic; }

	public void setIsDynamic(Boolean bit) throws APIException { preSet(); itIsDynamic=bit; postSet(); }

	public String getCompactRange() throws APIException { get(); return itsCompactRange; }
	public void setCompactRange(String Range) throws APIException { preSet(); itsCompactRange=Range; postSet(); }

	public String getCompactKeyID() throws APIException { get(); return itsCompactKeyID; }
	public void setCompactKeyID(String KeyID) throws APIException { preSet(); itsCompactKeyID=KeyID; postSet(); }

	/**
	 * Compared by fetchIsOther and subValidate; the member with this name is exempt from the range
	 * requirement.
	 */
	public static String OTHER_KEY_NAME = "(other)"; //$NON-NLS-1$

	/**
	 * Answer if this is the 'other' bucket 
	 */
	public boolean fetchIsOther() {
		return BaseUtil.equals(getKeyName(), OTHER_KEY_NAME);
	}


	/**
	 * Indicates whether the range needs to be validated against the list of available values.
	 * @return true if range needs to be validated
	 */
	public boolean fixedMapping() throws APIException {
		// Requires a range to be set; with a null range this throws NullPointerException.
		return getRange().fixedMapping();
	}


	private static final String kRDBTable = "dimmem"; //$NON-NLS-1$
	private static final String kKeyPrefix="DimMember-"; //$NON-NLS-1$

	@Override
	public String fetchKeyID() throws APIException {
	    // Computed once and interned. Later changes to the key name or dimension do not alter a
	    // cached key ID.
	    if(itsKeyID == null){
	        itsKeyID = computeKey().intern();
	    }
		return itsKeyID;
	}
	private String computeKey() throws APIException {
		load();
		// A missing key name or dimension trips the assertion and yields null instead of a key.
		if (itsKeyName==null){ assert false; return null; }
		if (itsDimension==null){ assert false; return null; }
		return computeKey(itsDimension.getKeyID(), itsKeyName);
	}
	/**
	 * For a dimension key "D1" and name "Gold", the result is "DimMember-D1-" followed by
	 * Util.filterKeyID("Gold", true).
	 */
	public static String computeKey(String aDimensionKeyID, String aKeyName) throws APIException {
		StringBuffer buf=new StringBuffer();
		buf.append(kKeyPrefix);
		buf.append(aDimensionKeyID);
		buf.append('-');
		buf.append(Util.filterKeyID(aKeyName, true));
		return buf.toString();
	}

	public void computeCompactKey() throws APIException {
		preSet();
		try {
			assert itsCompactKeyID==null;
			String longKey=getKeyID();
			// Only keys in the derived "DimMember-" form are hashed. The 16-byte MD5 digest gives
			// a fixed-length key whatever the long key's length, which stays within the
			// 50-character limit checked in subValidate.
			if (longKey.startsWith(kKeyPrefix)){
				MessageDigest md=MessageDigest.getInstance("MD5"); //$NON-NLS-1$
				byte[] buf=md.digest(longKey.getBytes("UTF-8")); //$NON-NLS-1$
				itsCompactKeyID="DYM-"+B64Code.encodeForKeyIDs(buf); //$NON-NLS-1$
			}
			else{ assert !booleanValue(itIsDynamic); itsCompactKeyID=longKey; }
		}
		catch (UnsupportedEncodingException e){ throw new APIException(e, ApplicationMessages.UNSUPPORTED_ENCODING_EX); }
		catch (NoSuchAlgorithmException e){ throw new APIException(e, ApplicationMessages.NO_SUCH_ALGORITHM_EX); }
		// Reached only on success; encoding and algorithm failures leave through the wrapped
		// APIException before postSet().
		postSet();
	}

	/**
	 * Transient, so it is not serialized. confirmRange reads it as the first fallback when no
	 * range is set.
	 */
	private transient Range itsTmpRange;

	public static DimMember create(String aKeyName, Dimension aDimension, boolean wasAutoCreated) throws APIException {
		DimMember result=new DimMember();
		result.dynConfig(aKeyName, aDimension, wasAutoCreated);
		return result;
	}

	/**
	 * The dynamic flag is set only for auto-created members; otherwise it stays null. The
	 * dimension must be non-null, since its owner and group are read first.
	 */
	private void dynConfig(String aKeyName, Dimension aDimension, boolean wasAutoCreated) throws APIException {
		setKeyName(aKeyName);
		setBaseOwner(aDimension.getBaseOwner());
		setBaseGroup(aDimension.getBaseGroup());
		if (wasAutoCreated) setIsDynamic(Boolean.TRUE);
		configRange(aKeyName);
		setDimension(aDimension);
	}

	/**
	 * Establish the range for this member
	 * @param aValue the literal name/value for this member
	 */
	public void configRange(String aValue) throws APIException {
		// For "gold", the result is a Range with val1 "gold" and op EQ, so match() accepts only
		// values that compare equal to it.
		assert !BaseUtil.isBlank(aValue) : "Must have a value for the range: " + this; //$NON-NLS-1$
		Range r=new Range();
		r.setVal1(aValue);
		r.setOp1(RangeOp.EQ);
		setRange(r);
	}

	/** Convert the temp. range/compact range into a "real" range */
	private void confirmRange() throws APIException {
		// Does nothing when a range already exists. It prefers the temporary range, and otherwise
		// builds an EQ range from the compact range.
		if (itsRange==null){
			if (itsTmpRange!=null){
				setRange(itsTmpRange);
			}
			else if (itsCompactRange!=null){
				configRange(itsCompactRange);
			}
		}
	}


	// ================ INNER STUB CLASS ==========================
	public static class Stub {
		private String itsKeyID;
		private String itsKeyName;
		private boolean itIsDynamic;
		private boolean itIsOther;
		private String itsDynamicValue;
		private String itsDimensionKeyID;
		private String itsDimensionKeyName;
		private String itsDimensionDerivParentID;
		private boolean itsDimensionIsSystemDefined;

		/**
		 * Constructor.  Builds a member stub from an actual "live" Member
		 * @param aMember the live (used in a scope/mset) Member
		 */
		public Stub(DimMember aMember) throws APIException {
			itsKeyID=aMember.getKeyID();
			itsKeyName=aMember.getKeyName();
			itIsDynamic=BaseData.booleanValue(aMember.getIsDynamic());

			itIsOther=aMember.fetchIsOther();
			// A dynamic member's value comes from the compact range, or else from the range's
			// first value. It must equal the key name.
			if (itIsDynamic){
				itsDynamicValue=aMember.getCompactRange();
				if (itsDynamicValue==null){
					Range range=aMember.getRange();
					if (range!=null) itsDynamicValue=(String)(range.getVal1());
				}
				assert itsDynamicValue!=null;
				assert itsDynamicValue.equals(itsKeyName);
				// Falls back to the derived key when the stored key ID is null.
				if (itsKeyID==null){
					itsKeyID=aMember.fetchKeyID();
				}
			}
			// The member must have a dimension; its key ID, name, system-defined flag and optional
			// parent ID are copied.
			Dimension dimension=aMember.getDimension();
			itsDimensionKeyID=dimension.getKeyID();
			itsDimensionKeyName=dimension.getKeyName();
			itsDimensionIsSystemDefined=dimension.fetchSystemDefined();
			Dimension derivParent=dimension.getDerivParent();
			if (derivParent!=null) itsDimensionDerivParentID=derivParent.getKeyID();



			assert !BaseUtil.isBlank(itsKeyID);
			assert !BaseUtil.isBlank(itsDimensionKeyID);
		}

		/** Answer if this is the 'other' bucket */
		public boolean getIsOther(){ return itIsOther; }
		public String getKeyName() { return itsKeyName; }
		public String getKeyID() { return itsKeyID; }
		public String getDimensionKeyID() { return itsDimensionKeyID; }
		public String getDimensionDerivParentID() { return itsDimensionDerivParentID; }
		public String getDimensionKeyName() { return itsDimensionKeyName; }
		public boolean getDimensionIsSystemDefined() { return itsDimensionIsSystemDefined; }

		@Override
		public String toString(){
			return itsKeyName;
		}

		/** answer a brand new Leaf DimMember based on the fields of this stub. */
		public DimMember buildNewLeafDimMember(){
			// The leaf carries only key ID and name; no dimension, range or dynamic value is
			// copied.
			DimMember result=new DimMember();
			result.setKeyID(itsKeyID);
			result.setKeyName(itsKeyName);
			result._setIsLeaf(true);
			return result;
		}

		/** answer a Dimmember (NOT a Leaf) based on the fields of this stub */
		public DimMember buildNewDimMember(){
			// Fields are assigned directly instead of through the setters. The dimension is a new
			// leaf Dimension holding only the key ID.
			DimMember result=new DimMember();
			result.setKeyID(itsKeyID);
			result.setKeyName(itsKeyName);
			if (itIsDynamic){
				result.itIsDynamic=Boolean.TRUE;
				result.itsCompactRange=itsDynamicValue;
			}
			else{
				result.itIsDynamic=Boolean.FALSE;
			}

			Dimension dimension=new Dimension();
			dimension.setKeyID(itsDimensionKeyID);
			dimension._setIsLeaf(true);
			result.itsDimension=dimension;
			return result;
		}

		/**
		 * Prints dimension key, slash, member key, and for dynamic members the value in
		 * parentheses, e.g. "D1/M7 (gold)".
		 */
		public void trace(Trace t){
			t.print(itsDimensionKeyID);
			t.print("/"); //$NON-NLS-1$
			t.print(itsKeyID);
			if (itIsDynamic){
				t.print(" ("); //$NON-NLS-1$
				t.print(itsDynamicValue);
				t.print(")"); //$NON-NLS-1$
			}
		}

		@Override
		public boolean equals(Object anotherObj){
			// The argument is cast to Stub without a check, so only Stubs may be compared.
			// Identity is the key ID alone, matching hashCode.
			Stub anotherStub=(Stub)anotherObj;
			return itsKeyID.equals(anotherStub.itsKeyID);
		}

		@Override
		public int hashCode(){
			return itsKeyID.hashCode();
		}

	}

	/** Converts this Member into a stub. */
	public Stub toStub() throws APIException {
		return new Stub(this);
	}

	private transient DimMember itsReadOnlyLeafStub;
	/** Answer a leaf-like stub of this member. DO NOT ATTEMPT TO EXPORT THIS RESULT!  */
	public DimMember fetchReadOnlyStub() throws APIException {
		// Built once per member from newLeaf() and marked read-only, then returned on every later
		// call.
		DimMember result=itsReadOnlyLeafStub;
		if (result==null){
			result=(DimMember)newLeaf();
			result.makeReadOnly(true);
			itsReadOnlyLeafStub=result;
		}
		return result;
	}

	/** Returns true if the range compares with one of the expected range value, 
	 * otherwise returns false.
	 * return true if the range compares
	 */
	public boolean match(String aValue) throws APIException {
		// Loads the member and fills a missing range first. A member still without a range matches
		// every value.
		load();
		confirmRange();
		if (itsRange==null) return true;
		return itsRange.compare(aValue);
	}

	/**
	 * One synchronized Hashtable shared by all members. The key is member key ID plus scope key
	 * ID, and the value is the site's key ID, not the object.
	 */
	private static Map<String, String> ourBucketSiteCache = new Hashtable<String, String>();

	/** finds or creates a DimMemberScope for the IDObject. */
	public DimMemberScopeData _confirmBucketSite(IDObject aScope) throws APIException {
		return _confirmBucketSite(aScope, false);
	}

	/**
	 * Finds or creates a DimMemberScope for the IDObject.
	 * 
	 * @param aScope The scope for which the DimMemberScope will be found/created.
	 * @param aNoCreate Specify if bucket sites should not be created if not already exists (true to not create)
	 * @return the DimMemberScope object
	 */
	public DimMemberScopeData _confirmBucketSite(IDObject aScope, boolean aNoCreate) throws APIException {
		// bucket site cache - we keep the keyID based on combined key of member/scope id's
		String keyIdx = fetchKeyID() + aScope.getKeyID();
		// A cached key ID is resolved through the config manager. If that lookup returns nothing,
		// the entry is evicted and the normal search runs.
		String siteKeyID = ourBucketSiteCache.get(keyIdx);

		if (siteKeyID != null) {
			DimMemberScopeData dmsd = (DimMemberScopeData)_getConfigMgr().findByKey(siteKeyID);
			
			if(dmsd != null)
				return dmsd;
			else // could've been deleted
				ourBucketSiteCache.remove(keyIdx);
		}

		// find it or create it
		DimMemberScopeData result=null;
		// Deep load before the query, and the query runs only when buckets exist. The probe holds
		// a leaf copy of this member and the scope, and the first match wins.
		load(true);	// deep
		if (itsBuckets!=null){
			if (itsLeafSelfForQBE==null) itsLeafSelfForQBE=(DimMember)newLeaf();
			DimMemberScopeData probe=new DimMemberScopeData();
			probe.setMember(itsLeafSelfForQBE);
			probe.setScope(aScope);
			BaseData.VectorOf list=_getConfigMgr().find(probe);
			result=(list.size() > 0) ? (DimMemberScopeData)list.get(0) : null;
		}
		if (result==null){
			// With aNoCreate set, a miss returns null and nothing is cached.
			if(aNoCreate) return null;

			// A new site gets its own key, this member, the scope and this member's owner, plus a
			// history, and is appended to the in-memory buckets.
			result=new DimMemberScopeData();
			result.generateKey();
			result.setMember(this);
			result.setScope(aScope);
			result.setBaseOwner(getBaseOwner());
			result.fetchHistoryWithCreate();
			
			if (itsBuckets==null) itsBuckets=new DimMemberScopeData.VectorOf();
			itsBuckets.add(result);
		}

		// cache it: note, we want to cache the keyID as the underlying object could be deleted 
		siteKeyID = result.getKeyID();
		// Both found and created sites are cached by key ID.
		ourBucketSiteCache.put(keyIdx, siteKeyID);
		return result;
	}

	/**
	 * Transient leaf copy of this member, built once and reused as the query-by-example probe.
	 */
	transient private DimMember itsLeafSelfForQBE;

	/** Answer the RDB table */
	@Override
	public String _getRDBTable(){ return kRDBTable; }

	/**
	 * Transient cache for fetchIsBPWithOneDMOtherDM; null means not yet computed.
	 */
	private transient Boolean itIsBPWithOneDMOtherDM;

	@Override
	public void finishConversion(ConfigReader aReader, Map<String, Object> aContext) throws APIException {
		if (aReader.compareVersion("8.0040")<0){	//$NON-NLS-1$
			// remove leaf or scope-less buckets
			DimMemberScopeData.VectorOf buckets=getBuckets();
			// Walks backward so removing an entry does not shift unvisited indices. Leaf buckets
			// and buckets without a scope are dropped from data older than 8.0040.
			for(int ix=BaseUtil.size(buckets)-1;ix>=0;ix--){
				DimMemberScopeData bucket=buckets.typedGet(ix);
				if(bucket._getIsLeaf() || BaseUtil.isBlank(bucket.getScope())) {
					buckets.remove(ix);
					Log.debug(IntegrityMessages.CATALOG, new Object[]{"Cleaning up DimMemberScopeData: ", bucket.getKeyID()});	//$NON-NLS-1$
				}
			}
		}

		// Data older than 8.1000 gets its compact key computed here, only when the server role
		// check passes.
		if (aReader.compareVersion("8.1000")<0 &&	//$NON-NLS-1$
			ProductInfo.isIxderioServer()){
				computeCompactKey();
		}
	}

	/** Called when validating the model */
	@Override
	protected void subValidate(List<APIException> aList) throws APIException {
		super.subValidate(aList);

		// Every member except "(other)" must have a range.
		if (!OTHER_KEY_NAME.equals(itsKeyName)) Util.validateNotIsBlank(aList, this, "range", itsRange, false); //$NON-NLS-1$
		// In agent or intermediary roles, history, raw buckets and buckets must all be empty.
		if (ProductInfo.isIxderioAgent() || ProductInfo.isIxderioIntermediary()) {
			Util.validateIsBlank(aList, this, "history", itsHistory); //$NON-NLS-1$ 
			Util.validateIsBlank(aList, this, "rawBuckets", itsRawBuckets); //$NON-NLS-1$
			Util.validateIsBlank(aList, this, "buckets", itsBuckets); //$NON-NLS-1$
		}
		if (ProductInfo.isIxderioServer())	Util.validateNotIsBlank(aList, this, "dimension", itsDimension, false); //$NON-NLS-1$	
		
		if (ProductInfo.isIxderioServer()) {
			// On the server, the compact key must pass the URL-argument check before its length is
			// checked against 0 to 50. In other roles it must be blank.
			if (Util.validateUrlArg(aList, this, "compactKeyID", itsCompactKeyID, false)){ //$NON-NLS-1$ 
				Util.validateInRange(aList, this, "compactKeyID.length", BaseUtil.IntegerValue(BaseUtil.length(itsCompactKeyID)), false, BaseUtil.INTEGER_ZERO, BaseUtil.IntegerValue(50)); //$NON-NLS-1$ 
			}
		}
		else Util.validateIsBlank(aList, this, "compactKeyID", itsCompactKeyID); //$NON-NLS-1$

	}


	@Override
	protected void lightValidate(List<APIException> aList) throws APIException {
		// Adds nothing beyond the superclass checks.
		super.lightValidate(aList);
	}

	@Override
	protected Iterator<BaseData> fetchBDParentsForGC() throws APIException {
		// The dimension is this member's only parent for garbage collection.
		return new SingletonIterator(itsDimension);
	}

	@Override
	public boolean affectsProvisioning() throws APIException { return !_isDynamic(); }

	public boolean _isDynamic() throws APIException { return booleanValue(getIsDynamic()); }

	public DimMember() {}

	// pointer fields
	private String itsDescription;
	private Range itsRange;
	private CallData.VectorOf itsHistory;
	private CallDataStruct.VectorOf itsRawBuckets;
	private DimMemberScopeData.VectorOf itsBuckets;
	private Boolean itIsDynamic;
	private DimMember.VectorOf itsDerivatives;
	private String itsCompactRange;
	private String itsCompactKeyID;
	private Dimension itsDimension;



	// field info
	static final FieldInfo itsRangeInfo=new FieldInfo(8, FieldInfo.kDeleteCascade);
	static final FieldInfo itsDimensionInfo=new FieldInfo("itsMembers"); //$NON-NLS-1$
	static final FieldInfo itsBucketsInfo=new FieldInfo("itsMember", false, false, FieldInfo.kDeleteCascade, 0, 144); //$NON-NLS-1$
	static final FieldInfo itsDerivativesInfo=new FieldInfo((String)null, false, false, FieldInfo.kDeleteDefault, 0, 16);
	static final FieldInfo itsKeyNameInfo=new FieldInfo(false, true);
	static final FieldInfo itsCompactKeyIDInfo=new FieldInfo(true,true);



	// misc
	@Override
	public void prepareForExport() throws APIException {
		// set explicit nulls to indicate that values should be nulled
		Util.setExplicitNullFields(this);
		// Explicit nulls are marked first. The dimension is then replaced by a leaf copy, and
		// buckets, history, raw buckets and derivatives are cleared. The dimension must be set,
		// since newLeaf() is called on it.
		setDimension((Dimension)itsDimension.newLeaf());
		setBuckets(null);
		setHistory(null);
		setRawBuckets(null);
		setDerivatives(null);
	}
	@Override
	public void deployUpdateMergeBehavior() throws APIException{
		// Clears the explicit-null marking during deploy-time merges.
		_setExplicitNull(false);
	}

	/**
	 * Provides primary key for indicating whether resource exists in archive
	 */
	@Override
	public String fetchArchiverPrimaryKey() throws APIException {
		// The compact key, not the long key, identifies the member in the archive.
		return(getCompactKeyID());
	}

	

	
	/**
	 * Applies only to the "other" member of a non-dynamic, hidden dimension; any other case trips
	 * the assertion. Key "BP9" gives itsKeyID "BP9-bp-with-one-dm-other-dm".
	 */
	public void _setBPWithOneDMOtherDMKeyID(String keyID) throws APIException {
		if(fetchIsOther() && itsDimension!=null && !booleanValue(itsDimension.getIsDynamic()) && booleanValue(itsDimension.getIsHidden())) {
			itsKeyID = calculateBPWithOneDMOtherDMKeyID(keyID);
		}
		else {
			assert false;
		}
		
	}
	
	public boolean fetchIsBPWithOneDMOtherDM() throws APIException {
		// Computed once: true only for the "other" member whose key ID ends with the suffix.
		if(itIsBPWithOneDMOtherDM==null) {
			if(itsKeyID!=null && fetchIsOther() ){
				itIsBPWithOneDMOtherDM = Boolean.valueOf(itsKeyID.endsWith(BP_WITH_ONE_DM_OTHER_DM_SUFFIX));
			}
			else {
				itIsBPWithOneDMOtherDM = Boolean.FALSE;
			}
		}
		return booleanValue(itIsBPWithOneDMOtherDM);
	}
	private static final String BP_WITH_ONE_DM_OTHER_DM_SUFFIX = "-bp-with-one-dm-other-dm"; //$NON-NLS-1$
	private String calculateBPWithOneDMOtherDMKeyID(String aBPKeyID) throws APIException {
		String keyID = aBPKeyID + BP_WITH_ONE_DM_OTHER_DM_SUFFIX;
		return keyID.intern();
	}
	public String fetchBPWithOneDMOtherDMBPKeyID() throws APIException {
		if(!fetchIsBPWithOneDMOtherDM()) return null;
		// Cuts at the first occurrence of the suffix, so "BP9-bp-with-one-dm-other-dm" yields
		// "BP9"; non-matching members give null.
		int index = itsKeyID.indexOf(BP_WITH_ONE_DM_OTHER_DM_SUFFIX);
		return itsKeyID.substring(0,index); //end of the bpkeyID
	}
	
	@Override
	protected void doCanDelete() throws APIException {
		// The referencing class is looked up by name. Any use of this member by it blocks
		// deletion, with the dimension's key name in the message, before the superclass checks
		// run.
		if (!Util.isBlank(inUseBy(Util.classForName("com.ixderio.lg.server.db.CustomMetricEntry",true)))) throw new APIException(IntegrityMessages.CANT_DELETE_DIMENSION_USED_BY_CUSTOM_METRIC, new Object[]{getDimension().getKeyName()}); //$NON-NLS-1$
		super.doCanDelete();
	}
	
	@Override
	public boolean isSafeToDelete(Class<? extends BaseData>[] aIgnorableClasses) throws APIException {
		// A member with derivatives is never safe to delete, whatever the ignorable classes.
		if(!BaseUtil.isBlank(getDerivatives())) return false;
		return !hasUniRefEntries(aIgnorableClasses);
	}
}
