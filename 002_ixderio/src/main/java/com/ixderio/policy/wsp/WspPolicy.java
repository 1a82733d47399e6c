package com.ixderio.policy.wsp;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.util.DomUtil;
import com.ixderio.util.DomUtilInternal;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Represents a WS-Policy element.
 */
public class WspPolicy
    extends WspAll
{
    private String              itsNameAttr;
    private String              itsBaseAttr;
    private String              itsTargetNamespaceAttr;
    /**
     * Created lazily; getProperty returns null both for a missing key and when no property was
     * ever set.
     */
    private Map<Object,Object>  itsProperties;



    public void setNameAttr(String newValue) {
        itsNameAttr = newValue;
    }
    public String getNameAttr() {
        return itsNameAttr;
    }
    
    
    public void setBaseAttr(String newValue) {
        itsBaseAttr = newValue;
    }
    public String getBaseAttr() {
        return itsBaseAttr;
    }

    
    public void setTargetNamespaceAttr(String newValue) {
        itsTargetNamespaceAttr = newValue;
    }
    public String getTargetNamespaceAttr() {
        return itsTargetNamespaceAttr;
    }
    
    
    public void setProperty(Object key, Object value) {
        if (itsProperties == null) {
            itsProperties = new HashMap<Object,Object>();
        }
        itsProperties.put(key, value);
    }
    public Object getProperty(Object key) {
        if (itsProperties == null) {
            return null;
        }
        return itsProperties.get(key);
    }

    public WspPolicy(PolicyVersion policyVersion) {
        super(policyVersion);
    }

    /**
     * Instantiates a new <code>WspPolicy</code> instance, setting the Policy namespace URI to the supplied value and
     * its version accordingly.
     * @param policyNamespace The namespace for this policy.
     */
    private WspPolicy(String policyNamespace) {
        super(PolicyVersion.fromNamespaceURI(policyNamespace));
    }

    /**
     * Creates a new instance of a {@linkplain WspPolicy WS-Policy policy instance}.
     * @param policyNamespace The namespace for this policy.
     * @return A new WS-Policy instance.
     */
    public static WspPolicy create(String policyNamespace) {
        return new WspPolicy(policyNamespace);
    }

    /**
     * Creates a new instance of a {@linkplain WspPolicy WS-Policy policy instance}.
     * @param policyVersion The WS-Policy version for this policy.
     * @return A new WS-Policy instance.
     */
    public static WspPolicy create(PolicyVersion policyVersion) {
        return new WspPolicy(policyVersion);
    }

    @Override
    public String getName() {
        return "Policy";
    }
    
    
    @Override
    protected void onSerialization(ISerializeContext context, Element me) throws APIException {
        // The superclass runs first so the policy namespace and wsu:Id are in place before the
        // unprefixed attributes are added.
        super.onSerialization(context, me);
        
        if (itsNameAttr != null) {
            me.setAttribute("Name", itsNameAttr.toString());
        }
        
        if (itsBaseAttr != null) {
            me.setAttribute("Base", itsBaseAttr.toString());
        }
        // The TargetNamespace attribute is only written when it is not empty.
        if (itsTargetNamespaceAttr != null && itsTargetNamespaceAttr.length() > 0) {
            me.setAttribute("TargetNamespace", itsTargetNamespaceAttr.toString());
        }
    }

    public String serialize(boolean format, List<Class<?>> ignoreNamespaceClassList) throws APIException {
        try {
            Document doc = DomUtilInternal.createDocument();
            // The class list is passed on to the context; null means none.
            ISerializeContext context = new SerializeContext(getPolicyVersion(), doc, ignoreNamespaceClassList);
            serialize(context, doc);
            return DomUtil.toString(doc, format);
        }
        catch (IOException ex) {
            throw new APIIOException(ex);
        }
    }
    

    @Override
    protected String toString(String lead) throws APIException {
        // The TargetNamespace attribute is not part of this text form.
        StringBuffer sb = new StringBuffer(128);
        synchronized (sb) {
            sb.append(super.toString(lead));
            
            if (itsNameAttr != null) {
                sb.append(lead).append("NamesAttr: ").append(itsNameAttr).append('\n');
            }
            if (itsBaseAttr != null) {
                sb.append(lead).append("BaseAttr: ").append(itsBaseAttr).append('\n');
            }

            return sb.toString();
        }
    }
}
