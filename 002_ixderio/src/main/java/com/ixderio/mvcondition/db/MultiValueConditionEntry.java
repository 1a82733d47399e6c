/*
 * Stores one multi-value condition entry: a logical ID, a description, the message-field values
 * packed into one string, and its current, original and locked boolean states. Every getter calls
 * get() before reading its field, and every setter wraps the assignment in preSet() and postSet().
 * create builds an entry from a transfer object by joining its field values with the "~@~"
 * delimiter, and toMultiValueConditonEntryTO splits that string back into a list, so the two
 * methods must keep using the same delimiter. MultiValueConditionConfig's conversion sets each
 * entry of this type to published when reading configurations older than 8.2020.
 */
package com.ixderio.mvcondition.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IRuntimeCacheNoDrop;
import com.ixderio.config.Util;
import com.ixderio.mvcondition.task.MultiValueConditionEntryTO;

import java.util.Collection;
import java.util.List;

@Deprecated
public class MultiValueConditionEntry extends BaseData implements IRuntimeCacheNoDrop {
    /**
     * Typed, unsorted vector of entries; typedGet returns the element at an index already typed as
     * an entry.
     */
    public static final class UnsortedVectorOf extends TypedVector.Unsorted<MultiValueConditionEntry> {
        public UnsortedVectorOf () {
            super();
        }

        public UnsortedVectorOf (int pCapacity) {
            super(pCapacity);
        }

        public UnsortedVectorOf (Collection<? extends MultiValueConditionEntry> pCollection) {
            super((Collection) pCollection);
        }

        public MultiValueConditionEntry typedGet (int pIndex) {
            return get(pIndex);
        }
    }

    public String getDescription () throws APIException {
        get();
        return itsDescription;
    }

    public void setDescription (String pValue) throws APIException {
        preSet();
        itsDescription = pValue;
        postSet();
    }

    private String itsDescription;
    
    public String getMsgFieldValues () throws APIException {
        get();
        return itsMsgFieldValues;
    }

    public void setMsgFieldValues (String pValue) throws APIException {
        preSet();
        itsMsgFieldValues = pValue;
        postSet();
    }

    static final FieldInfo itsMsgFieldValuesInfo = new FieldInfo(false, true);

    private String itsMsgFieldValues;

    public Boolean getOriginalValue () throws APIException {
        get();
        return itsOriginalValue;
    }

    public void setOriginalValue (Boolean pValue) throws APIException {
        preSet();
        itsOriginalValue = pValue;
        postSet();
    }

    private Boolean itsOriginalValue;

    public Boolean getValue () throws APIException {
        get();
        return itsValue;
    }

    public void setValue (Boolean pValue) throws APIException {
        preSet();
        itsValue = pValue;
        postSet();
    }

    private Boolean itsValue;

    public Boolean getLocked () throws APIException {
        get();
        return itsLocked;
    }

    public void setLocked (Boolean pValue) throws APIException {
        preSet();
        itsLocked = pValue;
        postSet();
    }

    private Boolean itsLocked;

    /**
     * Gets this multi-value condition entry's logical ID, which is the value
     * that will be used for uniquely identifying the entry during lookups.
     * 
     * @return Logical ID for this multi-value condition entry
     * @throws APIException
     *             On data retrieval error
     */
    public String getLogicalID () throws APIException {
        get();
        return itsLogicalID;
    }

    /**
     * Sets logical ID for this multi-value condition entry, which is the value
     * that will be used for uniquely identifying the entry during lookups.
     * 
     * @param pLogicalID
     *            Logical ID to be assigned to this multi-value condition entry
     * @throws APIException
     *             On data retrieval or modification error
     */
    public void setLogicalID (String pLogicalID) throws APIException {
        preSet();
        itsLogicalID = pLogicalID;
        postSet();
    }

    private String itsLogicalID;

    /**
     * Copies the key ID, description, value, original value and locked flag from the transfer
     * object. A non-null pLogicalID takes priority over the object's own logical ID; if both are
     * null, the logical ID stays unset and subValidate later reports it as blank.
     */
    public static MultiValueConditionEntry create (MultiValueConditionEntryTO pTO, String pLogicalID) throws APIException {
        MultiValueConditionEntry answer = new MultiValueConditionEntry();
        
        answer.setKeyID(pTO.getID());
        answer.setDescription(pTO.getDescription());
        if (pLogicalID != null) {
            answer.setLogicalID(pLogicalID);
        } else if(pTO.getLogicalID() != null){
            answer.setLogicalID(pTO.getLogicalID());
        }
        
        // Packs the list into one string joined with "~@~"; values must not contain that
        // delimiter, or the split in toMultiValueConditonEntryTO will not return the same list.
        answer.setMsgFieldValues(BaseUtil.concatWithDelimiter(pTO.getMsgFieldValues(), "~@~"));
        
        answer.setValue(pTO.getValue());
        answer.setOriginalValue(pTO.getOriginalValue());
        answer.setLocked(pTO.getLocked());
        
        return answer;
    }

    public MultiValueConditionEntryTO toMultiValueConditonEntryTO () throws APIException {
        MultiValueConditionEntryTO answer = new MultiValueConditionEntryTO();
        
        answer.setID(getKeyID());
        answer.setLogicalID(getLogicalID());
        answer.setDescription(getDescription());
        answer.setLocked(getLocked());
        answer.setValue(getValue());
        answer.setOriginalValue(getOriginalValue());
        // String.split on "~@~" turns "A~@~B" into ["A","B"]; it drops trailing empty strings, so
        // "A~@~" gives only ["A"].
        answer.setMsgFieldValues(VectorOfString.create(getMsgFieldValues().split("~@~")));
        
        return answer;
    }

    /**
     * Returns true for every entry, whatever its state.
     */
    public boolean affectsCacheReload () throws APIException {
        return true;
    }

    /**
     * After the base class checks, adds an error to pErrors for each of logicalID, msgFieldValues,
     * originalValue, value and locked that is blank, so a single call can report several missing
     * fields.
     */
    protected void subValidate (List<APIException> pErrors) throws APIException {
        super.subValidate(pErrors);
         Util.validateNotIsBlank(pErrors, this, "logicalID",
            itsLogicalID, false);
        Util.validateNotIsBlank(pErrors, this, "msgFieldValues",
            itsMsgFieldValues, false);
        Util.validateNotIsBlank(pErrors, this, "originalValue",
            itsOriginalValue, false);
        Util.validateNotIsBlank(pErrors, this, "value",
            itsValue, false);
        Util.validateNotIsBlank(pErrors, this, "locked", itsLocked, false);
    }

}
