package com.ixderio.axis;

import com.ixderio.AccessControlSession;
import com.ixderio.AccessControlState;
import com.ixderio.APIException;
import com.ixderio.APIFactory;
import com.ixderio.IIxderioRemoteObject;
import com.ixderio.ISingleton;
import com.ixderio.ITask;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.IConfigTask;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

import org.apache.axis.AxisEngine;
import org.apache.axis.AxisFault;
import org.apache.axis.EngineConfiguration;
import org.apache.axis.MessageContext;
import org.apache.axis.configuration.EngineConfigurationFactoryFinder;
import org.apache.axis.configuration.SimpleProvider;
import org.apache.axis.Constants;
import org.apache.axis.encoding.TypeMapping;
import org.apache.axis.encoding.TypeMappingRegistryImpl;
import org.apache.axis.handlers.BasicHandler;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.providers.java.RPCProvider;
import org.apache.axis.security.AuthenticatedUser;
import org.apache.axis.security.SecurityProvider;
import org.apache.axis.server.AxisServer;
import org.apache.axis.transport.http.HTTPConstants;

/**
 * Serves the server's API over SOAP: each task interface (<code>pkg.IFoo</code>, implemented by
 * <code>pkg.Foo</code>) is the RPC service "IFoo", at <code>&lt;servlet&gt;/IFoo.aapi</code>. The
 * services are deployed when first called. Every call is authenticated by the security provider
 * (init parameter <code>securityProvider</code>, {@link DefaultSecurityProvider} by default) and
 * checked by the access control handler of the API; it runs as the caller's user, or as the user,
 * role and group of the cookie {@link #kImpersonateCookie} (<code>user/role/group</code>, as the
 * client library sets it) when the request has one. The implementation of an {@link ISingleton}
 * task serves every call, the others one call each.
 */
public class AxisServlet extends org.apache.axis.transport.http.AxisServlet
{
    private static final long serialVersionUID = 1L;

    public static final String kServiceSuffix = ".aapi";
    /**
     * Same value as kServiceSuffix.
     */
    public static final String kSuffix = kServiceSuffix;
    /** The cookie naming the user, role and group that a call acts as. */
    public static final String kImpersonateCookie = "Ixderio_Impersonate";

    /**
     * Static: the servlet initialized last replaces any earlier one.
     */
    private static AxisServlet itsTheAxisServlet;
    private static String itsAttachmentDir;
    /** simple name of a task interface -> the interface */
    private static Map<String, Class<?>> itsInterfaces;

    private transient SimpleProvider itsProvider;
    private transient SecurityProvider itsSecurityProvider;

    /** The last AxisServlet initialized (whose engine carries out the API calls received over JMS). */
    public static AxisServlet _getTheAxisServlet()
    {
        return itsTheAxisServlet;
    }

    /** The folder where the attachments of the messages are kept. */
    public static void setAttachmentDir(String _dir)
    {
        itsAttachmentDir = _dir;
    }

    /** Finds the task interfaces of the server, so that the first calls do not wait for it. */
    public static void preload()
    {
        interfaces();
    }

    /** Registers the types of every task interface of the API in the type mapping. */
    public static void registerTypes(TypeMapping _tm)
    {
        TypeMappings.registerAll(_tm);
        // Shared by all interfaces, so a type used by several is registered once.
        Set<Class<?>> done = new HashSet<Class<?>>();
        for (Class<?> iface : interfaces().values()) {
            TypeMappings.registerInterface(_tm, iface, done);
        }
    }

    public void init() throws ServletException
    {
        // super.init runs first. The servlet is published only once its security provider exists.
        super.init();
        String cls = getInitParameter("securityProvider");
        try {
            // A named provider class needs an accessible no-argument constructor.
            itsSecurityProvider = cls == null ? new DefaultSecurityProvider()
                                              : (SecurityProvider) Class.forName(cls).getDeclaredConstructor().newInstance();
        }
        catch (Exception e) {
            throw new ServletException("Cannot create the security provider " + cls, e);
        }
        itsTheAxisServlet = this;
    }

    public synchronized AxisServer getEngine() throws AxisFault
    {
        // Built on first use under the servlet's lock; later calls get the same engine.
        if (axisServer == null) {
            EngineConfiguration defaults = EngineConfigurationFactoryFinder.newFactory().getServerEngineConfig();
            itsProvider = new SimpleProvider(defaults);
            // CallCheck runs before every service. The response handler, and CallCheck.onFault on
            // a fault, clear the thread's access control state so a reused thread keeps no caller.
            itsProvider.setGlobalRequest(new CallCheck());
            itsProvider.setGlobalResponse(new BasicHandler() {
                private static final long serialVersionUID = 1L;

                public void invoke(MessageContext _context)
                {
                    AccessControlState.clear();
                }
            });
            axisServer = new AxisServer(itsProvider);
            if (itsAttachmentDir != null) {
                axisServer.setOption(AxisEngine.PROP_ATTACHMENT_DIR, itsAttachmentDir);
            }
            // The same type registration as the client's, so both sides encode the types alike.
            registerTypes(((TypeMappingRegistryImpl) axisServer.getTypeMappingRegistry())
                              .getOrMakeTypeMapping(Constants.URI_SOAP11_ENC));
        }
        return axisServer;
    }

    protected void service(HttpServletRequest _request, HttpServletResponse _response) throws ServletException, IOException
    {
        String pathInfo = _request.getPathInfo();
        // Any other path goes to Axis unchanged.
        if (pathInfo == null || !pathInfo.endsWith(kServiceSuffix)) {
            super.service(_request, _response);
            return;
        }
        // Example: "/api/IFoo.aapi" gives "IFoo".
        final String name = pathInfo.substring(pathInfo.lastIndexOf('/') + 1, pathInfo.length() - kServiceSuffix.length());
        if (!deploy(name)) {
            _response.sendError(HttpServletResponse.SC_NOT_FOUND, "No API " + name);
            return;
        }
        // Axis finds the service by the path info, so the request is passed on as "/IFoo".
        super.service(new HttpServletRequestWrapper(_request) {
            public String getPathInfo()
            {
                return "/" + name;
            }
        }, _response);
    }

    /** Deploys the service of the task interface of that simple name, if need be. */
    private boolean deploy(String _name) throws ServletException, AxisFault
    {
        AxisServer engine = getEngine();
        // Locked on the servlet so that two first calls of a service deploy it only once.
        synchronized (this) {
            try {
                // A service not yet deployed may come as an exception instead of null; both lead
                // to deploying it.
                if (engine.getConfig().getService(new javax.xml.namespace.QName(_name)) != null) {
                    return true;
                }
            }
            catch (org.apache.axis.ConfigurationException e) {
                // not deployed yet
            }
            Class<?> iface = interfaces().get(_name);
            if (iface == null) {
                return false;
            }
            // Example: "com.ixderio.x.IFoo" with name "IFoo" gives "com.ixderio.x.Foo".
            String implName = iface.getName().substring(0, iface.getName().length() - _name.length()) + _name.substring(1);
            SOAPService service = new SOAPService(new TaskProvider(iface));
            service.setName(_name);
            // The operations are the interface's: Axis reads no parameter names from its bytecode.
            service.setOption(RPCProvider.OPTION_CLASSNAME, iface.getName());
            service.setOption(RPCProvider.OPTION_ALLOWEDMETHODS, "*");
            // A missing implementation class counts as Object, so its service gets request scope.
            service.setOption(RPCProvider.OPTION_SCOPE, ISingleton.class.isAssignableFrom(implClass(implName)) ? "Application" : "Request");
            service.getServiceDescription().setDefaultNamespace(TypeMappings.operationNamespace(iface));
            service.setEngine(engine);
            itsProvider.deployService(_name, service);
            return true;
        }
    }

    private static Class<?> implClass(String _name)
    {
        try {
            // Loaded without running static initializers.
            return Class.forName(_name, false, ITask.class.getClassLoader());
        }
        catch (ClassNotFoundException e) {
            return Object.class;
        }
    }

    /** The task interfaces of the server (those of ITask and IIxderioRemoteObject), by simple name. */
    private static synchronized Map<String, Class<?>> interfaces()
    {
        if (itsInterfaces != null) {
            return itsInterfaces;
        }
        Map<String, Class<?>> found = new HashMap<String, Class<?>>();
        try {
            // The interfaces are found by listing the jar or class folder that holds ITask.
            URL location = ITask.class.getProtectionDomain().getCodeSource().getLocation();
            File root = new File(location.toURI());
            if (root.isDirectory()) {
                scan(root, "", found);
            }
            else {
                JarFile jar = new JarFile(root);
                try {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
                        consider(e.nextElement().getName(), found);
                    }
                }
                finally {
                    jar.close();
                }
            }
        }
        catch (Exception e) {
            // On failure only IConfigTask is found, and the map is still cached, so the scan is
            // never retried.
            Log.log(ApplicationMessages.EXCEPTION, e);
        }
        // the configuration's task, done by the config manager (APIFactory)
        found.put(IConfigTask.class.getSimpleName(), IConfigTask.class);
        itsInterfaces = found;
        return found;
    }

    private static void scan(File _dir, String _prefix, Map<String, Class<?>> _found)
    {
        File[] files = _dir.listFiles();
        // Null when the folder cannot be listed; the folder is then skipped.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                scan(f, _prefix + f.getName() + "/", _found);
            }
            else {
                consider(_prefix + f.getName(), _found);
            }
        }
    }

    private static void consider(String _path, Map<String, Class<?>> _found)
    {
        int slash = _path.lastIndexOf('/');
        String file = _path.substring(slash + 1);
        // Cheap filters before loading any class: only top-level classes under com/ixderio/ named
        // "I" plus a capital letter. 8 characters, e.g. "IA.class", is the shortest such name.
        if (!_path.startsWith("com/ixderio/") || !file.endsWith(".class") || file.indexOf('$') >= 0
            || file.length() < 8 || file.charAt(0) != 'I' || !Character.isUpperCase(file.charAt(1))) {
            return;
        }
        String name = _path.substring(0, _path.length() - ".class".length()).replace('/', '.');
        try {
            Class<?> c = Class.forName(name, false, ITask.class.getClassLoader());
            if (c.isInterface() && (ITask.class.isAssignableFrom(c) || IIxderioRemoteObject.class.isAssignableFrom(c))
                && c != ITask.class && c != IIxderioRemoteObject.class
                // a task keeps its name against a remote object of the same name (IServer)
                && (ITask.class.isAssignableFrom(c) || !_found.containsKey(c.getSimpleName()))) {
                // A task found after a remote object of the same name replaces it; a remote object
                // found later does not replace a task.
                _found.put(c.getSimpleName(), c);
            }
        }
        catch (Throwable t) {
            // a class that does not load is no interface of the API
        }
    }

    /**
     * Authenticates each call, checks that the API may be called and makes the caller the user of
     * the thread.
     */
    private class CallCheck extends BasicHandler
    {
        private static final long serialVersionUID = 1L;

        public void invoke(MessageContext _context) throws AxisFault
        {
            // A null user ends the call before access is checked or any user is set on the thread.
            AuthenticatedUser user = itsSecurityProvider.authenticate(_context);
            if (user == null) {
                throw new AxisFault("Server.Unauthorized", "The user name or password is not valid", null, null);
            }
            _context.setProperty(MessageContext.AUTHUSER, user);
            _context.setProperty(MessageContext.SECURITY_PROVIDER, itsSecurityProvider);
            try {
                AccessControlSession._getAccessControlHandler().checkAccess();
            }
            catch (APIException e) {
                throw AxisFault.makeFault(e);
            }
            Object request = _context.getProperty(HTTPConstants.MC_HTTP_SERVLETREQUEST);
            // Without an HTTP servlet request, e.g. over JMS, there is no cookie and the call runs
            // as the authenticated user.
            actAs(user.getName(), request instanceof HttpServletRequest ? (HttpServletRequest) request : null);
        }

        public void onFault(MessageContext _context)
        {
            AccessControlState.clear();
        }
    }

    /**
     * Makes the signed-in user the user of the thread, acting as the user, role and group of the
     * request's impersonation cookie when it has one.
     */
    public static void actAs(String _user, HttpServletRequest _request)
    {
        String[] impersonated = impersonated(_request);
        if (impersonated == null) {
            AccessControlState.set(_user, null, null);
        }
        else {
            // A blank user in the cookie keeps the signed-in user.
            AccessControlState.set(impersonated[0] == null ? _user : impersonated[0], impersonated[1], impersonated[2]);
        }
    }

    /** The user, role and group (each null when blank) of the request's impersonation cookie, if any. */
    private static String[] impersonated(HttpServletRequest _request)
    {
        Cookie[] cookies = _request == null ? null : _request.getCookies();
        // The first cookie of that name is used.
        for (int i = 0; cookies != null && i < cookies.length; i++) {
            if (kImpersonateCookie.equals(cookies[i].getName())) {
                // Limit 3: "bob/admin/ops" gives bob, admin, ops; "bob" leaves role and group
                // null; "a/b/c/d" gives group "c/d".
                String[] parts = cookies[i].getValue().split("/", 3);
                String[] result = new String[3];
                for (int j = 0; j < parts.length; j++) {
                    result[j] = parts[j].trim().isEmpty() ? null : parts[j].trim();
                }
                return result;
            }
        }
        return null;
    }

    /** Calls the implementation of the task interface that the service describes. */
    private static class TaskProvider extends RPCProvider
    {
        private static final long serialVersionUID = 1L;

        private final Class<?> itsInterface;

        TaskProvider(Class<?> _iface)
        {
            itsInterface = _iface;
        }

        /** The implementation, as APIFactory creates it in this process. */
        protected Object makeNewServiceObject(MessageContext _context, String _className) throws Exception
        {
            // The class name is not used. The object is what APIFactory.localCreate makes for the
            // interface; the service's scope decides whether it is reused.
            return APIFactory.localCreate(itsInterface);
        }
    }
}
