package com.ixderio;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * A session with the API of a server (or of this process): it hands out the interfaces of the
 * tasks, whose calls its handler factory carries out.
 */
public class APISession
{
    private final String itsUrl;
    private final APICredential itsCredential;
    private final APISessionHandlerFactory itsFactory;

    public APISession(String _url, APICredential _credential, APISessionHandlerFactory _factory)
    {
        itsUrl = _url;
        itsCredential = _credential;
        itsFactory = _factory;
    }

    public String getUrl()
    {
        return itsUrl;
    }

    public APICredential getCredential()
    {
        return itsCredential;
    }

    /**
     * The interface, whose calls go to this session's handler. A handler factory that returns
     * the implementation itself (a local session) gives it back as it is.
     */
    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> _iface) throws APIException
    {
        final Object handler = itsFactory.create(this, _iface);
        // A local factory returns the implementation itself, which goes back unwrapped. Only an
        // APISessionHandler gets a proxy.
        if (!(handler instanceof APISessionHandler)) {
            return (T) handler;
        }
        final APISession session = this;
        return (T) Proxy.newProxyInstance(_iface.getClassLoader(), new Class<?>[] { _iface },
            new InvocationHandler() {
                public Object invoke(Object _proxy, Method _method, Object[] _args) throws Throwable
                {
                    // Object methods never reach the handler. Equality is identity of the proxy,
                    // and toString gives interface@url.
                    if (_method.getDeclaringClass() == Object.class) {
                        if ("equals".equals(_method.getName())) {
                            return Boolean.valueOf(_proxy == _args[0]);
                        }
                        if ("hashCode".equals(_method.getName())) {
                            return Integer.valueOf(System.identityHashCode(_proxy));
                        }
                        return _iface.getName() + "@" + itsUrl;
                    }
                    // A new Context per call; a null argument list becomes empty there.
                    return ((APISessionHandler) handler).invoke(new APISessionHandler.Context(session, _method, _args));
                }
            });
    }

    public void close() throws APIException
    {
        itsFactory.close();
    }
}
