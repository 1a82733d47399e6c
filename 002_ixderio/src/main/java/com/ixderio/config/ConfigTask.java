package com.ixderio.config;

import com.ixderio.APIException;
import com.ixderio.util.Shared;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Writes the configuration out (for a support file or a backup), in the form ConfigReader reads.
 */
public class ConfigTask {

	private ConfigTask() {
	}

	/**
	 * Writes the objects of the design configuration to pOut under the root "ConfigMgr": all
	 * of them, or those of the keys pKeyIDs. pOut is left open.
	 */
	public static void save(OutputStream pOut, Collection<String> pKeyIDs) throws APIException {
		// The design configuration is always the one written here; the runtime configuration is
		// never read.
		IConfigMgr mgr = Shared.designConfigMgr();
		List<BaseData> objects = new ArrayList<BaseData>();
		// A null collection means every object; an empty one writes the root with no objects.
		if (pKeyIDs == null) {
			objects.addAll(mgr.findInstancesOf(BaseData.class));
		} else {
			for (String key : pKeyIDs) {
				BaseData bd = mgr.findByKey(key);
				// A key with no stored object is skipped without error, so unknown keys just write
				// fewer objects.
				if (bd != null) {
					objects.add(bd);
				}
			}
		}
		new Serializer(true, true).writeObjects("ConfigMgr", pOut, objects, false);
	}

	/**
	 * Writes the statistics history of the configuration objects between pStart and pEnd under
	 * the root "history". This server keeps its statistics in the logging database, so the
	 * history written from the configuration is empty.
	 */
	public static void saveHistory(OutputStream pOut, long pStart, long pEnd) throws APIException {
		new Serializer(true, true).writeObjects("history", pOut, new ArrayList<BaseData>(), false);
	}
}
