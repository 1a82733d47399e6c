package com.ixderio;

import com.ixderio.axis.AxisClientSession;
import com.ixderio.config.IConfigMgr;
import com.ixderio.config.IConfigTask;
import com.ixderio.jms.JmsClientSession;
import com.ixderio.util.Shared;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.apache.axis.MessageContext;

/**
 * Gives the interfaces of the API: those of this process (the implementation of
 * <code>pkg.IFoo</code> is <code>pkg.Foo</code>) and, through a session, those of another server,
 * reached by URL: <code>http://</code> and <code>https://</code> over SOAP,
 * <code>jms://keyid-&lt;transport&gt;/mid-&lt;member&gt;</code> over JMS, <code>cached://</code> for the
 * local runtime configuration.
 */
public class APIFactory
{
    public static final String kCachedUrl = "cached://";

    /** The single instances of the implementations that are {@link ISingleton}s. */
    private static final Map<Class<?>, Object> itsSingletons = new HashMap<Class<?>, Object>();

    private final APISession itsSession;

    protected APIFactory(APISession _session)
    {
        itsSession = _session;
    }

    /** The interface, through this factory's session. */
    public Object create(Class<?> _iface) throws APIException
    {
        return itsSession.create(_iface);
    }

    public APISession getSession()
    {
        return itsSession;
    }

    public void close() throws APIException
    {
        itsSession.close();
    }

    // ----- sessions

    /** A session with the API at the URL, signed in with the credential (which may be null). */
    public static APIFactory sessionCreate(String _url, APICredential _credential) throws APIException
    {
        return new APIFactory(new APISession(_url, _credential, handlerFactory(_url, _credential)));
    }

    private static APISessionHandlerFactory handlerFactory(String _url, APICredential _credential) throws APIException
    {
        // A null URL counts as empty and selects the local factory. The prefix test ignores case,
        // and the trimmed URL is passed on as written.
        String url = _url == null ? "" : _url.trim();
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return new AxisClientSession(url, _credential);
        }
        if (lower.startsWith("jms://")) {
            return new JmsClientSession(url, _credential);
        }
        if (lower.length() == 0 || lower.startsWith("local:") || lower.startsWith(kCachedUrl)) {
            return new LocalHandlerFactory(lower.startsWith(kCachedUrl), _credential);
        }
        throw new APIInvalidParamException("url", "no API is reached through '" + _url + "'");
    }

    /** The interface at the URL, without credential. */
    public static Object remoteCreate(String _url, Class<?> _iface) throws APIException
    {
        return sessionCreate(_url, null).create(_iface);
    }

    /**
     * The implementation of the interface in this process; while a SOAP call is served, it is
     * made for the caller of that call (a task that signs its caller in takes the credential).
     */
    public static Object localCreate(Class<?> _iface) throws APIException
    {
        // A null session is passed, which LocalHandlerFactory.create does not use.
        return new LocalHandlerFactory(false, callerCredential()).create(null, _iface);
    }

    /** The user name and password of the SOAP call that this thread serves; null for none. */
    private static APICredential callerCredential()
    {
        MessageContext context = MessageContext.getCurrentContext();
        // Only a thread serving an Axis call has a context; other threads get null, and with it
        // the no-argument constructor.
        return context == null ? null : new APICredential(context.getUsername(), context.getPassword());
    }

    /** The same as localCreate: the object that carries out the calls of the interface here. */
    public static Object standardCreate(Class<?> _iface) throws APIException
    {
        return localCreate(_iface);
    }

    /** A session with this process's design configuration and tasks. */
    public static APISession localSession()
    {
        return new APISession("local:", null, new LocalHandlerFactory(false, null));
    }

    /**
     * A method is one-way when its caller can learn nothing from it: it returns nothing and
     * declares no exception.
     */
    public static boolean isOneway(Method _method)
    {
        // void f() is one-way; void f() throws APIException is not.
        return _method.getReturnType() == Void.TYPE && _method.getExceptionTypes().length == 0;
    }

    /** The URL of the API of a cluster member reached through a JMS transport. */
    public static String buildJmsUrlForMemberID(String _transportKeyID, String _memberID)
    {
        return "jms://keyid-" + _transportKeyID + "/mid-" + _memberID;
    }

    /**
     * Creates the implementations of the interfaces in this process.
     */
    private static class LocalHandlerFactory implements APISessionHandlerFactory
    {
        private final boolean itIsCached;
        private final APICredential itsCredential;

        LocalHandlerFactory(boolean _cached, APICredential _credential)
        {
            itIsCached = _cached;
            itsCredential = _credential;
        }

        public Object create(APISession _session, Class<?> _iface) throws APIException
        {
            if (_iface == IConfigMgr.class || _iface == IConfigTask.class) {
                return itIsCached ? Shared.runtimeConfigMgr() : Shared.designConfigMgr();
            }
            String name = _iface.getName();
            int dot = name.lastIndexOf('.');
            String simple = name.substring(dot + 1);
            if (!_iface.isInterface() || simple.length() < 2 || simple.charAt(0) != 'I') {
                throw new APIInvalidParamException("interface", name + " is not an interface of the API");
            }
            String implName = name.substring(0, dot + 1) + simple.substring(1);
            Class<?> impl;
            try {
                // Loaded and initialized through the interface's class loader.
                impl = Class.forName(implName, true, _iface.getClassLoader());
            }
            catch (ClassNotFoundException e) {
                throw new APIException("No implementation of " + name + " (" + implName + ")", e);
            }
            if (!_iface.isAssignableFrom(impl)) {
                throw new APIException(implName + " does not implement " + name);
            }
            if (ISingleton.class.isAssignableFrom(impl)) {
                // Lookup and creation share one lock, so only one instance is made; the
                // constructor runs while holding it.
                synchronized (itsSingletons) {
                    Object single = itsSingletons.get(impl);
                    if (single == null) {
                        single = newInstance(impl);
                        itsSingletons.put(impl, single);
                    }
                    return single;
                }
            }
            return newInstance(impl);
        }

        private Object newInstance(Class<?> _impl) throws APIException
        {
            try {
                // The credential constructor is preferred. Without one, the no-argument
                // constructor is used even when a credential is given.
                if (itsCredential != null) {
                    try {
                        Constructor<?> withCredential = _impl.getConstructor(APICredential.class);
                        return withCredential.newInstance(itsCredential);
                    }
                    catch (NoSuchMethodException e) {
                        // signs in through the session only
                    }
                }
                return _impl.getConstructor().newInstance();
            }
            catch (java.lang.reflect.InvocationTargetException e) {
                Throwable cause = e.getCause();
                // An APIException from the constructor is rethrown as it is; anything else is
                // wrapped with the class name.
                if (cause instanceof APIException) {
                    throw (APIException) cause;
                }
                throw new APIException("Cannot create " + _impl.getName() + ": " + BaseUtil.getMessage(cause), cause);
            }
            catch (Exception e) {
                throw new APIException("Cannot create " + _impl.getName() + ": " + BaseUtil.getMessage(e), e);
            }
        }

        public void close()
        {
        }
    }
}
