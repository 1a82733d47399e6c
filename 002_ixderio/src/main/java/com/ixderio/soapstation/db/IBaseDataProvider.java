/*
 * Lets an object hand out a BaseData instance through a single getter.
 */
package com.ixderio.soapstation.db;

import com.ixderio.config.BaseData;

public interface IBaseDataProvider {
	
	BaseData getBaseData();

}
