/*
 * Holds the JMS settings of an endpoint (initial context factory, JNDI provider URL, destination
 * style, JNDI names, a forced message type and a list of JMS properties) behind accessors that
 * call the base class's get(), preSet() and postSet() hooks. fetchURL() builds the endpoint URL
 * from the destination of its transport's producer, can extend it with a "LookingGlassUrl"
 * property, and caches the result. _getDeployCustInstances() adds these fields and fresh property
 * copies to the base copy. obsoleteFieldType() and finishConversion() let stored configuration
 * that still uses "propertyValues" be read into the property list.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.util.UrlParams;

import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

public class JmsEndpoint extends Endpoint
{
    private String itsInitCxtFact;

    private String itsJndiProvURL;

    private String itsDestStyle;

    private String itsJndiConnFactName;

    private String itsJndiDestName;

    private JmsProperty.VectorOf itsProperties;

    private JmsMessageType itsForcedMessageType;

    // Cache

    /**
     * Cache used by fetchURL().
     */
    private transient String itsURL;

    /**
     * Every getter here calls get() before reading its field, and every setter wraps its
     * assignment in preSet() and postSet(); a new field should follow the same pattern.
     */
    public final String getInitCxtFact()
    throws APIException
    { get(); return itsInitCxtFact; }

    public final void setInitCxtFact(String val)
    throws APIException
    { preSet(); itsInitCxtFact = val; postSet(); }

    public final String getJndiProvURL()
    throws APIException
    { get(); return itsJndiProvURL; }

    public final void setJndiProvURL(String val)
    throws APIException
    { preSet(); itsJndiProvURL = val; postSet(); }

    public final String getDestStyle()
    throws APIException
    { get(); return itsDestStyle; }

    public final void setDestStyle(String val)
    throws APIException
    { preSet(); itsDestStyle = val; postSet(); }

    public final String getJndiConnFactName()
    throws APIException
    { get(); return itsJndiConnFactName; }

    public final void setJndiConnFactName(String val)
    throws APIException
    { preSet(); itsJndiConnFactName = val; postSet(); }

    public final String getJndiDestName()
    throws APIException
    { get(); return itsJndiDestName; }

    public final void setJndiDestName(String val)
    throws APIException
    { preSet(); itsJndiDestName = val; postSet(); }

    public JmsProperty.VectorOf getProperties()
    throws APIException
    { get(); return itsProperties; }

    public void setProperties(JmsProperty.VectorOf val)
    throws APIException
    { preSet(); itsProperties = val; postSet(); }
    
    public JmsMessageType getForcedMessageType()
    throws APIException   
    { get(); return itsForcedMessageType; }

    public void setForcedMessageType(JmsMessageType val)
    throws APIException   
    { preSet(); itsForcedMessageType = val; postSet(); }


    //--------------------------------------------------------------------
    // Overrides of standard methods
    //--------------------------------------------------------------------
    /* (non-Javadoc)
     * @see com.ixderio.soapstation.db.Endpoint#fetchURL()
     */
    public synchronized String fetchURL()
    throws APIException
    {
        // Once computed, the URL comes from this cache on later calls, and the properties are not
        // read again; synchronized lets only one thread build and store it at a time.
        if(itsURL != null)
            return itsURL;

	// The cast assumes this endpoint's transport is a JmsTransport; any other transport fails here
	// with a ClassCastException.
	JmsTransport jmsTransport = (JmsTransport) getTransport();
	JmsProducer jmsProducer = jmsTransport.getProducer();
        JmsDestination jmsDest = jmsProducer.getDestination();

        String url = jmsDest._getURL();

	JmsProperty jmsProperty;
        // Only the first property whose key name is exactly "LookingGlassUrl" counts, since the
        // break below ends the scan; with no such property the destination URL is used unchanged.
        for(int i = 0, n = BaseUtil.size(getProperties()); i < n; ++i)
        {
            jmsProperty = itsProperties.typedGet(i);
            if(!"LookingGlassUrl".equals(jmsProperty.getKeyName()))
                continue;

            // Append the property value to the URL, encoding each
            // '/'-separated part on its own.
            StringBuffer sb = new StringBuffer(64);
            sb.append(url);

            boolean first = true;
            String part;
            // StringTokenizer skips empty segments, so "a//b/" yields a and b: a leading '/' is
            // put back below, a trailing one is dropped, and a value of just "/" appends nothing.
            // Example: base "U" with value "/x y/z" gives "U/" + encoded "x y" + "/" + encoded
            // "z".
            StringTokenizer st = new StringTokenizer(jmsProperty.getValue(), "/");
            while(st.hasMoreTokens())
            {
                part = st.nextToken();
                if(first)
                {
                    if(jmsProperty.getValue().startsWith("/"))
                        sb.append('/');
                    first = false;
                }
                else
                    sb.append('/');

                sb.append(UrlParams.encodeString(part, "ISO-8859-1"));
            }
            url = sb.toString();
            break;
        }

        itsURL = url;
        return url;
    }

    /* (non-Javadoc)
     * @see com.ixderio.soapstation.db.Endpoint#_getDeployCustInstances()
     */
    public BaseData.VectorOf _getDeployCustInstances()
    throws APIException
    {
        BaseData.VectorOf deployCustList = super._getDeployCustInstances();

        // Index 0 of the base class's list is this endpoint's copy; the fields are assigned
        // directly, so the copy's preSet() and postSet() hooks do not run.
        JmsEndpoint deployCustInstance = (JmsEndpoint) deployCustList.get(0);

        get();
        deployCustInstance.itsInitCxtFact = itsInitCxtFact;
        deployCustInstance.itsJndiProvURL = itsJndiProvURL;
        deployCustInstance.itsDestStyle = itsDestStyle;
        deployCustInstance.itsJndiConnFactName = itsJndiConnFactName;
        deployCustInstance.itsJndiDestName = itsJndiDestName;
        deployCustInstance.itsForcedMessageType = itsForcedMessageType;

        // Each property is copied, not shared, and each copy goes both into the copy's property
        // list and into the returned list, which then holds the endpoint copy followed by one
        // entry per property.
        if(!BaseUtil.isBlank(itsProperties))
        {
            deployCustInstance.itsProperties =
                new JmsProperty.VectorOf();

            Iterator it = BaseUtil.iterator(getProperties());
            JmsProperty property;

            while(it.hasNext())
            {
                property = (JmsProperty) it.next();
                property = property.copy();

                deployCustInstance.itsProperties.add(property);
                deployCustList.add(property);
            }
        }

        return deployCustList;
    }

    /* (non-Javadoc)
     * @see com.ixderio.config.BaseData#obsoleteFieldType(java.lang.String)
     */
    public Class<?> obsoleteFieldType(String name)
    throws Exception
    {
        // Gives the type of the old "propertyValues" field so stored data can still be read; any
        // other name returns null.
        if("propertyValues".equals(name))
            return JmsPropertyValue.VectorOf.class;
        return null;
    }

    /* (non-Javadoc)
     * @see com.ixderio.config.BaseData#finishConversion(com.ixderio.config.ConfigReader, java.util.Map)
     */
    public void finishConversion(ConfigReader cr, Map<String, Object> map)
    throws APIException
    {
        super.finishConversion(cr, map);
        // Properties read under the current field take precedence; the legacy "propertyValues" map
        // entry is converted only when none were read.
        if(itsProperties == null)
        {
            itsProperties =
                JmsProperty.convert(map, "propertyValues");
        }
    }

    static final FieldInfo itsPropertiesInfo =
        new FieldInfo(null, 1);
}
