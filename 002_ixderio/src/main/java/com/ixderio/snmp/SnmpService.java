/*
 * Runs a single SNMP agent built from the stored SnmpAgentSettings. init() creates the shared
 * instance, starts the agent when a configuration exists and registers a callback. Each later
 * change or new record then runs updateSnmpAgentSettings, which stops, starts or restarts the
 * agent. The configuration blob is written to a temporary XML file because SnmpAgentConfig and the
 * agent constructor both load from a file path. The blob's version and key ID are remembered at
 * each start so that a later change can be detected. A separate synchronized map lets callers
 * register provider objects by context name.
 */
package com.ixderio.snmp;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.catalog.SnmpMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Blob;
import com.ixderio.config.CallbackDispatcher;
import com.ixderio.config.ICallback;
import com.ixderio.snmp.ISnmpTask.SnmpAgentStatusTO;
import com.ixderio.snmp.ISnmpTask.SnmpAgentTrapConfigTO;
import com.ixderio.util.PeriodicTask;
import com.ixderio.util.Shared;
import com.ixderio.util.Task;
import com.ixderio.util.TempFile;
import com.ireasoning.protocol.snmp.SnmpAgentConfig;
import com.ireasoning.protocol.snmp.SnmpBaseAgent;
import com.ireasoning.protocol.snmp.SnmpV1Trap;
import com.ireasoning.protocol.snmp.TrapSink;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class SnmpService
{
    /**
     * Assigned only in init(), so getInstance() returns null until init() has run.
     */
    protected static SnmpService itsInstance;

    /**
     * Built once by reflection. Later starts reuse it and push the new configuration through
     * setConfig.
     */
    protected SnmpBaseAgent itsSnmpAgent;
    /**
     * Copied from the blob in startSnmpAgent, together with the version below, and compared in
     * hasConfigurationChanged.
     */
    protected String itsSnmpAgentConfigKeyID;
    protected int itsSnmpAgentConfigVersion;
    /**
     * Created in _init. isSnmpAgentRunning and getSnmpAgentStatus dereference it, so both need
     * _init to have run first.
     */
    protected SnmpAgentStatusTO itsStatus;
    /**
     * Created on the first registration and keyed by context name.
     */
    protected Map<String, Object> itsRegisteredSnmpServiceProviders;

    public static ISnmpTask getTaskImpl() throws APIException
    {
        return Shared.designSession().create(ISnmpTask.class);
    }

    public static SnmpService getInstance()
    { return itsInstance; }

    /**
     * Reports a change when the blob is missing, its version differs, or its key ID differs, using
     * a null-safe compare. Example: recorded version 3 and key "a"; a blob with version 4 returns
     * true, and a blob with version 3, key "a" returns false.
     */
    private boolean hasConfigurationChanged(SnmpAgentSettings agentSettings)
    throws APIException
    {
        synchronized(this) {
            Blob configblob = agentSettings.getAgentConfigData();
            return configblob == null
                    || configblob.getVersion() != this.itsSnmpAgentConfigVersion
                    || (configblob.getKeyID() == null
                            ? this.itsSnmpAgentConfigKeyID != null
                            : !configblob.getKeyID().equals(this.itsSnmpAgentConfigKeyID));
        }
    }

    /**
     * The first object registered for a context is kept, and later registrations for the same
     * context are ignored.
     */
    public synchronized void registerSnmpServiceProvider(String context, Object obj)
    {
        if(this.itsRegisteredSnmpServiceProviders == null)
        { this.itsRegisteredSnmpServiceProviders = new HashMap<String, Object>(); }

        if(!this.itsRegisteredSnmpServiceProviders.containsKey(context))
        { this.itsRegisteredSnmpServiceProviders.put(context, obj); }
    }

    /**
     * Map.remove uses the argument as a key, so only an entry whose context equals obj is removed.
     */
    public synchronized void unregisterSnmpServiceProvider(Object obj)
    {
        if(BaseUtil.isBlank(itsRegisteredSnmpServiceProviders)) return;

        this.itsRegisteredSnmpServiceProviders.remove(obj);
    }

    /**
     * Returns null when nothing was ever registered or the name has no entry.
     */
    public synchronized Object fetchSnmpServiceProviderContext(String connectionName)
    {
        if(this.itsRegisteredSnmpServiceProviders == null) return null;
        return this.itsRegisteredSnmpServiceProviders.get(connectionName);
    }

    public synchronized boolean isRegisteredSnmpProvider(String snmpProviderKey)
    {
        if(BaseUtil.isBlank(itsRegisteredSnmpServiceProviders)) return false;

        return this.itsRegisteredSnmpServiceProviders.containsKey(snmpProviderKey);
    }

    /**
     * Repeated calls keep the existing instance but rerun _init each time. A failed _init is
     * logged rather than thrown, and the startup task is scheduled either way, so it gets another
     * chance to start the agent.
     */
    public static synchronized void init()
    {
        if(itsInstance == null)
        { itsInstance = new SnmpService(); }
        try {
            itsInstance._init();
        } catch(APIException aex) {
            Log.log(SnmpMessages.SNMP_SERVICE_INIT_FAILED,
                    new Object[] {itsInstance.getClass().getName()}, aex);
        }

        // Kick off the start up task again, just in case.
        PeriodicTask.maintenance.schedule(new SnmpAgentStartupTask(), 300000, true);
    }

    /**
     * Does nothing when init() never ran.
     */
    public static void shutdown() throws APIException
    {
        SnmpService theInstance = SnmpService.getInstance();
        if(theInstance != null)
        { theInstance.stopSnmpAgent(); }
    }

    /**
     * The status starts as a fresh object, so isSnmpAgentRunning reports not running until
     * startSnmpAgent succeeds. The callback is registered even when no configuration exists yet,
     * so a later new record can still start the agent.
     */
    protected void _init() throws APIException
    {
        this.itsStatus = new SnmpAgentStatusTO();
        SnmpAgentSettings configobj = SnmpService.getTaskImpl().getSnmpConfiguration();

        // Only start the SNMP agent when a configuration exists.
        if(configobj != null)
        { this.startSnmpAgent(); }

        // Register for configuration changes.
        CallbackDispatcher.getDefault().register(SnmpAgentSettings.class, new CallBack());
    }

    public boolean isSnmpAgentRunning()
    { return this.itsStatus.getIsRunning(); }

    /**
     * Static check against the config manager. It needs both the record and a non-blank blob.
     */
    public static boolean isSnmpAgentConfigured() throws APIException
    {
        SnmpAgentSettings oagentconfig =
                (SnmpAgentSettings)Shared.designConfigMgr().findByKey(SnmpAgentSettings.KEY_ID);
        if(oagentconfig != null && !BaseUtil.isBlank(oagentconfig.getAgentConfigData()))
        { return true; } else { return false; }
    }

    /**
     * A disabled configuration is accepted without parsing. Otherwise the bytes are parsed by
     * building an SnmpAgentConfig from a temporary file, and any failure, including a missing
     * blob, becomes SNMP_CONFIGURATION_INVALID.
     */
    public static void validateSnmpServerConfiguration(SnmpAgentSettings config)
    throws APIException
    {
        if(BaseData.booleanValue(config.itIsDisabled)) { return; }

        try {
            // Write the configuration data to a temporary file and load the
            // agent configuration from it.
            File configFile = TempFile.create("ValidateSnmpAgent", ".xml");
            FileOutputStream fos = new FileOutputStream(configFile);
            fos.write(config.getAgentConfigData().getBytes());
            fos.flush();
            fos.close();

            String configPath = configFile.getAbsolutePath();
            File agentconfigFile = new File(configPath);
            if(!agentconfigFile.isAbsolute()) {
                agentconfigFile = new File(ProductInfo.getConfigDir(), configPath);
            }
            configPath = agentconfigFile.getAbsolutePath();
            new SnmpAgentConfig(configPath);
        } catch(Exception ex) {
            throw new APIException(ex, SnmpMessages.SNMP_CONFIGURATION_INVALID);
        }
    }

    public static void sendV1Trap(SnmpV1Trap trap)
    { SnmpBaseAgent.sendV1Trap(trap); }

    /**
     * Version and key ID are recorded before the disabled and already-running checks. This way the
     * remembered values track the latest stored blob even when no start happens.
     */
    private synchronized void startSnmpAgent() throws APIException
    {
        SnmpAgentSettings config = SnmpService.getTaskImpl().getSnmpConfiguration();
        if(BaseUtil.isBlank(config)) {
            Log.debug(SnmpMessages.CATALOG, new Object[] {"No SNMP agent configuration found in ConfigMgr; skipping SNMP agent startup."});
            return;
        }
        // Remember the version number & key ID of the configuration data so
        // later changes can be detected.
        Blob configBlob = config.getAgentConfigData();
        if(configBlob != null) {
            this.itsSnmpAgentConfigVersion = configBlob.getVersion();
            this.itsSnmpAgentConfigKeyID = configBlob.getKeyID();
        }

        if(BaseData.booleanValue(config.getIsDisabled())) {
            Log.debug(SnmpMessages.CATALOG, new Object[] {"SNMP agent configuration has been disabled; skipping SNMP agent startup."});
            return;
        }
        else if(this.isSnmpAgentRunning())
        {
            Log.debug(SnmpMessages.CATALOG, new Object[] {"SNMP agent is already running; skipping SNMP agent startup."});
            return;
        }

        // Ends up as the absolute path of the temporary file. The same path is used for parsing
        // and for the agent constructor.
        String configPath = "";
        try {
            // Write the configuration data to a temporary file and point the
            // agent to it.
            File configFile = TempFile.create("ServerSnmpAgent", ".xml");
            FileOutputStream fos = new FileOutputStream(configFile);
            fos.write(config.getAgentConfigData().getBytes());
            fos.flush();
            fos.close();

            configPath = configFile.getAbsolutePath();
            File agentconfigFile = new File(configPath);
            if(!agentconfigFile.isAbsolute()) {
                agentconfigFile = new File(ProductInfo.getConfigDir(), configPath);
            }
            configPath = agentconfigFile.getAbsolutePath();
        } catch(IOException ioex) {
            throw new APIIOException(ioex);
        }

        // Parsing the file here also supplies the host, port and trap sinks used for status and
        // logging. An IOException is reported with the file path.
        SnmpAgentConfig snmpAgentConfig = null;
        try {
            snmpAgentConfig = new SnmpAgentConfig(configPath);
        } catch(IOException ioex) {
            throw new APIException(ioex, SnmpMessages.FAILED_TO_LOAD_CONFIG_FILE,
                    new Object [] {configPath});
        }

        // The agent is only created the first time. Afterwards, setConfig()
        // is used to update the SNMP configuration.
        if(this.itsSnmpAgent == null) {
            try {
                Class agentConstructorParam[] = {String.class};
                Class agentImplClass = Class.forName(config.fetchAgentClassName());
                Constructor agentConstructor = agentImplClass.getConstructor(agentConstructorParam);
                this.itsSnmpAgent =
                        (SnmpBaseAgent)agentConstructor.newInstance(configPath);
                Log.log(SnmpMessages.CATALOG, 1, "Loaded SNMP configuration file " + configPath);
            } catch(Exception ex) {
                throw new APIException(ex, SnmpMessages.SNMP_ERROR_STARTING_AGENT);
            }
        }
        else
        { this.itsSnmpAgent.setConfig(snmpAgentConfig); }

        try {
            // The running flag is set only after start() returns, so a failed start leaves the
            // status not running and the startup task may try again.
            this.itsSnmpAgent.start();

            this.itsStatus.setIsRunning(true);
            this.updateStatusFromConfig(this.itsStatus, snmpAgentConfig);

            String host = snmpAgentConfig.getIpAddress();
            // The port is boxed so it can go into the log argument array. Without a host, only the
            // port is logged.
            Integer port = new Integer(snmpAgentConfig.getPort());
            if(BaseUtil.isBlank(host))
            { Log.log(SnmpMessages.SNMP_STATUS_WITH_PORT, new Object[]{port}); }
            else
            { Log.log(SnmpMessages.SNMP_STATUS_WITH_HOST_AND_PORT, new Object[]{host, port}); }
        } catch(Exception ex) {
            throw new APIException(ex, SnmpMessages.SNMP_ERROR_STARTING_AGENT);
        }
    }

    /**
     * Fills the status with the host, the port and one trap-receiver entry per trap sink, copying
     * each sink's community, host name and port.
     */
    private void updateStatusFromConfig(SnmpAgentStatusTO statusObj,
                                        SnmpAgentConfig config)
    {
        statusObj.setHost(config.getIpAddress()); // could be null.
        statusObj.setAgentPort(config.getPort());

        SnmpAgentTrapConfigTO.VectorOf trapReceivers =
                new SnmpAgentTrapConfigTO.VectorOf();

        TrapSink trapSinks[] = config.getTrapSinks();
        int size = BaseUtil.length(trapSinks);
        for(int i=0; i < size; i++) {
            SnmpAgentTrapConfigTO trapConfig = new SnmpAgentTrapConfigTO();
            trapConfig.setCommunity(trapSinks[i].getCommunity());
            trapConfig.setHost(trapSinks[i].getHostName());
            trapConfig.setPort(trapSinks[i].getPort());
            trapReceivers.add(trapConfig);
        }
        statusObj.setTrapReceivers(trapReceivers);
    }

    /**
     * Relies on the status flag rather than on itsSnmpAgent, so stop() is called only after a
     * successful start.
     */
    public synchronized void stopSnmpAgent() throws APIException
    {
        if(!this.isSnmpAgentRunning()) {
            Log.debug(SnmpMessages.CATALOG,
                    new Object[] {"SNMP agent is not running; skipping SNMP agent stop."});
            return;
        }

        this.itsSnmpAgent.stop();
        this.itsStatus.setIsRunning(false);
        Log.log(SnmpMessages.SNMP_AGENT_STOPPED);
    }

    /**
     * Returns the live status object, which later starts and stops keep changing.
     */
    public SnmpAgentStatusTO getSnmpAgentStatus()
    { return this.itsStatus; }

    /**
     * Disabled and running leads to a stop. Enabled and not running leads to a start. Enabled,
     * running and changed leads to a restart. Every other case does nothing. The status comes
     * through the task implementation, which returns this instance's own status object. Example:
     * the agent is running from blob version 3 and the stored blob now has version 4, so it
     * restarts.
     */
    public synchronized void updateSnmpAgentSettings() throws APIException
    {
        SnmpAgentSettings config = SnmpService.getTaskImpl().getSnmpConfiguration();
        SnmpAgentStatusTO statusObj = SnmpService.getTaskImpl().getSnmpAgentStatus();

        boolean isDisabled = BaseData.booleanValue(config.getIsDisabled());
        if(isDisabled && statusObj.getIsRunning()) {
            this.stopSnmpAgent();
        } else if(!BaseData.booleanValue(config.getIsDisabled())
                && !statusObj.getIsRunning()) {
            this.startSnmpAgent();
        } else if(!isDisabled && this.hasConfigurationChanged(config) && statusObj.getIsRunning()) {
            this.stopSnmpAgent();
            this.startSnmpAgent();
        }
    }

    /**
     * New or changed settings records go through the same update path, while a deleted record only
     * stops the agent.
     */
    private class CallBack implements ICallback
    {
        public void isChanged(Object obj) throws APIException
        { SnmpService.this.updateSnmpAgentSettings(); }

        public void isDeleted(String keyID, Class<? extends BaseData> obj) throws APIException
        {
            SnmpService.this.stopSnmpAgent();
        }

        public void isNew(Object obj) throws APIException
        { SnmpService.this.updateSnmpAgentSettings(); }
    }

    /**
     * Starts the agent only when a configuration exists, the agent is not running and the
     * configuration is not disabled. Start errors are logged with the nested cause when there is
     * one.
     */
    private static class SnmpAgentStartupTask extends Task
    {
        protected void doRun()
        {
            SnmpAgentSettings config = null;
            try {
                config = SnmpService.getTaskImpl().getSnmpConfiguration();
            } catch (APIException e) {
                Log.log(e);
                return;
            }
            try {
                if (config != null) {
                    if (!SnmpService.getInstance().isSnmpAgentRunning() &&
                            !BaseData.booleanValue(config.getIsDisabled()))
                    { SnmpService.getInstance().startSnmpAgent(); }
                }
            } catch (APIException aex) {
                Log.log(SnmpMessages.SNMP_ERROR_STARTING_AGENT,
                        ((aex._getNested() != null) ? aex._getNested() : aex));
            }
        }
    }
}
