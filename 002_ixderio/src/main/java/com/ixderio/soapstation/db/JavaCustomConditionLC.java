/*
 * Loadable class for custom condition plugins; deletion is refused with an integrity error while
 * any JavaCustomCondition uses it.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.Util;

import java.util.Collection;

@SuppressWarnings("serial")
public class JavaCustomConditionLC extends JavaPluginLC {

	public static class VectorOf extends TypedVector<JavaCustomConditionLC> {
		public VectorOf() { }
		public VectorOf(int initialCapacity) { super(initialCapacity); }
		public VectorOf(Collection<? extends JavaCustomConditionLC> c) { super(c); }

		public JavaCustomConditionLC typedGet(int index) {
			return get(index);
		}
	}

	@Override
	protected void doCanDelete() throws APIException {
		JavaCustomCondition conds = (JavaCustomCondition) inUseBy(JavaCustomCondition.class);

		if (!Util.isBlank(conds))
			throw new APIException(IntegrityMessages.CANT_DELETE_JAVA_PLUGIN_CONDITION, new Object[] { getKeyName() });

		// Reached only when no condition refers to this class, so the parent's own deletion checks
		// then apply.
		super.doCanDelete();
	}

}
