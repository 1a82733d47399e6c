/*
 * Loadable-class record for Java interceptor plugins, together with the machinery that runs them.
 * A single call creates call info, makes the plugin's class loader current, and optionally
 * registers the thread with a timeout watcher. It then hands the plugin an InvokeContextImpl and
 * turns the reported status, or any thrown error, into a destination through the call info. The
 * static chain runner walks a list of interceptors forward on a request and backward on the reply,
 * using a round-trip scratch pad entry to remember where the request stopped. A runnable the
 * plugin registers is queued as a PluginBehavior, which serializes itself as a key ID plus the
 * runnable's bytes.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.TypedVector;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.catalog.PluginMessages;
import com.ixderio.classloader.DynamicClassLoader;
import com.ixderio.config.Util;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.lg.deferred.IBehavior;
import com.ixderio.runtime.CallInfoFactory;
import com.ixderio.runtime.ICallInfoInternal;
import com.ixderio.runtime.ICommonCtx;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.soapstation.engine.ThreadWatcher;
import com.ixderio.soapstation.plugin.inproc.ICallInfo;
import com.ixderio.soapstation.plugin.inproc.IInterceptor;
import com.ixderio.soapstation.plugin.inproc.IRunnable;
import com.ixderio.soapstation.plugin.inproc.ReturnStatusType;
import com.ixderio.util.Shared;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.List;

public class JavaInterceptorLC extends JavaPluginLC
{
	public static class VectorOf extends TypedVector<JavaInterceptorLC>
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

		public VectorOf(Collection<? extends JavaInterceptorLC> pMembers)
		{
			super(pMembers);
		}

		public JavaInterceptorLC typedGet(int index)
		{
			return get(index);
		}
	}

	public static final Class<?>[] DEPENDENCIES = new Class[] {
		HeaderProcessorLC.class,
		JavaCustomInterceptorLC.class,
		SecurityHeaderProcessorLC.class,
	};

	@Override
	protected void doCanDelete() throws APIException
	{
		// Deletion is refused while any JavaInterceptorBehavior still lists this class; otherwise
		// the parent's checks decide.
		if (!Util.isBlank((JavaInterceptorBehavior)inUseBy(JavaInterceptorBehavior.class)))
		{
			throw new APIException(IntegrityMessages.CANT_DELETE_JAVA_PLUGIN_INTERCEPTOR, new Object[] { getKeyName() });
		}

		super.doCanDelete();
	}

	public final IDestination invokeInterceptor(IExecutionCtx aRtCtx) throws APIException
	{
		// Runs actively, so the status the plugin reports is applied.
		return invokeInterceptor(aRtCtx, false);
	}

	/**
	 * @param aPassive don't modify status upon receipt of a status from the interceptor
	 */
	public final IDestination invokeInterceptor(
			IExecutionCtx aRtCtx, boolean aPassive) throws APIException
	{
	    // The initialized plugin object is cast to IInterceptor, so a plugin class that does not
	    // implement that interface fails here.
	    return invokeInterceptor(aRtCtx, aPassive, (IInterceptor)initializedPluginInstance());
	}
	// Unified invocation and exception logic shared by the other variants
	final IDestination invokeInterceptor(IExecutionCtx aRtCtx, boolean aPassive,
			IInterceptor anInterceptor) throws APIException
	{
		load();
		
		ICallInfoInternal ci = CallInfoFactory.createCallInfo(aRtCtx, getClassName());
		
		long timeoutMs = _getTimeoutMs();
		ThreadWatcher tw = null;
		long watchId = -1L;
		
		// The plugin's class loader becomes current for the call, and the finally block restores
		// the previous loader even when the plugin throws.
		ClassLoader givenClassLoader = DynamicClassLoader.setAsCurrent(itsClassLoader);
		try
    	{
		    InvokeContextImpl ctx = new InvokeContextImpl(ci);

			// A timeout of zero or less disables the watcher. A positive timeout registers the
			// current thread, and finally removes the registration only when one was made.
			if (timeoutMs > 0L)
			{
				tw = ThreadWatcher.getInstance();
				watchId = tw.registerThread(Thread.currentThread(), timeoutMs);
			}
			
			anInterceptor.invoke(ctx);

			ReturnStatusType status = ctx.itsReturnStatus;
			// In passive mode the plugin's status is dropped, so applyCallInfo receives null.
			if (aPassive)
				status = null;
			
		    // A runnable set by the plugin is not run here; it is queued on the behavior context
		    // as a deferred PluginBehavior tagged with this class's key ID.
		    if (ctx.itsRunnable != null)
		    {
		        aRtCtx.getInstanceOf(ICommonCtx.class).getBehaviorContext().addAction(
		                new PluginBehavior(getKeyID(), ctx.itsRunnable));            
		    }
		    
		    return ci.applyCallInfo(status);
    	}
		catch (InterruptedException e)
		{
			// An interruption is reported as an interrupted-plugin error carrying this class's key
			// name and the timeout in milliseconds.
			Object[] msgArgs = new Object[] {
					getKeyName(),
					BaseUtil.LongValue(timeoutMs),
			};
			return ci.applyException(new APIException(e, PluginMessages.INTERRUPTED_PLUGIN, msgArgs));
		}
		catch (Throwable theTrowable)
		{
			// Any other throwable, including errors, is handed to the call info to produce the
			// result instead of propagating.
			return ci.applyException(theTrowable);
		}
		finally
		{
			DynamicClassLoader.restoreClassLoader(givenClassLoader);
			if (tw != null)
				tw.unregisterThread(watchId);
		}
	}
 
	
	public static IDestination invokeInterceptors(
			BusCtx aBusCtx, List<?> aInterceptors, String aScratchPadId) throws APIException
	{
		// An empty or absent list means there is nothing to run, so the default destination is
		// returned.
		if (Util.isBlank(aInterceptors))
		{
			return IDestination.DESTINATION_DEFAULT;
		}
		else if (aBusCtx.getMsgType() == 0) // request
		{
			// ii is declared outside the loop so that the finally block can record it.
			int ii = 0;

			// The finally block records the index even when an interceptor throws, so a later
			// reply starts at the interceptor that failed.
			try
			{
				for (int limit = aInterceptors.size(); ii < limit; ii++)
				{
					JavaInterceptorLC loadableClass = (JavaInterceptorLC)aInterceptors.get(ii);
					IDestination status = loadableClass.invokeInterceptor(aBusCtx);
					if (status != IDestination.DESTINATION_DEFAULT)
					{
						// The first non-default status stops the chain. Because this return
						// happens before ii++, ii still holds the index of the interceptor that
						// stopped it.
						return status;
					}
				}
			}
			finally			
			{
				// Make a note of how far we got
				aBusCtx.getRoundTripScratchPad().put(aScratchPadId, new Integer(ii));
			}
		}
		else // reply
		{
			// Start at the place the request got to
			Integer i = (Integer)aBusCtx.getRoundTripScratchPad().get(aScratchPadId);
			// Worked example with three interceptors: a request stopped at index 1 stores 1, so
			// the reply runs indexes 1 then 0. A request that passed all three stores 3, which is
			// clamped to 2, so the reply runs 2, 1, 0. A missing entry gives -1, and no
			// interceptor runs.
			final int lastIndex = aInterceptors.size() - 1;
			int ii = ((i == null) ? -1 : i.intValue());

			// Never start past the end of the list
			if (ii > lastIndex)
			{
				ii = lastIndex;
			}
			
			// Walks backwards so interceptors see the reply in the reverse of the request order,
			// again stopping at the first non-default status.
			for (; ii >= 0; ii--)
			{
				JavaInterceptorLC loadableClass = (JavaInterceptorLC)aInterceptors.get(ii);
				IDestination status = loadableClass.invokeInterceptor(aBusCtx);
				if (status != IDestination.DESTINATION_DEFAULT)
				{
					return status;
				}
			}
		}

		return IDestination.DESTINATION_DEFAULT;
	}

	final Object readObject(ObjectInputStream aStream)
		throws APIException, IOException, ClassNotFoundException, InstantiationException, IllegalAccessException
	{
		// The stream is read with this class's loader both passed in and made current, so plugin
		// classes resolve; the previous loader is restored afterwards.
		load();
		
		ClassLoader loader = _getClassLoader();

		ClassLoader givenCL = DynamicClassLoader.setAsCurrent(loader);
		try
		{
			return DynamicClassLoader.readObject(loader, aStream);
		}
		finally
		{
			DynamicClassLoader.restoreClassLoader(givenCL);
		}
	}
	
    /**
     * Collects what the plugin sets during invoke; invokeInterceptor reads itsReturnStatus and
     * itsRunnable directly after the call returns.
     */
    static final class InvokeContextImpl implements IInterceptor.IInvokeContext
	 {
	        InvokeContextImpl(ICallInfo theCallInfo) {
	            itsCallInfo = theCallInfo;
	        }
	        
	        public ICallInfo getCallInfo() {
	            return itsCallInfo;
	        }
	        public void setReturnStatus(ReturnStatusType theReturnStatus) {
	            itsReturnStatus = theReturnStatus;        
	        }    
	        public void setRunnable(IRunnable theRunnable) {
	            itsRunnable = theRunnable;        
	        }

	        ICallInfo itsCallInfo;
	        ReturnStatusType itsReturnStatus;
	        IRunnable itsRunnable;
    }
	    
    /**
     * One shared, empty run context is passed to every deferred runnable.
     */
    static final IRunnable.IRunContext RUN_CONTEXT_SINGLETON = new IRunnable.IRunContext() {};
    
    static final class PluginBehavior implements IBehavior, Externalizable 
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * Externalizable needs this public no-argument constructor to create the object before
         * readExternal fills it.
         */
        public PluginBehavior() 
        {
        }
        
        public PluginBehavior(String theLoadableClassKeyID, IRunnable theRunnable) 
        {
            itsLoadableClassKeyID = theLoadableClassKeyID;
            itsRunnable = theRunnable;
        }
                
        public void run() throws APIException 
        {
            try 
            {
                // Any exception from the runnable is rewrapped as an interceptor error naming the
                // loadable class key ID.
                itsRunnable.run(RUN_CONTEXT_SINGLETON);
            } 
            catch(Exception exc) 
            {    
                throw new APIException(exc, 
                        PluginMessages.INTERCEPTOR_THREW_EXCEPTION, new Object[] {itsLoadableClassKeyID});            
            }
        }

        public void writeExternal(ObjectOutput out) throws IOException 
        {
            // The runnable is serialized into its own byte array so that it can later be rebuilt
            // with the plugin's class loader rather than the outer stream's.
            ByteArrayOutputStream arrayOut = new ByteArrayOutputStream();
            synchronized(arrayOut) 
            {
                ObjectOutputStream pluginOut = new ObjectOutputStream(arrayOut);
                pluginOut.writeObject(itsRunnable);
                pluginOut.flush();
                pluginOut.close();

                byte [] data = arrayOut.toByteArray();
                // The key ID is written first and the bytes second, which is exactly the order
                // readExternal reads them in.
                out.writeObject(itsLoadableClassKeyID);
                out.writeObject(data);                
            }
        }

        public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException 
        {
            itsLoadableClassKeyID = (String) in.readObject();
            byte [] data = (byte [])in.readObject();
            try
            {
                // The key ID locates the loadable class in the runtime configuration, and that
                // class's readObject rebuilds the runnable with its own class loader.
                JavaInterceptorLC loadable = (JavaInterceptorLC) Shared.runtimeConfigMgr().get(itsLoadableClassKeyID);
                ByteArrayInputStream arrayIn = new ByteArrayInputStream(data);
                synchronized(arrayIn) 
                {
                    ObjectInputStream pluginIn = new ObjectInputStream(arrayIn);
                    itsRunnable = (IRunnable) loadable.readObject(pluginIn);
                }
            }
            catch(Throwable th)
            {
                // Failures are logged and not rethrown, so reading the behavior itself still
                // completes.
                Log.log(ApplicationMessages.EXCEPTION, th);
            }
        }
        
        String itsLoadableClassKeyID;
        IRunnable itsRunnable;
    }
}
