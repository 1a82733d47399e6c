package com.ixderio.soapapi.anttask.soapstation;

import com.ixderio.config.BaseData;
import com.ixderio.deployment.ExportProfile;
import com.ixderio.soapapi.Config;
import com.ixderio.soapapi.Util;
import com.ixderio.soapapi.anttask.TaskBase;
import com.ixderio.soapstation.db.ExportItem;
import com.ixderio.soapstation.db.ExportItemEntry;
import com.ixderio.soapstation.task.ExportType;

import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.ProjectComponent;
import org.apache.tools.ant.types.Reference;

/**
Wrap a com.ixderio.soapstation.db.ExportItem instance as a type of task.
 */
public class ExportItemType extends ProjectComponent
{
	/******************************************************************
	Public Methods
	******************************************************************/
	/** Define the type of item that this instance represents. */
	public void setType(String a_type)
	{
		itsExportType = ExportType.fromString(a_type);
	}

	/** Profile Name containing the items to be exported. */
	public void setProfileName(String a_profileName)
	{
		itsProfileName = a_profileName;
	}

	/** Add a BaseDataLoc entity by which an entry in a ExportItem instance should be associated. */
	public void addBaseData(Reference a_id)
	{
		if (itsIds == null)
			itsIds = new ArrayList();

		itsIds.add(a_id);
	}


	/** Initialize the given destination list to contain ExportItem instances based on this task. */
	public void populate(Config a_config, List a_dest)
	throws Exception
	{
		// At least one of type and profileName must be set; type takes precedence when both are.
		if (itsExportType == null && itsProfileName == null)
			throw new IllegalStateException("Missing requirement type or profileName attribute");
		
		else if (itsExportType == null)
		{
			// A profile export takes all its items from the profile, so explicit references
			// alongside it are rejected.
			if (itsIds != null && !itsIds.isEmpty())
				throw new IllegalStateException("The elements to export cannot be specified along with the profileName attribute");
			
			ExportProfile exportProfileToSearch = new ExportProfile();
			exportProfileToSearch.setKeyName(itsProfileName);
			
			BaseData exportProfiles[] = a_config.configTask.find(exportProfileToSearch);
			// The profile name must match exactly one profile: none or several both fail.
			if( exportProfiles == null || exportProfiles.length == 0)
				throw new IllegalStateException("Could not find the profile of name \"" + itsProfileName + "\"");
			else if (exportProfiles.length != 1)
				throw new IllegalStateException("Ambiguous profile name \"" + itsProfileName + "\": found " + exportProfiles.length + " profiles");

			//Get all the items belonging to this profile
			ExportItem items[] = ((ExportProfile)(a_config.configTask.get(exportProfiles[0].getKeyID()))).getItems();
			// A profile with no items adds nothing, and the export may then write no files.
			if( items == null || items.length == 0)
				return;

			for(int i = 0; i < items.length;++i)
			{
				// Only the keyid is copied into a new leaf item, so the export refers to the
				// stored item rather than carrying its contents.
				ExportItem item = new ExportItem();
				item.setKeyID(items[i].getKeyID());
				Util.setAsLeaf(item);
				a_dest.add(item);
			}
		}
		else
		{
			ExportItem  item = new ExportItem();

			item.setType(itsExportType);

			// With no references, a single empty entry is added.
			if (Util.isBlank(itsIds))
				item.setEntries(new ExportItemEntry[]{new ExportItemEntry()});
			else
			{
				ExportItemEntry entries[] = new ExportItemEntry[itsIds.size()];
	
				for (int ii = 0;ii < itsIds.size();++ii)
				{
					ExportItemEntry next = new ExportItemEntry();
					// An unresolved reference produces an entry with a null id.
					next.setId(TaskBase.locateBaseDataID(getProject(),(Reference)itsIds.get(ii)));
					entries[ii] = next;
				}
	
				item.setEntries(entries);
			}

			a_dest.add(item);
		}
	}

	/******************************************************************
	Protected Variables
	******************************************************************/
	/** Type of objects that will be included in the export. */
	protected ExportType                                                itsExportType;

	/** Name of the profile whose items are exported. */
	private String                                                      itsProfileName;

	/** Collection of base data objects to export. */
	protected List                                                      itsIds;
}
