/*
 * Declares a JavaPluginLC subclass with no members of its own, plus a VectorOf list typed to it
 * whose typedGet returns elements without a cast.
 */
package com.ixderio.soapstation.db;

import com.ixderio.TypedVector;

import java.util.Collection;

public class WatchdogPluginJavaLC
extends JavaPluginLC
{
	public static class VectorOf extends TypedVector<WatchdogPluginJavaLC> {
		public VectorOf() {
		}
		public VectorOf(int aCapacity) {
			super(aCapacity);
		}
		public VectorOf(Collection<? extends WatchdogPluginJavaLC> aSrc) {
			super(aSrc);
		}
		public WatchdogPluginJavaLC typedGet(int index)
		{
			return get(index);
		}
	}
}
