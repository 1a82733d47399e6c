/*
 * Runs the regex filter plugin with settings that return null for every key, and checks that the
 * result string it sets equals the message it was given. Both plugin contexts are dynamic proxies.
 * The init context answers every call with the empty settings. The filter context returns the
 * message for getMessageString, records setResultString, and returns null for everything else.
 */
package com.ixderio.soapstation.plugin;

import static org.junit.Assert.assertEquals;

import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IMsgFilterPlugin;
import com.ixderio.soapstation.plugin.inproc.ISettings;

import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * A regex filter configured without settings passes the message on unchanged.
 */
public class RegexMsgFilterPluginTest
{
    @Test
    public void noSettingsLeavesMessageUnchanged() throws Exception
    {
        final ISettings none = new ISettings() {
            public Object getSetting(String key) { return null; }
            public Object getDecryptedSetting(String key) { return null; }
        };
        // Stays null if applyFilter never calls setResultString, and then the assertion fails.
        final String[] result = new String[1];
        RegexMsgFilterPlugin plugin = new RegexMsgFilterPlugin();
        plugin.init((IInit.IInitContext) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { IInit.IInitContext.class }, (p, m, a) -> none));
        plugin.applyFilter((IMsgFilterPlugin.IApplyFilterContext) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { IMsgFilterPlugin.IApplyFilterContext.class }, (p, m, a) -> {
                if (m.getName().equals("setResultString"))
                    result[0] = (String) a[0];
                return m.getName().equals("getMessageString") ? "<a/>" : null;
            }));

        assertEquals("<a/>", result[0]);
    }
}
