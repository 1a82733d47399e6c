package com.ixderio.soapstation.plugin.inproc;

import com.ixderio.soapstation.engine.XPathEvaluator;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.utils.PrefixResolverDefault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * A base for plugins whose settings are an XML document. On init it reads the document from the
 * INSTANCE_SETTINGS setting, or from SETTINGS when there is none, keeps its root element in
 * itsSettingRoot and the text of the root's "id" child in itsKeyId. Subclasses read their own
 * values from the root in loadSettings.
 */
public abstract class PluginBase
    implements IInit
{
    /** The setting holding the settings of one instance of the plugin. */
    public static final String INSTANCE_SETTINGS = "INSTANCE_SETTINGS";
    /** The setting holding the settings of the plugin's class. */
    public static final String SETTINGS = "SETTINGS";
    /** The child of the settings root that names the plugin instance. */
    public static final String ID = "id";

    protected ISettings itsSettings;
    protected Element itsSettingRoot;
    protected String itsKeyId;

    public void init(IInitContext context) throws Exception
    {
        // A subclass that overrides init must still call this, or its settings are never read.
        loadSettings(context.getSettings());
    }

    public void destroy(IDestroyContext context) throws Exception
    {
    }

    protected void loadSettings(ISettings settings) throws Exception
    {
        itsSettings = settings;
        // Null settings leave the root and key ID as they were.
        if (settings == null)
            return;
        String xml = settingsXml(settings);
        // A blank document leaves the root and key ID unchanged, unlike loadSettings(String),
        // which clears the root.
        if (!isBlank(xml))
            loadSettings(xml);
    }

    /** Parses the settings document; a blank one leaves no root. */
    protected void loadSettings(String settings) throws Exception
    {
        if (isBlank(settings)) {
            // itsKeyId keeps its earlier value here.
            itsSettingRoot = null;
            return;
        }
        // A root with no id child, or with a blank one, sets itsKeyId to null.
        itsSettingRoot = parse(settings);
        itsKeyId = getStringValue(itsSettingRoot, ID);
    }

    private static String settingsXml(ISettings settings) throws Exception
    {
        // The instance document wins. The class one is read only when the instance setting is
        // absent, not when it is blank; a blank instance setting loads nothing.
        Object xml = settings.getSetting(INSTANCE_SETTINGS);
        if (xml == null)
            xml = settings.getSetting(SETTINGS);
        return xml == null ? null : xml.toString();
    }

    protected static Element parse(String xml) throws Exception
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace aware, so getLocalName gives the name without its prefix, e.g. id for <p:id>.
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
    }

    /** The trimmed text of the first child element of that name, or null. */
    protected static String getStringValue(Element parent, String name)
    {
        if (parent == null)
            return null;
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            // Only direct children are looked at, and the first match wins.
            if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(localName(n)))
                return getStringValue((Element) n);
        }
        return null;
    }

    /** The trimmed text of the element, or null when it has none. */
    protected static String getStringValue(Element elem)
    {
        if (elem == null)
            return null;
        // Text of every descendant, joined. For example, "<id> x1 </id>" gives "x1", and
        // whitespace alone gives null.
        String s = elem.getTextContent();
        if (s == null)
            return null;
        s = s.trim();
        return s.length() == 0 ? null : s;
    }

    private static String localName(Node n)
    {
        // Without namespace awareness getLocalName is null, so the node name, prefix included, is
        // matched.
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    /** The int of a setting; 0 when it is blank. */
    protected static int parseIntSetting(String value, String name) throws Exception
    {
        if (isBlank(value))
            return 0;
        try {
            // Surrounding spaces are allowed, e.g. " 42 " gives 42. "4.2" fails, as does a value
            // past int range.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            // The cause is dropped; the message names the setting and its raw value.
            throw new Exception("Invalid value of setting " + name + ": " + value);
        }
    }

    /** The double of a setting; 0 when it is blank. */
    protected static double parseDoubleSetting(String value, String name) throws Exception
    {
        if (isBlank(value))
            return 0;
        try {
            // Also accepts the other forms Double.parseDouble takes, such as "1e3" or "NaN".
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new Exception("Invalid value of setting " + name + ": " + value);
        }
    }

    /** The size of a list, 0 for null. */
    protected static int size(java.util.List<?> list)
    {
        return list == null ? 0 : list.size();
    }

    /** The length of an array, 0 for null. */
    protected static int size(Object[] array)
    {
        return array == null ? 0 : array.length;
    }

    protected static boolean isBlank(String s)
    {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Compiles an XPath whose prefixes are those in scope at the given element; returns null when
     * the expression is blank or does not compile.
     */
    protected static IXPathEvaluator buildXPath(String xpath, Element nsContext)
    {
        if (isBlank(xpath))
            return null;
        try {
            return new XPathEvaluator(xpath, null, new PrefixResolverDefault(nsContext), XPathEvaluator.SELECT, null);
        } catch (Exception e) {
            // A bad expression gives null just as a blank one does, so callers must allow for null
            // either way.
            return null;
        }
    }
}
