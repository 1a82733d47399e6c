/*
 * Holds XKMS settings: server URL, cache interval, key alias and a separator. Its accessors read
 * and write fields directly, without get, preSet or postSet. instanceToString and
 * instanceFromString convert the server URL and key alias to and from one string split by the
 * default separator; the cache interval is not carried. equals compares the inherited settings and
 * all four fields.
 */
package com.ixderio.soapstation.db;

import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;

import java.util.Collection;
import java.util.regex.Pattern;

/**
 * Configuration for XKMS (XML Key Management Services).
 */
public class XKMSConfig
extends ConfigData
{
	public static class VectorOf extends TypedVector<XKMSConfig> {
		public VectorOf() {
		}
		public VectorOf(int aCapacity) {
			super(aCapacity);
		}
		public VectorOf(Collection<? extends XKMSConfig> aSrc) {
			super(aSrc);
		}
		public XKMSConfig typedGet(int index)
		{
			return get(index);
		}
	}

	private Integer itsCacheInterval;
	private String itsServerURL;
	/**
	 * Defaults to the empty string, so instanceToString writes an empty token instead of "null"; a
	 * null server URL is written as "null" by StringBuffer.append.
	 */
	private String itsKeyAlias = "";
	/**
	 * Also compiled as a regex pattern when parsing; it holds only letters and underscores, so it
	 * matches literally.
	 */
	private String itsToStringSeparator = "___L___";

	///////////////////////////////////////////////////////////////////////////

	// Accessors ------------------------------------------------------------

	public String getServerURL()
	{
		return itsServerURL;
	}
	public void setServerURL(String aServerURL)
	{
		itsServerURL = aServerURL;
	}
	public Integer getCacheInterval()
	{
		return itsCacheInterval;
	}
	public void setCacheInterval(Integer aCacheInterval)
	{
		itsCacheInterval = aCacheInterval;
	}
	public String getKeyAlias()
	{
		return itsKeyAlias;
	}
	public void setKeyAlias(String aKeyAlias)
	{
		itsKeyAlias = aKeyAlias;
	}
	public String getToStringSeparator()
	{
		return itsToStringSeparator;
	}

	public void setToStringSeparator(String aToStringSeparator)
	{
		itsToStringSeparator = aToStringSeparator;
	}

	///////////////////////////////////////////////////////////////////////////

	// Overriding Methods ----------------------------------------------------

	@Override
	public String instanceToString()
	throws Exception
	{
		// The values are simply concatenated, without any escaping

		// Written with the default separator, the one instanceFromString splits on.
		final String sep = new XKMSConfig().itsToStringSeparator;
		final StringBuffer toReturn = new StringBuffer();

		// URL "u" and alias "a" give "u___L___a___L___"; the trailing separator yields an extra
		// empty token when parsed.
		toReturn.append(this.itsServerURL).append(sep);
	    toReturn.append(this.itsKeyAlias).append(sep);

		return toReturn.toString();
	}

	public static XKMSConfig instanceFromString(final String aToEval)
	throws Exception
	{
		final XKMSConfig toReturn = new XKMSConfig();

		// Parsing always uses the default separator of a fresh instance, the one instanceToString
		// writes.
		final Pattern separatorTokenizePattern =
			Pattern.compile(toReturn.itsToStringSeparator);

		// keep trailing empty tokens so that an empty key alias is still present
		final String[] tokens = separatorTokenizePattern.split(aToEval, -1);


		toReturn.setServerURL(tokens[0]);
		toReturn.setKeyAlias(tokens[1]);

		return toReturn;
	}

	@Override
	public Object clone()
	throws CloneNotSupportedException
	{
		// No field is copied beyond what super.clone does; the own fields hold String and Integer
		// values, which are immutable.
		final XKMSConfig toReturn = (XKMSConfig)super.clone();

		return toReturn;
	}

	@Override
	public boolean equals(final Object aRHS)
	{
		if (!(aRHS instanceof XKMSConfig))
			return false;

		final XKMSConfig rhs = (XKMSConfig)aRHS;
		// The inherited settings are compared before the four fields of this class.
		if (!BaseUtil.equals(getSettings(), rhs.getSettings()))
			return false;
		if (!BaseUtil.equals(this.getServerURL(), rhs.getServerURL()))
			return false;
		if (!BaseUtil.equals(this.getCacheInterval(), rhs.getCacheInterval()))
			return false;
		if (!BaseUtil.equals(this.getKeyAlias(), rhs.getKeyAlias()))
			return false;
		if (!BaseUtil.equals(this.getToStringSeparator(), rhs.getToStringSeparator()))
			return false;

		return true;
	}
}
