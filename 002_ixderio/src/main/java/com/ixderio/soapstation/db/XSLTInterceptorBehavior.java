/*
 * Declares the XSLT interceptor as a transform behavior with no members of its own, plus a typed
 * vector whose typedGet returns elements without casts.
 */
package com.ixderio.soapstation.db;

import com.ixderio.TypedVector;

import java.util.Collection;

public
class XSLTInterceptorBehavior extends TransformBehavior
{
	public static class VectorOf extends TypedVector<XSLTInterceptorBehavior>
	{ 
		public VectorOf() { super(); } 
		public VectorOf(int n) { super(n); } 
		public VectorOf(Collection<? extends XSLTInterceptorBehavior> c) { super((Collection) c); }
		public XSLTInterceptorBehavior typedGet(int index) { return this.get(index); }
	}
}
