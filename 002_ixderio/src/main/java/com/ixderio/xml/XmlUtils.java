/*
 * Inlines MTOM attachments into a parsed DOM document by replacing each XOP Include element with a
 * text node that holds the Base64 encoding of the part whose name matches the element's href. The
 * href is first normalised by decodeUri, which drops a leading cid: and rebuilds the URI from its
 * decoded components, and is then compared with the names in hrefs.
 */
package com.ixderio.xml;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.util.B64Code;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XmlUtils {

	/**
	 * Insert content of additional MIME part into the main document
	 *
	 * @param documentDom Document for which additional MIME parts are inserted
	 * @param hrefs href names of the additional MIME parts
	 * @param parts content of parts
	 * @throws APIException if an href cannot be resolved
	 */
	public static void mergeMtomDocumentAndParts(
	        Document documentDom,
	        List<String> hrefs,
	        List<byte[]> parts) throws APIException {
		NodeList includesNl = documentDom.getDocumentElement().getElementsByTagNameNS("http://www.w3.org/2004/08/xop/include", "Include");
		// getElementsByTagNameNS returns a live NodeList, so the elements are copied first;
		// replacing them while walking the live list would shift its indices.
		List<Element> includesList = new ArrayList<Element>();

		for (int n = 0, cnt = includesNl.getLength(); n < cnt; n++) {
			includesList.add((Element)includesNl.item(n));
		}

		for (Element xopInclElem : includesList) {
			String href = decodeUri(xopInclElem.getAttribute("href"));
			boolean hrefResolved = false;

			// hrefs and parts are parallel lists, so the part at the index of the matching name is
			// the one used.
			for (int n = 0, cnt = hrefs.size(); n < cnt; n++) {
				if (href.equals(hrefs.get(n))) {
					String base64Data = new String(B64Code.encode(parts.get(n)));
					documentDom.createTextNode(base64Data);
					xopInclElem.getParentNode().replaceChild(documentDom.createTextNode(base64Data), xopInclElem);
					hrefResolved = true;
				}
			}

			// An Include whose href matches no name stops the merge with an exception that reports
			// the unresolved href.
			if (!hrefResolved) {
				throw new APIException(RuntimeMessages.FAILED_TO_RESOLVE_XOP_HREF, new Object[]{href});
			}
		}
	}

	private static String decodeUri(String value) {
		if (BaseUtil.isBlank(value)) {
			return value;
		} else {
			try {
			    // The getters used below return decoded components, so escapes are undone; e.g.
			    // cid:part%401 becomes part@1.
			    URI uri = value.startsWith("cid:") ? new URI(value.substring(4)) : new URI(value);
			    StringBuilder sb = new StringBuilder(32);

			    if (uri.getScheme() != null) {
			        sb.append(uri.getScheme()).append(':');
			    }

			    if (uri.getUserInfo() != null || uri.getHost() != null || uri.getPort() != -1) {
			        sb.append("//");
			    }

			    if (uri.getUserInfo() != null) {
			        sb.append(uri.getUserInfo()).append('@');
			    }

			    if (uri.getHost() != null) {
			        sb.append(uri.getHost());
			    }

			    if (uri.getPort() != -1) {
			        sb.append(':').append(uri.getPort());
			    }

			    if (uri.getPath() != null) {
			        sb.append(uri.getPath());
			    }

			    if (uri.getQuery() != null) {
			        sb.append('?').append(uri.getQuery());
			    }

			    if (uri.getFragment() != null) {
			        sb.append('#').append(uri.getFragment());
			    }

			    return sb.toString();
			}
			catch(URISyntaxException exception) {
				// A value that is not a valid URI is compared unchanged, as a blank value is.
				return value;
			}
		}
	}
}
