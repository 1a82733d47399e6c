/*
 * Builds SOAP 1.2 fault envelopes and supplies the SOAP 1.2 envelope namespace and schema
 * fragments that BaseSoapProcessor works from. The static generateFault turns a FaultCodeType, a
 * reason text and optional details into a complete soap:Envelope string. The instance overload
 * writes that string into a call as UTF-8 with the SOAP 1.2 media type. The envelope binds the
 * prefix soap to ENVELOPE_URI, so every fault code written with that prefix resolves to the 1.2
 * namespace. getKey picks the settings key, falling back to DEFAULT_KEY_ID when the SETTINGS value
 * is blank.
 */
package com.ixderio.soapstation.engine.xmlprocessor;

import com.ixderio.BaseUtil;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.plugin.inproc.ICallInfo;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.plugin.inproc.ISettings;
import com.ixderio.util.Util;

/**
 * Soap 1.2 XML Processor
 */

public class Soap12Processor extends BaseSoapProcessor {
    /**
     * Settings key that getKey returns when the settings give no usable SETTINGS value.
     */
    static public final String DEFAULT_KEY_ID = "Config.Soap12XmlProcesor";

    static public String ENVELOPE_URI = "http://www.w3.org/2003/05/soap-envelope";

    protected static String ENVELOPE_ALIAS = "soap";
    /**
     * Evaluates to xmlns:soap='...' with the envelope URI inside, and generateFault writes it on
     * the root element; it is built once at class load, so later reassignment of the non-final
     * ENVELOPE_ALIAS or ENVELOPE_URI does not update it.
     */
    protected static String ENVELOPE_URI_NS_DECL = "xmlns:" + ENVELOPE_ALIAS + "='" + ENVELOPE_URI + "'";

    /**
     * Four text fragments of the SOAP 1.2 envelope schema; the first leaves the xs:schema start
     * tag unclosed, and the second and third end inside an open xs:sequence of Header and Body, so
     * the pieces are only well-formed once a caller of getSchemaParts joins them with content in
     * between.
     */
    private final static String itsSchema12Parts[] = {
            "<?xml version='1.0' encoding='utf-8'?>\n"
                    + "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'\n"
                    + "           xmlns:tns='" + ENVELOPE_URI + "'\n"
                    + "           targetNamespace='" + ENVELOPE_URI + "'\n",
            "  <xs:element name='Envelope' type='tns:Envelope'/>\n"
                    + "  <xs:complexType name='Envelope'>\n"
                    + "    <xs:sequence>\n"
                    + "      <xs:element ref='tns:Header' minOccurs='0'/>\n"
                    + "      <xs:element ref='tns:Body' minOccurs='1'/>\n"
                    + "    </xs:sequence>\n"
                    + "    <xs:anyAttribute namespace='##other' processContents='lax'/>\n"
                    + "  </xs:complexType>\n"
                    + "  <xs:element name='Header' type='tns:Header'/>\n"
                    + "  <xs:complexType name='Header'>\n"
                    + "    <xs:sequence>\n",
            "    </xs:sequence>\n"
                    + "    <xs:anyAttribute namespace='##other' processContents='lax'/>\n"
                    + "  </xs:complexType>\n"
                    + "  <xs:element name='Body' type='tns:Body'/>\n"
                    + "  <xs:complexType name='Body'>\n"
                    + "    <xs:sequence>\n",
            "    </xs:sequence>\n"
                    + "    <xs:anyAttribute namespace='##any' processContents='lax'/>\n"
                    + "  </xs:complexType>\n"
                    + "  <xs:attribute name='mustUnderstand' type='xs:boolean' default='0'/>\n"
                    + "  <xs:attribute name='relay' type='xs:boolean' default='0'/>\n"
                    + "  <xs:attribute name='role' type='xs:anyURI'/>\n"
                    + "  <xs:attribute name='encodingStyle' type='xs:anyURI'/>\n"
                    + "</xs:schema>"
    };

    public Soap12Processor() throws Exception {
        super();
    }

    protected String getEnvelopeURI() {
        return ENVELOPE_URI;
    }

    protected String[] getSchemaParts() {
        return itsSchema12Parts;
    }

    public void getPluginInfo(IPluginInfo.IPluginInfoContext context) throws Exception {
        super.getPluginInfo(context);
        // Adds the SupportsUniqueKeyInfo feature on top of what the base class reports.
        context.setFeature("SupportsUniqueKeyInfo", Boolean.TRUE);
    }

    /* Generate a fault message and store it as the content of the given call */
    public void generateFault(FaultCodeType type, String string, String details, ICallInfo optionalHttpCallInfo)
            throws Exception {
        // Marks the message as SOAP 1.2 and replaces its content with the fault envelope encoded
        // as UTF-8 bytes.
        optionalHttpCallInfo.setMessageType("application/soap+xml", false);
        optionalHttpCallInfo.setMessageContent(generateFault(type, string, details).getBytes("UTF-8"), false);
    }

    /**
     * Writes the envelope in fixed order: a Header (with an Upgrade block for value 4 and any
     * extra header elements), then Body and Fault holding Code, optional Subcode, Reason and
     * optional Detail; the reason and non-XML details are escaped, while the subcode and header
     * elements go in verbatim.
     */
    public static String generateFault(FaultCodeType type, String ustr, String details) {
        String code = type.getFaultCode();
        String namespaceDecl = type.getNamespaceDecl();

        // A placeholder URI puts the code in the envelope namespace itself, so no separate
        // declaration is written and the prefix is soap; for example value 2 gives soap:Receiver,
        // value 1 gives soap:Sender, and any other value uses the type name, so a name X gives
        // soap:X.
        if (FaultCodeType.ENVELOPE_URI_PLACEHOLDER.equals(type.getUri())) {
            namespaceDecl = "";

            if (type.getValue() == 1) {
                code = ENVELOPE_ALIAS + ":Sender";
            } else if (type.getValue() == 2) {
                code = ENVELOPE_ALIAS + ":Receiver";
            } else {
                code = ENVELOPE_ALIAS + ":" + type.getName();
            }
        } else if (ENVELOPE_ALIAS.equals(type.getDefaultAlias())) {
            namespaceDecl = "xmlns:ns1='" + type.getUri() + "'";
            code = "ns1:" + type.getName();
        }

        // A null reason becomes an empty Text element rather than the text null.
        if (ustr == null) {
            ustr = "";
        }

        StringBuilder builder = new StringBuilder(512);

        builder.append("<").append(ENVELOPE_ALIAS).append(":Envelope\n");
        builder.append("  " + ENVELOPE_URI_NS_DECL);

        // Extra namespace declarations from the fault type go on the root, so prefixes used in the
        // header elements or the code resolve.
        if (type.getNamespacesDecl() != null) {
            builder.append(" ").append(type.getNamespacesDecl());
        }

        builder.append(">\n");
        builder.append(" <").append(ENVELOPE_ALIAS).append(":Header>\n");

        // Version mismatch: advertise the supported envelope
        if (type.getValue() == 4) {
            // The Upgrade block names the 1.2 Envelope through its own ns1 binding, independent of
            // the soap prefix.
            builder.append("  <").append(ENVELOPE_ALIAS).append(":Upgrade>\n");
            builder.append("   <").append(ENVELOPE_ALIAS).append(":SupportedEnvelope qname='ns1:Envelope'\n");
            builder.append("             xmlns:ns1='").append(ENVELOPE_URI).append("'/>\n");
            builder.append("  </").append(ENVELOPE_ALIAS).append(":Upgrade>\n");
        }

        if (type.getHeaderElements() != null) {
            builder.append(type.getHeaderElements());
        }

        builder.append(" </").append(ENVELOPE_ALIAS).append(":Header>\n");
        builder.append(" <").append(ENVELOPE_ALIAS).append(":Body>\n");
        builder.append("  <").append(ENVELOPE_ALIAS).append(":Fault>\n");
        builder.append("   <").append(ENVELOPE_ALIAS).append(":Code>\n");
        // With an empty namespaceDecl this still writes a space before the closing bracket, as in
        // <soap:Value >soap:Sender</soap:Value>, which remains well-formed XML.
        builder.append("    <").append(ENVELOPE_ALIAS).append(":Value ").append(namespaceDecl).append(">").append(
                Util.xmlEscape(code));

        builder.append("</").append(ENVELOPE_ALIAS).append(":Value>\n");

        // The subcode is written only when non-empty, and it is not escaped, so it must already be
        // valid element text.
        if ((type.getFaultSubcode() != null) && (type.getFaultSubcode().length() > 0)) {
            builder.append("  <").append(ENVELOPE_ALIAS).append(":Subcode>\n");
            builder.append("    <").append(ENVELOPE_ALIAS).append(":Value>").append(type.getFaultSubcode()).append(
                    "</").append(ENVELOPE_ALIAS).append(":Value>\n");
            builder.append("  </").append(ENVELOPE_ALIAS).append(":Subcode>\n");
        }

        builder.append("   </").append(ENVELOPE_ALIAS).append(":Code>\n");
        builder.append("   <").append(ENVELOPE_ALIAS).append(":Reason>\n");
        builder.append("    <").append(ENVELOPE_ALIAS).append(":Text xml:lang='en'>").append(Util.xmlEscape(ustr))
                .append("</").append(ENVELOPE_ALIAS).append(":Text>\n");
        builder.append("   </").append(ENVELOPE_ALIAS).append(":Reason>\n");

        // Detail is omitted for null or empty details; when getDetailsIsXml is true the text is
        // inserted as markup and has to be well-formed on its own, otherwise it is escaped as
        // plain text.
        if ((details != null) && (details.length() != 0)) {
            builder.append(" <").append(ENVELOPE_ALIAS).append(":Detail>");

            if (type.getDetailsIsXml()) {
                builder.append(details);
            } else {
                builder.append(Util.xmlEscape(details));
            }

            builder.append("</").append(ENVELOPE_ALIAS).append(":Detail>\n");
        }

        builder.append("   </").append(ENVELOPE_ALIAS).append(":Fault>\n");
        builder.append(" </").append(ENVELOPE_ALIAS).append(":Body>\n");
        builder.append("</").append(ENVELOPE_ALIAS).append(":Envelope>\n");

        return builder.toString();
    }

    String getKey(ISettings settings) throws Exception {
        String key = null;
        key = (String)settings.getSetting("SETTINGS");

        // A missing, empty or blank SETTINGS value falls back to DEFAULT_KEY_ID; the value is cast
        // to String, so a setting of another type fails with ClassCastException.
        if (BaseUtil.isBlank(key)) {
            key = DEFAULT_KEY_ID;
        }

        return key;
    }
}
