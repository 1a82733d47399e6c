/*
 * Holds a list of IDObject members as a BaseData record and answers whether another group, or a
 * single IDObject, matches any member. A group that is null or has blank members matches nothing.
 * newMatchAnyGroup builds a group whose only member is IDObject.MATCH_ANY.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IDObject;

public class IDObjectGroup extends BaseData {
	protected IDObject.VectorOf itsMembers;

    public static class VectorOf extends com.ixderio.TypedVector<IDObjectGroup> {
        public VectorOf() { super(); }
        public VectorOf(int initialCapacity) { super(initialCapacity); }
        public VectorOf(java.util.Collection<? extends IDObjectGroup> c) { super(c); }
        public IDObjectGroup typedGet(int index) { return get(index); }
    }

	final static FieldInfo itsMembersInfo = new FieldInfo(1);

	public IDObject.VectorOf getMembers() throws APIException { get(); return itsMembers; }

	public void setMembers(IDObject.VectorOf aNewValue) throws APIException { preSet(); itsMembers = aNewValue; postSet(); }

	//////
	// Convenience methods.
	//

    public static IDObjectGroup newMatchAnyGroup() throws APIException {
        IDObjectGroup result = new IDObjectGroup();
        result.setMembers(new IDObject.VectorOf());
        result.getMembers().add(IDObject.MATCH_ANY);
        return result;
    }
	
	@SuppressWarnings("unchecked")
	public boolean matchOneOf(IDObjectGroup theOther) throws APIException {
		// If either side is blank the result is false, so even a match-any group does not match a
		// blank one.
		if (_isBlank(this) || _isBlank(theOther)) {
			return false;
		}
		IDObject.VectorOf theirMembers = theOther.getMembers();
		final int theirSize = theirMembers.size();
		final int mySize = itsMembers.size();
		// Tries every pair and returns on the first one where my member matches theirs; for
		// example, with members A, B and theirs C, B, the pairs A–C, A–B and B–C are tried before
		// B–B.
		for (int i = 0; i < mySize; i++) {
			IDObject myMember = itsMembers.typedGet(i);
			for (int j = 0; j < theirSize; j++) {
				if (myMember.matches(theirMembers.typedGet(j))) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean _isMatchedBy(IDObject theIDObject) throws APIException {
		if (_isBlank(this)) return false;
		final int mySize = itsMembers.size();
		for (int i = 0; i < mySize; i++) {
			// Calls the given object's matches against each member, the reverse of the direction
			// used in matchOneOf.
			if (theIDObject.matches(itsMembers.typedGet(i))) {
				return true;
			}
		}
		return false;
	}

	public static boolean _isBlank(IDObjectGroup aGroup) throws APIException {
		return BaseUtil.isBlank(aGroup) || BaseUtil.isBlank(aGroup.getMembers());
	}	
	
}
