package com.ixderio.lg.agent;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.GeneralUtil;
import com.ixderio.io.ByteArrayInputStream;
import com.ixderio.multiparts.IMessagePart;
import com.ixderio.soapstation.db.MsgFieldEvaluator;
import com.ixderio.soapstation.engine.XPathEvaluator;
import com.ixderio.soapstation.plugin.inproc.IXPathEvaluator;
import com.ixderio.soapstation.plugin.inproc.IXpathResult;
import com.ixderio.util.MessageContentTypes;
import com.ixderio.util.RefCounted;
import com.ixderio.util.XpathEngine;
import com.ixderio.util.XpathEnginePool;
import com.ixderio.util.XpathResult;

import java.io.InputStream;
import java.util.Map;

import org.apache.xpath.objects.XObject;

/**
 * Reference-counted message part; terminate() returns the pooled XPath engine when the last
 * reference is released.
 */
public class PartImpl extends RefCounted implements IMessagePart,
		MsgFieldEvaluator.IPartInternal {
	private String itsContentType;
	private String itsContentEncoding;
	private String itsContentId;
	private byte[] itsContentData;
	private Map<String, Object> itsMetaData;
	private XpathEngine itsXpathEngine;

	/**
	 * Gets the content MIME type.
	 * 
	 * @return Content MIME type
	 */
	public String getContentType() {
		return itsContentType;
	}

	/**
	 * Get the content length (in bytes) of the message chunk.
	 * 
	 * @return content length, 0 if there is no content
	 */
	public int getContentLength() throws APIException {
		// Null content counts as zero bytes rather than failing.
		return itsContentData == null ? 0 : itsContentData.length;
	}

	/**
	 * Get message part id
	 * 
	 * @return Message part Id
	 */
	public String getContentId() {
		return itsContentId;
	}

	/**
	 * Returns the internal array itself, so callers that modify it change this part's content.
	 */
	public byte[] getBytes() {
		return itsContentData;
	}

	public int computeMemorySize() {
		// Strings are counted at two bytes per char, so "text/xml" adds 16 to the size.
		return GeneralUtil.length(itsContentData)
				+ (BaseUtil.length(itsContentEncoding) * 2)
				+ (BaseUtil.length(itsContentType) * 2)
				+ (BaseUtil.length(itsContentId) * 2);
	}

	/**
	 * Gets the content encoding.
	 * 
	 * @return Content encoding.
	 */
	public String getContentEncoding() {
		return itsContentEncoding;
	}

	/**
	 * Get the content as bytes array
	 * 
	 * @return this chunk content as bytes array
	 */
	public byte[] getContentAsBytes() {
		return itsContentData;
	}

	/**
	 * Get the content as input stream
	 * 
	 * @return this chunk content as input stream
	 */
	public InputStream getContentAsStream() {
		return new ByteArrayInputStream(itsContentData);
	}

	/**
	 * Get the content id.
	 * 
	 * @return the content id
	 */
	public String getContentID() {
		return itsContentId;
	}

	/**
	 * Get the part meta data map
	 * 
	 * @return the part meta data map
	 */
	public Map<String, Object> getMetaData() {
		return itsMetaData;
	}

	/**
	 * Sets the content mime type.
	 * 
	 * @param contentType
	 *            Mime type string
	 */
	public void setContentType(String contentType) {
		itsContentType = contentType;
	}

	/**
	 * Sets the content id.
	 * 
	 * @param contentID
	 *            Id of the content
	 */
	public void setContentID(String contentID) {
		itsContentId = contentID;
	}

	/**
	 * Sets the content encoding type.
	 * 
	 * @param contentEncoding
	 *            Content encoding type
	 */
	public void setContentEncoding(String contentEncoding) {
		itsContentEncoding = contentEncoding;
	}

	/**
	 * Sets part's metadata. Note: this replaces all existing metadata so
	 * getMetadata should be called first to get the current hashmap of data and
	 * then add or update the data and finally update the meta-data using this
	 * method.
	 * 
	 * @param data
	 *            a map carring contents id name and value
	 */
	public void setMetaData(Map<String, Object> data) {
		// Replaces the whole map; callers wanting to merge must fetch, modify and set it back.
		itsMetaData = data;
	}

	/**
	 * Sets content data in bytes
	 * 
	 * @param bytes
	 *            the bytes representing content
	 */
	public void setBytes(byte[] bytes) {
		itsContentData = bytes;
	}

	public IXpathResult executeXpath(IXPathEvaluator xpathEvaluatorInput)
			throws Exception {
		// Non-XML parts never evaluate XPath and yield null, as they would for no match.
		if (!MessageContentTypes.isXml(getContentType())) {
			return null;
		}

		// The engine is lazily taken from the pool and prepared once; the lock stops two threads
		// from each taking one and leaking the other.
		synchronized (this) {
			if (itsXpathEngine == null) {
				itsXpathEngine = XpathEnginePool.getEngine();
				itsXpathEngine.prepare(getContentAsBytes());
			}
		}

		// Only XPathEvaluator instances are accepted; any other IXPathEvaluator fails with a
		// ClassCastException.
		XPathEvaluator evaluator = (XPathEvaluator) xpathEvaluatorInput;

		final XObject eval = evaluator.execute(
				itsXpathEngine.getXPathContext(),
				itsXpathEngine.getDTMIdentity(), null);

		final XpathResult xresult = new XpathResult(eval, this);
		// An empty match is reported as null, not as an empty result.
		if (xresult.getFirstMatch() == null) {
			return null;
		}

		return xresult;
	}

	@Override
	protected void terminate() {
		// Nulling the field after release keeps a repeated terminate from releasing the engine
		// twice.
		if (itsXpathEngine != null) {
			itsXpathEngine.release();
			itsXpathEngine = null;
		}

		super.terminate();
	}

	@Override
	public String toString() {
		StringBuilder bld = new StringBuilder();
		bld.append("Agent#Part [cid=");
		BaseUtil.quotedString(bld, getContentId());
		bld.append(", contentType=");
		BaseUtil.quotedString(bld, getContentType());
		bld.append(']');
		return bld.toString();
	}
}
