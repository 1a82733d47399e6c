package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.APIFieldValidateException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;
import com.ixderio.db.PluginProperty;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.soapstation.plugin.inproc.IInterceptor;
import com.ixderio.util.Hex;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("serial")
public final class JavaCustomInterceptor extends JavaPluginInstance {

	public static final class VectorOf extends TypedVector<JavaCustomInterceptor> {
		public VectorOf() {}
		public VectorOf(int initialCapacity) {super(initialCapacity);}
		public VectorOf(Collection<? extends JavaCustomInterceptor> c) {super(c);}

		public JavaCustomInterceptor typedGet(int index) {
			return get(index);
		}
	}

	/**
	 * The plugin instance is initialized first, then the call is delegated to the interceptor LC,
	 * which subvalidation requires this LC to be.
	 */
	public final IDestination invokeInterceptor(IExecutionCtx pxEx, boolean bIsReply) throws APIException {
		load();
		IInterceptor interceptor = (IInterceptor) initializedPluginInstance();
		JavaCustomInterceptorLC interceptorLC = (JavaCustomInterceptorLC) itsJavaPluginLC;
		return interceptorLC.invokeInterceptor(pxEx, bIsReply, interceptor);
	}

	/**
	 * @see com.ixderio.config.BaseData#subValidate(List)
	 */
	@Override
	public final void subValidate(List<APIException> exceptionList) throws APIException {
		super.subValidate(exceptionList);

		// The plugin LC must be an interceptor LC
		if (itsJavaPluginLC != null && !(itsJavaPluginLC instanceof JavaCustomInterceptorLC)) {
			exceptionList.add(new APIFieldValidateException(this, "javaPluginLC", IntegrityMessages.WRONG_PLUGIN_TYPE,
					new Object[] { JavaCustomInterceptorLC.class.getName() }));
		}
	}

	/**
	 * Converts a JavaCustomInterceptor instance to a JavaCustomInterceptorLC instance.
	 * <p/>
	 * Uses <code>Util.manualClone</code> to copy this object's JavaCustomInterceptorLC.
	 * @return A manual-clone of this object's JavaCustomInterceptorLC with this instance's merged settings,
	 * dependencies and a key ID derived from them
	 * @throws APIException
	 */
	public final JavaCustomInterceptorLC convertToLC() throws APIException {
		// The clone receives the merged settings and dependencies, so distinct configurations of
		// one LC get distinct key IDs.
		JavaCustomInterceptorLC lc = (JavaCustomInterceptorLC) Util.manualClone(this.getJavaPluginLC());

		PluginProperty.VectorOf cachedCustomSettings = this._getMergedSettings();
		BaseData.VectorOf cachedDependencies = this.getDependencies();

		// Build a unique key ID from the IDs of the LC, its settings and its dependencies.
		List<String> idStrings = new ArrayList<String>(1 + BaseUtil.size(cachedCustomSettings) + BaseUtil.size(cachedDependencies));

		// Always keep ID for underlying JavaCustomInterceptorLC.
		idStrings.add(this.getJavaPluginLC().getKeyID());

		// Add ID strings for each of the cached custom PluginProperty's onto placeholder list
		for (int i = 0, n = BaseUtil.size(cachedCustomSettings); i < n; i++) {
			PluginProperty pp = cachedCustomSettings.typedGet(i);

			idStrings.add(pp.getKeyID());
		}

		// Add ID strings for each cached dependency onto placeholder list
		for (int i = 0, n = BaseUtil.size(cachedDependencies); i < n; i++) {
			BaseData dependency = cachedDependencies.typedGet(i);

			idStrings.add(dependency.getKeyID());
		}

		// Sort so the resulting ID does not depend on the order of the IDs.
		Collections.sort(idStrings);

		try {
			// Generate a seed
			byte[] seed = idStrings.toString().getBytes("UTF-8");

			// Create a digest from the seed
			byte[] digest = MessageDigest.getInstance("SHA").digest(seed);

			// Hexify the digested seed
			String uniqueID = Hex.encode(digest);

			// Fields are set only after the digest succeeds, so a failure leaves the clone
			// untouched.
			lc.setClassSettings(cachedCustomSettings);
			lc.setDependencies(cachedDependencies);
			lc.setKeyID(uniqueID);

		} catch (UnsupportedEncodingException e) {
			throw new APIException(e, ApplicationMessages.UNSUPPORTED_ENCODING_EX);
		} catch (NoSuchAlgorithmException e) {
			throw new APIException(e, ApplicationMessages.NO_SUCH_ALGORITHM_EX);
		}

		return lc;

	} //----convertToLC--------------------------------------------------

} //class
