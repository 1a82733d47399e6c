/*
 * Adds the task stubs of the management server to those the base Config prepares. Each task has a
 * locator, or in the certificate task's case an Axis Service, whose createCall is overridden to
 * pass every new Call through prepareCall. prepareTasks first lets the base config set up its own
 * stubs, then builds each stub here at its address mapped by proxyUrl and hands it to prepareStub.
 * The public task fields stay null until prepareTasks has run. createTask keeps a per-config cache
 * of helper objects, and a static default instance can be shared across the program.
 */
package com.ixderio.soapapi.soapstation;

import com.ixderio.jetty.task.ICertificateTask;
import com.ixderio.jetty.task.ICertificateTaskStub;
import com.ixderio.soapapi.Config;
import com.ixderio.soapstation.task.IAccessPointTask;
import com.ixderio.soapstation.task.IAccessPointTaskServiceLocator;
import com.ixderio.soapstation.task.IApplicationTask;
import com.ixderio.soapstation.task.IApplicationTaskServiceLocator;
import com.ixderio.soapstation.task.IDeploymentTask;
import com.ixderio.soapstation.task.IDeploymentTaskServiceLocator;
import com.ixderio.soapstation.task.IDirectoryServiceTask;
import com.ixderio.soapstation.task.IDirectoryServiceTaskServiceLocator;
import com.ixderio.soapstation.task.IJavaPlugInTask;
import com.ixderio.soapstation.task.IJavaPlugInTaskServiceLocator;
import com.ixderio.soapstation.task.IRoleTask;
import com.ixderio.soapstation.task.IRoleTaskServiceLocator;
import com.ixderio.soapstation.task.ISecurityTask;
import com.ixderio.soapstation.task.ISecurityTaskServiceLocator;
import com.ixderio.soapstation.task.IServiceDescriptionLanguageTask;
import com.ixderio.soapstation.task.IServiceDescriptionLanguageTaskServiceLocator;
import com.ixderio.soapstation.task.IServiceTask;
import com.ixderio.soapstation.task.IServiceTaskServiceLocator;
import com.ixderio.soapstation.task.ITransportsTask;
import com.ixderio.soapstation.task.ITransportsTaskServiceLocator;
import com.ixderio.soapstation.task.IUDDITask;
import com.ixderio.soapstation.task.IUDDITaskServiceLocator;
import com.ixderio.soapstation.task.IWsdlTask;
import com.ixderio.soapstation.task.IWsdlTaskServiceLocator;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.rpc.Call;
import javax.xml.rpc.ServiceException;

/**
 * Adds the SOAPstation task stubs to those prepared by the base config, and caches one task helper
 * instance per class so tasks created through one config share it, like JettyConfig.
 */
public class SSTConfig extends Config {

    // Additional Tasks. Each locator routes its calls through prepareCall, like the base config's.

    protected IServiceTaskServiceLocator serviceTaskLocator = new IServiceTaskServiceLocator() {
        // Every Call this locator creates, and so every request made through its stub, passes
        // through prepareCall before use.
        public Call createCall() throws ServiceException {
            return prepareCall(super.createCall());
        }
    };

    protected IApplicationTaskServiceLocator appTaskLocator = new IApplicationTaskServiceLocator() {
        public Call createCall() throws ServiceException {
            return prepareCall(super.createCall());
        }
    };

    protected IAccessPointTaskServiceLocator apTaskLocator = new IAccessPointTaskServiceLocator() {
        public Call createCall() throws ServiceException {
            return prepareCall(super.createCall());
        }
    };

    // The certificate task has a stub but no locator: its stub is built on this service.
    protected org.apache.axis.client.Service certTaskService = new org.apache.axis.client.Service() {
        // Routes the certificate stub's calls through prepareCall in the same way as the stubs
        // built by the locators.
        public Call createCall() throws ServiceException {
            return prepareCall(super.createCall());
        }
    };

    protected IServiceDescriptionLanguageTaskServiceLocator sdlTaskLocator = new IServiceDescriptionLanguageTaskServiceLocator() {
        public Call createCall() throws ServiceException {
            return prepareCall(super.createCall());
        }
    };

    protected IRoleTaskServiceLocator roleTaskLocator = new IRoleTaskServiceLocator() {
        public Call createCall() throws ServiceException {
            return prepareCall(super.createCall());
        }
    };

    protected IDirectoryServiceTaskServiceLocator dirTaskLocator = new IDirectoryServiceTaskServiceLocator() {
        public Call createCall() throws ServiceException {
            return prepareCall(super.createCall());
        }
    };

    protected IWsdlTaskServiceLocator wsdlTaskLocator = new IWsdlTaskServiceLocator() {
        public Call createCall() throws ServiceException {
            return prepareCall(super.createCall());
        }
    };

    protected IDeploymentTaskServiceLocator deployTaskLocator = new IDeploymentTaskServiceLocator() {
        public Call createCall() throws ServiceException {
            return prepareCall(super.createCall());
        }
    };

    protected IUDDITaskServiceLocator uddiTaskLocator = new IUDDITaskServiceLocator() {
        public Call createCall() throws ServiceException {
            return prepareCall(super.createCall());
        }
    };

    protected ISecurityTaskServiceLocator secTaskLocator = new ISecurityTaskServiceLocator() {
        public Call createCall() throws ServiceException {
            return prepareCall(super.createCall());
        }
    };

    protected ITransportsTaskServiceLocator transportsTaskLocator = new ITransportsTaskServiceLocator() {
        public Call createCall() throws ServiceException {
            return prepareCall(super.createCall());
        }
    };

    protected IJavaPlugInTaskServiceLocator javaPluginTaskLocator = new IJavaPlugInTaskServiceLocator() {
        public Call createCall() throws ServiceException {
            return prepareCall(super.createCall());
        }
    };

    /**
     * Gives the certificate stub its starting address, since it has no locator to supply one; like
     * the locator addresses, it passes through proxyUrl.
     */
    protected static final String CERT_TASK_ADDRESS = "http://localhost:4040/lgserver/api/ICertificateTask.aapi";

    // Tasks.

    public IServiceTask serviceTask;
    /**
     * Each task field is set by prepareTasks and is null before that; callers use the fields
     * directly, as in config.appTask.createApplication.
     */
    public IApplicationTask appTask;
    public IAccessPointTask apTask;
    public ICertificateTask certTask;
    public IServiceDescriptionLanguageTask sdlTask;
    public IRoleTask roleTask;
    public IDirectoryServiceTask dirTask;
    public IWsdlTask wsdlTask;
    public IDeploymentTask deployTask;
    public IUDDITask uddiTask;
    public ISecurityTask secTask;
    public ITransportsTask transportsTask;
    public IJavaPlugInTask javaPluginTask;

    // Default Config.

    /**
     * Returns the default config instance, if there is one.
     */
    public static synchronized SSTConfig getDefaultConfig() {
        // Returns null until setDefaultConfig or setDefaultConfigIfNotSet has stored an instance.
        return itsDefaultConfig;
    }

    public static synchronized void setDefaultConfig(SSTConfig config) {
        itsDefaultConfig = config;
    }

    /**
     * Sets the default config instance if there is not already one set.
     */
    public static synchronized boolean setDefaultConfigIfNotSet(SSTConfig config) {
        // Only a caller that finds no default stored gets true; later callers get false and the
        // existing default is kept. Passing null while no default is set stores null and still
        // returns true.
        if (itsDefaultConfig == null) {
            itsDefaultConfig = config;
            return true;
        }
        return false;
    }

    /**
     * Passes null user name, password and endpoint to the base config.
     */
    public SSTConfig() {
        super(null, null, null);
    }

    public SSTConfig(String userName, String password, String endpoint) {
        super(userName, password, endpoint);
    }

    protected void prepareTasks() throws ServiceException, MalformedURLException {
        // Runs first so that the base config's stubs and state exist before the stubs here are
        // built.
        super.prepareTasks();
        // Each stub is created at its locator's address after proxyUrl has mapped it, then passed
        // to prepareStub; every task below repeats this pattern.
        serviceTask = serviceTaskLocator.getIServiceTask(proxyUrl(serviceTaskLocator.getIServiceTaskAddress()));
        prepareStub(serviceTask);
        appTask = appTaskLocator.getIApplicationTask(proxyUrl(appTaskLocator.getIApplicationTaskAddress()));
        prepareStub(appTask);
        apTask = apTaskLocator.getIAccessPointTask(proxyUrl(apTaskLocator.getIAccessPointTaskAddress()));
        prepareStub(apTask);
        try {
            // The stub is built directly on certTaskService rather than through a locator. Its
            // constructor can throw AxisFault, which is wrapped in ServiceException to fit this
            // method's declared exceptions.
            certTask = new ICertificateTaskStub(proxyUrl(CERT_TASK_ADDRESS), certTaskService);
        } catch (org.apache.axis.AxisFault e) {
            throw new ServiceException(e);
        }
        prepareStub(certTask);
        sdlTask = sdlTaskLocator.getIServiceDescriptionLanguageTask(proxyUrl(sdlTaskLocator.getIServiceDescriptionLanguageTaskAddress()));
        prepareStub(sdlTask);
        roleTask = roleTaskLocator.getIRoleTask(proxyUrl(roleTaskLocator.getIRoleTaskAddress()));
        prepareStub(roleTask);
        dirTask = dirTaskLocator.getIDirectoryServiceTask(proxyUrl(dirTaskLocator.getIDirectoryServiceTaskAddress()));
        prepareStub(dirTask);
        wsdlTask = wsdlTaskLocator.getIWsdlTask(proxyUrl(wsdlTaskLocator.getIWsdlTaskAddress()));
        prepareStub(wsdlTask);
        deployTask = deployTaskLocator.getIDeploymentTask(proxyUrl(deployTaskLocator.getIDeploymentTaskAddress()));
        prepareStub(deployTask);
        uddiTask = uddiTaskLocator.getIUDDITask(proxyUrl(uddiTaskLocator.getIUDDITaskAddress()));
        prepareStub(uddiTask);
        secTask = secTaskLocator.getISecurityTask(proxyUrl(secTaskLocator.getISecurityTaskAddress()));
        prepareStub(secTask);
        transportsTask = transportsTaskLocator.getITransportsTask(proxyUrl(transportsTaskLocator.getITransportsTaskAddress()));
        prepareStub(transportsTask);
        javaPluginTask = javaPluginTaskLocator.getIJavaPlugInTask(proxyUrl(javaPluginTaskLocator.getIJavaPlugInTaskAddress()));
        prepareStub(javaPluginTask);
    }

    /**
     * Returns the task helper of the given class bound to this config, creating it on first use.
     */
    public synchronized <T extends SSTTask> T createTask(Class<T> taskClass) throws Exception {
        // taskClass.cast checks the type of the cached object; a missing entry gives null, and
        // cast leaves null unchanged.
        T task = taskClass.cast(itsTaskCache.get(taskClass));
        if (task != null) return task;
        try {
            // newInstance needs an accessible no-argument constructor. Any failure here, including
            // one thrown by setConfig, is rethrown with the class name and the original exception
            // as its cause.
            task = taskClass.newInstance();
            task.setConfig(this);
            // The helper is stored only after setConfig succeeds, so a failed helper is never
            // cached and the next call tries again. For example, two calls with SdlTask.class on
            // one config return the same object, while a second config builds its own.
            itsTaskCache.put(taskClass, task);
        } catch (Exception e) {
            throw new Exception("Failed to instanciate class: " + taskClass.getName(), e);
        }
        return task;
    }

    /**
     * Keyed by the helper's Class and held per instance, so helpers are never shared between
     * configs; createTask's lock on this config guards it.
     */
    protected Map itsTaskCache = new HashMap();

    /**
     * Static, so a single default is shared by all SSTConfig users; ServerConfig keeps its own
     * separate default field.
     */
    protected static SSTConfig itsDefaultConfig;
}
