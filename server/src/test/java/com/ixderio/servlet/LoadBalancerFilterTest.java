/*
 * Runs LoadBalancerFilter against a dynamic-proxy request and a chain that records the remote
 * address passed on to it. Both settings come from system properties that the test sets and that
 * clearSettings removes afterwards, so other tests in the same JVM see neither.
 */
package com.ixderio.servlet;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.servlet.FilterChain;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.junit.After;
import org.junit.Test;

/**
 * The load balancer settings are comma lists; an administrator may write them with a space after
 * each comma. The peer address sent by a trusted load balancer then still becomes the request's
 * remote address.
 */
public class LoadBalancerFilterTest {

    /**
     * Runs after each test, whether it passed or failed, so the properties never leak into later
     * tests.
     */
    @After
    public void clearSettings() {
        System.clearProperty("com.ixderio.loadbalancer.headers");
        System.clearProperty("com.ixderio.loadbalancer.trusted");
    }

    @Test
    public void commaListsWithSpacesAreHonoured() throws Exception {
        // Both lists have a space after the comma, and the matching entries are the second ones,
        // so they only match if each entry is trimmed.
        System.setProperty("com.ixderio.loadbalancer.headers", "X-Client-IP, X-Forwarded-For");
        System.setProperty("com.ixderio.loadbalancer.trusted", "10.0.0.9, 127.0.0.1");

        // The proxy answers only getHeader and getRemoteAddr; any other call returns null, which
        // throws NullPointerException for a method with a primitive return type.
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] { HttpServletRequest.class },
            new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if (method.getName().equals("getHeader"))
                        return "x-forwarded-for".equalsIgnoreCase((String) args[0]) ? "10.1.2.3" : null;
                    if (method.getName().equals("getRemoteAddr"))
                        return "127.0.0.1";
                    return null;
                }
            });
        // A one-element array lets the anonymous chain hand the address back to the test method.
        final String[] seen = new String[1];
        FilterChain chain = new FilterChain() {
            public void doFilter(ServletRequest req, ServletResponse resp) {
                seen[0] = req.getRemoteAddr();
            }
        };

        new LoadBalancerFilter().doFilter(request, null, chain);

        assertEquals("10.1.2.3", seen[0]);
    }
}
