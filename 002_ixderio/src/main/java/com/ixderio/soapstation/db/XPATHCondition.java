/*
 * Decides a rule condition by running an XPath against the message's XML document, then either
 * checking that the XPath has a match or comparing the first match's string value with a range,
 * and finally applying negation. Results are cached in the document's scratch pad under this
 * condition's key while the document monitor is held, so later evaluations of the same document
 * reuse one XPath run. The accessors wrap each field read or write with get(), or with preSet()
 * and postSet(). finishConversion turns the legacy string fields "xpath" and "namespaceDecls" into
 * an Xpath object, and obsoleteFieldType types both of them as String.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Trace;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.db.IPolicyFiltering;
import com.ixderio.db.Xmlns;
import com.ixderio.db.Xpath;
import com.ixderio.message.IMessage;
import com.ixderio.message.MessageUtils;
import com.ixderio.runtime.ICommonCtx;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.plugin.inproc.IXPathEvaluator;
import com.ixderio.soapstation.plugin.inproc.IXmlDocument;
import com.ixderio.soapstation.plugin.inproc.IXpathResult;
import com.ixderio.soapstation.task.IRuleTask;
import com.ixderio.util.Shared;
import com.ixderio.xml.IXmlInfoset;

import java.util.List;
import java.util.Map;

public
class XPATHCondition extends Condition implements IPolicyFiltering
{
	protected Xpath itsXPath;
	protected Range itsRange;
	/**
	 * When set, the condition passes if the XPath has any match, and itsRange is not used for the
	 * decision.
	 */
	protected Boolean itMustTestForPresence;

	static final FieldInfo itsRangeInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);

	/**
	 * Always true, because evaluation reads the message content.
	 */
	public boolean usesPayload()
	{ return true; }

	public Xpath getXPath() throws APIException
	{
		get();
		return itsXPath;
	}

	public void setXPath(Xpath itsXPath) throws APIException
	{
		preSet();
		this.itsXPath = itsXPath;
		postSet();
	}

	public Range getRange() throws APIException
	{
		get();
		return itsRange;
	}

	public void setRange(Range itsRange) throws APIException
	{
		preSet();
		this.itsRange = itsRange;
		postSet();
	}

	public Boolean getMustTestPresence() throws APIException
	{
		get();
		return itMustTestForPresence;
	}

	public void setMustTestPresence(Boolean itMustTestForPresence) throws APIException
	{
		preSet();
		this.itMustTestForPresence = itMustTestForPresence;
		postSet();
	}

	/**
	 * Evaluate the xpath represented by this rule against the message document and compare the
	 * result with the range (or test for presence), honouring negation.
	 */
	protected boolean doEval(IExecutionCtx ctx) throws APIException
	{
		try
		{
			load();

			ICommonCtx commonCtx = ctx.getInstanceOf(ICommonCtx.class);
			IMessage msg = commonCtx.getMessage();

			IXmlInfoset xmlIS = MessageUtils.getXmlInfoset(msg);
			// Returning false here skips the negation step, so a negated condition is also false
			// for a message with no XML infoset.
			if (xmlIS == null)
				return false; // Cannot be true

			IXmlDocument doc = xmlIS.getIXmlDocument();

			// Read once, so the same mode decides both what gets cached and how the cached value
			// is judged.
			final boolean testForPresence = booleanValue(itMustTestForPresence);

			/*
			 * The scratch pad (for XPath caching) is on the document. The first evaluation
			 * stores its result under this condition's key; later ones reuse it.
			 */

			Object value;
			// Holding the document monitor keeps concurrent conditions on the same document from
			// racing on the scratch pad map.
			synchronized (doc.getMonitor())
			{
				Map<String, Object> docSerial = doc.getScratchPad();

				String key = getKeyID();
				Object cachedValue = docSerial.get(key);

				// NULL_VALUE marks an evaluation that found nothing, while a plain null from get
				// means no evaluation has been cached yet.
				if (cachedValue == Constants.NULL_VALUE)
				{
					value = null;
				}
				else if (cachedValue == null)
				{
					IXpathResult xpathResult = doc.execute(_getXpathEvaluator(), false);

					// Presence mode caches Boolean.TRUE or nothing, and value mode caches the
					// first match as a string; the cache holds whichever form this condition's
					// mode produced.
					if (testForPresence)
					{
						if (xpathResult != null && xpathResult.getFirstMatch() != null)
							value = Boolean.TRUE;
						else
							value = null;
					}
					else
					{
						if (xpathResult != null)
							value = xpathResult.getFirstAsString();
						else
							value = null;
					}

					// Storing the marker instead of null makes the next lookup find an entry, so
					// the XPath is not run again for a miss.
					if (value == null)
						docSerial.put(key, Constants.NULL_VALUE);
					else
						docSerial.put(key, value);

				}
				else
					value = cachedValue;
			}

			boolean result;

			// For example, in presence mode a cached TRUE gives true, and a negated condition then
			// returns false.
			if (testForPresence)
				result = (value != null);
			else
				result = itsRange.compare(value);

			Trace trace = Trace.get();
			if (trace != null)
			{
				trace.println(new Object[] { "XPATH evaluated to ", value });
				trace.println(new Object[] { "Condition is: ", itsRange.expr() });
			}

			// Negation is applied after tracing, so the trace shows the value before negation.
			if (booleanValue(getIsNegated()))
				result = !result;

			return result;
		}
		catch (APIException e)
		{
			throw (e);
		}
		catch (Exception e)
		{
			// Any other exception is wrapped with API_EX, while an APIException passes through
			// unchanged.
			throw new APIException(e, ApplicationMessages.API_EX);
		}
	}

	/*
	 * Return the expression of this condition.
	 */
	public String expr() throws APIException
	{
		get();
		// An unset range gives an empty string even in presence mode.
		if (itsRange == null)
			return "";
		StringBuffer b =  new StringBuffer(); 
		synchronized (b) {
			
			// Produces text such as "/a/b is NOT present in the document", or in value mode "NOT
			// /a/b" followed by a space and the range's own expression.
			if (booleanValue(itMustTestForPresence))
			{
				b.append(itsXPath.getExpression());
				b.append(" is ");
				if (booleanValue(getIsNegated()))
					b.append("NOT").append(' ');
				b.append("present in the document");
			}
			else
			{
				if (booleanValue(getIsNegated()))
					b.append("NOT").append(' ');
				
				b.append(itsXPath.getExpression());
				b.append(' ');
				b.append(itsRange.expr());
			}
			return b.toString();
		}
	}

	protected void subValidate(List<APIException> report) throws APIException
	{
		Util.validateNotIsBlank(report, this, "range", itsRange, false);

		// Both fields must be non-blank, and the Xpath's own validate runs only when the blank
		// check returns true.
		if (Util.validateNotIsBlank(report, this, "XPath", itsXPath, false))
			itsXPath.validate(this, report);
	}

	public IXPathEvaluator _getXpathEvaluator() throws APIException
	{
		return itsXPath._getXpathEvaluator();
	}

	public void finishConversion(ConfigReader configReader, Map<String, Object> unconvertedFields) throws APIException
	{
		// A null map means there are no legacy fields to convert.
		if (unconvertedFields == null)
			return;

		Object oldXpath = unconvertedFields.get("xpath");

		// Only a String-valued legacy "xpath" triggers conversion, and a rule task is created from
		// the design session when none exists, to parse the namespace declarations.
		if (oldXpath instanceof String)
		{
			if (itsRuleTask == null)
				itsRuleTask = Shared.designSession().create(IRuleTask.class);

			itsXPath = new Xpath();
			itsXPath.setExpression((String) oldXpath);

			Object xmlns = unconvertedFields.get("namespaceDecls");
			if (xmlns instanceof String)
			{
				Xmlns.VectorOf aliases = itsRuleTask.stringToXmlnsVector((String) xmlns);
				String xmlnsPrefix = "xmlns:";
				int removeStart = xmlnsPrefix.length();
				// An alias such as "xmlns:soap" becomes "soap", and aliases without that prefix
				// are left unchanged.
				for (int i = 0, size = BaseUtil.size(aliases); i < size; ++i)
				{
					Xmlns alias = aliases.typedGet(i);
					if (!alias.getAlias().startsWith(xmlnsPrefix))
						continue;
					alias.setAlias(alias.getAlias().substring(removeStart));
				}
				itsXPath.setXmlNamespaces(aliases);
			}
		}
	}

	/* we need to map non-bean setter objects */
	public Class<?> obsoleteFieldType(String name) throws Exception
	{
		// Reports both legacy names as String, which matches the instanceof String checks in
		// finishConversion; every other name goes to the superclass.
		if ("xpath".equals(name) || "namespaceDecls".equals(name))
			return (String.class);
		else
			return (super.obsoleteFieldType(name));
	}

	/**
	 * Transient, and only set in finishConversion when a legacy XPath is converted.
	 */
	private transient IRuleTask itsRuleTask;
}
