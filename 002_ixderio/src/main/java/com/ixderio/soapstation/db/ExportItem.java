package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.soapstation.task.ExportType;
import com.ixderio.util.Shared;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The class represents design-time data to export. 
 */
public class ExportItem extends BaseData {

    public static class VectorOf extends TypedVector<ExportItem> {
        public VectorOf() {}
        public VectorOf(int n) { super(n); }
        public VectorOf(ExportItem theItem) {
            super(1);
            add(theItem);
        }
        public VectorOf(Collection<? extends ExportItem> theCollection) { super(theCollection); }
        public ExportItem typedGet(int i) { return get(i); }
    }

    // persisted fields
    private ExportType itsType;
    private ExportItemEntry.VectorOf itsEntries;
    private Boolean itIncludesAllItems;

    // Transient fields
    private transient Map<String, BaseData> itsBds;

    // field information to implement serialization and persistence
    static final FieldInfo itsEntriesInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);

    public ExportItem() {}

    public ExportItem(ExportType theType) {
        itsType = theType;
    }

    /**
     * A blank item ID gives no entries, which is not the same as an entry with a blank ID meaning
     * all items.
     */
    public ExportItem(ExportType theType, String theItemID) throws APIException {
        itsType = theType;
        if (!BaseUtil.isBlank(theItemID))
            itsEntries = new ExportItemEntry.VectorOf(new ExportItemEntry(theItemID));
    }

    public ExportType getType() throws APIException { get(); return itsType; }
    public void setType(ExportType theType) throws APIException { preSet(); itsType = theType; postSet(); }

    public ExportItemEntry.VectorOf getEntries() throws APIException { get(); return itsEntries; }
    public void setEntries(ExportItemEntry.VectorOf theEntries) throws APIException { preSet(); itsEntries = theEntries; postSet(); }

    public Boolean getIncludesAllItems() throws APIException { get(); return itIncludesAllItems; }
    public void setIncludesAllItems(Boolean theIncludesAllItemsFlag) throws APIException { preSet(); itIncludesAllItems = theIncludesAllItemsFlag; postSet(); }

    /**
     * Get all IDs of BD's in this export item's entries
     * @return the VectorOfString of IDs
     * @throws APIException
     */
    public VectorOfString _getAllIds() throws APIException {
        ExportItemEntry.VectorOf allEntries = getEntries();
        if (allEntries == null)
            return null;
        VectorOfString ids = new VectorOfString(allEntries.size());
        for (int i=0; i<allEntries.size(); i++) {
            ids.add(allEntries.typedGet(i).getId());
        }
        return ids;
    }

    /**
     * Retrieves a BaseData for the specified key, from the added BaseDatas or else from the design configuration.
     * @param theKey the key id of the BaseData
     * @return the BaseData for the key, or null if not found
     */
    private BaseData fetchBd(String theKey) throws APIException {
        // Blank keys are never looked up; added BaseDatas take precedence over the design
        // configuration.
        if (BaseUtil.isBlank(theKey))
            return null;
        BaseData bd = null;
        if (itsBds != null)
            bd = itsBds.get(theKey);
        if (bd == null)
            bd = Shared.designConfigMgr().findByKey(theKey);
        return bd;
    }

    /**
     * Adds a BaseData to the list of entries.
     * This should normally be used dynamically when creating an ExportItem for a specific BaseData, rather than 
     * using get[All]Ids and setEntries.
     * If theBD is null, no action is taken.
     * Future calls to fetchBds will return this BaseData in addition to any others.
     * @param theBD the BaseData to add
     */
    public void addBaseData(BaseData theBD) {
        if (theBD == null) return;
        if (itsBds == null)
            itsBds = new HashMap<String, BaseData>();
        String theBDKey = theBD.getKeyID();
        // A BaseData added again under the same key replaces the map entry but appends a duplicate
        // entry, so fetchBds returns it twice.
        itsBds.put(theBDKey, theBD);
        if (itsEntries == null)
            itsEntries = new ExportItemEntry.VectorOf();
        itsEntries.add(new ExportItemEntry(theBDKey));
    }

    /**
     * Retrieves the list this export item's BaseDatas as specified by its entry ids.
     * The BaseData entries will be built from entries, or from previously added BDs or set BDs.
     * If an entry key cannot be found in the database, the entry will not be in the returned VectorOf.
     * @return the VectorOf of BaseData or an empty VectorOf
     * @throws APIException
     */
    public BaseData.VectorOf fetchBds() throws APIException {
        BaseData.VectorOf bds = new BaseData.VectorOf();
        // The entries are read through getEntries first so the data is loaded before itsEntries is
        // used directly.
        if (BaseUtil.isBlank(getEntries()))
            return bds;
        int max = itsEntries.size();
        for (int i=0; i<max; i++) {
            BaseData bd = fetchBd(itsEntries.typedGet(i).getId());
            if (bd != null)
                bds.add(bd);
        }
        return bds;
    }

    public String toString() {
        try {
            StringBuffer sb = new StringBuffer();
            sb.append(itsType).append(" ");
            VectorOfString ids = _getAllIds();
            // An entry with a blank ID makes the item print as [ALL] instead of its ID list.
            if (includesAllItems())
                sb.append("[ALL]");
            else
                sb.append(ids);
            return sb.toString();
        }
        catch (Exception e) {}

        return super.toString();
    }
    
    /**
     * Return the entry with no ID, if any.
     * @return the entry with a blank ID, or null if there is none
     * @throws APIException
     */
    public ExportItemEntry fetchAllItemsEntry() throws APIException {
        ExportItemEntry.VectorOf allEntries = getEntries();
        if (allEntries == null)
            return null;
        ExportItemEntry anEntry;
        for (int i=0; i<allEntries.size(); i++) {
            anEntry = allEntries.typedGet(i);
            if (BaseUtil.isBlank(anEntry.getId()))
                return anEntry;
        }
        return null;
    }
    
    /**
     * True if all items of the specified type are to be included in the export,
     * i.e. there is an entry with no ID.
     * @return true if all items are to be included
     * @throws APIException
     */
    public boolean includesAllItems() throws APIException {
        // All items are included when any entry has a blank ID, whatever includesAllItems is set
        // to.
        return !BaseUtil.isBlank(fetchAllItemsEntry());
    }
}
