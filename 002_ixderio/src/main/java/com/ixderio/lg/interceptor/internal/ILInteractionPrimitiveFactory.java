/*
 * Builds a fixed table from the names that IL text uses to the factories for the interaction
 * getters, the setters and the two filter kinds. Both parse methods pass that table to
 * ILPrimitiveFactory.parseFunctions, then keep only the function bodies of the filter class they
 * want. Provider and consumer parsing share the same parse step and differ only in the class they
 * keep, so other functions in the text are parsed and kept by name but never listed as filters.
 * Checked failures outside the four declared types come back as InvocationTargetException tagged
 * with the reader's line count.
 */
package com.ixderio.lg.interceptor.internal;

import com.ixderio.il.ILPrimitiveFactory;

import java.io.IOException;
import java.io.LineNumberReader;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads back IL text that uses the interaction primitives and the filters: the provider and
 * consumer filters of the agent are the functions of their text whose body is a ProviderFilter
 * (or ConsumerFilter), e.g. as ILTextOutput.writeAsText writes a function named after the filter
 * with the filter as its body.
 */
public class ILInteractionPrimitiveFactory {

    /** The interaction primitives and the filters, by the names they are written under. */
    public static final Map<String, ILPrimitiveFactory> PRIMITIVES;
    static {
        Map<String, ILPrimitiveFactory> m = new HashMap<String, ILPrimitiveFactory>();
        // Getters are registered by their single shared instance, since they take no arguments and
        // carry no state but their written name.
        m.put("GetUrlPath", new ILPrimitiveFactory.FactoryImpl(ILInteractionPrimitive.GetUrlPath));
        m.put("GetUrl", new ILPrimitiveFactory.FactoryImpl(ILInteractionPrimitive.GetUrl));
        m.put("IsClient", new ILPrimitiveFactory.FactoryImpl(ILInteractionPrimitive.IsClient));
        m.put("IsServer", new ILPrimitiveFactory.FactoryImpl(ILInteractionPrimitive.IsServer));
        m.put("GetProviderRealname", new ILPrimitiveFactory.FactoryImpl(ILInteractionPrimitive.GetProviderRealname));
        m.put("GetProviderType", new ILPrimitiveFactory.FactoryImpl(ILInteractionPrimitive.GetProviderType));
        m.put("GetConsumerType", new ILPrimitiveFactory.FactoryImpl(ILInteractionPrimitive.GetConsumerType));
        m.put("GetConsumerAddress", new ILPrimitiveFactory.FactoryImpl(ILInteractionPrimitive.GetConsumerAddress));
        m.put("GetProviderFilterID", new ILPrimitiveFactory.FactoryImpl(ILInteractionPrimitive.GetProviderFilterID));
        m.put("GetL2ID", new ILPrimitiveFactory.FactoryImpl(ILInteractionPrimitive.GetL2ID));
        m.put("GetL2Name", new ILPrimitiveFactory.FactoryImpl(ILInteractionPrimitive.GetL2Name));
        m.put("GetL2Type", new ILPrimitiveFactory.FactoryImpl(ILInteractionPrimitive.GetL2Type));
        m.put("GetL3ID", new ILPrimitiveFactory.FactoryImpl(ILInteractionPrimitive.GetL3ID));
        m.put("GetL3Name", new ILPrimitiveFactory.FactoryImpl(ILInteractionPrimitive.GetL3Name));
        m.put("GetL3Type", new ILPrimitiveFactory.FactoryImpl(ILInteractionPrimitive.GetL3Type));
        m.put("GetL4ID", new ILPrimitiveFactory.FactoryImpl(ILInteractionPrimitive.GetL4ID));
        m.put("GetL4Name", new ILPrimitiveFactory.FactoryImpl(ILInteractionPrimitive.GetL4Name));
        m.put("GetL4Type", new ILPrimitiveFactory.FactoryImpl(ILInteractionPrimitive.GetL4Type));
        // Setters are registered by class with the number of arguments their constructor takes: 1
        // for each setter, 2 for SetMsgField (name, then value).
        m.put("SetUrlPath", new ILPrimitiveFactory.FactoryImpl(ILInteractionPrimitive.SetUrlPath.class, 1));
        m.put("SetConsumerAddress", new ILPrimitiveFactory.FactoryImpl(ILInteractionPrimitive.SetConsumerAddress.class, 1));
        m.put("SetConsumerType", new ILPrimitiveFactory.FactoryImpl(ILInteractionPrimitive.SetConsumerType.class, 1));
        m.put("SetInternal", new ILPrimitiveFactory.FactoryImpl(ILInteractionPrimitive.SetInternal.class, 1));
        m.put("SetL3ID", new ILPrimitiveFactory.FactoryImpl(ILInteractionPrimitive.SetL3ID.class, 1));
        m.put("SetL3Name", new ILPrimitiveFactory.FactoryImpl(ILInteractionPrimitive.SetL3Name.class, 1));
        m.put("SetL3Type", new ILPrimitiveFactory.FactoryImpl(ILInteractionPrimitive.SetL3Type.class, 1));
        m.put("SetL4ID", new ILPrimitiveFactory.FactoryImpl(ILInteractionPrimitive.SetL4ID.class, 1));
        m.put("SetL4Name", new ILPrimitiveFactory.FactoryImpl(ILInteractionPrimitive.SetL4Name.class, 1));
        m.put("SetL4Type", new ILPrimitiveFactory.FactoryImpl(ILInteractionPrimitive.SetL4Type.class, 1));
        m.put("SetMsgField", new ILPrimitiveFactory.FactoryImpl(ILInteractionPrimitive.SetMsgField.class, 2));
        // The filters are keyed by their NAME constants and use their own factories;
        // ProviderFilter.Factory reads its two flag lines and its parts straight from the text,
        // and its create throws.
        m.put(ProviderFilter.NAME, new ProviderFilter.Factory());
        m.put(ConsumerFilterPrimitive.NAME, new ConsumerFilterPrimitive.Factory());
        // Sealed after class init, so no caller can add or replace a name in the table every parse
        // shares.
        PRIMITIVES = Collections.unmodifiableMap(m);
    }

    /**
     * A text with no ProviderFilter body gives an empty filter list, not an error.
     */
    public static ProviderFilters parseProviderFilters(LineNumberReader theIn)
        throws IOException, InvocationTargetException, IllegalAccessException, InstantiationException {
        Map<String, ILPrimitiveFactory> aFunctions = parse(theIn);
        return new ProviderFilters(aFunctions, bodies(aFunctions, ProviderFilter.class));
    }

    /**
     * A ProviderFilter in the same text is still parsed, but it stays out of the returned list.
     */
    public static ConsumerFilters parseConsumerFilters(LineNumberReader theIn)
        throws IOException, InvocationTargetException, IllegalAccessException, InstantiationException {
        Map<String, ILPrimitiveFactory> aFunctions = parse(theIn);
        return new ConsumerFilters(aFunctions, bodies(aFunctions, ConsumerFilterPrimitive.class));
    }

    private static Map<String, ILPrimitiveFactory> parse(LineNumberReader theIn)
        throws IOException, InvocationTargetException, IllegalAccessException, InstantiationException {
        // The four declared checked types and all unchecked exceptions pass through unchanged;
        // only other checked exceptions get wrapped, which keeps the throws clause narrow.
        try {
            return ILPrimitiveFactory.parseFunctions(PRIMITIVES, theIn);
        } catch (IOException | InvocationTargetException | IllegalAccessException | InstantiationException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // getLineNumber counts the lines read so far, so the message points at or just before
            // the line that failed.
            throw new InvocationTargetException(e, "Line " + theIn.getLineNumber() + ": " + e);
        }
    }

    /** The bodies of the functions that are filters of that class, in text order. */
    private static <T> List<T> bodies(Map<String, ILPrimitiveFactory> theFunctions, Class<T> theClass) {
        // The list follows the iteration order of the map that parseFunctions returns.
        List<T> aFilters = new ArrayList<T>();
        for (ILPrimitiveFactory aFunction : theFunctions.values()) {
            // Entries that are not function definitions have no body to test, so they are skipped.
            if (aFunction instanceof ILPrimitiveFactory.FunctionDefFactory) {
                Object aBody = ((ILPrimitiveFactory.FunctionDefFactory) aFunction).getFunctionDef().getBody();
                // isInstance is false for a null body, so a function without one is left out
                // rather than added.
                if (theClass.isInstance(aBody)) {
                    aFilters.add(theClass.cast(aBody));
                }
            }
        }
        return aFilters;
    }
}
