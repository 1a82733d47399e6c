// Stand-in for Apache WSIF's JMSBinding (org.apache.wsif.wsdl.extensions.jms), which no registry
// serves: the jms:binding element and the JMS message type it names.
package org.apache.wsif.wsdl.extensions.jms;

public class JMSBinding extends JMSExtensibilityElement {
    private static final long serialVersionUID = 1L;

    public static final int MESSAGE_TYPE_NOTSET = 0;
    public static final int MESSAGE_TYPE_BYTESMESSAGE = 10;
    public static final int MESSAGE_TYPE_MAPMESSAGE = 20;
    public static final int MESSAGE_TYPE_OBJECTMESSAGE = 30;
    public static final int MESSAGE_TYPE_STREAMMESSAGE = 40;
    public static final int MESSAGE_TYPE_TEXTMESSAGE = 50;

    private static final String[] NAMES = { "BytesMessage", "MapMessage", "ObjectMessage", "StreamMessage", "TextMessage" };

    private int itsJmsMessageType = MESSAGE_TYPE_NOTSET;

    public JMSBinding() {
        setElementType(JMSConstants.Q_ELEM_JMS_BINDING);
    }

    public int getJmsMessageType() { return itsJmsMessageType; }
    public void setJmsMessageType(int type) { itsJmsMessageType = type; }

    /** The name the WSDL gives the message type, e.g. "TextMessage" for 50. */
    public static String JmsMessageTypeAsString(int type) {
        if (type % 10 == 0 && type >= 10 && type <= 50)
            return NAMES[type / 10 - 1];
        return "NotSet";
    }

    /** The message type of a name the WSDL gives, or MESSAGE_TYPE_NOTSET. */
    public static int JmsMessageTypeFromString(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name))
                return (i + 1) * 10;
        }
        return MESSAGE_TYPE_NOTSET;
    }
}
