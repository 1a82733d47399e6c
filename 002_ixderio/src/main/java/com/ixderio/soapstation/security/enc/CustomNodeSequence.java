package com.ixderio.soapstation.security.enc;

import com.baltimore.xml.enc.data.NodeSequence;

import java.util.List;

import org.w3c.dom.Node;

/**
 * This is a trivial subclass of NodeSequence that provides a 2-arg constructor allowing us to pass in the
 * parent.
 */
public class CustomNodeSequence extends NodeSequence {

	/**
	 *
	 * @param node the node, also used as the parent
	 */
	public CustomNodeSequence(Node node) {
		// A single node serves as both parent and content, so the sequence holds that node with
		// itself recorded as its parent.
		this(node, node);
	}

	/**
	 * @param parent the parent
	 * @param list the nodes
	 */
	public CustomNodeSequence(Node parent, List<?> list) {
		super(parent, list);
	}

	/**
	 * @param parent the parent of node
	 * @param node   the node
	 */
	public CustomNodeSequence(Node parent, Node node) {
		super(parent, node);
	}

}
