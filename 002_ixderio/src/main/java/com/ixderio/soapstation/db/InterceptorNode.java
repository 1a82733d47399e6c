/*
 * A service node whose constructor turns on itUnwindsExecutedBehaviorsOnly.
 */
package com.ixderio.soapstation.db;

@SuppressWarnings("serial")
public class InterceptorNode extends SvcNode {

	public InterceptorNode() {
		itUnwindsExecutedBehaviorsOnly = true;
	}

} //InterceptorNode
