package com.ixderio.il;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.Map;

import org.junit.Test;

/**
 * Site criteria and part filters are stored as IL text and read back before they run: the
 * functions read back must compute what the ones written did.
 */
public class ILTextRoundTripTest
{
    /** Keeps the part of an address after its first dot, as ConsumerFilter builds it. */
    private static ILFunctionDef stripFirst()
    {
        ILPrimitive addr = new ILCorePrimitive.GetArg(0);
        ILPrimitive dot = new ILCorePrimitive.StringConstant(".");
        return new ILFunctionDef("stripFirst", 1, 1, new ILCorePrimitive.Block(new ILPrimitive[] {
            new ILCorePrimitive.If(new ILCorePrimitive.Equals(addr, ILCorePrimitive.Null), new ILCorePrimitive.Return(addr), ILCorePrimitive.Null),
            new ILCorePrimitive.SetLocalVar(0, new ILCorePrimitive.StrIndexOf(addr, dot, new ILCorePrimitive.IntConstant(0))),
            new ILCorePrimitive.If(new ILCorePrimitive.LessThan(new ILCorePrimitive.GetLocalVar(0), new ILCorePrimitive.IntConstant(0)),
                new ILCorePrimitive.Return(addr), ILCorePrimitive.Null),
            new ILCorePrimitive.Return(new ILCorePrimitive.StrSubString(addr,
                new ILCorePrimitive.AddInt(new ILCorePrimitive.GetLocalVar(0), new ILCorePrimitive.IntConstant(1)),
                new ILCorePrimitive.StrLen(addr))),
        }));
    }

    private static ILFunctionDef filter()
    {
        // "filter" calls stripFirst on its argument and appends a marker with a line break
        return new ILFunctionDef("filter", 1, 0, new ILCorePrimitive.StrAppend(new ILPrimitive[] {
            new ILCorePrimitive.FunctionCall(stripFirst(), new ILPrimitive[] { new ILCorePrimitive.GetArg(0) }),
            new ILCorePrimitive.StringConstant("#\n\\"),
        }));
    }

    private static Map<String, ILPrimitiveFactory> readBack(ILFunctionDef f) throws Exception
    {
        String text = ILTextOutput.writeAsText(f);
        return ILPrimitiveFactory.parseFunctions(null, new LineNumberReader(new StringReader(text)));
    }

    @Test
    public void functionsReadBackComputeTheSame() throws Exception
    {
        Map<String, ILPrimitiveFactory> fns = readBack(filter());
        assertEquals(2, fns.size());
        ILEvalCtx ctx = new ILEvalCtx(fns);
        assertEquals("example.com#\n\\", ctx.eval(fns.get("filter"), new Object[] { "www.example.com" }));
        assertEquals("localhost#\n\\", ctx.eval(fns.get("filter"), new Object[] { "localhost" }));
        assertEquals(new ILEvalCtx(null).call(filter(), new Object[] { "a.b" }), ctx.eval(fns.get("filter"), new Object[] { "a.b" }));
    }

    @Test
    public void lookupFindsOnlyFunctionsOfTheText() throws Exception
    {
        Map<String, ILPrimitiveFactory> fns = readBack(new ILFunctionDef("f", 0, 0,
            new ILCorePrimitive.FunctionEval(new ILCorePrimitive.FunctionLookup(new ILCorePrimitive.StringConstant("stripFirst")),
                new ILPrimitive[] { new ILCorePrimitive.StringConstant("x.y") })));
        // stripFirst is named only by a string here, so it is not written with f
        assertEquals(1, fns.size());
        assertNull(new ILEvalCtx(fns).lookupFunction("stripFirst"));
    }

    @Test(expected = java.io.IOException.class)
    public void unknownPrimitiveIsRefused() throws Exception
    {
        ILPrimitiveFactory.parseFunctions(null, new LineNumberReader(new StringReader("function f 0 0\nNoSuchPrimitive\nend\n")));
    }
}
