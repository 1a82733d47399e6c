/*
 * Configuration data holding one optional flag for snooping on a service group's access point,
 * with accessors wrapped in the base class get, preSet and postSet hooks.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;

public class SvcGroupSnoopSettings extends BaseData {
    
    private Boolean itsSnoopAccessPoint;    
    
    public Boolean getSnoopAccessPoint() throws APIException { get(); return itsSnoopAccessPoint; }    
    public void setSnoopAccessPoint(Boolean itsSnoopAccessPoint) throws APIException { preSet(); this.itsSnoopAccessPoint = itsSnoopAccessPoint; postSet(); }
}
