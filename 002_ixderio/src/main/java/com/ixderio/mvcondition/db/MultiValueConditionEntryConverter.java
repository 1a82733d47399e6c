/*
 * Copies multi-value condition entries from the design config into the database chosen by the
 * server or audit DB config key, one group at a time. loadMVCEntry finds the groups still flagged
 * as not converted, turns each of their entries into an Entry through generateEntryToLoad and
 * inserts it. Failures are gathered by addToMultiException. A group is marked converted and bound
 * to the DB config only when all of its entries were inserted.
 */
package com.ixderio.mvcondition.db;

import com.ixderio.APIException;
import com.ixderio.APIMultiException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.SqlMessages;
import com.ixderio.config.BaseData;
import com.ixderio.mvcondition.Entry;
import com.ixderio.mvcondition.SqlMultiValueConditionUtils;
import com.ixderio.sql.DBConfig;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Moves the MVC entries kept in the design config into the database.
 */
public class MultiValueConditionEntryConverter {
	public static void loadMVCEntry() throws APIException {
		String connkey;
		if (ProductInfo.isIxderioServer()) {
			connkey = "Server.DBConfig";
		} else {
			connkey = "Audit.DBConfig";
		}
		// The same key names both the design config object and the connection pool checked below.
		DBConfig db = (DBConfig) Shared.designConfigMgr().findByKey(connkey);
		if (db == null) {
			return;
		}
		MultiValueConditionConfig mvcGrpFilter = new MultiValueConditionConfig();
		mvcGrpFilter.setIsNotConverted(Boolean.TRUE);
		List listGrps = new ArrayList();
		Shared.designConfigMgr().find(mvcGrpFilter, listGrps);
		if (BaseUtil.isBlank(listGrps)) {
			return;
		}
		// Checked only after unconverted groups are found, so a missing connection is logged only
		// when there is work to do.
		if (!SqlConnectionPool.isConnected(connkey)) {
			Log.log(new APIException(SqlMessages.DB_CONNECTION_INVALID, new Object[]{connkey}));
			return;
		}
		Iterator it = listGrps.iterator();
		while (it.hasNext()) {
			MultiValueConditionConfig config = (MultiValueConditionConfig)it.next();
			try {
				// Stays null for a group with no entries, so such a group is still marked
				// converted.
				APIMultiException apiMultiExcp = null; // collects the exceptions
														// for entries that could
														// not be ported.
				MultiValueConditionEntry entryFilter = new MultiValueConditionEntry();
				entryFilter.setLogicalID(config.getLogicalID());
				List listEntry = new ArrayList();
				Shared.designConfigMgr().find(entryFilter, listEntry);
				if (!BaseUtil.isBlank(listEntry)) {
					VectorOfString keyIDs = new VectorOfString(listEntry.size());
					Iterator addListEntry = listEntry.iterator();
					while (addListEntry.hasNext()) {
						MultiValueConditionEntry addedEntry = (MultiValueConditionEntry) addListEntry.next();
						try {
							Entry entry = generateEntryToLoad(addedEntry);
							if (SqlMultiValueConditionUtils.addEntry(entry, connkey)) {
								keyIDs.add(addedEntry.getKeyID());
							} else {
								apiMultiExcp = addToMultiException(apiMultiExcp, new APIException(SqlMessages.MVC_ENRTY_INSERT_FAILED, new Object[]{addedEntry.getKeyID()}));
							}
						} catch (APIException apie) {
							apiMultiExcp = addToMultiException(apiMultiExcp, apie);
						}
					}
					// Only the entries inserted into the database are removed from the design
					// config. Entries that failed stay there, so a later run of this method finds
					// and retries just those.
					if (!BaseUtil.isBlank(keyIDs)) {
						Shared.designConfigMgr().deleteMany(keyIDs);
					}
				}

				if (apiMultiExcp == null) {
					config.setIsNotConverted(Boolean.FALSE);
					config.setDBConfig(db);
					Shared.designConfigMgr().put(config);
				} else {
					Log.log(apiMultiExcp);
				}
			} catch (APIException apie) {
				// Logged per group, so one failing group does not stop the loop over the rest.
				Log.log(ApplicationMessages.EXCEPTION, apie);
			}
		}
	}
	
	/**
	 * The first failure seeds a new multi-exception, and later failures are appended to it.
	 */
	private static APIMultiException addToMultiException(APIMultiException e1, APIException e2) {
		if (e1 == null) {
			e1 = new APIMultiException(e2, ApplicationMessages.API_EX);
		} else {
			e1.addException(e2);
		}
		return e1;
	}
	
	private static Entry generateEntryToLoad(MultiValueConditionEntry addedEntry)
		throws APIException {
		Entry convertedEntry = new Entry();
		
		convertedEntry.setLogicalID(addedEntry.getLogicalID());
		convertedEntry.setLocked(BaseData.booleanValue(addedEntry.getLocked()));
        // Every converted entry gets this fixed author text in place of whoever last changed the
        // original.
        convertedEntry.setChangedBy("Created by " + ProductInfo.getProductName());
		convertedEntry.setValue(BaseData.booleanValue(addedEntry.getValue()));
		convertedEntry.setOriginalValue(BaseData.booleanValue(addedEntry.getOriginalValue()));
		convertedEntry.setMsgFieldValues(addedEntry.getMsgFieldValues());
		
        return convertedEntry;
	}
}
