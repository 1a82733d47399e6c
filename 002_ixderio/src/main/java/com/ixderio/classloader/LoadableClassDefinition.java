package com.ixderio.classloader;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.BaseData;

/**
 * A class kept by name (with a description) in the configuration, loaded through the class loader
 * of its environment (the server's own loader without one), and made into instances (plug-ins)
 * on demand.
 */
public class LoadableClassDefinition extends BaseData {

    private String itsClassName;
    private String itsDescription;
    private Boolean itsIsMgrCachable;
    private DynamicClassLoaderEnvironment itsEnvironment;

    /** The loader of the class, made on first use. */
    protected transient ClassLoader itsClassLoader;

    private transient Object itsInitializedInstance;

    public String getClassName() throws APIException { get(); return itsClassName; }
    /**
     * Changing the class name drops the cached loader and instance, so the next use loads the new
     * class.
     */
    public void setClassName(String aClassName) throws APIException { preSet(); itsClassName = aClassName; itsClassLoader = null; itsInitializedInstance = null; postSet(); }

    public String getDescription() throws APIException { get(); return itsDescription; }
    public void setDescription(String aDescription) throws APIException { preSet(); itsDescription = aDescription; postSet(); }

    /** Whether the instances may be kept by the managers that use them (made once, reused). */
    public Boolean getIsMgrCachable() throws APIException { get(); return itsIsMgrCachable; }
    public void setIsMgrCachable(Boolean aValue) throws APIException { preSet(); itsIsMgrCachable = aValue; postSet(); }

    public DynamicClassLoaderEnvironment getEnvironment() throws APIException { get(); return itsEnvironment; }
    /**
     * Changing the environment drops the cached loader and instance for the same reason.
     */
    public void setEnvironment(DynamicClassLoaderEnvironment aEnvironment) throws APIException { preSet(); itsEnvironment = aEnvironment; itsClassLoader = null; itsInitializedInstance = null; postSet(); }

    /** The environment the class is loaded from; subclasses may add to the stored one. */
    public DynamicClassLoaderEnvironment computeClassLoaderEnvironment() throws APIException {
        return getEnvironment();
    }

    /** The class loader of the class. */
    public ClassLoader _getClassLoader() throws APIException {
        if (itsClassLoader == null) {
            // Equivalent environments share one loader through DynamicClassLoader.create. A null
            // environment gives the server's own loader.
            itsClassLoader = DynamicClassLoader.create(computeClassLoaderEnvironment());
        }
        return itsClassLoader;
    }

    /** The class, loaded by its loader. */
    public Class<?> _getLoadedClass() throws APIException {
        String className = getClassName();
        // A blank name fails before any loading. The name is trimmed, e.g. " a.B " loads a.B.
        if (BaseUtil.isBlank(className)) {
            throw new APIException(ApplicationMessages.CLASS_NOT_FOUND_EX, new Object[] { className });
        }
        try {
            // The class is initialized here, so its static initializers run under its own loader.
            return Class.forName(className.trim(), true, _getClassLoader());
        }
        catch (ClassNotFoundException e) {
            throw new APIException(e, ApplicationMessages.CLASS_NOT_FOUND_EX, new Object[] { className });
        }
        catch (LinkageError e) {
            throw new APIException(e, ApplicationMessages.CLASS_NOT_FOUND_EX, new Object[] { className });
        }
    }

    /** A new instance of the class (made with its loader as the thread's context loader). */
    public Object newInstance() throws APIException {
        Class<?> c = _getLoadedClass();
        // The class's loader is the context loader while the constructor runs, so lookups through
        // the context loader find the plug-in's classes. The previous loader is put back even when
        // construction fails.
        ClassLoader orig = DynamicClassLoader.setAsCurrent(_getClassLoader());
        try {
            return BaseUtil.newInstance(c);
        }
        finally {
            DynamicClassLoader.restoreClassLoader(orig);
        }
    }

    /** A new instance of the plug-in. */
    public Object newPluginInstance() throws APIException {
        return newInstance();
    }

    /** Initializes an instance of the plug-in with its settings; nothing to do for a plain class. */
    public void initPluginInstance(Object pInstance) throws APIException {
    }

    /** A new instance of the plug-in, initialized. */
    public Object newInitializedPluginInstance() throws APIException {
        Object instance = newPluginInstance();
        // The instance is initialized before it is returned.
        initPluginInstance(instance);
        return instance;
    }

    /** The initialized instance of the plug-in that this definition keeps, made on first use. */
    public synchronized Object initializedPluginInstance() throws APIException {
        // The instance is made once per definition, and the method is synchronized so two threads
        // never make two. Only setClassName and setEnvironment clear it.
        if (itsInitializedInstance == null) {
            itsInitializedInstance = newInitializedPluginInstance();
        }
        return itsInitializedInstance;
    }
}
