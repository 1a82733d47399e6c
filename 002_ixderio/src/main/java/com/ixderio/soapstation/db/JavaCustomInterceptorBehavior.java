/*
 * Configures a node behavior that runs one custom Java interceptor on both the request and the
 * reply path. The interceptor is referenced either through a loadable class or through a loadable
 * class instance. Requests and replies both go through _handle, which loads the record and invokes
 * whichever reference is set, passing the passive flag. Validation requires exactly one of the two
 * references to be present. Conversion of older configurations turns a loadable-class reference
 * into a new instance so that this rule still holds. Getters call get(), and setters wrap the
 * field write in preSet() and postSet().
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.ProductInfo;
import com.ixderio.TypedVector;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IVersionInfo;
import com.ixderio.config.Util;
import com.ixderio.db.IPolicyFiltering;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.IDestination;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class JavaCustomInterceptorBehavior extends NodeBehavior 
	implements IPolicyFiltering
{
	private JavaCustomInterceptorLC itsLoadableClass;
	private JavaCustomInterceptor itsLoadableClassInstance;
	private Boolean itIsPassive;
	
	/**
	 * Return whether the payload of the message is required for this Interceptor.
	 */
	public final boolean usesPayload() throws APIException
	{
		// The instance, when present, takes precedence over the loadable class; with neither set,
		// no payload is reported as needed.
		if (itsLoadableClassInstance != null)
		{
			return itsLoadableClassInstance.usesPayload();
		}
		else if (itsLoadableClass != null)
		{
			return itsLoadableClass.usesPayload();
		}
		return false;
	}
	
	public final Boolean getIsPassive() throws APIException
	{
		get();
		return itIsPassive;
	}
	public final void setIsPassive(Boolean aValue) throws APIException
	{
		preSet();
		itIsPassive = aValue;
		postSet();
	}
	
	public final JavaCustomInterceptorLC getLoadableClass() throws APIException
	{
		get();
		return itsLoadableClass;
	}
	public final void setLoadableClass(JavaCustomInterceptorLC aValue) throws APIException
	{
		preSet();
		itsLoadableClass= aValue;
		postSet();
	}
	public final JavaCustomInterceptor getLoadableClassInstance() throws APIException
	{
		get();
		return itsLoadableClassInstance;
	}
	public final void setLoadableClassInstance(JavaCustomInterceptor aValue) throws APIException
	{
		preSet();
		itsLoadableClassInstance= aValue;
		postSet();
	}

	// ************
	// Behaviors
	// ************

	/*
	 * handleRequest behavior
	 */
	@Override
	protected final IDestination doHandleRequest(IExecutionCtx aRtCtx) throws APIException
	{
		return _handle(aRtCtx);
	}

	/*
	 * handleReply behavior
	 */
	@Override
	protected final IDestination doHandleReply(IExecutionCtx aRtCtx) throws APIException
	{
		return _handle(aRtCtx);
	}

	private IDestination _handle(IExecutionCtx aRtCtx) throws APIException
	{
		load();
		boolean passive = booleanValue(itIsPassive);        
		// Invokes the loadable class when it is set and the instance otherwise, matching the
		// either/or rule that subValidate enforces.
		if (itsLoadableClass == null)
			return itsLoadableClassInstance.invokeInterceptor(aRtCtx, passive);
		else    		
			return itsLoadableClass.invokeInterceptor(aRtCtx, passive);
	}
	
	@Override
	public final void subValidate(List<APIException> aErrs) throws APIException
	{
		super.subValidate(aErrs);
		// Without an instance, the loadableClass field is required; with an instance, it must be
		// blank, so exactly one reference is configured.
		if (itsLoadableClassInstance == null)
			Util.validateNotIsBlank(aErrs, this, "loadableClass", itsLoadableClass, false);
		else
			Util.validateIsBlank(aErrs, this, "loadableClass", itsLoadableClass);
	}

	@Override
	public final void finishConversion(IVersionInfo aConfigVer, Map<String,Object> aBogusPtrMap) throws APIException
	{
		super.finishConversion(aConfigVer, aBogusPtrMap);
		// Runs only on the server and only for configurations older than version 8.1000. The
		// loadable-class reference is wrapped in a new instance that gets its own key, the
		// loadable class's dependencies, and this behavior's access bits, group and owner.
		if (ProductInfo.isIxderioServer() 
		    && aConfigVer.versionOlderThan("8.1000"))
		{
            itsLoadableClassInstance = new JavaCustomInterceptor();
            itsLoadableClassInstance.setJavaPluginLC(itsLoadableClass);
            itsLoadableClassInstance.setDependencies(itsLoadableClass.getDependencies());
            itsLoadableClassInstance.generateKey();
            itsLoadableClassInstance.setAccessBits(getAccessBits());
            itsLoadableClassInstance.setBaseGroup(getBaseGroup());
            itsLoadableClassInstance.setBaseOwner(getBaseOwner());
            // Clearing the loadable class afterwards leaves only the instance, which is the state
            // subValidate accepts once an instance exists.
            itsLoadableClass = null;
		}
	}

	public static class VectorOf extends TypedVector<JavaCustomInterceptorBehavior>
	{
		public VectorOf()
		{
			super();
		}

		/**
		 * Constructs a new, empty vector of the specified initial capacity.
		 *
		 * @param pInitialSize int - the initial number of elements allotted to the vector
		 */
		public VectorOf(int pInitialSize)
		{
			super(pInitialSize);
		}

		public VectorOf(Collection<? extends JavaCustomInterceptorBehavior> pMembers)
		{
			super(pMembers);
		}

		public JavaCustomInterceptorBehavior typedGet(int index) 
		{
			return get(index);
		}
	}
    static final FieldInfo itsLoadableClassInfo =
	    new FieldInfo(128); 
    static final FieldInfo itsLoadableClassInstanceInfo =
	    new FieldInfo(8, FieldInfo.kDeleteCascade);
}
