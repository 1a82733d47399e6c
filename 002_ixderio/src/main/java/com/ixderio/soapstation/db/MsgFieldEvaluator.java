/*
 * Configures and runs a message-field evaluator plug-in, optionally narrowing the message parts it
 * sees with a filter written in IL. _eval switches to the plug-in class loader, gets the plug-in
 * instance and hands it an EvalContextImpl, adding a watchdog when a timeout is configured, then
 * returns that context as the results. The context supplies a read-only call view and the filtered
 * parts. It stores the value the plug-in sets, either as a string or as an XPath result, and
 * converts between the two on demand. The filter source is parsed into a function named filter
 * during validation and again, lazily, before evaluation.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.APIFieldValidateException;
import com.ixderio.Log;
import com.ixderio.TypedVector;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.classloader.DynamicClassLoader;
import com.ixderio.db.IPolicyFiltering;
import com.ixderio.il.ILCorePrimitive;
import com.ixderio.il.ILEvalCtx;
import com.ixderio.il.ILPrimitiveFactory;
import com.ixderio.lg.agent.XpathStringResult;
import com.ixderio.message.IMessage;
import com.ixderio.runtime.CallInfoFactory;
import com.ixderio.runtime.CallInfoWrapper;
import com.ixderio.runtime.ICallInfoInternal;
import com.ixderio.runtime.ICommonCtx;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.ThreadWatcher;
import com.ixderio.soapstation.plugin.inproc.DOMType;
import com.ixderio.soapstation.plugin.inproc.ICallInfo;
import com.ixderio.soapstation.plugin.inproc.IMsgFieldEvaluator;
import com.ixderio.soapstation.plugin.inproc.IMsgFieldEvaluator.IEvalContext;
import com.ixderio.soapstation.plugin.inproc.IMsgFieldEvaluator.IPart;
import com.ixderio.soapstation.plugin.inproc.IMsgFieldEvaluator.IParts;
import com.ixderio.soapstation.plugin.inproc.IMsgFields;
import com.ixderio.soapstation.plugin.inproc.IXmlDocument;
import com.ixderio.soapstation.plugin.inproc.IXpathResult;
import com.ixderio.util.PartsImpl;

import java.io.LineNumberReader;
import java.io.StringReader;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class
    MsgFieldEvaluator
    extends
    		JavaPluginInstance implements IPolicyFiltering
{
    public static final class VectorOf
        extends TypedVector<MsgFieldEvaluator>
    {
        public VectorOf(int capacity) { super(capacity); }
        public VectorOf() { }
        public VectorOf(Collection<? extends MsgFieldEvaluator> c) { super(c); }
        public MsgFieldEvaluator typedGet(int index) { return get(index); }
    }

	
	/**
	 * Calls load() before returning the stored IL source.
	 */
	public String getPartFilterIL() throws APIException
	{
		load();
		return itsPartFilterIL;
	}
	
	public void setPartFilterIL(String partFilterIL) throws APIException
	{
		preSet();
		itsPartFilterIL = partFilterIL;
		// Dropping the compiled cache here makes getFilterPrimitive parse the new source on its
		// next use.
		itsPartFilterCache = null;
		postSet();
	}

    /**
     * Used to validate javaPluginLC field and the part filter IL.
     */
    @Override
	public final void subValidate(List<APIException> errors)	throws APIException 
	{
		super.subValidate(errors);

        // A null plug-in reference skips the type check; a non-null one must be a
        // MsgFieldEvaluatorLC, or an error naming that class is added.
        if (itsJavaPluginLC != null)
        {
            if (!(itsJavaPluginLC instanceof MsgFieldEvaluatorLC))
            {
                errors.add(new APIFieldValidateException(this,"javaPluginLC"
                    ,IntegrityMessages.WRONG_PLUGIN_TYPE
                    ,new Object[]{MsgFieldEvaluatorLC.class.getName()}));
            }
        }
        
        // Parses the filter only to detect errors; any exception, including a missing filter
        // function, becomes one validation error, and the parsed result is discarded.
        if (itsPartFilterIL != null) {
        	try {
        		parseFilter(itsPartFilterIL);
        	}
        	catch (Exception ex) {
        		errors.add(new APIException(ApplicationMessages.EXCEPTION, new Object[] {ex}));
        	}
        }
        
	}

	/**
     *  Invoke the plug-in for this MsgFieldEvaluator
     */
    public final IEvalResults _eval (IExecutionCtx ctx)
    throws Exception
    {
        // Switch to plug-in classloader
        ClassLoader prev = DynamicClassLoader.setAsCurrent(getJavaPluginLC()._getClassLoader());

        // Declared outside the try so the catch can return whatever context exists; a failure
        // before it is built makes the method return null.
        EvalContextImpl ectx = null;
        try
        {
	        // A null plug-in instance means nothing runs and null is returned, with the class
	        // loader still restored in finally.
	        IMsgFieldEvaluator evaluator = (IMsgFieldEvaluator) initializedPluginInstance();
	        if (evaluator == null)
	            return null;
	
	        // getFilterPrimitive may parse the IL here; a parse error lands in the catch below
	        // while ectx is still null, so null is returned.
	        ectx = new EvalContextImpl(getJavaPluginLC().getClassName(), ctx, getFilterPrimitive());
	
	        long timeout = itsJavaPluginLC._getTimeoutMs();
	        // A positive timeout registers this thread with the watcher for the duration of the
	        // call, and the handle is unregistered in finally even when eval throws.
	        if (timeout > 0)
	        {
	            ThreadWatcher watcher = ThreadWatcher.getInstance();
	
	            long handle = watcher.registerThread(Thread.currentThread(), timeout);
	            try
	            {
	                evaluator.eval(ectx);
	            }
	            finally
	            {
	                watcher.unregisterThread(handle);
	            }
	        }
	        else
	        {
	            evaluator.eval(ectx);
	        }
	
	        return ectx;
        }
        catch (Exception exc)
        {
            // Plug-in failures are logged and not rethrown, and the caller receives the context
            // with whatever values were set before the failure.
            Log.log(ApplicationMessages.EXCEPTION, exc);
            return ectx;
        }
        finally
        {
            // Restores the previous loader on every exit path, including the early null return.
            DynamicClassLoader.restoreClassLoader(prev);
        }
    }

    /**
     * Serves as the input context given to the plug-in and as the result read afterwards, caching
     * derived objects in its fields.
     */
    public static final class EvalContextImpl
        implements IEvalContext, IEvalResults
    {
        private final String itsPluginClassName;
		private final IExecutionCtx itsExecutionCtx;
        private ICallInfo itsCallInfo;
        private String  itsStringValue;
        private IXpathResult itsXpathResult;
        private final ILPrimitiveFactory itsPartFilter;
        private boolean itHasComputedFilteredParts;
        private IParts itsFilteredParts;

		public EvalContextImpl( String pluginClassName, IExecutionCtx ctx, ILPrimitiveFactory partFilter )
		{
            itsPluginClassName = pluginClassName;
			itsExecutionCtx = ctx;
			itsPartFilter = partFilter;
		}

        /**
         * Synchronized, so concurrent callers build the wrapper at most once and later calls reuse
         * it.
         */
        public synchronized ICallInfo getCallInfo()
        {
            if (itsCallInfo != null)
            {
                return itsCallInfo;
            }
			
			ICallInfoInternal callInfoInternal;
			
            try
            {
                callInfoInternal = CallInfoFactory.createReadOnlyCallInfo( itsExecutionCtx, itsPluginClassName ); // can throw
            }
            catch ( APIException ex )
            {
                // The interface method declares no checked exception, so the APIException is
                // wrapped in an unchecked one.
                throw new UndeclaredThrowableException( ex );
            }

			itsCallInfo = new CallInfoWrapper( callInfoInternal )
			{
				@Override
                public IXmlDocument getXmlDocument(DOMType type, boolean isRequest)
				{
					try
					{
						// Only the two read-only DOM types pass; any other type throws here, but
						// the catch below logs it and the method returns null.
						boolean sanityCheck = type == DOMType.XML_DOCUMENT_READ_ONLY
							|| type == DOMType.MESSAGE_HEADERS_READ_ONLY;
						
						if ( !sanityCheck )
						{
							// only read-only access is allowed
							throw new IllegalStateException( "You are not supposed to make modifications to the ICallInfo." );
						}
												
						// A null message, null fields or null document at any step returns null.
						IMessage imsg = getMessage(isRequest);
												
						if ( imsg == null )
						{
							return null;
						}
						
						IMsgFields imf = imsg.getMsgFields();
						
						if ( imf == null )
						{
							return null;
						}
						
						IXmlDocument ixd = imf.getXmlDocument();
												
						return ixd;
					}
					catch ( Exception ex )
					{
						Log.log( ApplicationMessages.INTERNAL_ERROR
							, new Object[]{ "Unexpected error while retrieving the " + (isRequest ? "request" : "reply") + " document: " }
							, ex
							);
						
						return null;
					}
				}
			};
            
			return itsCallInfo;
		}
        
        public IParts getFilteredParts() throws Exception
        {
        	// The flag rather than the field marks completion, so a null result is also cached and
        	// not computed again.
        	if (itHasComputedFilteredParts) {
        		return itsFilteredParts;
        	}
        	
        	itHasComputedFilteredParts = true;
        	return itsFilteredParts = computeFilteredParts();
        }
        
        private IParts computeFilteredParts() throws Exception
        {
        	// A missing common context or a message without IParts returns null, meaning the
        	// plug-in gets no parts.
        	ICommonCtx commonCtx = itsExecutionCtx.findInstanceOf(ICommonCtx.class);
        	if (commonCtx == null)
        		return null;
        	
			IMessage message = commonCtx.getMessage();
			
			Object partsObj = message.getInstanceOf(IParts.class);
			if (partsObj == null) {
				return null;
			}
			
			IParts allParts = (IParts) partsObj;
			
        	if (itsPartFilter == null) {
        		// default behaviour: pick the first part			
				Iterator<?> iterator = allParts.iterator();
				if (iterator == null) {
					return null;
				}
				if (iterator.hasNext() == false) {
					return null;
				}
				
				// Only the first part is returned, wrapped as a one-element set, and later parts
				// are ignored.
				IPart part = (IPart) iterator.next();
				
				return new PartsImpl(Collections.singletonList(part));
        	}
        	
        	List<IPart> matchingParts = new ArrayList<IPart>();
			
			// One argument array is reused: each part's metadata map is placed at index 0 before
			// the filter function is called.
			Object[] args = new Object[1];
			for (Iterator partIterator = allParts.iterator(); partIterator.hasNext();)
			{
				IPart ipart = (IPart) partIterator.next();
				Map<String, Object> metaData;
				// Parts without metadata support, or with null metadata, get an empty map, so the
				// filter always receives a map.
				if (ipart instanceof IPartInternal) {
					metaData = ((IPartInternal) ipart).getMetaData();
					if (metaData == null)  {
						metaData = Collections.emptyMap();
					}
				}
				else {
					metaData = Collections.emptyMap();
				}

				args[0] = metaData;
				
				Object result = new ILEvalCtx(null).eval(itsPartFilter, args);
				// Only a Boolean true keeps the part: if the filter returns true, false and "yes"
				// for three parts, only the first is kept.
				if (result instanceof Boolean && ((Boolean) result).booleanValue())
				{
					matchingParts.add(ipart);
				}
			}
			
			// No matches yields null rather than an empty set, the same result as when the message
			// has no parts.
			if (matchingParts.isEmpty()) {
				return null;
			}
			else {
				return new PartsImpl(matchingParts);
			}
        }

        /**
         * The two setters store their values independently, and each getter prefers its own stored
         * value, deriving from the other only when its own is null.
         */
        public void setStringValue(String value)
        {
            itsStringValue = value;
        }

        public void setValue(IXpathResult value)
        {
            itsXpathResult = value;
        }

        public String getStringValue()
        {
            if (itsStringValue == null)
            {
                if (itsXpathResult == null)
                    return null;

                try
                {
                   // The derived string is cached; a failure while reading the first result is
                   // logged and null is returned without caching anything.
                   itsStringValue = itsXpathResult.getFirstAsString();
                }
                catch (Exception exc)
                {
                	Log.log(ApplicationMessages.EXCEPTION, exc);
                	return null;
                }
            }
            return itsStringValue;
        }

        public IXpathResult getValue()
        {
            if (itsXpathResult == null)
            {
                if (itsStringValue == null)
                    return null;
                // A string-only result is wrapped in an XPath result object, which is cached for
                // later calls.
                itsXpathResult = new XpathStringResult(itsStringValue);
            }
            return itsXpathResult;
        }
    }
    
    /**
     * Parts that implement this expose a metadata map, which is what the filter function receives
     * as its argument.
     */
    public interface IPartInternal extends IPart {
    	
    	public Map<String, Object> getMetaData();
    	
    }
    
    /**
     * The view that _eval hands back after the plug-in has run.
     */
    public interface IEvalResults
    {
        public String getStringValue();
        public IXpathResult getValue();
    }
    
    /**
     * Compiles the filter lazily and caches it in a transient field, so it is rebuilt after
     * deserialization; setPartFilterIL clears this cache.
     */
    private ILPrimitiveFactory getFilterPrimitive() throws Exception {
    	if (itsPartFilterCache != null) {
    		return itsPartFilterCache;
    	}
    	if (itsPartFilterIL == null) {
    		return null;
    	}
    	itsPartFilterCache = parseFilter(itsPartFilterIL);
    	return itsPartFilterCache;
    }
    
    /**
     * Parses every function in the source against the core primitives and keeps only the one named
     * filter; without it the parse fails with an exception.
     */
    private static ILPrimitiveFactory parseFilter(String sourceCode) throws Exception {
    	LineNumberReader source = new LineNumberReader(new StringReader(sourceCode));
    	Map<?, ?> allFunctions = ILPrimitiveFactory.parseFunctions(ILCorePrimitive.CORE_PRIMITIVES, source);
    	ILPrimitiveFactory filter = (ILPrimitiveFactory) allFunctions.get("filter");
    	if (filter == null) {
    		throw new IllegalStateException("Function \"filter\" not found in IL code of the filter.");
    	}
    	return filter;
    }
    
    private transient ILPrimitiveFactory itsPartFilterCache;
    /**
     * IL source text; null means no filter, so the plug-in gets only the first part.
     */
    private String itsPartFilterIL;
}
