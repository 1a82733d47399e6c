/*
 * Holds identity server settings, mostly strings plus a signature flag and an SSO reply message
 * config, and converts them to one delimited string and back. instanceToString validates first,
 * then writes six fields in a fixed order, each followed by the default separator.
 * instanceFromString splits on that same default and fills a new instance by position. equals
 * compares the inherited settings plus every field, including two that the string form does not
 * carry.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.APIValidateException;
import com.ixderio.BaseUtil;
import com.ixderio.config.Util;

import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

public class IdentityServerConfig extends ConfigData {
    public final static String NONE_KEY_ID = "CONSTANTS_NONE_KEY_ID";

    private String itsSamlReceiverURL = null;
    private String itsOrgName = null;
    private Boolean itRequiresSig = null;
    private String itsClassPath = null;
    /**
     * Starts as an empty string, unlike the other fields, which start null.
     */
    private String itsLDAP = "";
    private String itsListener = null;
    private SSOReplyMessageConfig itsMessageConfig = null;

    /**
     * instanceToString writes the default value after each field, the one instanceFromString
     * splits on, whatever this is set to.
     */
    private String itsToStringSeparator = "___L___";

    public static class VectorOf extends com.ixderio.TypedVector<IdentityServerConfig> {
        public VectorOf() { super(); }
        public VectorOf(int initialCapacity) { super(initialCapacity); }
        public VectorOf(java.util.Collection<? extends IdentityServerConfig> c) { super(c); }
        public IdentityServerConfig typedGet(int index) { return get(index); }
    }

    public IdentityServerConfig() {
    }

    public String getSamlReceiverURL () {
        return itsSamlReceiverURL;
    }

    public void setSamlReceiverURL (String samlReceiverURL) {
        itsSamlReceiverURL = samlReceiverURL;
    }

    public String getLDAP() {
        return itsLDAP;
    }

    public void setLDAP(String ldap) {
        itsLDAP = ldap;
    }

    public String getOrgName() {
        return itsOrgName;
    }

    public void setOrgName(String orgName) {
        itsOrgName = orgName;
    }

    public Boolean getItRequiresSig() {
        return itRequiresSig;
    }

    public void setItRequiresSig(Boolean requiresSig) {
        itRequiresSig = requiresSig;
    }

    public String getClassPath() {
        return itsClassPath;
    }

    public void setClassPath(String classPath) {
        itsClassPath = classPath;
    }

    public SSOReplyMessageConfig getSSOReplyMessageConfig() {
        return itsMessageConfig;
    }

    public void setSSOReplyMessageConfig(SSOReplyMessageConfig msgConfig) {
        itsMessageConfig = msgConfig;
    }

    public String getListener() {
        return itsListener;
    }

    public void setListener(String listener) {
        itsListener = listener;
    }

    public String getToStringSeparator() {
        return itsToStringSeparator;
    }

    public void setToStringSeparator(String toStringSeparator) {
        itsToStringSeparator = toStringSeparator;
    }

    @Override
    public String instanceToString() throws Exception {

        Vector<APIException> exceptions = new Vector<APIException>();
        // Written with the default separator, the one instanceFromString splits on.
        final String EOT = new IdentityServerConfig().itsToStringSeparator;

        // Any collected error stops the whole conversion with an APIValidateException carrying all
        // the errors, so nothing is written for an invalid config.
        validate(exceptions);
        if (!Util.isBlank(exceptions)) {
            throw new APIValidateException(exceptions);
        }

        // Field order must match the indices read back in instanceFromString.
        StringBuffer result = new StringBuffer();

        // StringBuffer.append writes a null field as the text null, and instanceFromString reads
        // it back as that four-letter string rather than as null.
        result.append(this.itsSamlReceiverURL).append(EOT);
        result.append(this.itsOrgName).append(EOT);
        result.append(this.itsLDAP).append(EOT);
        // The message config is written through its toString and read back through
        // SSOReplyMessageConfig.fromString, so those two must agree.
        result.append(this.itsMessageConfig).append(EOT);
        // Anything but Boolean.TRUE, null included, is written as FALSE.
        result.append(Boolean.TRUE.equals(this.itRequiresSig) ? "TRUE" : "FALSE").append(EOT);
        // The listener and the separator are not written, so a round trip leaves them at their
        // defaults.
        result.append(this.itsClassPath).append(EOT);

        return result.toString();
    }

    public static IdentityServerConfig instanceFromString(String sourceString) throws Exception {
        String source = sourceString;
        IdentityServerConfig result = new IdentityServerConfig();

        // The limit of -1 keeps trailing empty strings, and the trailing separator makes a written
        // string split into seven parts. For example,
        // u___L___o___L___l___L___m___L___TRUE___L___c___L___ gives u, o, l, m, TRUE, c and an
        // empty last part that is ignored. Fewer than five separators makes a later index throw
        // ArrayIndexOutOfBoundsException. The separator is applied as a regular expression.
        String[] split = source.split(Pattern.compile(result.itsToStringSeparator).pattern(), -1);

        result.setSamlReceiverURL(split[0]);
        result.setOrgName(split[1]);
        result.setLDAP(split[2]);
        result.setSSOReplyMessageConfig(SSOReplyMessageConfig.fromString(split[3]));
        // Any letter case of TRUE gives Boolean.TRUE; every other text gives FALSE.
        result.setItRequiresSig(split[4].equalsIgnoreCase("TRUE") ? Boolean.TRUE : Boolean.FALSE);

        result.setClassPath(split[5]);

        return result;
    }

    public Object clone() throws CloneNotSupportedException {
        IdentityServerConfig clon = (IdentityServerConfig)super.clone();

        // The message config is replaced with its own clone, so the copy and the original do not
        // share it; every other field stays as super.clone returns it.
        if (this.itsMessageConfig != null) {
            clon.itsMessageConfig = (SSOReplyMessageConfig)this.itsMessageConfig.clone();
        }

        return clon;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof IdentityServerConfig)) {
            return false;
        }
        IdentityServerConfig other = (IdentityServerConfig)obj;

        // getSettings comes from the parent class; all nine comparisons go through
        // BaseUtil.equals, and the first difference returns false.
        if (!BaseUtil.equals(this.getSettings(), other.getSettings())) {
            return false;
        }
        if (!BaseUtil.equals(this.getSamlReceiverURL(), other.getSamlReceiverURL())) {
            return false;
        }
        if (!BaseUtil.equals(this.getLDAP(), other.getLDAP())) {
            return false;
        }
        if (!BaseUtil.equals(this.getOrgName(), other.getOrgName())) {
            return false;
        }
        if (!BaseUtil.equals(this.getItRequiresSig(), other.getItRequiresSig())) {
            return false;
        }
        if (!BaseUtil.equals(this.getClassPath(), other.getClassPath())) {
            return false;
        }
        if (!BaseUtil.equals(this.getSSOReplyMessageConfig(), other.getSSOReplyMessageConfig())) {
            return false;
        }
        if (!BaseUtil.equals(this.getListener(), other.getListener())) {
            return false;
        }
        if (!BaseUtil.equals(this.getToStringSeparator(), other.getToStringSeparator())) {
            return false;
        }

        return true;
    }

    protected void validate(List<APIException> theErrors) throws APIException {
        super.validate(theErrors);
        // Adds checks for samlReceiverURL and orgName after the parent's checks; an error from any
        // of them stops instanceToString.
        Util.validateNotIsBlank(theErrors, null, "samlReceiverURL",itsSamlReceiverURL, false);
        Util.validateNotIsBlank(theErrors, null, "orgName",itsOrgName, false);
    }
}
