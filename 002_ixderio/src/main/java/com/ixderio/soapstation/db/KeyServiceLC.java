/*
 * Key service security plugin that refuses deletion while WS-Security input configurations or
 * access point security contracts reference it, and that adds the object named by an XKMS key
 * alias to its export dependencies.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.db.PluginProperty;
import com.ixderio.util.Shared;

import java.util.Collection;
import java.util.Set;

public class KeyServiceLC extends SecurityPluginLC {
    
    public static class VectorOf extends TypedVector<KeyServiceLC> {
        public VectorOf() { super(); }
        public VectorOf(int Size) { super(Size); }
        public VectorOf(Collection<? extends KeyServiceLC> Coll) { super(Coll); }
        public KeyServiceLC typedGet(int Index) { return get(Index); }
    }
    
    protected void doCanDelete()  throws APIException {
	super.doCanDelete();
	// The base class checks run first; after that, a reference from either class blocks deletion,
	// and the error carries the key name.
	if (inUseBy(WSSecurityInputConfig.class) != null ||
            inUseBy(AccessPointSecurityContract11AndUpRequest.class) != null)
	    throw new APIException(SecurityMessages.SP_CANNOT_REMOVE_SP_REFERENCES_EXIST, new Object[]{getKeyName(),""});
    }

    public void computeAdditionalExportDependencies(Set<BaseData> refs) throws APIException {
        // Only an XKMSConfig stored under the SETTINGS plugin property contributes a dependency;
        // other or missing settings, or a blank alias, add nothing.
        ConfigData configData = (ConfigData)PluginProperty.findValue(getClassSettings(), "SETTINGS");
        if (configData instanceof XKMSConfig) {
            String alias = ((XKMSConfig)configData).getKeyAlias();
            if (!BaseUtil.isBlank(alias))
                refs.add(Shared.runtimeConfigMgr(1).findByKey(alias));
        }
    }

}
