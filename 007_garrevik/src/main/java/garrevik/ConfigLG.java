/*
 * Base class for clients of the server's SOAP task services. A constructor creates one Axis stub
 * per task interface, either at each locator's default address or at URLs built from a host and
 * port, and then applies the shared username and password to every stub. Subclasses call the
 * protected stub fields directly, while the helpers here wrap common configTool calls: loading by
 * key, resolving leaf placeholders, finding by key name, deleting, and updating a product setting.
 * Static helpers manage the integer code bit flags on BaseData objects, and other helpers build
 * credentials, encrypted strings and a match-anything group, read streams and property files, and
 * pause or timestamp stats queries. Errors and timing notes go to the protected log writer, which
 * this class never assigns, so a subclass must set it before calling any method that logs.
 */
package garrevik;

import com.ixderio.config.BaseData;
import com.ixderio.config.EncryptedString;
import com.ixderio.config.IDObject;
import com.ixderio.config.IDObjectHolder;
import com.ixderio.lg.db.LGAlertSeverity;
import com.ixderio.settings.ProductSetting;
import com.ixderio.soapstation.db.Credentials;
import com.ixderio.soapstation.db.IDObjectGroup;
import com.ixderio.soapstation.task.IAgentConfigTask;
import com.ixderio.soapstation.task.IAgentConfigTaskServiceLocator;
import com.ixderio.soapstation.task.IAlertTask;
import com.ixderio.soapstation.task.IAlertTaskServiceLocator;
import com.ixderio.soapstation.task.IBusinessProcessTask;
import com.ixderio.soapstation.task.IBusinessProcessTaskServiceLocator;
import com.ixderio.soapstation.task.IConfigTask;
import com.ixderio.soapstation.task.IConfigTaskServiceLocator;
import com.ixderio.soapstation.task.IContactSettingsTask;
import com.ixderio.soapstation.task.IContactSettingsTaskServiceLocator;
import com.ixderio.soapstation.task.IContactTask;
import com.ixderio.soapstation.task.IContactTaskServiceLocator;
import com.ixderio.soapstation.task.IDBMaintenanceTask;
import com.ixderio.soapstation.task.IDBMaintenanceTaskServiceLocator;
import com.ixderio.soapstation.task.IDimensionTask;
import com.ixderio.soapstation.task.IDimensionTaskServiceLocator;
import com.ixderio.soapstation.task.IDirectoryServiceTask;
import com.ixderio.soapstation.task.IDirectoryServiceTaskServiceLocator;
import com.ixderio.soapstation.task.IEventLogTask;
import com.ixderio.soapstation.task.IEventLogTaskServiceLocator;
import com.ixderio.soapstation.task.IGovernanceTask;
import com.ixderio.soapstation.task.IGovernanceTaskServiceLocator;
import com.ixderio.soapstation.task.IJavaPlugInTask;
import com.ixderio.soapstation.task.IJavaPlugInTaskServiceLocator;
import com.ixderio.soapstation.task.IKPITask;
import com.ixderio.soapstation.task.IKPITaskServiceLocator;
import com.ixderio.soapstation.task.ILGAlertTask;
import com.ixderio.soapstation.task.ILGAlertTaskServiceLocator;
import com.ixderio.soapstation.task.ILGCallSiteTask;
import com.ixderio.soapstation.task.ILGCallSiteTaskServiceLocator;
import com.ixderio.soapstation.task.ILGLogicalModelTask;
import com.ixderio.soapstation.task.ILGLogicalModelTaskServiceLocator;
import com.ixderio.soapstation.task.ILGNetworkTask;
import com.ixderio.soapstation.task.ILGNetworkTaskServiceLocator;
import com.ixderio.soapstation.task.ILGPortalTask;
import com.ixderio.soapstation.task.ILGPortalTaskServiceLocator;
import com.ixderio.soapstation.task.ILicenseServerManagementTask;
import com.ixderio.soapstation.task.ILicenseServerManagementTaskServiceLocator;
import com.ixderio.soapstation.task.ILicenseTask;
import com.ixderio.soapstation.task.ILicenseTaskServiceLocator;
import com.ixderio.soapstation.task.ILocateWsdlTask;
import com.ixderio.soapstation.task.ILocateWsdlTaskServiceLocator;
import com.ixderio.soapstation.task.ILoggingDatabaseTask;
import com.ixderio.soapstation.task.ILoggingDatabaseTaskServiceLocator;
import com.ixderio.soapstation.task.IMitigationInstanceTask;
import com.ixderio.soapstation.task.IMitigationInstanceTaskServiceLocator;
import com.ixderio.soapstation.task.IMitigationTask;
import com.ixderio.soapstation.task.IMitigationTaskServiceLocator;
import com.ixderio.soapstation.task.IMsgFieldIDObjectAssignmentTask;
import com.ixderio.soapstation.task.IMsgFieldIDObjectAssignmentTaskServiceLocator;
import com.ixderio.soapstation.task.IMsgFieldTask;
import com.ixderio.soapstation.task.IMsgFieldTaskServiceLocator;
import com.ixderio.soapstation.task.IMsgFilterAssignmentTask;
import com.ixderio.soapstation.task.IMsgFilterAssignmentTaskServiceLocator;
import com.ixderio.soapstation.task.IMsgFilterRuleTask;
import com.ixderio.soapstation.task.IMsgFilterRuleTaskServiceLocator;
import com.ixderio.soapstation.task.IPolicyGroupTask;
import com.ixderio.soapstation.task.IPolicyGroupTaskServiceLocator;
import com.ixderio.soapstation.task.IPortalTask;
import com.ixderio.soapstation.task.IPortalTaskServiceLocator;
import com.ixderio.soapstation.task.IRFTask;
import com.ixderio.soapstation.task.IRFTaskServiceLocator;
import com.ixderio.soapstation.task.IRuleTask;
import com.ixderio.soapstation.task.IRuleTaskServiceLocator;
import com.ixderio.soapstation.task.IServer;
import com.ixderio.soapstation.task.IServerServiceLocator;
import com.ixderio.soapstation.task.ISmtpServerTask;
import com.ixderio.soapstation.task.ISmtpServerTaskServiceLocator;
import com.ixderio.soapstation.task.ISnmpTask;
import com.ixderio.soapstation.task.ISnmpTaskServiceLocator;
import com.ixderio.soapstation.task.IStatsTask;
import com.ixderio.soapstation.task.IStatsTaskServiceLocator;
import com.ixderio.soapstation.task.ITransportsTask;
import com.ixderio.soapstation.task.ITransportsTaskServiceLocator;
import com.ixderio.soapstation.task.ITrustZoneTask;
import com.ixderio.soapstation.task.ITrustZoneTaskServiceLocator;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Properties;

import org.apache.axis.client.Stub;

/**
 * Abstract with only protected constructors, so it is used through a subclass, which then calls
 * the task stubs held in the fields below.
 */
public abstract class ConfigLG
{
    /**
     * One stub field per remote task interface. Each is filled by whichever constructor runs, and
     * it stays null if construction stops before reaching its assignment. configTool is the only
     * one the helpers in this class call, for get, find, findByKey, set and delete.
     */
    protected IRuleTask ruleTool;
    protected IStatsTask          statTool;
    protected IPolicyGroupTask    pgTool;
    protected IJavaPlugInTask     javaPlugInTool;
    protected IServer             serverTool;
    protected IConfigTask         configTool;
    protected IMitigationTask     mitigationTool;
    protected IMsgFieldTask       msgFieldTool;
    protected IMsgFieldIDObjectAssignmentTask msgFieldAssignmentTool;
    protected ILoggingDatabaseTask logDBTool;
    protected IDimensionTask       dimensionTool;
    protected IPortalTask          portalTool;
    protected IAgentConfigTask     agentConfigTool;
    protected IAlertTask           alertTool;
    protected ILGAlertTask         lgalertTool;
    protected ILGNetworkTask       lgNetworkTool;
    protected IMitigationInstanceTask mitigationInstanceTool;
    protected ILGCallSiteTask      lgcallsiteTool;
    protected IGovernanceTask      governanceTool;
    protected ITrustZoneTask       trustzoneTool;
    protected IBusinessProcessTask lgbpTool;
    protected ILGPortalTask    	   lgPortalTool;
    protected IKPITask             kpiTool;
    protected IDirectoryServiceTask directoryServiceTool;
    protected ITransportsTask       transportsTool;
    protected ISmtpServerTask       smtpTool;
    protected IContactTask 		contactTool;
    protected IContactSettingsTask contactSettingsTool;
    protected ILicenseTask        licenseTool;
    protected ILicenseServerManagementTask licenseServerManagementTool;
    protected IDBMaintenanceTask dbMaintenanceTaskTool;
    protected ISnmpTask snmpTool;
    protected ILGLogicalModelTask  logicalModelTool;
    protected IRFTask             rfTool;
    protected IMsgFilterRuleTask   msgFilterRuleTool;
    protected IMsgFilterAssignmentTask msgFilterAssignmentTool;
    protected ILocateWsdlTask      locateWsdlTool;
    protected IEventLogTask        eventLogTool;

    /**
     * Receives every message the helpers write, including caught exceptions and timing notes.
     * Nothing in this class assigns it, so a subclass must set it first or those paths throw
     * NullPointerException.
     */
    protected PrintWriter log;
    
    /**
     * Only the global start and end time accessors read or write these; both hold 0 until a caller
     * sets them.
     */
    protected long startTime = 0;
    protected long endTime = 0;
    
    /**
     * Single-bit masks for the integer code on BaseData, added with bitwise OR by bitSet and
     * tested with AND by isBitSet. BD_CODE_SET is bit 16 and BD_EXPLICIT_NULL is bit 14, clear of
     * the three low flags at bits 1 to 3.
     */
    public static final int BD_PUBLISHED = 0x0002;
    public static final int BD_LEAF = 0x0004;
    public static final int BD_NULL = 0x0008;
    public static final int BD_CODE_SET = 0x00010000;
    public static final int BD_EXPLICIT_NULL = 0x00004000;

    /**
     * Short aliases for the two alert severities, so subclasses can write ALARM or WARNING.
     */
    public static final LGAlertSeverity ALARM = LGAlertSeverity.ALARM;
    public static final LGAlertSeverity WARNING = LGAlertSeverity.WARNING;

    /**
     * The private setAuth applies these to every stub after construction. buildCredentials has its
     * own parameters with the same names, and those shadow these constants inside it.
     */
    public static final String username = "admin";
    public static final String password = "<password>";

    /**
     * Builds each stub from its locator's no-argument getter, so each stub uses the endpoint
     * address that locator holds by default, then sets authentication on all of them.
     */
    protected ConfigLG()
    {
        try {
            // One generated locator per task interface; each serves only as a factory and is
            // discarded once its stub has been fetched.
            IRuleTaskServiceLocator     ruleserviceLocator         = new IRuleTaskServiceLocator();
            IStatsTaskServiceLocator    statsserviceLocator        = new IStatsTaskServiceLocator();
            IConfigTaskServiceLocator   configserviceLocator       = new IConfigTaskServiceLocator();
            IPolicyGroupTaskServiceLocator pgserviceLocator        = new IPolicyGroupTaskServiceLocator();
            IServerServiceLocator          serverserviceLocator    = new IServerServiceLocator();
            IJavaPlugInTaskServiceLocator  javaPlugInserviceLocator= new IJavaPlugInTaskServiceLocator();
            IMitigationTaskServiceLocator  mitigationserviceLocator = new IMitigationTaskServiceLocator();
            IMsgFieldTaskServiceLocator    msgFieldserviceLocator   = new IMsgFieldTaskServiceLocator();
            IMsgFieldIDObjectAssignmentTaskServiceLocator msgFieldAssignmentserviceLocator = new IMsgFieldIDObjectAssignmentTaskServiceLocator();
            ILoggingDatabaseTaskServiceLocator logDBserviceLocator = new ILoggingDatabaseTaskServiceLocator();
            IDimensionTaskServiceLocator   dimensionserviceLocator = new IDimensionTaskServiceLocator();
            IPortalTaskServiceLocator      portalserviceLocator    = new IPortalTaskServiceLocator();
            IAgentConfigTaskServiceLocator agentConfigserviceLocator = new IAgentConfigTaskServiceLocator();
            IAlertTaskServiceLocator         alertserviceLocator = new IAlertTaskServiceLocator();
            ILGAlertTaskServiceLocator     lgalertserviceLocator = new ILGAlertTaskServiceLocator();
            ILGNetworkTaskServiceLocator	lgnetworkserviceLocator = new ILGNetworkTaskServiceLocator();
            IMitigationInstanceTaskServiceLocator	mitigationInstanceserviceLocator = new IMitigationInstanceTaskServiceLocator();
            ILGCallSiteTaskServiceLocator	lgcallsiteserviceLocator = new ILGCallSiteTaskServiceLocator();
            IGovernanceTaskServiceLocator	governanceserviceLocator = new IGovernanceTaskServiceLocator();
            IBusinessProcessTaskServiceLocator	lgbpserviceLocator = new IBusinessProcessTaskServiceLocator();
            ILGPortalTaskServiceLocator		lgPortalserviceLocator = new ILGPortalTaskServiceLocator();
            IKPITaskServiceLocator          kpiserviceLocator = new IKPITaskServiceLocator();
            ITrustZoneTaskServiceLocator  trustzoneserviceLocator = new ITrustZoneTaskServiceLocator();
            IDirectoryServiceTaskServiceLocator directoryserviceLocator = new IDirectoryServiceTaskServiceLocator();
            ITransportsTaskServiceLocator	transportsserviceLocator = new ITransportsTaskServiceLocator();
            ISmtpServerTaskServiceLocator	smtpserviceLocator = new ISmtpServerTaskServiceLocator();
            IContactTaskServiceLocator		contactserviceLocator = new IContactTaskServiceLocator();
            IContactSettingsTaskServiceLocator		contactsettingsserviceLocator = new IContactSettingsTaskServiceLocator();
            ILicenseTaskServiceLocator		licenseserviceLocator = new ILicenseTaskServiceLocator();
            ILicenseServerManagementTaskServiceLocator		licenseserverserviceLocator = new ILicenseServerManagementTaskServiceLocator();
            IDBMaintenanceTaskServiceLocator dbMaintenanceserviceLocator = new IDBMaintenanceTaskServiceLocator();
            ISnmpTaskServiceLocator			snmpserviceLocator = new ISnmpTaskServiceLocator();
            ILGLogicalModelTaskServiceLocator	lgLogicalModelserviceLocator = new ILGLogicalModelTaskServiceLocator();
            IRFTaskServiceLocator          rfserviceLocator        = new IRFTaskServiceLocator();
            IMsgFilterRuleTaskServiceLocator msgFilterRuleserviceLocator   = new IMsgFilterRuleTaskServiceLocator();
            IMsgFilterAssignmentTaskServiceLocator msgFilterAssignmentserviceLocator   = new IMsgFilterAssignmentTaskServiceLocator();
            ILocateWsdlTaskServiceLocator  locateWsdlserviceLocator = new ILocateWsdlTaskServiceLocator();
            IEventLogTaskServiceLocator    eventLogserviceLocator   = new IEventLogTaskServiceLocator();

            // The stubs can be assigned in any order, but all of them must be assigned before
            // setAuth, which dereferences each field.
            ruleTool        = ruleserviceLocator.getIRuleTask();
            statTool        = statsserviceLocator.getIStatsTask();
            configTool      = configserviceLocator.getIConfigTask();
            pgTool 	        = pgserviceLocator.getIPolicyGroupTask();
            serverTool 	    = serverserviceLocator.getIServer();
            javaPlugInTool  = javaPlugInserviceLocator.getIJavaPlugInTask();
            mitigationTool  = mitigationserviceLocator.getIMitigationTask();
            msgFieldTool    = msgFieldserviceLocator.getIMsgFieldTask();
            msgFieldAssignmentTool  = msgFieldAssignmentserviceLocator.getIMsgFieldIDObjectAssignmentTask();
        	logDBTool 	    = logDBserviceLocator.getILoggingDatabaseTask();
            dimensionTool   = dimensionserviceLocator.getIDimensionTask();
            portalTool      = portalserviceLocator.getIPortalTask();
            agentConfigTool = agentConfigserviceLocator.getIAgentConfigTask();
            alertTool 	    = alertserviceLocator.getIAlertTask();
            lgalertTool	    = lgalertserviceLocator.getILGAlertTask();
            lgNetworkTool 	= lgnetworkserviceLocator.getILGNetworkTask();
            mitigationInstanceTool = mitigationInstanceserviceLocator.getIMitigationInstanceTask();
            lgcallsiteTool = lgcallsiteserviceLocator.getILGCallSiteTask();
            governanceTool = governanceserviceLocator.getIGovernanceTask();
            lgbpTool = lgbpserviceLocator.getIBusinessProcessTask();
        	lgPortalTool = lgPortalserviceLocator.getILGPortalTask();
        	kpiTool = kpiserviceLocator.getIKPITask();
            trustzoneTool = trustzoneserviceLocator.getITrustZoneTask();
            directoryServiceTool	= directoryserviceLocator.getIDirectoryServiceTask();
            transportsTool 	   = transportsserviceLocator.getITransportsTask();
            smtpTool = smtpserviceLocator.getISmtpServerTask();
            contactTool=contactserviceLocator.getIContactTask();
            contactSettingsTool = contactsettingsserviceLocator.getIContactSettingsTask();
            licenseTool        = licenseserviceLocator.getILicenseTask();
            licenseServerManagementTool = licenseserverserviceLocator.getILicenseServerManagementTask();
            dbMaintenanceTaskTool = dbMaintenanceserviceLocator.getIDBMaintenanceTask();
            snmpTool = snmpserviceLocator.getISnmpTask();
            logicalModelTool = lgLogicalModelserviceLocator.getILGLogicalModelTask();
            rfTool          = rfserviceLocator.getIRFTask();
            msgFilterRuleTool       = msgFilterRuleserviceLocator.getIMsgFilterRuleTask();
            msgFilterAssignmentTool	= msgFilterAssignmentserviceLocator.getIMsgFilterAssignmentTask();
            locateWsdlTool  = locateWsdlserviceLocator.getILocateWsdlTask();
            eventLogTool    = eventLogserviceLocator.getIEventLogTask();
        	
            // Runs last so that every stub already exists; calling it earlier would dereference
            // null fields.
            setAuth();
        } catch (Exception st) {
            // Any exception from a locator or from setAuth ends construction here, and the object
            // is still returned. Stubs assigned before the failure keep their value and later ones
            // stay null.
            st.toString();
        }   
    }

    /**
     * Points every stub at an explicit URL on the given host and port instead of the locators'
     * defaults; host and port are joined as text without any check.
     */
    protected ConfigLG(String host, String port)
    {
    	String lgserver = "http://" + host + ":" + port + "/lgserver/api/";
    	// Suffix appended after each interface name to form the endpoint path.
    	String aapi = ".aapi";
        try {
            IRuleTaskServiceLocator     ruleserviceLocator         = new IRuleTaskServiceLocator();
            IStatsTaskServiceLocator    statsserviceLocator        = new IStatsTaskServiceLocator();
            IConfigTaskServiceLocator   configserviceLocator       = new IConfigTaskServiceLocator();
            IPolicyGroupTaskServiceLocator pgserviceLocator        = new IPolicyGroupTaskServiceLocator();
            IServerServiceLocator          serverserviceLocator    = new IServerServiceLocator();
            IJavaPlugInTaskServiceLocator  javaPlugInserviceLocator= new IJavaPlugInTaskServiceLocator();
            IMitigationTaskServiceLocator  mitigationserviceLocator = new IMitigationTaskServiceLocator();
            IMsgFieldTaskServiceLocator    msgFieldserviceLocator   = new IMsgFieldTaskServiceLocator();
            IMsgFieldIDObjectAssignmentTaskServiceLocator msgFieldAssignmentserviceLocator = new IMsgFieldIDObjectAssignmentTaskServiceLocator();
            ILoggingDatabaseTaskServiceLocator logDBserviceLocator = new ILoggingDatabaseTaskServiceLocator();
            IDimensionTaskServiceLocator   dimensionserviceLocator = new IDimensionTaskServiceLocator();
            IPortalTaskServiceLocator      portalserviceLocator    = new IPortalTaskServiceLocator();
            IAgentConfigTaskServiceLocator agentConfigserviceLocator = new IAgentConfigTaskServiceLocator();
            IAlertTaskServiceLocator         alertserviceLocator = new IAlertTaskServiceLocator();
            ILGAlertTaskServiceLocator     lgalertserviceLocator = new ILGAlertTaskServiceLocator();
            ILGNetworkTaskServiceLocator	lgnetworkserviceLocator = new ILGNetworkTaskServiceLocator();
            IMitigationInstanceTaskServiceLocator	mitigationInstanceserviceLocator = new IMitigationInstanceTaskServiceLocator();
            ILGCallSiteTaskServiceLocator	lgcallsiteserviceLocator = new ILGCallSiteTaskServiceLocator();
            IGovernanceTaskServiceLocator	governanceserviceLocator = new IGovernanceTaskServiceLocator();
            IBusinessProcessTaskServiceLocator	lgbpserviceLocator = new IBusinessProcessTaskServiceLocator();
            ILGPortalTaskServiceLocator		lgPortalserviceLocator = new ILGPortalTaskServiceLocator();
            IKPITaskServiceLocator          kpiserviceLocator = new IKPITaskServiceLocator();
            ITrustZoneTaskServiceLocator  trustzoneserviceLocator = new ITrustZoneTaskServiceLocator();
            IDirectoryServiceTaskServiceLocator directoryserviceLocator = new IDirectoryServiceTaskServiceLocator();
            ITransportsTaskServiceLocator	transportsserviceLocator = new ITransportsTaskServiceLocator();
            ISmtpServerTaskServiceLocator	smtpserviceLocator = new ISmtpServerTaskServiceLocator();
            IContactTaskServiceLocator		contactserviceLocator = new IContactTaskServiceLocator();
            IContactSettingsTaskServiceLocator		contactsettingsserviceLocator = new IContactSettingsTaskServiceLocator();
            ILicenseTaskServiceLocator		licenseserviceLocator = new ILicenseTaskServiceLocator();
            ILicenseServerManagementTaskServiceLocator		licenseserverserviceLocator = new ILicenseServerManagementTaskServiceLocator();
            IDBMaintenanceTaskServiceLocator dbMaintenanceserviceLocator = new IDBMaintenanceTaskServiceLocator();
            ISnmpTaskServiceLocator			snmpserviceLocator = new ISnmpTaskServiceLocator();
            ILGLogicalModelTaskServiceLocator	lgLogicalModelserviceLocator = new ILGLogicalModelTaskServiceLocator();
            IRFTaskServiceLocator          rfserviceLocator        = new IRFTaskServiceLocator();
            IMsgFilterRuleTaskServiceLocator msgFilterRuleserviceLocator   = new IMsgFilterRuleTaskServiceLocator();
            IMsgFilterAssignmentTaskServiceLocator msgFilterAssignmentserviceLocator   = new IMsgFilterAssignmentTaskServiceLocator();
            ILocateWsdlTaskServiceLocator  locateWsdlserviceLocator = new ILocateWsdlTaskServiceLocator();
            IEventLogTaskServiceLocator    eventLogserviceLocator   = new IEventLogTaskServiceLocator();
            
            // Each URL is built just before its getter runs. An exception from either step leaves
            // this field and all later ones null and skips setAuth.
            ruleTool        = ruleserviceLocator.getIRuleTask(new URL(lgserver + "IRuleTask" + aapi));
            statTool        = statsserviceLocator.getIStatsTask(new URL(lgserver + "IStatsTask" + aapi));
            configTool      = configserviceLocator.getIConfigTask(new URL(lgserver + "IConfigTask" + aapi));
            pgTool 	        = pgserviceLocator.getIPolicyGroupTask(new URL(lgserver + "IPolicyGroupTask" + aapi));
            serverTool 	    = serverserviceLocator.getIServer(new URL(lgserver + "IServer" + aapi));
            javaPlugInTool  = javaPlugInserviceLocator.getIJavaPlugInTask(new URL(lgserver + "IJavaPlugInTask" + aapi));
            mitigationTool  = mitigationserviceLocator.getIMitigationTask(new URL(lgserver + "IMitigationTask" + aapi));
            msgFieldTool    = msgFieldserviceLocator.getIMsgFieldTask(new URL(lgserver + "IMsgFieldTask" + aapi));
            msgFieldAssignmentTool  = msgFieldAssignmentserviceLocator.getIMsgFieldIDObjectAssignmentTask(new URL(lgserver + "IMsgFieldIDObjectAssignmentTask" + aapi));
        	logDBTool 	    = logDBserviceLocator.getILoggingDatabaseTask(new URL(lgserver + "ILoggingDatabaseTask" + aapi));
            dimensionTool   = dimensionserviceLocator.getIDimensionTask(new URL(lgserver + "IDimensionTask" + aapi));
            portalTool      = portalserviceLocator.getIPortalTask(new URL(lgserver + "IPortalTask" + aapi));
            agentConfigTool = agentConfigserviceLocator.getIAgentConfigTask(new URL(lgserver + "IAgentConfigTask" + aapi));
            alertTool 	    = alertserviceLocator.getIAlertTask(new URL(lgserver + "IAlertTask" + aapi));
            lgalertTool	    = lgalertserviceLocator.getILGAlertTask(new URL(lgserver + "ILGAlertTask" + aapi));
            lgNetworkTool 	= lgnetworkserviceLocator.getILGNetworkTask(new URL(lgserver + "ILGNetworkTask" + aapi));
            mitigationInstanceTool = mitigationInstanceserviceLocator.getIMitigationInstanceTask(new URL(lgserver + "IMitigationInstanceTask" + aapi));
            lgcallsiteTool = lgcallsiteserviceLocator.getILGCallSiteTask(new URL(lgserver + "ILGCallSiteTask" + aapi));
            governanceTool = governanceserviceLocator.getIGovernanceTask(new URL(lgserver + "IGovernanceTask" + aapi));
            lgbpTool = lgbpserviceLocator.getIBusinessProcessTask(new URL(lgserver + "IBusinessProcessTask" + aapi));
        	lgPortalTool    = lgPortalserviceLocator.getILGPortalTask(new URL(lgserver + "ILGPortalTask" + aapi));
        	kpiTool = kpiserviceLocator.getIKPITask(new URL(lgserver + "IKPITask" + aapi));
            trustzoneTool = trustzoneserviceLocator.getITrustZoneTask(new URL(lgserver + "ITrustZoneTask" + aapi));
            directoryServiceTool = directoryserviceLocator.getIDirectoryServiceTask(new URL(lgserver + "IDirectoryServiceTask" + aapi));
            transportsTool 	   = transportsserviceLocator.getITransportsTask(new URL(lgserver + "ITransportsTask" + aapi));
            smtpTool = smtpserviceLocator.getISmtpServerTask(new URL(lgserver + "ISmtpServerTask" + aapi));
            contactTool=contactserviceLocator.getIContactTask(new URL(lgserver + "IContactTask" + aapi));
            contactSettingsTool = contactsettingsserviceLocator.getIContactSettingsTask(new URL(lgserver + "IContactSettingsTask" + aapi));
            licenseTool        = licenseserviceLocator.getILicenseTask(new URL(lgserver + "ILicenseTask" + aapi));
            licenseServerManagementTool = licenseserverserviceLocator.getILicenseServerManagementTask(new URL(lgserver + "ILicenseServerManagementTask" + aapi));
            dbMaintenanceTaskTool = dbMaintenanceserviceLocator.getIDBMaintenanceTask(new URL(lgserver + "IDBMaintenanceTask" + aapi));
            snmpTool = snmpserviceLocator.getISnmpTask(new URL(lgserver + "ISnmpTask" + aapi));
            logicalModelTool = lgLogicalModelserviceLocator.getILGLogicalModelTask(new URL(lgserver + "ILGLogicalModelTask" + aapi));
            rfTool          = rfserviceLocator.getIRFTask(new URL(lgserver + "IRFTask" + aapi));
            msgFilterRuleTool       = msgFilterRuleserviceLocator.getIMsgFilterRuleTask(new URL(lgserver + "IMsgFilterRuleTask" + aapi));
            msgFilterAssignmentTool	= msgFilterAssignmentserviceLocator.getIMsgFilterAssignmentTask(new URL(lgserver + "IMsgFilterAssignmentTask" + aapi));
            locateWsdlTool  = locateWsdlserviceLocator.getILocateWsdlTask(new URL(lgserver + "ILocateWsdlTask" + aapi));
            eventLogTool    = eventLogserviceLocator.getIEventLogTask(new URL(lgserver + "IEventLogTask" + aapi));
            // Placed after every stub assignment, as in the default constructor, so no field it
            // reads is unassigned.
            setAuth();
        } catch (Exception st) {
            // As in the other constructor, construction ends here on any failure, and the object
            // is returned with the later stubs left null.
            st.toString();
        }
    }

    /**
     * Passes the class-wide username and password through the static setAuth to each stub field in
     * turn. A null field throws at that stub, and the stubs after it are skipped.
     */
    private void setAuth() {
        setAuth(ruleTool, username, password );
        setAuth(statTool, username, password);
        setAuth(configTool, username, password);
        setAuth(pgTool, username, password);
        setAuth(serverTool, username, password);
        setAuth(javaPlugInTool, username, password);
        setAuth(mitigationTool, username, password);
        setAuth(msgFieldTool, username, password);
        setAuth(msgFieldAssignmentTool, username, password);
        setAuth(logDBTool, username, password);
        setAuth(dimensionTool, username, password);
        setAuth(portalTool, username, password);
        setAuth(agentConfigTool, username, password);
        setAuth(alertTool, username, password);
        setAuth(lgalertTool, username, password);
        setAuth(lgNetworkTool, username, password);
        setAuth(mitigationInstanceTool, username, password);
        setAuth(lgcallsiteTool, username, password);
        setAuth(governanceTool, username, password);
        setAuth(lgbpTool, username, password);
        setAuth(lgPortalTool, username, password);
        setAuth(kpiTool, username, password);
        setAuth(trustzoneTool, username, password);
        setAuth(directoryServiceTool, username, password);
        setAuth(transportsTool, username, password);
        setAuth(smtpTool, username, password);
        setAuth(contactTool, username, password);
        setAuth(contactSettingsTool, username, password);
        setAuth(licenseTool, username, password);
        setAuth(licenseServerManagementTool, username, password);
        setAuth(dbMaintenanceTaskTool, username, password);
        setAuth(snmpTool, username, password);
        setAuth(logicalModelTool, username, password);
        setAuth(rfTool, username, password);
        setAuth(msgFilterRuleTool, username, password);
        setAuth(msgFilterAssignmentTool, username, password);
        setAuth(locateWsdlTool, username, password);
        setAuth(eventLogTool, username, password);
    }

    /**
     * Casts to the Axis client Stub, which uses the username and password for HTTP authentication
     * on later calls. An object that is not a Stub throws ClassCastException, and a null stub
     * throws NullPointerException.
     */
    public static void setAuth(Object stub, String user, String password) {
        ((Stub)stub).setUsername(user);
        ((Stub)stub).setPassword(password);
    }

    /**
     * Returns code with the marker bits added, treating a null code as 0. For example,
     * bitSet(null, BD_LEAF) is 4 and bitSet(2, BD_LEAF) is 6. Bits that are already set are never
     * cleared.
     */
    public static int bitSet(Integer code, int markers) {
        if (code == null) {
            return markers;
        }
        return code.intValue() | markers;
    }

    /**
     * Reads the object's code, ORs in the markers and stores a new Integer back, so repeated calls
     * accumulate flags. The object must not be null.
     */
    public static void setCode(BaseData data, int markers) {
        data.setCode(new Integer(ConfigLG.bitSet(data.getCode(), markers)));
    }

    /**
     * Plain holders for a start and an end time in milliseconds; no other method in this class
     * uses them.
     */
    public void setGlobalStartTime(long time) {
        startTime = time;
    }

    public long getGlobalStartTime() {
        return startTime;
    }

    public void setGlobalEndTime(long time) {
        endTime = time;
    }
    public long getGlobalEndTime() {
        return endTime;
    }

    /**
     * Two separate ORs. Starting from a null code, the result is 0x0002 after the first and
     * 0x10002, which is 65538, after the second.
     */
    public static void setAsPublished(BaseData val) {
        setCode(val, BD_PUBLISHED);
        setCode(val, BD_CODE_SET);
    }

    /**
     * Marks val as a placeholder, which load later replaces with the full object fetched by its
     * key ID.
     */
    public static void setAsLeaf(BaseData val) {
        ConfigLG.setCode(val, BD_LEAF);
    }
    /**
     * True when the BD_LEAF bit is set; a null code counts as not a leaf.
     */
    public static boolean isLeaf(BaseData val) {
        return isBitSet(val.getCode(), BD_LEAF);
    }

    /**
     * Treats null and zero-length arrays alike; an array that holds only nulls is not blank.
     */
    public static boolean isBlank(Object[] array) {
        return (array == null || array.length == 0);
    }

    /**
     * True if any of the marker bits is present, not all of them. Code 2 against markers 6 gives 2
     * & 6 = 2, so true, while code 8 against 6 gives 0, so false. A null code gives false.
     */
    public static boolean isBitSet(Integer code, int markers) {
        if (code == null) {
            return false;
        }
        return (code.intValue() & markers) != 0;
    }

    /**
     * Same test, reading the object's own code; bd must not be null.
     */
    public static boolean isBitSet(BaseData bd, int markers) {
        return isBitSet(bd.getCode(), markers);
    }

    /**
     * Wraps a plain value in an EncryptedString by setting its value; buildCredentials builds its
     * password the same way.
     */
    public static EncryptedString getEncryptedString(String value)
    {
        EncryptedString es = new EncryptedString();
        es.setValue(value);
        return es;
    }

    /**
     * Creates a bare placeholder of the same class that carries only the key ID, flagged BD_LEAF,
     * so load can later swap it for the full object. The class needs an accessible no-argument
     * constructor, or newInstance throws.
     */
    public static BaseData createLeaf(BaseData val) throws Exception {
        BaseData result = (BaseData) val.getClass().newInstance();
        result.setKeyID(val.getKeyID());
        // setAsLeaf ORs BD_LEAF into whatever code the new instance starts with; if that code is
        // null, it becomes exactly 4.
        setAsLeaf(result);
        return result;
    }

    /**
     * Resolves a possible placeholder. Null gives null, a leaf is replaced by a server fetch of
     * its key ID through configTool.get, and any other object is returned as is without a remote
     * call.
     */
    public BaseData load(BaseData val) throws RemoteException
    {
        if(val == null) return null;
        if (isLeaf(val)) return load(val.getKeyID());
        return val;
    }

    /**
     * Fetches by key through configTool.get. A null key returns null without calling the server,
     * and remote failures propagate as RemoteException.
     */
    public BaseData load(String name) throws RemoteException {
        if (name == null) return null;
        return configTool.get(name);
    }

    /**
     * Resolves every element in place, so the caller's array holds full objects where leaves were.
     * Null elements stay null, and a null array is left alone.
     */
    public void load(BaseData[] array) throws Exception {
        if (array == null) return;
        int len = array.length;
        for (int i = 0; i < len; i++) {
            array[i] = load(array[i]);
        }
    }

    /**
     * Removes the object with this key through configTool. Errors are written to log and not
     * rethrown, so the caller gets no result showing whether the delete worked.
     */
    public void delete(String name)
    {
	try {
	    configTool.delete(name);
	} catch(Exception e) {
	    log.println("exception in op delete");
	    log.println(e.toString());
	}
    }
    
    /**
     * Builds an instance of c with only its key name set, passes it to configTool.find and returns
     * whatever array comes back. c needs an accessible no-argument constructor and must be a
     * BaseData type, or newInstance or the cast throws.
     */
    public BaseData[] find(Class c, String name) throws Exception {
        BaseData val = (BaseData) c.newInstance();
        val.setKeyName(name);
        return configTool.find(val);
    }

    /**
     * Returns the first match from find. A null result becomes an Exception naming the class and
     * key name, but an empty array passes that check and then result[0] throws
     * ArrayIndexOutOfBoundsException.
     */
    public BaseData findFirst(Class c, String name) throws Exception  {
        BaseData[] result = find(c, name);
        if (result == null) throw new Exception("Failed to locate classes of type '" + c.getName() + "' with a KeyName of '" + name + "'");
        return result[0];
    }

    /**
     * Same fetch as load(String), but any exception, remote or not, is logged and null is
     * returned, so a null result can also mean the call failed.
     */
    public BaseData getBaseData(String key)
    {
	BaseData result = null;
	try {
	    result = configTool.get(key);
	} catch(Exception e) {
	    log.println("exception in op getBaseData");
	    log.println(e.toString());
	}
	return result;
    }

    /**
     * Builds, locally and without a server call, a group whose single member is a holder with path
     * {"*"}. Both key IDs are fixed strings, so every call yields new objects with the same keys.
     */
    public IDObjectGroup make_MATCH_ANY_GROUP()
    {
        IDObjectHolder match_all = new IDObjectHolder();

        match_all.setKeyID("IDObjectHolder_MATCH_ANY");
        match_all.setPath(new String[]{"*"});

        IDObjectGroup match_any = new IDObjectGroup();
        match_any.setKeyID("IDObjectGroup.MatchAnyGroup");
        
        match_any.setMembers(new IDObject[]{match_all});
        
        return match_any;
    }

    /**
     * The parameters shadow the class constants of the same names, so the credentials carry
     * exactly what the caller passes. The password is wrapped as an EncryptedString, as
     * getEncryptedString does.
     */
    public Credentials buildCredentials( String username, String password )
        throws Exception
    {
        Credentials cred = new Credentials();
        cred.setName(username);
        EncryptedString ep = new EncryptedString();
        ep.setValue(password);
        cred.setPassword(ep);
        return cred;
    }

    /**
     * Reads the whole stream as text in the platform default charset. Zero-length reads are
     * skipped, and the loop ends at end of stream (read returns -1) or at the first read error.
     * Whatever was read before an error stays in the result.
     */
    public String toString(InputStream is)
    {
        StringWriter cw = new StringWriter();
        try {
            InputStreamReader r = new InputStreamReader(is);
            // Characters are copied in chunks of up to 1024; a 2500-char stream might arrive as
            // 1024, 1024 and 452 before read returns -1.
            char[] cbuf = new char[1024];
            // a failed read is logged and reading stops
            while (true) {
                try {
                    int len = 0;
                    while((len = r.read(cbuf)) >= 0) {
                        if (len > 0) {
                            cw.write(cbuf, 0, len);
                        }
                    }
                    // Reached when read returns -1. Because the catch also breaks, the outer loop
                    // never makes a second pass.
                    break;
                } catch(IOException e) {
                    log.println("Exception in toString");
                    log.println(e.getMessage());
                    break;
                }
            }
        } catch(Exception e) {
            // Catches failures outside the read loop, such as a null stream, which makes the
            // InputStreamReader constructor throw NullPointerException.
            log.println("Exception in toString");
            log.println(e.getMessage());
        } 
        return cw.toString();
    }
    
    /**
     * Does not pause. It logs the current time in milliseconds and returns it, exactly as
     * getStartTimeForQuery does, for use as a stats query start.
     */
    public long sleepAfterAgentIsManaged() throws Exception {
    	long tm = System.currentTimeMillis();
    	log.println("Set StarTime for StatQuery to = "+ new Date(tm).toString()  );
   	    return tm;    	
    }

    /**
     * Returns the current wall-clock time in milliseconds after logging it as a readable date.
     */
    public long getStartTimeForQuery() throws Exception {
    	long tm = System.currentTimeMillis();
    	log.println("Set StarTime for StatQuery to = "+ new Date(tm).toString()  );
   	    return tm;    	
    }

    /**
     * Blocks the calling thread for 2 * 60000 + 30000 = 150000 ms, computed in int without
     * overflow. It then returns the time after waking, for use as a stats query end time. An
     * interrupt surfaces as InterruptedException.
     */
    public long sleepAfterTrafficGenerated() throws Exception {
    	//Sleep for 2 minutes + 30 sec. to make sure the agent updated the server with the events
	log.println("Sleep maximum 2 stat bucket intervals for agent events to propagate to Ixderio Server");
    	Thread.sleep(60000*2 + 30000);
    	long tm = System.currentTimeMillis();
    	log.println("Set EndTime for StatQuery to = "+ new Date(tm).toString()  );

   	    return tm;	
    }

    /**
     * Loads the whole file on every call and returns the value for key. An absent key gives null,
     * which is logged as key = null, and a missing file throws FileNotFoundException to the
     * caller.
     */
    public String getPropertyFromFile(String key, String propertyFileName) throws Exception {
	log.println("extract " + key + " from property file " + propertyFileName);
	Properties p = new Properties();
	p.load(new FileInputStream(propertyFileName));
	String value = p.getProperty(key);
	log.println(key + " = "+ value);
	return value;
    }

    /**
     * Same as the fixed-pause version but with a pause the caller chooses. A negative value makes
     * Thread.sleep throw IllegalArgumentException, and zero returns almost at once.
     */
    public long sleepAfterTrafficGenerated(long millis) throws Exception {
	log.println("Sleep "+ millis + "  for agent events to propagate to Ixderio Server");
	Thread.sleep(millis);
	long tm = System.currentTimeMillis();
	log.println("Set EndTime for StatQuery to = "+ new Date(tm).toString()  );

	return tm;	
    }


    /**
     * Creates or updates one product setting under a fixed key ID. It looks the setting up by key,
     * creates it with that key ID when absent, and in both cases stores status and writes it back
     * with configTool.set.
     */
    public void enableConsumerSidePolicies(boolean status) {
        try {
            String name = "ProductSetting-com.ixderio.lg.server.ConsumerSidePolicies";
            ProductSetting prdset = (ProductSetting) configTool.findByKey(name);

            // A missing setting is created here, so the first call both creates and sets it, and
            // later calls only update the value.
            if ( prdset == null ) {
                prdset = new ProductSetting();
                prdset.setValue(status);
                prdset.setKeyID(name);
                configTool.set(prdset);
            }
            else {
                prdset.setValue(status);
                configTool.set(prdset);
            }
        } catch(Exception e) {
            // Failures are logged with a stack trace and not rethrown, so the caller gets no
            // signal that the setting was not stored.
            log.println("exception in op enableConsumerSidePolicies");
            log.println(e.toString());
            e.printStackTrace();
        }
    }
}
