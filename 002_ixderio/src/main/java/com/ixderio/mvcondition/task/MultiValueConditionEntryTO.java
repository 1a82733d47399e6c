package com.ixderio.mvcondition.task;

import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;

import java.io.Serializable;
import java.util.Collection;

/**
 * Serializable transfer object for a single MultiValueCondition entry. It mirrors the
 * MultiValueConditionEntry fields.
 */
public class MultiValueConditionEntryTO implements Serializable {
    /**
     * Typed vector of entry transfer objects.
     */
    public static class VectorOf extends TypedVector<MultiValueConditionEntryTO> {
        public VectorOf() {
            super();
        }
        
        public VectorOf(int capacity) {
            super(capacity);
        }
        
        public VectorOf(Collection<? extends MultiValueConditionEntryTO> c) {
            super(c);
        }
        
        // typed accessor
        public MultiValueConditionEntryTO typedGet(int i) {
            // The cast cannot fail for elements added through the typed vector.
            return get(i);
        }
    }

    private String itsID;
    private String itsDescription;
    private String itsLogicalID;
    /**
     * The order of these values must match MultiValueConditionTO.itsMsgFields one for one.
     * Together the values form the entry's key.
     */
    private VectorOfString itsMsgFieldValues;
    /**
     * Holds the value to restore when an entry is unlocked. Its default is false.
     */
    private boolean itsOriginalValue;
    private boolean itsValue;
    private boolean itsLocked;
    
    /**
     * All booleans default to false and all references to null until they are set.
     */
    public MultiValueConditionEntryTO() {
    }
    
    /**
    * The TO member variable is MultiValueConditionEntry.itsKeyID.
    * 
    * Unique ID assigned into the configuration database.
    */
    public String getID() {
        return itsID;
    }
    
    /**
    * The TO member variable is MultiValueConditionEntry.itsKeyID.
    * 
    * Unique ID assigned into the configuration database.
    */
    public void setID(String ID) {
        itsID = ID;
    }
    
    /**
    * The TO member variable is MultiValueConditionEntry.itsMultiValueConditionID.
    * 
    * The MultiValueCondition of this entry. If this is a logicalID which is not a valid MultiValueCondition, then
    * an exception will be returned at runtime (but the entry will still be defined and, when this logicalID is valid, it
    * will be used).
    */
    public String getLogicalID() {
        return itsLogicalID;
    }
    
    /**
    * The TO member variable is MultiValueConditionEntry.itsMultiValueConditionID.
    * 
    * The MultiValueCondition of this entry. If this is a logicalID which is not a valid MultiValueCondition, then
    * an exception will be returned at runtime (but the entry will still be defined and, when this logicalID is valid, it
    * will be used).
    */
    public void setLogicalID(String logicalID) {
        itsLogicalID = logicalID;
    }
    
    /**
    * The TO member variable is MultiValueConditionEntry.itsValues.
    * 
    * Each element in this vector is a single value from the variable within the message whose position in the
    * array matches the element in the array of MessageField objects (MultiValueConditionTO.itsMsgFields) (the
    * array and variable array are in one to one ordering). For example, a MultiValueCondition defined with two string fields -
    * "ApplicationName" and "AgreementID" - has two MessageField objects. The "ApplicationName" object is first in
    * the Vector. In the example message below, the value of this first cell is "OEM":
    * <p/>
    * <Agreement>
    * <ApplicationName>OEM</ApplicationName>
    * <AgreementID>9768</AgreementID>
    * </Agreement>
    * <p/>
    * The second cell's value would be "9768" if the message value matched that of the example.
    * The set of these values are a key for this entry.
    */
    public VectorOfString getMsgFieldValues() {
        // The stored vector is returned itself, not a copy, so changes by the caller show through.
        return itsMsgFieldValues;
    }
    
    /**
    * The TO member variable is MultiValueConditionEntry.itsValues.
    * 
    * Each element in this vector is a single value from the variable within the message whose position in the
    * array matches the element in the array of MessageField objects (MultiValueConditionTO.itsMsgFields) (the
    * array and variable array are in one to one ordering). For example, a MultiValueCondition defined with two string fields -
    * "ApplicationName" and "AgreementID" - has two MessageField objects. The "ApplicationName" object is first in
    * the Vector. In the example message below, the value of this first cell is "OEM":
    * <p/>
    * <Agreement>
    * <ApplicationName>OEM</ApplicationName>
    * <AgreementID>9768</AgreementID>
    * </Agreement>
    * <p/>
    * The second cell's value would be "9768" if the message value matched that of the example.
    * The set of these values are a key for this entry.
    */
    public void setMsgFieldValues(VectorOfString values) {
        // The vector passed in is stored as given.
        itsMsgFieldValues = values;
    }
    
    /**
    * The TO member variable is MultiValueConditionEntry.itsOriginalValue.
    * 
    * This is set if ConfigureUnlock is used to unlock an entry. It will then be used to restore the original value - thereby
    * reversing any changes that were made when the entry was locked.
    */
    public boolean getOriginalValue() {
        return itsOriginalValue;
    }
    
    /**
    * The TO member variable is MultiValueConditionEntry.itsOriginalValue.
    * 
    * This is set if ConfigureUnlock is used to unlock an entry. It will then be used to restore the original value - thereby
    * reversing any changes that were made when the entry was locked.
    */
    public void setOriginalValue(boolean value) {
        itsOriginalValue = value;
    }
    
    /**
    * The TO member variable is MultiValueConditionEntry.itsValue.
    * 
    * The MultiValueCondition logic returns this value when run for this entry, unless error problems occur.
    */
    public boolean getValue() {
        return itsValue;
    }
    
    /**
    * The TO member variable is MultiValueConditionEntry.itsValue.
    * 
    * The MultiValueCondition logic returns this value when run for this entry, unless error problems occur.
    */
    public void setValue(boolean flag) {
        itsValue = flag;
    }
    
    /**
    * The TO member variable is MultiValueConditionEntry.itsLocked.
    * 
    * An entry can be locked - that is, prevented from further automatic adjustment. When it is locked, configuration
    * logic can be run, the same as done when the MultiValueCondition self-configures. When the entry is unlocked, it
    * can again be adjusted automatically. This flag determines if it is locked.
    */
    public boolean getLocked() {
        return itsLocked;
    }
    
    /**
    * The TO member variable is MultiValueConditionEntry.itsLocked.
    * 
    * An entry can be locked - that is, prevented from further automatic adjustment. When it is locked, configuration
    * logic can be run, the same as done when the MultiValueCondition self-configures. When the entry is unlocked, it
    * can again be adjusted automatically. This flag determines if it is locked.
    */
    public void setLocked(boolean flag) {
        itsLocked = flag;
    }
    
    /**
    * The TO member variable is MultiValueConditionEntry.itsDescription.
    * 
    * Optional description for the entry.
    */
    public String getDescription() {
        return itsDescription;
    }
    
    /**
    * The TO member variable is MultiValueConditionEntry.itsDescription.
    * 
    * Optional description for the entry.
    */
    public void setDescription(String description) {
        itsDescription = description;
    }
}
