package com.ixderio.soapapi.anttask.soapstation;

import com.ixderio.soapapi.Util;
import com.ixderio.soapapi.soapstation.DeploymentTask;
import com.ixderio.soapstation.db.ExportItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
Export configuration.
 */
public class ExportConfigTask extends SOAPstationTaskBase
{
	/** Define the location that the exported XML should be written. */
	public void setOutputDir(File a_dir)
	{
		itsOutputDir = a_dir;
	}

	/** Add a document type to the type of exports for this task to perform. */
	public void addExport(ExportItemType a_export)
	{
		itsExportItems.add(a_export);
	}

	/** Post-processing method for extensions; generally wrap entire task in try-catch. */
	public void executeEx()
	throws Exception
	{
		// With no export elements nothing is exported and the task only logs.
		if (Util.isBlank(itsExportItems))
		{
			log("No configuration has been specified for export.");
			return;
		}

		ArrayList items = new ArrayList();
		// Each element may add several items, such as one per profile item, so the total can
		// differ from the element count.
		for (int ii = 0;ii < itsExportItems.size();++ii)
			((ExportItemType)itsExportItems.get(ii)).populate(_getSSTConfig(),items);

		ExportItem itemsarr[] = (ExportItem[])items.toArray(new ExportItem[items.size()]);
		// A null result from export means nothing was written, reported below.
		String filenames = createTask(DeploymentTask.class).export(itemsarr,itsOutputDir);
		
		if (filenames == null)
			log("No configuration has been exported");
		else
			log("Successfully exported the configuration to the following file(s): "+filenames);
	}

	/******************************************************************
	Protected Variables
	******************************************************************/
	/** Collection of ExportItemType instances. */
	protected List itsExportItems = new ArrayList();

	/** Location where the exported content will be written. */
	protected File itsOutputDir;
}
