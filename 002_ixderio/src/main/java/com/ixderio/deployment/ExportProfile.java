/*
 * Models a named export profile as BaseData: a description, a list of export items and a status
 * record. Reads go through get(), and writes go through preSet() and postSet(). The underscore
 * methods turn the item list into data for deployment. _getAllItems and _getAllBDs hand the stored
 * items to a new DeploymentTask. _getBDs gathers each given item's fetched BaseData into one list.
 */
package com.ixderio.deployment;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.soapstation.db.ExportItem;
import com.ixderio.soapstation.task.DeploymentTask;

import java.util.Collection;

public class ExportProfile extends BaseData
{
	///////////////////////////////////////////////////////////////////////////

	public static class VectorOf extends TypedVector<ExportProfile>
	{
		public VectorOf() { super(); }
		public VectorOf(int theCapacity) { super(theCapacity); }
		/**
		 * Creates a list with capacity 1 that already holds the given profile.
		 */
		public VectorOf(ExportProfile theObject) { super(1); add(theObject); }
		public VectorOf(Collection<? extends ExportProfile> theC) { super(theC); }
		public ExportProfile typedGet(int theIndex) { return get(theIndex); }
	}
        
	///////////////////////////////////////////////////////////////////////////

	private String itsDescription;
        private ExportItem.VectorOf itsItems;
        private ExportProfileStatus itsStatus;

	///////////////////////////////////////////////////////////////////////////

        static final FieldInfo itsItemsInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
        static final FieldInfo itsStatusInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);

	///////////////////////////////////////////////////////////////////////////

        public ExportItem.VectorOf getItems() throws APIException
        {
            get();
            return itsItems;
        }

        public void setItems(ExportItem.VectorOf theExportItems) throws APIException
        {
            preSet();
            itsItems = theExportItems;
            postSet();
        }

	public String getDescription() throws APIException
	{
		get();
		return itsDescription;
	}

	public void setDescription(String theDescription) throws APIException
	{
		preSet();
		itsDescription = theDescription;
		postSet();
	}

	public ExportProfileStatus getStatus() throws APIException
	{
		get();
		return itsStatus;
	}

	public void setStatus(ExportProfileStatus theStatus) throws APIException
	{
		preSet();
		itsStatus = theStatus;
		postSet();
	}

	///////////////////////////////////////////////////////////////////////////

        public ExportItem.VectorOf _getAllItems() throws APIException
        {
            // Builds a fresh DeploymentTask on every call and passes it this profile's items as
            // returned by getItems().
            return new DeploymentTask().collectItemsForSummary(getItems());
        }

	/**
	 * Works on the items passed in, not on this profile's stored list. The result list is created
	 * only when an item first yields non-blank data, so the method returns null, not an empty
	 * list, when no item contributes. Example: items yielding blank, 2 and 1 entries give a list
	 * of 3 in item order. Entries are appended with addAll and duplicates are kept.
	 */
	public BaseData.VectorOf _getBDs(final ExportItem.VectorOf theItems) throws APIException
        {
            BaseData.VectorOf bdsToReturn = null;

            final int numItems = BaseUtil.size(theItems);
            for (int inx = 0; inx < numItems; ++inx)
            {
                final ExportItem exItem = theItems.typedGet(inx);
                final BaseData.VectorOf bds = exItem.fetchBds();
                if (!BaseUtil.isBlank(bds))
                {
                    if (bdsToReturn == null)
                    {
                        bdsToReturn = new BaseData.VectorOf();
                    }
                    bdsToReturn.addAll(bds);
                }
            }        

            return bdsToReturn;
        }

        /**
         * Like _getAllItems, it delegates to a new DeploymentTask using this profile's stored
         * items.
         */
        public BaseData.VectorOf _getAllBDs() throws APIException
        {
            return new DeploymentTask().collectBDsToExport(getItems());
        }

	///////////////////////////////////////////////////////////////////////////
}
