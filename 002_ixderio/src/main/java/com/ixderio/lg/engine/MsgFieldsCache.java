/*
 * Reference-counted message field source that memoizes lookups by XPath string. getValue and
 * getValueAsString are synchronized. Each first checks its own per-instance map, where NOT_FOUND
 * marks a lookup that yielded null, and otherwise calls doGetValue or the subclass's
 * doGetValueAsString and records the outcome. A second cache of MsgField definitions is shared
 * through the agent cache under MSG_FIELD_CACHE_KEY and filled from the config manager by
 * getMsgField. One constructor sets the config manager and shared cache, the other a delegate
 * whose reference it holds.
 */
package com.ixderio.lg.engine;

import com.ixderio.GeneralUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.IConfigMgr;
import com.ixderio.lg.db.MsgField;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.plugin.inproc.IXpathResult;
import com.ixderio.util.ICache;
import com.ixderio.util.RefCounted;
import com.ixderio.util.UBCache;
import com.ixderio.xml.IXmlInfoset;

import java.util.HashMap;
import java.util.Map;

public abstract class MsgFieldsCache extends RefCounted implements IMsgFieldsInternal {
    /**
     * Created lazily on the first lookup. Values are IXpathResult objects or NOT_FOUND; the string
     * map below works the same way for strings.
     */
    protected Map<String, Object>  itsXpathResultCache;
    protected Map<String, String>  itsStringCache;
    protected IMsgFieldsInternal   itsDelegate;
    protected ICache itsCache;
    protected IConfigMgr itsConfigMgr;

    /**
     * Checked by reference (==), never with equals. It records a cached miss, which a plain null
     * from Map.get could not tell apart from an unseen key.
     */
    protected final static String NOT_FOUND = "<<NO_VALUE>>";
    protected final static String MSG_FIELD_CACHE_KEY = "MsgField.Cache.Key";

    /**
     * Shares the MsgField lookup cache through the given agent cache, creating it on first use.
     */
    protected MsgFieldsCache(IConfigMgr configMgr, Map<Object, Object> agentCache) {
        itsConfigMgr = configMgr;
        // With a null agent cache, itsCache stays null, so getMsgField must not be used on such an
        // instance.
        if(agentCache != null) {
            itsCache = (ICache) agentCache.get(MSG_FIELD_CACHE_KEY);
            if(itsCache == null) {
                itsCache = UBCache.create(true, 16, GeneralUtil.CACHE_SIZE);
                agentCache.put(MSG_FIELD_CACHE_KEY, itsCache);
            }
        }
    }

    /**
     * Leaves itsCache and itsConfigMgr null. The delegate gets an extra reference here that
     * terminate releases.
     */
    public MsgFieldsCache(IMsgFieldsInternal delegate) {
        itsDelegate = delegate;
        if(itsDelegate != null) {
            itsDelegate.acquire();
        }
    }

    @Override
	public IXmlInfoset getXmlInfoset() { return itsDelegate == null? null: itsDelegate.getXmlInfoset(); }

    @Override
	public synchronized IXpathResult getValue(IExecutionCtx executionCtx, String xpathStr) throws Exception {
        if(xpathStr == null) {
            return null;
        }
        // For example, a first call for "/a" whose lookup returns null stores NOT_FOUND, and a
        // second call for "/a" returns null without calling doGetValue.
        if(itsXpathResultCache != null) {
            Object result = itsXpathResultCache.get(xpathStr);
            if(result == NOT_FOUND) {
                return null;
            }
            if(result != null) {
                return (IXpathResult) result;
            }
        }//if
        IXpathResult xpathResultValue = null;
        try {
            xpathResultValue = doGetValue(executionCtx, xpathStr);
            return xpathResultValue;
        }
        finally {
            // Because this is a finally block, a lookup that throws leaves the value null.
            // NOT_FOUND is then cached, and later calls for that XPath return null instead of
            // retrying.
            if(itsXpathResultCache == null) { itsXpathResultCache = new HashMap<String, Object>(); }
            if(xpathResultValue == null) {
                itsXpathResultCache.put(xpathStr, NOT_FOUND);
            }
            else {
                itsXpathResultCache.put(xpathStr, xpathResultValue);
            }
        }
    }

    @Override
	public synchronized String getValueAsString(IExecutionCtx executionCtx, String xpathStr) throws Exception {
        if(xpathStr == null) {
            return null;
        }
        if(itsStringCache != null) {
            String result = itsStringCache.get(xpathStr);
            if(result == NOT_FOUND) {
                return null;
            }
            if(result != null) {
                return result;
            }
        }//if

        String stringValue = null;
        try {
            stringValue = doGetValueAsString(executionCtx, xpathStr);
            return stringValue;
        }
        finally {
            if(itsStringCache == null) { itsStringCache = new HashMap<String, String>(); }
            if(stringValue == null) {
                itsStringCache.put(xpathStr, NOT_FOUND);
            }
            else {
                itsStringCache.put(xpathStr, stringValue);
            }
        }
    }

    /**
     * The default lookup goes to the delegate, so it needs the delegate constructor. The
     * agent-cache constructor leaves itsDelegate null.
     */
    protected IXpathResult doGetValue(IExecutionCtx executionCtx, String xpathStr) throws Exception {
        return itsDelegate.getValue(executionCtx, xpathStr);
    }

    protected abstract String doGetValueAsString(IExecutionCtx executionCtx, String xpathStr) throws Exception;

    /**
     * The shared cache is checked first, where NOT_FOUND means a definition known to be absent. A
     * cache miss queries the config manager by the key computed from the XPath and caches the
     * result either way. An exception is logged and null is returned without caching, so the next
     * call queries again.
     */
    protected MsgField getMsgField(String xpathStr) {
        assert itsCache != null;
        assert itsConfigMgr != null;

        Object tmpObj = itsCache.get(xpathStr);
        if(tmpObj == NOT_FOUND) {
            return null;
        }
        if(tmpObj != null) {
            return (MsgField) tmpObj;
        }
        try {
            MsgField msgField = (MsgField) itsConfigMgr.findByKey(MsgField._computeKeyID(xpathStr));
            if(msgField == null) {
                itsCache.put(xpathStr, NOT_FOUND);
            }
            else {
                itsCache.put(xpathStr, msgField);
            }
            return msgField;
        }
        catch(Exception ex) {
            Log.log(ApplicationMessages.EXCEPTION, ex);
        }
        return null;
    }

    @Override
	public String toString() {
        StringBuilder buff = new StringBuilder(128);
        buff.append(getClass().getName()).append('[');
        buff.append("stringCache=").append(itsStringCache);
        buff.append(", xpathResultCache=").append(itsXpathResultCache);
        buff.append(']');
        return buff.toString();
    }

    @Override
	protected void terminate() {
        // The delegate reference taken in the constructor is released after superclass cleanup.
        // The field is not cleared afterwards.
        super.terminate();
        if(itsDelegate != null) {
            itsDelegate.release();
        }
    }

}
