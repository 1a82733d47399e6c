package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.config.Util;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Rewrites correlation ids by replacing every regular expression match, for example stripping a
 * leading "ID:".
 */
public class JmsCorrelationIDRegexTransform extends JmsCorrelationIDTransform
{
	/**
	 * Regular expression to be used with java.util.regex.Matcher.replaceAll(replacement), e.g. "^ID:"
	 * @key
	 */
	private String itsRegEx;

	/**
	 * Replacement for regEx, e.g. "" (empty string)
	 */
	private String itsReplacement;

	/**
	 * Compiled on first use; setRegEx clears it, so a changed expression is compiled again.
	 */
	transient Pattern itsPattern;

	public String getRegEx() throws APIException
	{
		get();

		return itsRegEx;
	}

	public void setRegEx(String regEx) throws APIException
	{
		preSet();

		itsRegEx = regEx;
		itsPattern = null;

		postSet();
	}

	public String getReplacement() throws APIException
	{
		get();

		return itsReplacement;
	}

	public void setReplacement(String replacement) throws APIException
	{
		preSet();

		itsReplacement = replacement;

		postSet();
	}

	protected void subValidate(List<APIException> exceptions) throws APIException
	{
		Util.validateNotIsBlank(exceptions, this, "regEx", itsRegEx, false);
		if (itsReplacement == null)
			Util.validateNotIsBlank(exceptions, this, "replacement", itsReplacement, false);
	}

	public String transform(String input) throws APIException
	{
		if (input == null)
			return null;

		if (itsPattern == null)
			itsPattern = Pattern.compile(getRegEx());

		// The replacement follows Matcher syntax, so "$" and "\" in it are special.
		return itsPattern.matcher(input).replaceAll(getReplacement());
	}
}
