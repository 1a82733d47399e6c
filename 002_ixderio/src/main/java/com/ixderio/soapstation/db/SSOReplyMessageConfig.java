package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;

import java.util.Collection;
import java.util.regex.Pattern;

/**
 * Settings for an SSO reply message. They can be turned into one delimited string and read back
 * with fromString.
 */
public class SSOReplyMessageConfig extends ConfigData {

	 public static class VectorOf extends TypedVector<SSOReplyMessageConfig>
	    {
	        public VectorOf ()
	        {
	            super();
	        }

	        public VectorOf (int cap)
	        {
	            super(cap);
	        }

	        public VectorOf (Collection<? extends SSOReplyMessageConfig> c)
	        {
	            super(c);
	        }

	        public SSOReplyMessageConfig typedGet(int index) {
	            return get(index);
	        }
	    }
	
	 /**
     * Pattern used to match WSDL operations.
     * 
     */
	private String itsOperationPattern = null;
	
	/**
	 * Pattern used to match Security elements from WSDL.
	 * 
	 */
	private String itsWssecElementPattern = null;
	
	/**
	 * SchemaText containing the Schema.
	 */
	private String itsSchemaText = null;
	
	/**
	 * String separator to serialize the fields in the config.
	 */
	private String itsToStringSeparator = "___LL___";
	
	/**
	 * Default Constructor.
	 */
	public SSOReplyMessageConfig() {
		super();
	}

	/**
	 * @param operationPattern the itsOperationPattern to set
	 */
	public void setOperationPattern(String operationPattern) {
		itsOperationPattern = operationPattern;
	}

	/**
	 * @return the itsOperationPattern
	 */
	public String getOperationPattern() {
		return itsOperationPattern;
	}


	/**
	 * @param wssecElementPattern the itsWssecElementPattern to set
	 */
	public void setWssecElementPattern(String wssecElementPattern) {
		itsWssecElementPattern = wssecElementPattern;
	}

	/**
	 * @return the itsWssecElementPattern
	 */
	public String getWssecElementPattern() {
		return itsWssecElementPattern;
	}

	/**
	 * @param schemaText the itsSchemaText to set
	 */
	public void setSchemaText(String schemaText) {
		itsSchemaText = schemaText;
	}

	/**
	 * @return the itsSchemaText
	 */
	public String getSchemaText() {
		return itsSchemaText;
	}

	/**
	 * @return the itsToStringSeparator
	 */
	public String getToStringSeparator() {
		return itsToStringSeparator;
	}

	/**
	 * @param separator the itsToStringSeparator to set
	 */
	public void setToStringSeparator(String separator) {
		itsToStringSeparator = separator;
	}

	/**
	 * Layout is operation, separator, wssec, separator, schema, separator. Example:
	 * "op___LL___wss___LL___xsd___LL___".
	 */
	public String toString() {
		// Written with the default separator, the one fromString splits on. A null field is
		// written empty, and fromString reads an empty field back as null.
		final String sep = new SSOReplyMessageConfig().itsToStringSeparator;
		final StringBuilder sb = new StringBuilder();
		sb.append(itsOperationPattern == null ? "" : itsOperationPattern).
    	   append(sep).
    	   append(itsWssecElementPattern == null ? "" : itsWssecElementPattern).
    	   append(sep);
		sb.append(itsSchemaText == null ? "" : itsSchemaText);
		sb.append(sep);
		return sb.toString();
	}
	
	/**
	 * Parses the format written by toString. It expects at least three fields: values[0] to
	 * values[2].
	 */
	static public SSOReplyMessageConfig fromString(final String str) throws APIException {
		final String tmpStr = new String(str);
		final SSOReplyMessageConfig config = new SSOReplyMessageConfig();
		// Splitting always uses the default separator, because this is a fresh instance; a
		// separator set on the serializing instance is not used here. The value is treated as a
		// regex, and the default contains no regex metacharacters.
		final String[] values = tmpStr.split(Pattern.compile(config.itsToStringSeparator).pattern(), -1);
		config.setOperationPattern(values[0].isEmpty() ? null : values[0]);
        config.setWssecElementPattern(values[1].isEmpty() ? null : values[1]);
		config.setSchemaText(values[2].isEmpty() ? null : values[2]);
		return config;
	}
	
	 /**
	  * The separator is part of equality, so two configs with equal patterns but different
	  * separators are not equal.
	  */
	 public boolean equals(Object x) {
	        if (!(x instanceof SSOReplyMessageConfig)) return false;
	        SSOReplyMessageConfig replyMessageConfig = (SSOReplyMessageConfig) x;
		
	        if (!BaseUtil.equals(getOperationPattern(), replyMessageConfig.getOperationPattern())) return false;
	        if (!BaseUtil.equals(getWssecElementPattern(), replyMessageConfig.getWssecElementPattern())) return false;
	        if (!BaseUtil.equals(getSchemaText(), replyMessageConfig.getSchemaText())) return false;
	        if (!BaseUtil.equals(getToStringSeparator(), replyMessageConfig.getToStringSeparator())) return false;
	        return true;
	 }
}
