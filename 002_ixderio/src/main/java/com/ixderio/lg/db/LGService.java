/*
 * Defines the service-level call site: a URL and optional ServiceMetaData, with an LGGroup as
 * parent. It also handles upgrading service records read from older configuration formats.
 * obsoleteFieldType declares the types of removed fields so they can be read, and finishConversion
 * then takes those values from obsoleteData and moves them into metadata, governance info, or a
 * rewritten URL and name, depending on the reader's version. Accessors follow the
 * get()/preSet()/postSet() pattern.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.ClockProfile;
import com.ixderio.DisplayType;
import com.ixderio.TypedVector;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.Util;
import com.ixderio.lg.interceptor.NameEncoder;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class LGService extends LGCallSite {
	private static ClockProfile itsCreateServiceProfiler = new ClockProfile("Create Service");
    
    public LGService() {
        itsCreateServiceProfiler.start();
        itsCreateServiceProfiler.stop();
    }
    
    protected String itsURL;
    
    private ServiceMetaData itsSvcMetaData;

    /**
     * Delegates to the base check with 3, where LGOperation passes 4.
     */
    public boolean isExactPathMatch(List<String> path) throws APIException {
        return isExactPathMatch(path, 3);
    }
    
    public String getURL() throws APIException {
        get();
        return itsURL;
    }

    public void setURL(String url) throws APIException {
        preSet();
        itsURL = url;
        postSet();
    }
       
    public ServiceMetaData getSvcMetaData() throws APIException {
    	get();
    	return itsSvcMetaData;
    }
    
    public void setSvcMetaData(ServiceMetaData fSvcMetaData) throws APIException {
    	preSet();
    	itsSvcMetaData = fSvcMetaData;
    	postSet();
    }

    public static final String kUnknownService = "(unknown)";

    public static class VectorOf extends TypedVector<LGService> {
        public VectorOf() {} 
        public VectorOf(int initialCapacity) { super(initialCapacity); }
        public VectorOf(java.util.Collection<? extends LGService> collection) { super(collection); }
        public LGService typedGet(int index) { return get(index); }
    };

    /**
     * Each name listed here is a key that finishConversion later reads from obsoleteData, and the
     * class it returns is the type that key is cast to there. Names not listed fall through to the
     * superclass.
     */
    public Class<?> obsoleteFieldType(String baseDataFieldName) throws Exception {
        if ("UDDIBusinessServiceKey".equals(baseDataFieldName)) return String.class; 
        if ("wsdlURL".equals(baseDataFieldName)) return String.class;
        if ("endpointURI".equals(baseDataFieldName)) return String.class;
        if ("governanceServiceInfo".equals(baseDataFieldName)) return GovernanceEntityInfo.class;
        if ("lastLocateWsdlAttemptDate".equals(baseDataFieldName)) return Date.class;
        if ("lastLocateEndpointURIDate".equals(baseDataFieldName)) return Date.class;        
        return super.obsoleteFieldType(baseDataFieldName);
    }

    public void finishConversion(ConfigReader reader, Map<String, Object> obsoleteData)
        throws APIException 
    {
        // The superclass conversion runs first, so the base fields are settled before the
        // service-specific steps read or overwrite them.
        super.finishConversion(reader, obsoleteData);
    
    	// Runs for every version below 8.2020, before the governance and URL branches. A 7.x file
    	// can therefore gain both metadata and governance info.
    	if (reader.compareVersion("8.2020") < 0 && obsoleteData != null) {
    		String wsdlUrl = (String)obsoleteData.get("wsdlURL");
    		String endpointUri = (String)obsoleteData.get("endpointURI");
    		Date lastWSDLAttempt = (Date) obsoleteData.get("lastLocateWsdlAttemptDate");
    		Date lastEndpoingLocateAttempt = (Date) obsoleteData.get("lastLocateEndpointURIDate");
    		// Create ServiceMetaData Object only if any of these properties has non-null/valid values.
    		if (!BaseUtil.isBlank(wsdlUrl) || !BaseUtil.isBlank(endpointUri) || lastWSDLAttempt != null || lastEndpoingLocateAttempt != null ) {
    			// Null or blank values are copied as they are, so only one of the four properties
    			// needs a value for the object to be created.
    			ServiceMetaData smd = new ServiceMetaData();
    			smd.setWsdlUrl(wsdlUrl);
    			smd.setEndpointUri(endpointUri);
    			smd.setLastLocateWsdlAttemptDate(lastWSDLAttempt);
    			smd.setLastLocateEndpointUriDate(lastEndpoingLocateAttempt);
    			this.setSvcMetaData(smd);
    		}
    	}
		
        // The version branches are checked from newest to oldest, and each one that finishes
        // converting returns early. For example, a 7.5 file with governanceServiceInfo set gets a
        // one-element vector holding that object and stops here.
        if (reader.compareVersion("7.1000") >= 0) {
            // Version >= 7.1
            if (obsoleteData != null) {
                GovernanceEntityInfo govEntityInfo = (GovernanceEntityInfo)obsoleteData.get("governanceServiceInfo");
                if (govEntityInfo != null) {
                    GovernanceEntityInfo.VectorOf govEntityInfos = new GovernanceEntityInfo.VectorOf();
                    govEntityInfos.add(govEntityInfo);
                    setGovernanceEntityInfos(govEntityInfos);
                }
            }
            return;
        }
        // For versions 6.0 up to but not including 7.1, a UDDI key such as "k1" becomes one new
        // GovernanceEntityInfo whose entity key is "k1". Control then falls through to the 5.2
        // check, which returns.
        if (reader.compareVersion("6.0000") >= 0) {
            // Version >= 6.0 and Version < 7.1
            if (obsoleteData != null) {
                String uddiBusinessServiceKey = (String)obsoleteData.get("UDDIBusinessServiceKey");
                if (uddiBusinessServiceKey != null) {
                    GovernanceEntityInfo.VectorOf govEntityInfos = new GovernanceEntityInfo.VectorOf(1);
                    GovernanceEntityInfo govEntityInfo = new GovernanceEntityInfo();
                    govEntityInfo.setEntityKey(uddiBusinessServiceKey);
                    govEntityInfos.add(govEntityInfo);
                    setGovernanceEntityInfos(govEntityInfos);
                }
            }
        }
        if (reader.compareVersion("5.2000") >= 0) {
            // Version >= 5.2
            return;
        } 
        // Only records older than 5.2 reach this point. Each guard below leaves the record
        // unchanged: a URL already set, no real name, or no children.
        String url = getURL();
        if (url != null) {
            // A URL is already set, nothing to convert
            return;
        }
        String key = getRealName();
        if (key == null) {
            // No service name to convert
            return;
        }
        List children = getChildren();
        if (Util.isBlank(children)) {
            // Services without operations are left as they are
            return;
        }
        // move the service name into the URL
        setURL(key);
        // now take the service id and convert it to a filesafe name
        String filesafeName = NameEncoder.serviceID(key);
        setRealName(filesafeName);
    }

    protected void subValidate(List<APIException> exceptions) throws APIException {
        super.subValidate(exceptions);
        Util.validateInstanceOf(exceptions, this, "parent", itsParent, false, LGGroup.class);
    }

    protected void lightValidate(List<APIException> exceptions) throws APIException {
        super.lightValidate(exceptions);
    }
    
    /**
     * After the superclass preparation, the service metadata is cleared on this object.
     */
    public void prepareForExport() throws APIException{
    	super.prepareForExport();
    	setSvcMetaData(null);
    }

    public String _getSerializeInfo() throws APIException {
        // Expects a non-null parent. The output looks like " LGService 'name' location LGGroup
        // 'group'".
        StringBuffer result = new StringBuffer(128);
        result.append(" LGService '");
        result.append(itsKeyName);
        result.append("' location LGGroup '");
        result.append(itsParent.getKeyName());
        result.append('\'');
        return result.toString();
    }

    public Integer fetchDefaultDisplayType() {
        return DisplayType.SERVICE;
    }

    public LGCallSiteType fetchLGCallSiteType() {
        return LGCallSiteType.SERVICE;
    }

    public int fetchSiteType(CallDataStruct dataStruct) {
        return dataStruct.itsSvcType;
    }

    public String fetchSiteName(CallDataStruct dataStruct) {
        return dataStruct.itsServiceName;
    }
}
