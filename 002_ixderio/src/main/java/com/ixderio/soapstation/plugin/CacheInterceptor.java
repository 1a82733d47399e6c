package com.ixderio.soapstation.plugin;

import com.ixderio.Log;
import com.ixderio.catalog.PluginMessages;
import com.ixderio.soapstation.plugin.inproc.DOMType;
import com.ixderio.soapstation.plugin.inproc.ICallInfo;
import com.ixderio.soapstation.plugin.inproc.IInterceptor;
import com.ixderio.soapstation.plugin.inproc.IMsgFields;
import com.ixderio.soapstation.plugin.inproc.ISettings;
import com.ixderio.soapstation.plugin.inproc.IXPathEvaluator;
import com.ixderio.soapstation.plugin.inproc.IXmlDocument;
import com.ixderio.soapstation.plugin.inproc.IXpathResult;
import com.ixderio.soapstation.plugin.inproc.MessageType;
import com.ixderio.soapstation.plugin.inproc.PluginBase;
import com.ixderio.soapstation.plugin.inproc.ReturnStatusType;
import com.ixderio.util.DomUtil;
import com.ixderio.util.Util;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Cache the response of a request in 'memory' and return it for the next
 * identical request.
 */
public class CacheInterceptor
    extends PluginBase
    implements IInterceptor
{
    /**
     * Used in the context's scratchpad to carry the cache key from the
     * request to the reply (in case the reply needs to be cached)
     */
    public static final Object itsScratchPadKey = new Object();

    /** In milliseconds */
    protected long itsLifeTime;

    /** Maximum number of items in the cache */
    protected int itsMaxEntries;

    /**
     * If true, will cache the request if at least one criteria returns a valid
     * value
     */
    protected boolean itsPartialMatch;

    /**
     * Map of CacheKey,CacheEntry. The key holds the values (results of
     * xpath/msgfield)
     */
    protected Map itsCache;

    /** List of msgField names in the ISettings DOM */
    protected List itsMsgFieldCriteria = new ArrayList();

    /** List of IXPathEvaluator objects created from the xpath elements */
    protected List itsXpathCriteria = new ArrayList();

    /**
     * Automatically remove oldest entries when setting a new entry
     */
    protected static class MaxLinkedHashMap
        extends LinkedHashMap
    {
        /**
         * Maintain a max size
         */
        protected long itsMaxEntries;

        public MaxLinkedHashMap( int maxEntries )
        {
            // The third argument selects access order, so a get moves an entry to the tail and
            // eviction drops the least recently used key rather than the oldest inserted one.
            super( maxEntries, 0.75f, true );
            itsMaxEntries = maxEntries;
        }

        protected boolean removeEldestEntry( Map.Entry oEldest )
        {
            // Called by LinkedHashMap after each put; returning true drops the eldest entry, so
            // with maxEntries 1000 the 1001st put evicts one and the size stays at 1000.
            return size() > itsMaxEntries;
        }
    }

    /**
     * Aggregate several objects (IXPathEvaluator and message fields values) and
     * hold the result of their value as [] as the key
     */
    protected static class CacheKey
    {
        /**
         * Hash code is a combination of the code of all the values
         */
        protected int itsHashCode;

        /**
         * The retrieved values. Size of this is the total number of
         * xpath/msgfields specified in the ISettings, plus one for the
         * svcgroup id
         */
        protected Object[] itsCriteria;

        public CacheKey( Object[] criteria )
        {
            itsCriteria = criteria;
        }

        public Object[] getCriteria()
        {
            return itsCriteria;
        }

        @Override
        public boolean equals( Object obj )
        {
            if (obj == this) {
                return true;
            }

            if (obj instanceof CacheKey) {
                // Arrays.equals compares element by element with equals, so nested CacheKey values
                // from multi-match xpaths compare by their own criteria.
                return Arrays.equals(itsCriteria, ((CacheKey)obj).getCriteria());
            }
            return false;
        }

        public final int hashCode()
        {
            // The hash is cached on first use; a key whose values sum to 0 is simply recomputed
            // each time. The criteria array must not change once the key is in the map, or lookups
            // miss.
            if (itsHashCode != 0) {
                return itsHashCode;
            }

            // Values are summed, so order does not matter to the hash: criteria {"a","b"} and
            // {"b","a"} share a hash, and equals still tells them apart by position.
            int code = 1;
            int len = size(itsCriteria);
            for (int i = 0; i < len; i++) {
                Object value = itsCriteria[i];
                if (value != null) {
                    code += value.hashCode();
                }
            }
            itsHashCode = code;

            return itsHashCode;
        }

        public String toString()
        {
            StringBuffer sb = new StringBuffer( 128 );
            sb.append( "CacheKey criteria:\n" );

            int len = size(itsCriteria);
            for (int i = 0; i < len; i++) {
                Object value = itsCriteria[i];
                sb.append( '[' ).append( i ).append( "] = " );
                if (value != null) {
                    sb.append( '\'' ).append( value.toString() ).append( '\'' );
                }
                else {
                    sb.append( "null" );
                }
                sb.append( '\n' );
            }

            return sb.toString();
        }
    }

    protected static class CacheEntry
    {
        /**
         * Expiry time of this entry in ms, as returned by
         * System.currentTimeMillis()
         */
        protected long itsExpiryMs;

        /**
         * The cached reply, held in a soft reference so that it can be
         * reclaimed when the JVM is running low on memory.
         */
        protected SoftReference itsValue;

        /**
         * @param value
         *            byte[]
         */
        public CacheEntry( Object value,
                        long expiryMs )
        {
            itsValue = new SoftReference( value );
            itsExpiryMs = expiryMs;
        }

        /**
         * Strictly less than: an entry is still valid during the very millisecond it expires.
         */
        public boolean isExpired()
        {
            // if the expiry is before the time return true (the element
            // expired)
            if (itsExpiryMs < System.currentTimeMillis()) {
                return true;
            }

            return false;
        }

        public Object getValue()
        {
            // Null once the garbage collector has reclaimed the reply; callers treat that as a
            // miss.
            return itsValue.get();
        }
    }

    // ------------------------------------------------------------------------
    // Protected methods
    // ------------------------------------------------------------------------

    protected void loadSettings( ISettings settings )
        throws Exception
    {
        super.loadSettings( settings );

        if (itsSettingRoot == null) {
            return;
        }

        // <lifeTimeMs>
        String s = DomUtil.getContentValue( DomUtil.getElement( itsSettingRoot,
                                                                "lifeTimeMs" ) );
        if (!isBlank( s )) {
            itsLifeTime = Long.parseLong( s );
        }
        // A missing, zero or negative lifetime falls back to 60 * 1000 = 60000 ms. A non-numeric
        // value throws NumberFormatException out of loadSettings.
        if (itsLifeTime <= 0) {
            itsLifeTime = 60 * 1000;
        }

        // <maxEntries>
        s = DomUtil.getContentValue( DomUtil.getElement( itsSettingRoot,
                                                         "maxEntries" ) );
        if (!isBlank( s )) {
            itsMaxEntries = Integer.parseInt( s );
        }
        // A missing, zero or negative size falls back to 1000 entries.
        if (itsMaxEntries <= 0) {
            itsMaxEntries = 1000;
        }
        // Wrapped because access-ordered gets reorder the map, so even lookups from concurrent
        // calls mutate it. A new cache is built on every settings load, dropping all earlier
        // entries.
        itsCache = Collections.synchronizedMap( new MaxLinkedHashMap(
                                                                      itsMaxEntries ) );
                                                                      
        // <partialMatch>
        itsPartialMatch = Boolean.valueOf( DomUtil.getContentValue( DomUtil.getElement( itsSettingRoot, 
                                                                                        "partialMatch" )));

        // <criteria>
        Element root = DomUtil.getFirstChildElement( DomUtil.getElement( itsSettingRoot,
                                                                         "criteria" ) );

        Element criteriaElem;
        while (root != null) {
            if ("msgField".equals( DomUtil.getNodeName( root ) )) {
                List list = itsMsgFieldCriteria;
                criteriaElem = root;                       

                String s1 = getStringValue( criteriaElem );
                if (s1 != null) {
                    list.add( s1 );
                }
            }
            else if ("xpath".equals( DomUtil.getNodeName( root ) )) {
                List list = itsXpathCriteria;
                criteriaElem = root;

                // An xpath that buildXPath cannot turn into an evaluator is silently skipped, not
                // reported.
                IXPathEvaluator ev = buildXPath( getStringValue( criteriaElem ),
                                                 criteriaElem );
                if (ev != null) {
                    list.add( ev );
                }
            }

            root = DomUtil.getNextElement( root );
        }
        
        // Settings without any usable criteria are rejected, since every request would otherwise
        // share the single svcgroup key.
        if (size(itsXpathCriteria) == 0 && size(itsMsgFieldCriteria) == 0) {
            throw new Exception("Must have at least one xPath criteria for the cache to work.");
        }
    }

    public void invoke( IInvokeContext invokeContext )
        throws Exception
    {                                     
        ICallInfo callInfo = invokeContext.getCallInfo();

        MessageType msgType = callInfo.getMessageType();

        if (msgType == MessageType.REQUEST) {
            // A null key means a required criterion had no value, or none matched; the request
            // passes through and its reply is not stored.
            CacheKey key = buildCachKey(callInfo);
            if (key == null) {
                if (Log.debugOn()) {
                    Log.debug( PluginMessages.CATALOG, new Object[]{ "CacheInterceptor: Failed to build cache key for this request. Will not cache the result." } );
                }
                return;
            }
            CacheEntry entry = (CacheEntry) itsCache.get(key);
            if (entry != null) {
                // Entry exists, check if expired or not
                if (entry.isExpired()) {
                    // Expired entries stay in the map until overwritten by the next reply for the
                    // same key or evicted for size.
                    entry = null;
                }
            }

            if (entry != null) {
                // return the previously cached value as a response
                Object val = entry.getValue();
                // A reclaimed soft reference falls through to a normal miss so the reply gets
                // cached again.
                if (val != null) {
                    byte[] reply = (byte[]) val;
                    callInfo.setMessageContent(reply, false);
                    if (Log.debugOn()) {
                        Log.debug( PluginMessages.CATALOG, new Object[]{ "CacheInterceptor: Retrieving response from cache.", "\nKey: ", key, "\nMessage:\n", Util.bytesToString(reply) } );
                    }

                    // REPLY short-circuits the call: the cached bytes go back without reaching the
                    // service.
                    invokeContext.setReturnStatus( ReturnStatusType.REPLY );
                    return;
                }
            }

            if (Log.debugOn()) {
                Log.debug( PluginMessages.CATALOG, new Object[]{ "CacheInterceptor: Request has not been cached.\nKey: ", key } );
            }

            // remember the key so that the reply can be cached
            Map scratchPad = callInfo.getRoundTripScratchPad();
            // The reply branch reads this entry; without it the reply is never stored.
            scratchPad.put( itsScratchPadKey, key );
        }
        else if (msgType == MessageType.REPLY) {
            CacheKey key = (CacheKey)callInfo.getRoundTripScratchPad().get(itsScratchPadKey);
            // Also covers requests that were served from the cache, since no key is stored for
            // them.
            if (key == null) { // the request was not a cache candidate
                return;
            }
            IXmlDocument doc = callInfo.getXmlDocument(DOMType.XML_DOCUMENT_READ_ONLY);
            // Called with true, so the reply is presumably read fully into memory; the hit branch
            // casts the cached value straight to byte[].
            byte[] value = doc.getBytesIfAllInMemory(true);
            CacheEntry entry = new CacheEntry(
                                           value, 
                                           System.currentTimeMillis() + itsLifeTime);
            
            
            // add the reply to the cache
            if (Log.debugOn()) {
                Log.debug( PluginMessages.CATALOG, new Object[]{ "CacheInterceptor: Adding response to cache.\nKey: ", key, "\n\nMessage:\n", Util.getAsString( value ) } );
            }
            itsCache.put( key, entry );
        }
    }

    /**
     * This builds a cache key given the criteria and the request
     * 
     * <p>
     * Key elements are:
     * <ol>
     * <li>Svcgroup id (of the service this service node belongs to)</li>
     * <li>Value of each XPATH element specified in the ISettings XML</li>
     * <li>Value of each MsgField specified in the ISettings XML</li>
     * </ol>
     */
    protected CacheKey buildCachKey( ICallInfo callInfo )
        throws Exception
    {
        IXmlDocument doc = callInfo.getXmlDocument(DOMType.XML_DOCUMENT_READ_ONLY);
        // the array of criteria elements
        Object[] list = new Object[size(itsXpathCriteria)
                        + size(itsMsgFieldCriteria) + 1];

        int matchCounter = 0;
        int listPos = 0;
        // Held on the document's monitor so the xpath evaluations see one consistent document.
        synchronized (doc.getMonitor()) {
            // Add the svcgroupID of the service this info belongs to
            list[listPos++] = callInfo.getSvcGroupID();

            // Calculate xpath expressions
            int xpathLen = size(itsXpathCriteria);
            for (int i = 0; i < xpathLen; i++) {
                IXPathEvaluator ev = (IXPathEvaluator) itsXpathCriteria.get(i);
                IXpathResult result = doc.execute(ev, false);
                Object value = extractValue(result);
                if (value != null) {
                    matchCounter++;
                }
                else {
                    // With partial matching off, any missing value rejects the whole request; with
                    // it on, the null stays in its slot so keys still line up by position.
                    if (itsPartialMatch == false) {
                        return null;
                    }
                }                                
                list[listPos++] = value;
            }

            // Retrieve values for message fields specified in the settings
            IMsgFields msgFields = callInfo.getMsgFields();
            int msgFieldLen = size(itsMsgFieldCriteria);
            for (int i = 0; i < msgFieldLen; i++) {
                String name = (String) itsMsgFieldCriteria.get(i);

                IXpathResult result = msgFields.getValue(name);
                Object value = extractValue(result);
                if (value != null) {
                    matchCounter++;
                }
                else {
                    if (itsPartialMatch == false) {
                        return null;
                    }
                }
                list[listPos++] = value;
            }
        }

        // Even with partial matching, at least one criterion must have a value.
        if (matchCounter == 0) {
            return null;
        }

        return new CacheKey(list);
    }

    protected Object extractValue(IXpathResult result)
        throws Exception
    {
        if (result == null) {
            // e.g. could not execute xpath
            return null;
        }

        List l = result.getAllMatch();
        int len = size(l);
        // No match gives null; one match is stored as its string; several go into a nested
        // CacheKey.
        if (len == 0) {
            return null;
        }
        if (len == 1) {
            return DomUtil.toString( l.get( 0 ) );
        }
        else {
            // multiple matches for the xpath: wrap them all in a CacheKey
            Object[] oArray = new Object[len];
            int size = size(l);
            for (int i = 0; i < size; i++) {
                Object o = l.get(i);
                oArray[i] = DomUtil.toString( o );
            }
            return new CacheKey(oArray);
        }
    }
}
