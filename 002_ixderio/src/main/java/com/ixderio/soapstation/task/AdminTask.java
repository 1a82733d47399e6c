/*
 * Serves remote administration calls that read and write single fixed-key configuration records
 * (product settings, monitoring settings, the admin UI IP filter) and manage Web Service Consumer
 * Views, all through the design configuration manager from Shared. Every write marks its object as
 * published before storing it. Most writes also wrap the store in an AuditChanges push/pop pair,
 * so the audit message is removed even when the store throws. Consumer View add and update both
 * run checkDuplicateConsole first, which keeps view names unique among stored views.
 * supportsTieredAdmin is a static license check that does not touch configuration.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.AccessControlState;
import com.ixderio.AuditChanges;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.VectorOfString;
import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.IConfigMgr;
import com.ixderio.config.Util;
import com.ixderio.license.LicenseManager;
import com.ixderio.soapstation.appctx.SSTAppCtx;
import com.ixderio.soapstation.db.IxderioIntermediaryLicenseInfo;
import com.ixderio.soapstation.db.ConsumerConsole;
import com.ixderio.soapstation.db.HTTPListener;
import com.ixderio.soapstation.db.IpAddressMaskPair;
import com.ixderio.soapstation.db.IpFilter;
import com.ixderio.soapstation.db.MonitoringSettings;
import com.ixderio.soapstation.db.SoapStationSettings;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class AdminTask extends RMIUnicastRemoteObject implements IAdminTask
{

    /* (non-Javadoc)
     * @see com.ixderio.soapstation.task.IAdminTask#getProductSettings()
     */
    public SoapStationSettings getProductSettings() throws APIException
    {
        // The result of findByKey is tested for null below, so a missing settings record is
        // handled here instead of reaching the caller as an error.
        IConfigMgr lMgr = Shared.designConfigMgr();
        SoapStationSettings lSettings = (SoapStationSettings)lMgr.findByKey("com.ixderio.ProductSettings.KEYID");
        //
        // If the settings are null create a new one
        // 
        if (null != lSettings)
        {
            return lSettings;
        }
        else
        {
            // This fallback is only built and keyed, not stored; it reaches the store only if a
            // caller passes it back through updateProductSettings.
            final SoapStationSettings lDataObj = new SoapStationSettings();
            lDataObj.setKeyID("com.ixderio.ProductSettings.KEYID");
            return lDataObj;
        }
    }

    /* (non-Javadoc)
     * @see com.ixderio.soapstation.task.IAdminTask#updateProductSettings(com.ixderio.soapstation.db.SoapStationSettings)
     */
    public void updateProductSettings(SoapStationSettings inSettings) throws APIException
    {
        if (null == inSettings)
        {
            throw new APIInvalidParamException("SoapStationSettings", "null");
        }
        
        // The audit message is pushed before the try, so the popMsg in finally always has a
        // matching push.
        AuditChanges.pushMsg("Updating ", "IxderioIntermediary", " product settings");
        try
        {
            inSettings._setIsPublished(true);   // always "publish" this settings object
            inSettings.setKeyID("com.ixderio.ProductSettings.KEYID"); // always set the static key value
            Shared.designConfigMgr().put(inSettings);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }
    
    /**
     * Creates a Web Service Consumer View.
     */
    public String addConsumerConsole(ConsumerConsole inConsole) throws APIException
    {
        if (null == inConsole)
        {
            throw new APIInvalidParamException("console", "null");
        }
        // A new view must arrive without a key ID; the key string returned by put is handed back
        // to the caller.
        if (!Util.isBlank(inConsole.getKeyID()))
        {
            throw new APIInvalidParamException("console.itsKeyID", "<<blank>>");
        }
        
        AuditChanges.pushMsg("Creating Web Service Consumer View: ", inConsole.getKeyName());
        try
        {
            // The duplicate check runs inside the audit scope, so a name clash still pops the
            // audit message as it propagates.
            checkDuplicateConsole(inConsole);
            //
            // Always "publish"
            //
            inConsole._setIsPublished(true);
            return Shared.designConfigMgr().put(inConsole);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    public void updateConsumerConsole(ConsumerConsole inConsole) throws APIException
    {
        if (null == inConsole)
        {
            throw new APIInvalidParamException("console", "null");
        }
        // Update needs an existing key ID, the opposite of add; checkDuplicateConsole uses that
        // key to let a view keep its own name.
        if (Util.isBlank(inConsole.getKeyID()))
        {
            throw new APIInvalidParamException("console.itsKeyID", "<<blank>>");
        }
        
        AuditChanges.pushMsg("Updating Web Service Consumer View: ", inConsole.getKeyName());
        try
        {
            checkDuplicateConsole(inConsole);
            inConsole._setIsPublished(true);
            Shared.designConfigMgr().put(inConsole);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    public void deleteConsumerConsole(String inConsoleID) throws APIException
    {
        if (Util.isBlank(inConsoleID))
        {
            throw new APIInvalidParamException("consoleID", "<<blank>>");
        }
        // The view is fetched before the audit push because its name is part of the audit message.
        ConsumerConsole lConsole = (ConsumerConsole)Shared.designConfigMgr().get(inConsoleID);
        AuditChanges.pushMsg("Deleting Web Service Consumer View:", lConsole.getKeyName());
        try
        {
            // If canDelete throws, the delete below is skipped and the exception propagates after
            // the audit pop.
            lConsole.canDelete();
            // ok to delete
            Shared.designConfigMgr().delete(inConsoleID);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    public String getConsumerConsoleUrl(String inConsoleID) throws APIException
    {
        if (Util.isBlank(inConsoleID))
        {
            throw new APIInvalidParamException("consoleID", "<<blank>>");
        }
        ConsumerConsole lConsole = (ConsumerConsole)Shared.designConfigMgr().get(inConsoleID);
        // The URL is the listener's base URL, then the consumer console root from the current
        // SSTAppCtx, then the view name, then a slash; with base L, root R and name N the result
        // is L + R + N + "/".
        HTTPListener lListener = (HTTPListener)lConsole.getListener().fetchListener();
        StringBuffer lUrl = new StringBuffer();
        lUrl.append(lListener._getUrl());
        lUrl.append(((SSTAppCtx)AppCtxBroker.getCurrentCtx()).getConsumerConsoleRoot());
        lUrl.append(lConsole.getKeyName());
        lUrl.append("/");
        return lUrl.toString();
    }
    
    public ConsumerConsole.VectorOf getAllConsumerConsoles() throws APIException
    {
        ConsumerConsole.VectorOf lResult = new ConsumerConsole.VectorOf();
        // An empty ConsumerConsole acts as a match-all template, so find fills lResult with every
        // stored view.
        ConsumerConsole lKeyObj = new ConsumerConsole();
        Shared.designConfigMgr().find(lKeyObj, lResult);
        return lResult;
    }

    public MonitoringSettings getMonitoringSettings() throws APIException
    {
        // Unlike getProductSettings, no default object is built here when the record is absent.
        return (MonitoringSettings)Shared.designConfigMgr().get("Monitoring.Settings");
    }

    public void updateMonitoringSettings(MonitoringSettings inSettings) throws APIException
    {
        if (null == inSettings)
        {
            throw new APIInvalidParamException("settings", "null");
        }
        // The key ID must already equal the fixed monitoring key; it is checked rather than
        // overwritten as in updateProductSettings, and no audit message is pushed.
        if (!"Monitoring.Settings".equals(inSettings.getKeyID()))
        {
            throw new APIInvalidParamException("settings.getKeyID()", inSettings.getKeyID());
        }
        inSettings._setIsPublished(true);
        Shared.designConfigMgr().put(inSettings);
    }

    public IpFilter getIpFilter() throws APIException
    {
        // The class-level lock stops two concurrent first calls from both creating the default
        // filter; it covers only this method.
        synchronized(AdminTask.class)
        {
            IpFilter lIpFilter = (IpFilter)Shared.designConfigMgr().findByKey(IpFilter.ADMIN_UI_FILTER_KEY_ID);
            if (null == lIpFilter)
            {
                try
                {
                    // The default filter is created under superuser impersonation, and
                    // endImpersonate in finally restores the caller's identity even if set throws.
                    AccessControlState.startImpersonateSuperuser();
                    // Create a default filter
                    // 
                    lIpFilter = new IpFilter();
                    lIpFilter.setKeyID(IpFilter.ADMIN_UI_FILTER_KEY_ID);
                    lIpFilter._setIsPublished(true);
                    // The object returned by set replaces the local one, so the caller receives
                    // what was stored.
                    lIpFilter = (IpFilter)Shared.designConfigMgr().set(lIpFilter);
                }
                finally
                {
                    AccessControlState.endImpersonate();
                }
            }
            return lIpFilter;
        }
    }

    public void updateIpFilter(IpFilter inSettings) throws APIException
    {
        AuditChanges.pushMsg("Updating list of filtered IP addresses");
        try
        {
            // If the filter has any domain or address/mask entry, localhost must stay allowed:
            // either "localhost" is already a domain, or some pair's address is exactly the bytes
            // 127.0.0.1. Otherwise "localhost" is appended to the domains. An entirely empty
            // filter is left unchanged.
            VectorOfString lDomains = inSettings.getDomains();
            IpAddressMaskPair.VectorOf lAddressMaskPairs = inSettings.getAddressMaskPairs();
            if (!Util.isBlank(lDomains) || !Util.isBlank(lAddressMaskPairs))
            {
                boolean lLoCalhost = false;
                if (!Util.isBlank(lDomains))
                {
                    lLoCalhost = lDomains.contains("localhost");
                }
                if (!lLoCalhost)
                {
                    byte[] loopBackIPV4 = new byte[] { 127, 0, 0, 1 };
                    int N = Util.size(lAddressMaskPairs);
                    for (int i = 0; i < N; i++)
                    {
                        IpAddressMaskPair pair = lAddressMaskPairs.typedGet(i);
                        if (Arrays.equals(pair.getAddress(), loopBackIPV4))
                        {
                            lLoCalhost = true;
                            break;
                        }
                    }
                }
                if (!lLoCalhost)
                {
                    if (Util.isBlank(lDomains))
                    {
                        lDomains = new VectorOfString();
                    }
                    lDomains.add("localhost");
                    inSettings.setDomains(lDomains);
                }
            }

            // Key and publish flag are forced whatever the caller set, so this always overwrites
            // the single admin UI filter record.
            inSettings.setKeyID(IpFilter.ADMIN_UI_FILTER_KEY_ID);
            inSettings._setIsPublished(true);
            Shared.designConfigMgr().put(inSettings);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    /**
     * Returns false when there is no license manager or no license info; otherwise the license
     * info's tieredAdminSupported decides.
     */
    public static boolean supportsTieredAdmin() throws APIException
    {
        // check if we have license available
        boolean lTieredAdminLicenseAvailable = false;
        LicenseManager lgr = LicenseManager.getLicenseManager();
        if (lgr != null)
        {
            IxderioIntermediaryLicenseInfo aipLicInfo = (IxderioIntermediaryLicenseInfo)lgr.getLicenseInfo();
            if(aipLicInfo != null)
            {
                lTieredAdminLicenseAvailable = aipLicInfo.tieredAdminSupported();
            }
        }
        return lTieredAdminLicenseAvailable;
    }
    
    /**
     * Looks up stored views by name. No match passes. Exactly one match passes only when its key
     * ID equals the input's, which is the case of updating a view in place. Any other result,
     * including two or more matches, throws EXISTING_CONSUMER_CONSOLE_ERROR. A blank name is
     * rejected first, because the name is the search key.
     */
    private void checkDuplicateConsole(ConsumerConsole inConsole) throws APIException
    {
        if (Util.isBlank(inConsole.getKeyName()))
        {
            throw new APIInvalidParamException("console.getKeyName()", "<<blank>>");
        }
        ConsumerConsole lKeyConsole = new ConsumerConsole();
        lKeyConsole.setKeyName(inConsole.getKeyName());
        List lResults = new ArrayList();
        Shared.designConfigMgr().find(lKeyConsole, lResults);
        if (Util.isBlank(lResults))
        {
            // no match by name
            return;
        }
        if (lResults.size() == 1)
        {
            // make sure the 'existing' is not this one being updated
            //
            ConsumerConsole lExisting = (ConsumerConsole)lResults.get(0);
            if (Objects.equals(lExisting.getKeyID(), inConsole.getKeyID()))
            {
                return;
            }
        }
        throw new APIException(IntegrityMessages.EXISTING_CONSUMER_CONSOLE_ERROR);
    }
}
