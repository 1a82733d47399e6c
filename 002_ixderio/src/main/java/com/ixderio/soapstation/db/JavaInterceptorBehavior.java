package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.FieldInfo;
import com.ixderio.db.IPolicyFiltering;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.IDestination;

import java.util.Collection;

/**
 * Runs an ordered list of interceptors: forward on requests and in reverse on replies.
 */
public class JavaInterceptorBehavior extends NodeBehavior
	implements IPolicyFiltering
{
	private JavaInterceptorLC.VectorOf itsInterceptors;

	public static class VectorOf extends TypedVector<JavaInterceptorBehavior>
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

		public VectorOf(Collection<? extends JavaInterceptorBehavior> pMembers)
		{
			super(pMembers);
		}

		public JavaInterceptorBehavior typedGet(int index)
		{
			return get(index);
		}
	}
	
	/**
	 * Return whether the payload of the message is required for this Intercept.
	 */
	public final boolean usesPayload()
	{
		// Always true, because any interceptor in the list may read the payload.
		return true;
	}
	        
	public final JavaInterceptorLC.VectorOf getInterceptors() throws APIException
	{
		get();
		return itsInterceptors;
	}
	public final void setInterceptors(JavaInterceptorLC.VectorOf aValue) throws APIException
	{
		preSet();
		itsInterceptors= aValue;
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
		// The scratch-pad id lets the reply pass resume from where the request pass stopped.
		return JavaInterceptorLC.invokeInterceptors(
				aRtCtx.getInstanceOf(BusCtx.class), getInterceptors(), _getScratchPadId());
	}

	/*
	 * handleReply behavior
	 */
	@Override
	protected final IDestination doHandleReply(IExecutionCtx aRtCtx) throws APIException
	{
		return JavaInterceptorLC.invokeInterceptors(
				aRtCtx.getInstanceOf(BusCtx.class), getInterceptors(), _getScratchPadId());
	}

    static final FieldInfo itsInterceptorsInfo =
	    new FieldInfo(128);
}
