package com.ixderio.config;

import com.ixderio.APIException;
import com.ixderio.ProductInfo;
import com.ixderio.catalog.CfgmgrMessages;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collection;

/**
 * Writes configuration objects to an XML file that ConfigReader reads back: a root element
 * (named by the caller, with the product version), and one element "bd" for each object with its
 * class, key ID and key name as attributes and the object, Java serialized, in Base64.
 */
public class Serializer {

	private final boolean itIndents;
	private final boolean itWritesHeader;
	/**
	 * Not final, so it can be switched with setDumpSerializeInfo after construction.
	 */
	private boolean itDumpsSerializeInfo;

	public Serializer(boolean pIndent, boolean pWriteHeader) {
		itIndents = pIndent;
		itWritesHeader = pWriteHeader;
	}

	/** With true, a comment before each object says what it is. */
	public void setDumpSerializeInfo(boolean pDump) {
		itDumpsSerializeInfo = pDump;
	}

	/** Writes pObjects under the root element pRootName; with pClose, closes pOut after. */
	public void writeObjects(String pRootName, OutputStream pOut, Collection<? extends BaseData> pObjects, boolean pClose) throws APIException {
		try {
			// The writer is not closed unless pClose, so the caller keeps the stream.
			Writer w = new OutputStreamWriter(pOut, StandardCharsets.UTF_8);
			if (itWritesHeader) {
				w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			}
			// The version goes into an attribute, so quotes in it are escaped too.
			w.write("<" + pRootName + " version=\"" + escape(ProductInfo.getProductVersion(), true) + "\">\n");
			for (BaseData bd : pObjects) {
				if (itDumpsSerializeInfo) {
					// XML forbids "--" inside a comment, so "a--b" is written as "a- -b".
					w.write(indent() + "<!-- " + escape(bd.getClass().getName() + " " + bd.itsKeyID, false).replace("--", "- -") + " -->\n");
				}
				w.write(indent() + "<bd class=\"" + escape(bd.getClass().getName(), true) + "\"");
				if (bd.itsKeyID != null) {
					w.write(" keyID=\"" + escape(bd.itsKeyID, true) + "\"");
				}
				if (bd.itsKeyName != null) {
					w.write(" keyName=\"" + escape(bd.itsKeyName, true) + "\"");
				}
				// Base64 text holds no XML special characters, so it needs no escaping.
				w.write(">" + Base64.getEncoder().encodeToString(toBytes(bd)) + "</bd>\n");
			}
			w.write("</" + pRootName + ">\n");
			// OutputStreamWriter buffers. Without the flush, output would stay in it when pOut is
			// left open.
			w.flush();
			if (pClose) {
				w.close();
			}
		} catch (IOException e) {
			// Covers both writing and serialization: a field that is not Serializable throws
			// NotSerializableException, an IOException, and it is reported here.
			throw new APIException(e, CfgmgrMessages.CANNOT_SAVE, new Object[] { pRootName, e.toString() });
		}
	}

	private String indent() {
		return itIndents ? "  " : "";
	}

	private static byte[] toBytes(BaseData pData) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(pData);
		// Closing flushes the ObjectOutputStream's buffer. Without it, toByteArray could miss the
		// last bytes.
		out.close();
		return bytes.toByteArray();
	}

	/** pText with the XML special characters escaped (and the quotes, for an attribute). */
	public static String escape(String pText, boolean pAttribute) {
		if (pText == null) {
			// Null becomes empty text. The callers leave out null key attributes themselves.
			return "";
		}
		StringBuilder sb = new StringBuilder(pText.length() + 16);
		for (int i = 0; i < pText.length(); i++) {
			char c = pText.charAt(i);
			switch (c) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				// Quotes need escaping only in an attribute, since text content keeps them as they
				// are.
				sb.append(pAttribute ? "&quot;" : "\"");
				break;
			case '\'':
				sb.append(pAttribute ? "&apos;" : "'");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
