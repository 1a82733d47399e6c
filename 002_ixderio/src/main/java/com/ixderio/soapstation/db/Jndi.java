/*
 * Holds a JNDI connection definition (initial context factory, provider URL, environment entries,
 * credentials and class loader environment) as configuration data. Every getter and setter goes
 * through the base class's get and preSet/postSet hooks. Two definitions count as equivalent when
 * their lazily built MD5 keys match, and _isEquivalent relies on that key. The class also reports
 * which JMS consumer and producer transports use it, copies connection settings into deployment
 * customization instances, and uses a system property to decide whether a factory's initial
 * context is thread specific.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.NVPair;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.classloader.DynamicClassLoaderEnvironment;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.util.AbstractEquivalenceKey;
import com.ixderio.util.DigestUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

public class Jndi extends BaseData {
    /**
     * Built once when the class loads, so changing the system property later has no effect in a
     * running JVM.
     */
    private static final Collection<String> THREAD_SPECIFIC_IMPLS = computeThreadSpecificImplementations();

    private String itsInitialContextFactory;
    private String itsProviderURL;
    private NVPair.VectorOf itsEnvironment;
    private Credentials itsCredentials;
    private DynamicClassLoaderEnvironment itsClassLoaderEnvironment;	// folder/environment

    static final FieldInfo itsClassLoaderEnvironmentInfo = new FieldInfo(129);

    /**
     * Built by the first call to fetchEquivalenceKey and kept for later calls; being transient, it
     * is not serialized and is built again after deserialization when next requested.
     */
    private transient EquivalenceKey itsEquivalenceKey;

    public String getInitialContextFactory()		    throws APIException { get(); return itsInitialContextFactory; }
    public void   setInitialContextFactory(String  Val) throws APIException { preSet(); itsInitialContextFactory = Val; postSet(); }

    public String getProviderURL()		    throws APIException { get(); return itsProviderURL; }
    public void   setProviderURL(String  Val) throws APIException { preSet(); itsProviderURL = Val; postSet(); }

    public NVPair.VectorOf getEnvironment()                throws APIException { get(); return itsEnvironment; }
    public void     setEnvironment(NVPair.VectorOf Val)    throws APIException { preSet(); itsEnvironment = Val; postSet(); }

    public Credentials getCredentials()             throws APIException { get(); return itsCredentials; }
    public void        setCredentials(Credentials Val)   throws APIException { preSet(); itsCredentials = Val; postSet(); }

    public DynamicClassLoaderEnvironment getClassLoaderEnvironment()             throws APIException { get(); return itsClassLoaderEnvironment; }
    public void        setClassLoaderEnvironment(DynamicClassLoaderEnvironment Val)   throws APIException { preSet(); itsClassLoaderEnvironment = Val; postSet(); }

    /**
     * Identifies a definition by its key name plus an MD5 over the fields that decide where and
     * how the context connects; two Jndi objects with matching digests are treated as the same
     * provider setup.
     */
    public static class EquivalenceKey extends AbstractEquivalenceKey {
	private EquivalenceKey(Jndi start) throws APIException {
	    super(start.getKeyName());
	    try {
		MessageDigest digest = DigestUtils.newMD5();
		DigestUtils.update(digest, start.getInitialContextFactory());
		DigestUtils.update(digest, start.getProviderURL());
		DigestUtils.update(digest, start.getEnvironment());
		Credentials credentials = start.getCredentials();
		// Credentials are optional; when they are absent, neither a name nor a password enters the
		// digest.
		if (credentials != null) {
		    DigestUtils.update(digest, credentials.getName());
		    DigestUtils.update(digest, credentials._getPassword());
		}
                // The class loader environment contributes its own equivalence digest rather than
                // its raw fields, so definitions that point at equivalent environments still
                // match.
                if (!BaseUtil.isBlank(start.getClassLoaderEnvironment()))
                    DigestUtils.update(digest, start.getClassLoaderEnvironment().fetchEquivalenceKey().getMD5());
		itsMD5 = digest.digest();
	    } catch (UnsupportedEncodingException cause) {
		throw new APIException(cause, ApplicationMessages.UNSUPPORTED_ENCODING_EX);
	    }
	}
    }

    // -----------------------------------------------------------------------
    //
    // BaseData overrides
    //
    // -----------------------------------------------------------------------

    protected void subValidate(List<APIException> ExList) throws APIException {
        Util.validateNotIsBlank(ExList, this, "keyName", itsKeyName, false);
    }

    // -----------------------------------------------------------------------
    //
    // Is initial context of this implementation thread specific?
    // The list of implementations is retrieved from system properties. If there is more than one value in the list,
    // they must be separated by commas.
    //
    // -----------------------------------------------------------------------

    public boolean fetchIsInitialContextThreadSpecific() throws APIException {
        // Exact, case-sensitive string match against the configured names; a null factory name
        // yields false.
        return THREAD_SPECIFIC_IMPLS.contains(getInitialContextFactory());
    }

    public boolean _isEquivalent(Object Obj) {
	if (Obj == this)
	    return true;
	if (!(Obj instanceof Jndi))
	    return false;
	try {
            // Compares the two cached MD5-based keys; if either key cannot be built, the objects
            // are reported as not equivalent.
            return fetchEquivalenceKey().equals(((Jndi)Obj).fetchEquivalenceKey());
	} catch (APIException Ex) {
	    return false;
	}
    }

    /**
     * Returns a readable note naming the transports whose JMS consumers and producers reference
     * this definition, or null when neither kind does; the consumer sentence comes first, and a
     * newline separates it from the producer sentence.
     */
    public String _getSerializeInfo() 
    throws APIException 
    {
        StringBuilder buffer = null;

        List consumerTransports = _findUnirefUsers(JmsConsumer.class);
        if (!BaseUtil.isBlank(consumerTransports)) {
            buffer = new StringBuilder(64);
            buffer.append("JNDI used by consumer(s) of transport(s) ");
            addTransportInfo(consumerTransports, buffer);
        }

        List producerTransports = _findUnirefUsers(JmsProducer.class);
        if (!BaseUtil.isBlank(producerTransports)) {
            if (buffer == null)
                buffer = new StringBuilder(64);
            else 
                buffer.append("\n");
            buffer.append("JNDI cused by producer(s) of transport(s) ");
            addTransportInfo(producerTransports, buffer);
        }

        return buffer == null ? null : buffer.toString();
    }

    private void addTransportInfo(List<? extends BaseData> refs, StringBuilder buffer) 
      throws APIException 
    {
        // n counts names already written, so no separator precedes the first; a later name gets ",
        // " while refs remain in the list and " and " at the list end, e.g. refs A, B, C all in
        // use give "A", "B" and "C".
        int n = 0;
        for (Iterator<? extends BaseData>it = refs.iterator(); it.hasNext();) {
            BaseData ref = it.next();
            List jmsTransports = ref._findUnirefUsers(JmsTransport.class);
            // A ref that no JmsTransport references is left out.
            if (BaseUtil.isBlank(jmsTransports))
                continue;
            if (n++ > 0) {
                if (it.hasNext())
                    buffer.append(", ");
                else
                    buffer.append(" and ");
            }
            
            // Only the first JmsTransport found for a ref is named, even if several reference it.
            buffer.append('\"').append(((JmsTransport)jmsTransports.get(0)).getKeyName()).append('\"');
        }
    }

    /* (non-Javadoc)
     * @see com.ixderio.config.BaseData#_getDeployCustInstances()
     */
    public com.ixderio.config.BaseData.VectorOf _getDeployCustInstances()
      throws APIException 
    {
        // The first prepared instance is treated as this object's deployment copy; the provider
        // URL, environment and credentials are assigned straight to its fields, skipping the
        // setter hooks, and share this instance's object references.
        BaseData.VectorOf deployCusts = _prepareDeployCustInstances();
        Jndi jndi = (Jndi) deployCusts.get(0);
        jndi.itsProviderURL = itsProviderURL;
        jndi.itsEnvironment = itsEnvironment;
        jndi.itsCredentials = itsCredentials;
        return deployCusts;
    }

    private static Collection<String> computeThreadSpecificImplementations() {
        String list = System.getProperty("com.ixderio.ThreadSpecificInitialContextImpls","weblogic.jndi.WLInitialContextFactory");
        if (list == null)
            return Collections.emptyList();
        // Tokens are split on commas and kept as they are, so spaces around commas become part of
        // a name; an empty property gives no tokens and an empty list, and duplicate names
        // collapse in the set.
        StringTokenizer tokens = new StringTokenizer(list, ",");

        if (tokens.countTokens() == 0)
            return Collections.emptyList();
        else {
            Set<String> specific = new HashSet<String>();
            while (tokens.hasMoreTokens()) {
                specific.add(tokens.nextToken());
            }
            return specific;
        }
    }

    //----------------------------------------------------
    // We need a way of figuring out if two JNDI definitions
    // are equivalent. This means that they have the same:
    // - jms provider 
    //------------------------------------------------------
    public EquivalenceKey fetchEquivalenceKey() throws APIException {
        // The unsynchronized null test skips locking once the key exists, and the second test
        // inside the lock stops two threads that both saw null from building it twice.
        if (itsEquivalenceKey == null) {
            synchronized (this) {
                if (itsEquivalenceKey == null)
                    itsEquivalenceKey = new EquivalenceKey(this);
            }
        }
        return itsEquivalenceKey;
    }

}
