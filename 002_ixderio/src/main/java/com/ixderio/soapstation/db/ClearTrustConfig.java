/*
 * Holds the settings used to reach a ClearTrust server dispatcher: host, port, transport security,
 * cache interval, an LDAP string, a listener and an optional SSO reply-message configuration.
 * validate adds range and value checks to the inherited ones. instanceToString refuses to
 * serialize until those checks pass, then writes six fields joined by a fixed separator.
 * instanceFromString splits on the same separator and passes each piece through the setters. clone
 * copies the nested reply-message configuration, and equals compares every field, including the
 * listener and the separator.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.APIValidateException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

/**
 * ClearTrust configuration information.
 *
 */
@SuppressWarnings("serial")
public class ClearTrustConfig extends ConfigData
{
    public static final String NONE_KEY_ID = "CONSTANTS_NONE_KEY_ID";

    private String  itsLDAP                  = "";
    private String  itsServerDispatcherHost  = null;
    private Integer itsServerDispatcherPort  = null;
    private String  itsTransportSecurity     = null;

    private Integer itsCacheInterval;

    private String itsListener;
    
    /**
     * reply message configuration
     */
    private SSOReplyMessageConfig itsMessageConfig = null;

    /**
     * Vector of ClearTrustConfig objects.
     */
    public static class VectorOf extends TypedVector<ClearTrustConfig>
    {
        public VectorOf() {}
        public VectorOf(int size) { super(size); }
        public VectorOf(Collection<? extends ClearTrustConfig> col) { super(col); }
        public ClearTrustConfig typedGet(int i)
        {
            return this.get(i);
        }
    }
    
    public String getListener()
    {
        return itsListener;
    }

    public void setListener(String listener)
    {
        itsListener =  listener;
    }

    public String getLDAP()
    {
        return itsLDAP;
    }

    public void setLDAP(String value)
    {
        itsLDAP = value;
    }

    public String getServerDispatcherHost()
    {
        return itsServerDispatcherHost;
    }

    public void setServerDispatcherHost(String value)
    {
        itsServerDispatcherHost = value;
    }

    public Integer getServerDispatcherPort()
    {
        return itsServerDispatcherPort;
    }

    public int _getServerDispatcherPort()
    {
        return BaseData.intValue(getServerDispatcherPort());
    }

    public void setServerDispatcherPort(Integer value)
    {
        itsServerDispatcherPort = value;
    }

    public String getTransportSecurity()
    {
        return itsTransportSecurity;
    }

    public void setTransportSecurity(String value)
    {
        itsTransportSecurity = value;
    }


    /**
     * A null interval reads back as 0; since equals goes through this getter, a null interval and
     * an explicit 0 compare equal.
     */
    public Integer getCacheInterval()
    {
        if (itsCacheInterval == null)
           return new Integer(0);

        return itsCacheInterval;
    }

    public void setCacheInterval(Integer value)
    {
        // Null is stored as 0, so once this setter has run the field is not null.
        if (value == null)
            value = new Integer(0);

        itsCacheInterval = value;
    }


    /**
     * set/get reply message configuration
     */
    public SSOReplyMessageConfig getSSOReplyMessageConfig()
    {
        return itsMessageConfig;
    }

    public void setSSOReplyMessageConfig(SSOReplyMessageConfig replyMessageConfig)
    {
        itsMessageConfig = replyMessageConfig;
    }

    private String itsToStringSeparator ="___CT___";
    
    public String getToStringSeparator()
    {
        return itsToStringSeparator;
    }

    public void setToStringSeparator(String sep)
    {
        itsToStringSeparator = sep;
    }
    
    @Override
    public String instanceToString() throws Exception
    {
        // Collects every validation error first and throws them together as one
        // APIValidateException, so nothing is written for an invalid config.
        ArrayList<APIException> errors = new ArrayList<APIException>();
        validate(errors);
        if (!Util.isBlank(errors))
             throw new APIValidateException(errors);  
        
        // Written with the default separator, the one instanceFromString splits on.
        final String sep = new ClearTrustConfig().itsToStringSeparator;
        StringBuilder str = new StringBuilder();
        // Field order is host, port, transport security, cache interval, LDAP, then the reply
        // config, each followed by the separator; the listener is not written. For host h, port
        // 80, security Clear, interval 0 and LDAP l, the text begins
        // h___CT___80___CT___Clear___CT___0___CT___l___CT___.
        str.append(itsServerDispatcherHost).append(sep).append(itsServerDispatcherPort);
        str.append(sep).append(itsTransportSecurity).append(sep);
        str.append(getCacheInterval().toString()).append(sep);
        str.append(itsLDAP).append(sep).append(itsMessageConfig);
        str.append(sep);
        
        return str.toString();
    }
    
    public static ClearTrustConfig instanceFromString(String ctc) throws Exception
    {
        String replyMsgString = new String(ctc);
        
        ClearTrustConfig result = new ClearTrustConfig();
        // pattern() returns the separator unchanged, so split treats it as a regular expression,
        // and the default marker has no metacharacters. split drops the trailing empty string left
        // by the final separator, which leaves six pieces at indices 0 to 5.
        String[] settings = replyMsgString.split(Pattern.compile(result.getToStringSeparator()).pattern());
        result.setServerDispatcherHost(settings[0]);
        // new Integer throws NumberFormatException if a numeric piece is not a decimal integer.
        result.setServerDispatcherPort(new Integer(settings[1]));
        result.setTransportSecurity(settings[2]);
        result.setCacheInterval(new Integer(settings[3]));
        result.setLDAP(settings[4]); 
        
        // The last piece is the reply config's string form, parsed back by
        // SSOReplyMessageConfig.fromString.
        SSOReplyMessageConfig cfg =  SSOReplyMessageConfig.fromString(settings[5]);
        result.setSSOReplyMessageConfig(cfg);
        
        return result;
    }
    
    /**
     * Deep clone of this object
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        ClearTrustConfig clone = (ClearTrustConfig) super.clone();

        // Only the reply config needs copying; the other fields are immutable Strings and
        // Integers, which the shallow super.clone copy already covers.
        if (itsMessageConfig != null)
            clone.itsMessageConfig = (SSOReplyMessageConfig)itsMessageConfig.clone();

        return clone;
    }      

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof ClearTrustConfig))
            return false;

        ClearTrustConfig that = (ClearTrustConfig)o;

        if (!BaseUtil.equals(getServerDispatcherHost(),        that.getServerDispatcherHost()))
            return false;
        if (!BaseUtil.equals(getServerDispatcherPort(),        that.getServerDispatcherPort()))
            return false;
        if (!BaseUtil.equals(getTransportSecurity(),           that.getTransportSecurity()))
            return false;
        if (!BaseUtil.equals(getCacheInterval(),               that.getCacheInterval()))
            return false;
        if (!BaseUtil.equals(getLDAP(),                        that.getLDAP()))
            return false;
        if (!BaseUtil.equals(getSSOReplyMessageConfig(),       that.getSSOReplyMessageConfig()))
            return false;
        if (!BaseUtil.equals(getListener(),                    that.getListener()))
            return false;
        if (!BaseUtil.equals(getToStringSeparator(),           that.getToStringSeparator()))
            return false;
        
        return true;
    }

    @Override
    protected void validate(List<APIException> errors) throws APIException
    {
        super.validate(errors);
        Util.validateNotIsBlank(errors, null, "serverDispatcherHost",    itsServerDispatcherHost,  false);
        // Port and cache interval must be at least 0, with no upper bound; transport security must
        // be exactly "Clear" or "Anonymous SSL".
        Util.validateInRange   (errors, null, "serverDispatcherPort",    itsServerDispatcherPort,  false, new Integer(0), null);
        Util.validateInRange   (errors, null, "cacheInterval",           itsCacheInterval,         true,  new Integer(0), null);
        Util.validateOneOf     (errors, null, "transportSecurity",       itsTransportSecurity,     false, new String[] {"Clear", "Anonymous SSL"});
    }
}
