/*
 * Presents a plain string value as an XPath result. getFirstMatch lazily builds a DOM document
 * whose root element holds the value as one text node, and caches that node. getAllMatch wraps the
 * node in a one-element list, while getFirstAsString returns the string without building any DOM.
 */
package com.ixderio.lg.agent;

import com.ixderio.BaseUtil;
import com.ixderio.soapstation.plugin.inproc.IXpathResult;

import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class XpathStringResult implements IXpathResult {
	/**
	 * One factory is shared by all instances, and each build creates its own DocumentBuilder from
	 * it.
	 */
	private static final DocumentBuilderFactory itsFactory = BaseUtil
			.createDocumentBuilderFactory();

	private final String itsValue;
	private Node itsFirstMatch;

	public XpathStringResult(String value) {
		itsValue = value;
	}

	public Object getMonitor() {
		return this;
	}

	public Node getFirstMatch() throws Exception {
		if (itsFirstMatch != null) {
			return itsFirstMatch;
		}

		// The first check skips locking once the node exists, and this second check stops two
		// threads from each building a node.
		synchronized (this) {
			if (itsFirstMatch != null) {
				return itsFirstMatch;
			}

			DocumentBuilder builder = itsFactory.newDocumentBuilder();

			Document doc = builder.newDocument();
			Element root = doc.createElement("root");
			Text child = doc.createTextNode(itsValue);

			doc.appendChild(root);
			root.appendChild(child);

			itsFirstMatch = child;

			return itsFirstMatch;
		}
	}

	public List<? extends Node> getAllMatch() throws Exception {
		final Node first = getFirstMatch();
		if (first == null) {
			return null;
		}
		return Collections.singletonList(first);
	}

	public String getFirstAsString() throws Exception {
		return itsValue;
	}

}
