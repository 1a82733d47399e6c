// Stand-in for Apache WSIF's JMSAddress (org.apache.wsif.wsdl.extensions.jms), which no registry
// serves: the jms:address element of a port, naming the destination through JNDI, with fixed
// property values.
package org.apache.wsif.wsdl.extensions.jms;

import java.util.ArrayList;
import java.util.List;

public class JMSAddress extends JMSExtensibilityElement {
    private static final long serialVersionUID = 1L;

    private String itsDestStyle;
    private String itsJndiDestName;
    private String itsJndiConnFactName;
    private String itsInitCxtFact;
    private String itsJndiProvURL;
    private List<JMSPropertyValue> itsPropertyValues;

    public JMSAddress() {
        setElementType(JMSConstants.Q_ELEM_JMS_ADDRESS);
    }

    /** "queue" or "topic". */
    public String getDestStyle() { return itsDestStyle; }
    public void setDestStyle(String style) { itsDestStyle = style; }
    public String getJndiDestName() { return itsJndiDestName; }
    public void setJndiDestName(String name) { itsJndiDestName = name; }
    public String getJndiConnFactName() { return itsJndiConnFactName; }
    public void setJndiConnFactName(String name) { itsJndiConnFactName = name; }
    public String getInitCxtFact() { return itsInitCxtFact; }
    public void setInitCxtFact(String factory) { itsInitCxtFact = factory; }
    public String getJndiProvURL() { return itsJndiProvURL; }
    public void setJndiProvURL(String url) { itsJndiProvURL = url; }

    /** The property values, or null when there are none. */
    public List getJMSPropertyValues() { return itsPropertyValues; }

    public void addJMSPropertyValue(JMSPropertyValue value) {
        if (itsPropertyValues == null)
            itsPropertyValues = new ArrayList<JMSPropertyValue>();
        itsPropertyValues.add(value);
    }
}
