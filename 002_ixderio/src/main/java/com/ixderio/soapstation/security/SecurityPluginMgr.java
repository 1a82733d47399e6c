/*
 * Keeps one process-wide registry of loaded security plugins. Configurations are turned into
 * plugin objects wrapped in class-loader proxies and then initialized. When the configuration is
 * marked cachable, the plugin is stored in a shared map under both its cache key and the plugin
 * object itself. Callers reach the manager through getInstance, then call getPlugin or the lookup
 * helpers (provisioner, credential determinators, token decoder), which load plugins on demand.
 * Callbacks registered in the constructor evict affected entries and refresh the cached token
 * decoder configurations, and a delayed maintenance task later destroys evicted plugins. stop
 * destroys everything still cached at once and drops the singleton.
 */
package com.ixderio.soapstation.security;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.CallbackDispatcher;
import com.ixderio.config.ICallback;
import com.ixderio.config.IConfigMgr;
import com.ixderio.db.PluginProperty;
import com.ixderio.security.plugin.IAuthenticator;
import com.ixderio.security.plugin.IAuthorizer;
import com.ixderio.security.plugin.ICredentialCollector;
import com.ixderio.security.plugin.ICredentialDeterminator;
import com.ixderio.security.plugin.IDirectoryService;
import com.ixderio.security.plugin.IKeyService;
import com.ixderio.security.plugin.ISecurityPlugin;
import com.ixderio.security.plugin.ITokenDescription;
import com.ixderio.security.plugin.ITokenProvisioner;
import com.ixderio.security.plugin.ITrustService;
import com.ixderio.security.plugin.IWSSecurityTokenDecoder;
import com.ixderio.security.plugin.proxy.AuthenticatorProxy;
import com.ixderio.security.plugin.proxy.AuthorizerProxy;
import com.ixderio.security.plugin.proxy.CredentialCollectorProxy;
import com.ixderio.security.plugin.proxy.CredentialDeterminatorProxy;
import com.ixderio.security.plugin.proxy.CredentialProvisionerProxy;
import com.ixderio.security.plugin.proxy.DirectoryServiceProxy;
import com.ixderio.security.plugin.proxy.KeyServicePluginProxy;
import com.ixderio.security.plugin.proxy.TrustServiceProxy;
import com.ixderio.security.plugin.proxy.WSSecurityTokenDecoderProxy;
import com.ixderio.soapstation.IntermediarySettings;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.db.AuthorizerLC;
import com.ixderio.soapstation.db.CredentialCollectorLC;
import com.ixderio.soapstation.db.CredentialDeterminatorLC;
import com.ixderio.soapstation.db.JavaPluginLC;
import com.ixderio.soapstation.db.KeyServiceLC;
import com.ixderio.soapstation.db.SecurityPluginInstance;
import com.ixderio.soapstation.db.SecurityPluginLC;
import com.ixderio.soapstation.db.TokenProvisionerLC;
import com.ixderio.soapstation.db.TrustServiceLC;
import com.ixderio.soapstation.db.WSSecurityTokenDecoderLC;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.security.plugin.CredentialDeterminatorProvideMetadataContext;
import com.ixderio.soapstation.security.plugin.SecurityPluginInitializeContext;
import com.ixderio.soapstation.security.plugin.TokenProvisionerProvideMetadataContext;
import com.ixderio.soapstation.security.wssec.DefaultWSSecurityTokenDecoder;
import com.ixderio.util.PeriodicTask;
import com.ixderio.util.Shared;
import com.ixderio.util.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Contains methods that manage security plugins during runtime.
 */
public class SecurityPluginMgr {

    /**
     * Reacts to edits of plugin configurations: every change or deletion evicts the cached plugins
     * built from that configuration, and for token decoders the in-memory decoder list is kept in
     * step.
     */
    public class SecurityPluginLCConfigCallback implements ICallback {

        public void isChanged(Object theData) throws APIException {
            unloadLC(((SecurityPluginLC) theData).getKeyID());

                // Update cached list of WSSecurityTokenDecoder
            if (theData instanceof WSSecurityTokenDecoderLC) {
                // The old object is removed by equality and replaced with the object the design
                // configuration manager now returns for the same key ID, so later decoder lookups
                // see the updated settings.
                synchronized (itsWSSecurityTokenDecoderLCs) {
                    itsWSSecurityTokenDecoderLCs.remove(theData);
                    BaseData cfg = (BaseData) theData;
                    itsWSSecurityTokenDecoderLCs.add((WSSecurityTokenDecoderLC) Shared.designConfigMgr().get(cfg.getKeyID()));
                }
            }
        }

        /**
         * Only token decoders need action on creation; other new configurations are loaded by
         * getPlugin when first requested.
         */
        public void isNew(Object theData) throws APIException {
                // Update cached list of WSSecurityTokenDecoder
            if (theData instanceof WSSecurityTokenDecoderLC) {
                synchronized (itsWSSecurityTokenDecoderLCs) {
                    BaseData cfg = (BaseData) theData;
                    itsWSSecurityTokenDecoderLCs.add((WSSecurityTokenDecoderLC) Shared.designConfigMgr().get(cfg.getKeyID()));
                }
            }
        }

        public void isDeleted(String keyID, Class<? extends BaseData> configClass) throws APIException {
            unloadLC(keyID);

            // Only the key ID and class are known here, so the decoder list is searched by key ID
            // rather than by equality.
            if (WSSecurityTokenDecoderLC.class.isAssignableFrom(configClass)) {
                List list = itsWSSecurityTokenDecoderLCs;
                synchronized (list) {
                    // Removal goes through the iterator so the list can shrink during the scan;
                    // every entry with that key ID is dropped.
                    for (Iterator listIt = list.iterator(); listIt.hasNext();) {
                        BaseData config = (BaseData) listIt.next();
                        if (keyID.equals(config.getKeyID())) {
                            listIt.remove();
                        }
                    }
                }
            }
        }
    }  


    /**
     * Evicts the plugin cached under a plugin instance's key ID when that instance changes or is
     * deleted; a new instance needs nothing because it is loaded on first request.
     */
    public class SecurityPluginInstanceConfigCallback implements ICallback {

        public void isChanged(Object theData) throws APIException {
            unloadInstance(((SecurityPluginInstance) theData).getKeyID());
        }

        public void isNew(Object theData) throws APIException {}

        public void isDeleted(String keyID, Class<? extends BaseData> configClass) throws APIException {
            unloadInstance(keyID);
        }
    }  

    /**
     * Destroys one evicted plugin on the maintenance scheduler after itsPluginDestroyDelayMs,
     * leaving a window in which callers that obtained the plugin before eviction can still use it.
     */
    public class PluginDestroyTask extends Task {

        private CacheEntry itsCacheEntry;

        public PluginDestroyTask(CacheEntry theCacheEntry) {
            itsCacheEntry = theCacheEntry;
        }

        protected void doRun() {
            try {
                // The entry has already left the cache, so failures are only logged; APIException
                // is logged as is, anything else under the generic EXCEPTION message.
                itsCacheEntry.plugin.destroy(new IInit.IDestroyContext() {});
            } catch (APIException e) {
                Log.log(e);
            } catch (Exception e) {
                Log.log(ApplicationMessages.EXCEPTION, e);
            }
        }
    }

    /**
     * One cached plugin, stored under two map keys (its cache key and the plugin object), so flags
     * set through one lookup are seen through the other. keyID is the cache key, either a
     * configuration key ID or a plugin instance key ID. hasBeenDestroyed stops a second destroy.
     */
    public static class CacheEntry {
        public String keyID;
        public ISecurityPlugin plugin;
        public SecurityPluginLC pluginLC;
        public boolean accessed;
        public boolean hasBeenDestroyed;
    }

    /**
     * Maps cache-key strings and plugin objects to CacheEntry: getPlugin looks up by string,
     * getPluginLC by plugin object. Accessed under its own monitor.
     */
    private Map<Object, CacheEntry> itsPluginsCache = new HashMap<Object, CacheEntry>();
    private static SecurityPluginMgr itsManager;

    /**
     * Token decoder configurations, which getTokenDecoder tries in order. The constructor loads
     * them, SecurityPluginLCConfigCallback keeps them current, and callers use this list's
     * monitor.
     */
    private List<WSSecurityTokenDecoderLC> itsWSSecurityTokenDecoderLCs = new ArrayList();

    /**
     * Milliseconds between evicting a plugin and destroying it. It comes from the system property
     * com.ixderio.security.pluginDestroyDelayMs and defaults to 3000.
     */
    private int itsPluginDestroyDelayMs;

    private SecurityPluginMgr() throws APIException {
            // Load custom WSS token decoder
        Shared.designConfigMgr().find(new WSSecurityTokenDecoderLC(), itsWSSecurityTokenDecoderLCs);

            // Register configuration change callbacks
        CallbackDispatcher.getDefault().register(SecurityPluginLC.class, new SecurityPluginLCConfigCallback());
        CallbackDispatcher.getDefault().register(SecurityPluginInstance.class, new SecurityPluginInstanceConfigCallback());

            // Delay before an unloaded plugin is destroyed
        itsPluginDestroyDelayMs = Integer.getInteger("com.ixderio.security.pluginDestroyDelayMs", 3000);
    }

    /**
     * Creates the singleton on first use; the class lock makes concurrent first calls share one
     * manager.
     */
    public static synchronized SecurityPluginMgr getInstance() throws APIException {
        if (itsManager == null) {
            itsManager = new SecurityPluginMgr();
        }
        return itsManager;
    }

    /**
     * Destroys all cached plugins and forgets the singleton; a later getInstance builds a new
     * manager, which re-reads the decoder list.
     */
    public static synchronized void stop() throws APIException {
        if (itsManager != null) {
            itsManager.doStop();
            itsManager = null;
        }
    }

    private void doStop() throws APIException {
        synchronized(itsPluginsCache) {
            for (CacheEntry entry : itsPluginsCache.values()) {
                // Each entry appears under two keys; already destroyed entries are skipped, and the
                // map is cleared afterwards in every case.
                if (entry.hasBeenDestroyed) {
                    continue;
                }
                entry.hasBeenDestroyed = true;

                if (IntermediarySettings.DEBUG_PLUGIN_MANAGEMENT.isTrue()) {
                    Log.debug(SecurityMessages.CATALOG, new Object[] { 
                        "Uncaching security plugin '", entry.pluginLC.getKeyName(), 
                        "'. ID: ", entry.pluginLC.getKeyID() });
                }

                // Unlike eviction, shutdown destroys at once rather than through the delayed task,
                // and failures are ignored so the remaining plugins are still destroyed.
                try {
                    entry.plugin.destroy(new IInit.IDestroyContext() {});
                } catch (Exception e) {
                    // do nothing
                }
            }
            itsPluginsCache.clear();
        }
    }

    /**
     * Returns the cached plugin for the configuration's key ID; on a miss it loads, initializes
     * and possibly caches one. The cast to T is unchecked, so asking for the wrong plugin type
     * fails with ClassCastException at the caller's assignment. A null configuration throws
     * APIInvalidParamException.
     */
    public synchronized <T extends ISecurityPlugin> T getPlugin(SecurityPluginLC pluginLC) throws APIException {
        T plugin;
        if (pluginLC == null) {
            throw new APIInvalidParamException("pluginLC", "null");
        } else {
            synchronized (itsPluginsCache) {
                CacheEntry entry = itsPluginsCache.get(pluginLC.getKeyID());
                if (entry == null) {
                    plugin = (T) loadAndCacheInstanceIfNeeded(pluginLC);
                } else {
                    entry.accessed = true;
                    plugin = (T) entry.plugin;
                }
            }
        }
        return plugin;
    }

    /**
     * A plugin instance without a key ID skips the cache and gets a freshly loaded plugin on every
     * call; otherwise the cache is checked by the instance's key ID.
     */
    public synchronized ISecurityPlugin getPlugin(SecurityPluginInstance pluginInstance) throws APIException {
        ISecurityPlugin plugin;
        if (pluginInstance == null) {
            throw new APIInvalidParamException("pluginInstance", "null");
        } else if (pluginInstance.getKeyID() == null) {
            plugin = loadInstance(pluginInstance);
        } else {
            synchronized (itsPluginsCache) {
                CacheEntry entry = itsPluginsCache.get(pluginInstance.getKeyID());
                if (entry == null) {
                    plugin = loadInstance(pluginInstance);
                } else {
                    entry.accessed = true;
                    plugin = entry.plugin;
                }
            }
        }
        return plugin;
    }



    /**
     * Reverse lookup from a plugin object to its configuration. It works only for plugins that
     * updateCache stored as keys, so an uncached or evicted plugin gives null.
     */
    public synchronized SecurityPluginLC getPluginLC(ISecurityPlugin plugin) throws APIException {
        CacheEntry pluginKey = itsPluginsCache.get(plugin);
        if (pluginKey == null) {
            return null;
        }
        pluginKey.accessed = true;
        return pluginKey.pluginLC;
    }


    /**
     * Scans all token provisioner configurations in the runtime manager, loading each through
     * getPlugin and asking it for metadata. The first whose token description equals desc is
     * returned. With no match it throws RT_FAILED_TO_RETRIEVE_PROVISIONER; a load failure
     * propagates.
     */
    public ITokenProvisioner getProvisioner(ITokenDescription desc) throws APIException {
        List all = Shared.runtimeConfigMgr().find(new TokenProvisionerLC());
        int allCount = all.size();
        for (int i = 0; i < allCount; i++) {
            ITokenProvisioner p = getPlugin((SecurityPluginLC) all.get(i));
            TokenProvisionerProvideMetadataContext ctx = new TokenProvisionerProvideMetadataContext();
            p.provideMetadata(ctx);

            ITokenDescription supportedDesc = ctx.getTokenDescription();
            if (desc.equals(supportedDesc)) {
                return p;
            }
        }

        throw new APIException(SecurityMessages.RT_FAILED_TO_RETRIEVE_PROVISIONER, new Object[] { desc } );
    }

    /**
     * Returns the credential determinator configurations in mgr that handle tokenType; an empty
     * result or a null tokenType returns the unfiltered list.
     */
    public List<CredentialDeterminatorLC> getCredentialDeterminatorsLCs(
        IConfigMgr mgr, String tokenType) throws APIException {

        List<CredentialDeterminatorLC> determinators = new ArrayList();

        mgr.find(new CredentialDeterminatorLC(), determinators);
        if (BaseUtil.isBlank(determinators)) {
            return determinators;
        }

        if (tokenType == null) {
            return determinators;
        }

        CredentialDeterminatorLC.VectorOf foundLCs = new CredentialDeterminatorLC.VectorOf();
        int size = determinators.size();
        for (int i = 0; i < size; i++) {
            CredentialDeterminatorLC lc = determinators.get(i);
            // A determinator that fails to load is logged and skipped rather than failing the
            // whole lookup.
            ICredentialDeterminator detect;
            try {
                detect = (ICredentialDeterminator) getPlugin(lc);
            } catch (APIException e) {
                Log.log(e);
                continue;
            } catch (Throwable t) {
                Log.log(ApplicationMessages.EXCEPTION, t);
                continue;
            }

            CredentialDeterminatorProvideMetadataContext ctx = new CredentialDeterminatorProvideMetadataContext();
            detect.provideMetadata(ctx);

            String[] tokenTypes = ctx.getCredentialTypes();
            // The wildcard "*" accepts any type: types {"*"} match tokenType "X509", while types
            // {"UsernameToken"} do not.
            if ((BaseUtil.contains(tokenTypes, tokenType))
                || (BaseUtil.contains(tokenTypes, "*"))) {

                foundLCs.add(lc);
            }
        }
        return foundLCs;
    }


    /**
     * Returns the first configured decoder, in list order, that reports it can decode tokenData.
     * The built-in default decoder is asked only after all of them decline, and null means none
     * can. The list lock is held while plugins load, so the callbacks cannot change the list
     * mid-scan.
     */
    public IWSSecurityTokenDecoder getTokenDecoder(Element tokenData) throws APIException {

        CanDecodeTokenContextImpl context = new CanDecodeTokenContextImpl(tokenData);

        synchronized (itsWSSecurityTokenDecoderLCs) {
            int count = BaseUtil.size(itsWSSecurityTokenDecoderLCs);

            for (int i = 0; i < count; i++) {
                IWSSecurityTokenDecoder p = (IWSSecurityTokenDecoder) getPlugin(itsWSSecurityTokenDecoderLCs.get(i));

                p.canDecodeToken(context);
                    if (context.getResult()) {
                    return p;
                }
            }
        }

        IWSSecurityTokenDecoder defaultDecoder = DefaultWSSecurityTokenDecoder.getInstance();
        defaultDecoder.canDecodeToken(context);
        if (context.getResult()) {
            return defaultDecoder;
        }

        return null;
    }

    /**
     * Builds and initializes a throwaway instance with validating set to true, so configuration
     * errors surface as APIException; the instance is never cached.
     */
    public void validate(SecurityPluginLC lc) throws APIException {
        ISecurityPlugin plugin = newInstance(lc);
        initPluginInstance(lc,plugin, lc.getClassSettings(),true);
    }


    /**
     * Creates the proxy, runs init with the configuration's class settings, then caches. An init
     * failure throws before updateCache, so a plugin that fails init is never cached.
     */
    private synchronized ISecurityPlugin loadAndCacheInstanceIfNeeded(SecurityPluginLC pluginLC) throws APIException {
        if (IntermediarySettings.DEBUG_PLUGIN_MANAGEMENT.isTrue()) {
            Log.debug(SecurityMessages.CATALOG, new Object[] { "Loading security plugin '", pluginLC.getKeyName(), "'" });
        }

        ISecurityPlugin instance = newInstance(pluginLC);
        initPluginInstance(pluginLC, instance, pluginLC.getClassSettings(), false);
        updateCache(pluginLC, pluginLC.getKeyID(), instance);
        return instance;
    }


    /**
     * Here the plugin instance creates the object itself, without the proxy that newInstance adds,
     * and init uses its merged settings. It is cached under the instance's key ID, while the entry
     * points back to the underlying Java plugin configuration.
     */
    private synchronized ISecurityPlugin loadInstance(SecurityPluginInstance pluginInstance) throws APIException {
        if (IntermediarySettings.DEBUG_PLUGIN_MANAGEMENT.isTrue()) {
            StringBuilder buf = new StringBuilder();
                // Collect the names of the configurations using this instance
            BaseData.VectorOf users = pluginInstance._findUnirefUsers();
            int usersCount = BaseUtil.size(users);
            for (int i = 0; i < usersCount; i++) {
                if (i > 0) {
                    buf.append(", ");
                }
                buf.append(users.typedGet(i).getKeyName());
            }
            Log.debug(SecurityMessages.CATALOG, new Object[] { "Loading security plugin instance '",
                pluginInstance.getJavaPluginLC().getKeyName(),
                "' (used by '", buf , ")" });
        }

        ISecurityPlugin instance = (ISecurityPlugin) pluginInstance.newPluginInstance();
        initPluginInstance(pluginInstance.getJavaPluginLC(), instance, pluginInstance._getMergedSettings(), false);
        updateCache(pluginInstance.getJavaPluginLC(), pluginInstance.getKeyID(), instance);
        return instance;
    }

    /**
     * Cache a newly instantiated plugin only if it is marked as cachable and its plugin configuration
     * has a key ID.
     */
    private void updateCache(JavaPluginLC javaPluginLC, String cacheKey, ISecurityPlugin instance) throws APIException {
            // Plugin is managed (cachable).
        if (BaseData.booleanValue(javaPluginLC.getIsMgrCachable())
            // and is simple plugin.
            && (!BaseUtil.isBlank(javaPluginLC.getKeyID()))) {
            CacheEntry key = new CacheEntry();
            key.plugin = instance;
            key.keyID = cacheKey;
            // The entry keeps the configuration as the design configuration manager now holds it;
            // getPluginLC returns it and unloadLC matches on its key ID.
            key.pluginLC = (SecurityPluginLC) Shared.designConfigMgr().findByKey(javaPluginLC.getKeyID());
            key.accessed = true;

                // Cache it only if the SecurityPluginLC hasn't been deleted since the JavaPluginLC was retrieved
            if (key.pluginLC != null) {
                synchronized (itsPluginsCache) {
                    // Two keys for one entry: cacheKey serves getPlugin and instance serves
                    // getPluginLC.
                    itsPluginsCache.put(cacheKey, key);
                    itsPluginsCache.put(instance, key);
                }
            }
        }
    }


    /**
     * Builds the init context from the configuration's name, key ID and class loader plus the
     * given settings. Any Exception from init, including a failed cast to IInit, is rethrown as
     * APIException with PLUGIN_INIT_EX.
     */
    private void initPluginInstance(
        JavaPluginLC javaPluginLC, 
        Object instance,
        PluginProperty.VectorOf settings,
        boolean validating)
        throws APIException {

        SecurityPluginInitializeContext ctx = new SecurityPluginInitializeContext(
            javaPluginLC.getKeyName(), 
            javaPluginLC.getKeyID(), 
            settings, javaPluginLC._getClassLoader(),
            validating);
        try {
            ((IInit) instance).init(ctx);
        } catch (Exception t) {
            throw new APIException(t, ApplicationMessages.PLUGIN_INIT_EX);
        }
    }

    /**
     * Creates the raw plugin from the configuration and wraps it in the proxy matching the
     * configuration's class, passing the configuration's class loader. An authenticator object
     * that is also a directory service gets DirectoryServiceProxy. Any other configuration class
     * throws IllegalArgumentException, and a raw object lacking the expected interface fails with
     * ClassCastException.
     */
    public <T extends ISecurityPlugin> T newInstance(JavaPluginLC libLC) throws APIException {

        Object result;
        T proxy;

        result = libLC.newPluginInstance();
        ClassLoader classLoader = libLC._getClassLoader();

        if (libLC instanceof CredentialCollectorLC) {
            proxy = (T) new CredentialCollectorProxy(classLoader, (ICredentialCollector) result);
        } else if (libLC instanceof AuthenticatorLC) {
            if (result instanceof IDirectoryService) {
                proxy = (T) new DirectoryServiceProxy(classLoader, (IDirectoryService) result); 
            } else { 
                proxy = (T) new AuthenticatorProxy(classLoader, (IAuthenticator) result);
            }
        } else if (libLC instanceof AuthorizerLC) {
            proxy = (T) new AuthorizerProxy(classLoader, (IAuthorizer) result);
        } else if (libLC instanceof CredentialDeterminatorLC) {
            proxy = (T) new CredentialDeterminatorProxy(classLoader, (ICredentialDeterminator) result);
        } else if (libLC instanceof TokenProvisionerLC) {
            proxy = (T) new CredentialProvisionerProxy(classLoader, (ITokenProvisioner) result);
        } else if (libLC instanceof KeyServiceLC) {
            proxy = (T) new KeyServicePluginProxy(classLoader, (IKeyService) result);
        } else if (libLC instanceof TrustServiceLC) {
            proxy = (T) new TrustServiceProxy(classLoader, (ITrustService) result);
        } else if (libLC instanceof WSSecurityTokenDecoderLC) {
            proxy = (T) new WSSecurityTokenDecoderProxy(classLoader, (IWSSecurityTokenDecoder) result);
        } else {
            throw new IllegalArgumentException("Unexpected security provider of class " + libLC.getClass().getName());
        }
        return proxy;
    }


    /**
     * Evicts every cache entry that matches() accepts. Walking values() visits each entry twice,
     * once per key, and both mappings are removed. Only the first visit schedules destruction,
     * because hasBeenDestroyed is then true.
     */
    abstract class AbstractUnloadInstanceHelper implements Runnable {
        public void run() {
            synchronized (itsPluginsCache) {
                Iterator<CacheEntry> entryIt = itsPluginsCache.values().iterator();
                while (entryIt.hasNext()) {
                    CacheEntry entry = entryIt.next();
                    if (!matches(entry)) {
                        continue;
                    }

                    entryIt.remove();

                    if (entry.hasBeenDestroyed) {
                        continue;
                    }

                    if (IntermediarySettings.DEBUG_PLUGIN_MANAGEMENT.isTrue()) {
                        Log.debug(SecurityMessages.CATALOG, new Object[] { 
                            "Uncaching security plugin '", entry.pluginLC.getKeyName(), 
                            "'. ID: ", entry.pluginLC.getKeyID() });
                    }

                    entry.hasBeenDestroyed = true;    // Prevent repeated destroy() calls
                    // Destruction is deferred through the maintenance scheduler rather than run
                    // while the cache lock is held.
                    PeriodicTask.maintenance.scheduleOnce(new PluginDestroyTask(entry), itsPluginDestroyDelayMs);
                }
            }
        }

        protected abstract boolean matches(SecurityPluginMgr.CacheEntry entry);
    }



    /**
     * A configuration without a key ID cannot match any cache entry, so there is nothing to evict.
     */
    public void unloadLC(SecurityPluginLC lc) {
        final String pluginLCKeyID = lc.getKeyID();
        if (BaseUtil.isBlank(pluginLCKeyID)) {
            return;
        }
        unloadLC(pluginLCKeyID);
    }

    /**
     * Matches each entry's configuration key ID, so every plugin built from that configuration is
     * evicted, including those cached under plugin instance keys.
     */
    private synchronized void unloadLC(final String pluginLCKeyID) {
        AbstractUnloadInstanceHelper helper = new AbstractUnloadInstanceHelper() {
            protected boolean matches(SecurityPluginMgr.CacheEntry entry) {
                return pluginLCKeyID.equals(entry.pluginLC.getKeyID());
            }
        };
        helper.run();
    }


    /**
     * Matches the cache key, so only the plugin cached for this plugin instance is evicted.
     */
    private synchronized void unloadInstance(final String pluginInstKeyID) {
        AbstractUnloadInstanceHelper helper = new AbstractUnloadInstanceHelper() {
            protected boolean matches(SecurityPluginMgr.CacheEntry entry) {
                return pluginInstKeyID.equals(entry.keyID);
            }
        };
        helper.run();
    }



}
