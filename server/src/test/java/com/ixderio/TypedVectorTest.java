package com.ixderio;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * The typed vectors the tasks return, and the helpers that read them null-safe.
 */
public class TypedVectorTest
{
    @Test
    public void vectorsKeepTheirElementsInOrder()
    {
        VectorOfString v = VectorOfString.create("b", "a", "c");
        assertEquals("b", v.typedGet(0));
        assertEquals(Arrays.asList("b", "a", "c"), new VectorOfString(v));
        TypedVector.Unsorted<String> u = new TypedVector.Unsorted<String>(Arrays.asList("z", "y"));
        assertEquals("y", u.typedGet(1));
    }

    @Test
    public void nullListsAreEmptyForTheHelpers()
    {
        assertEquals(0, BaseUtil.size((VectorOfString) null));
        assertEquals(true, BaseUtil.isBlank((VectorOfString) null));
        assertEquals(true, BaseUtil.isBlank(new VectorOfString()));
        assertEquals(false, BaseUtil.iterator((VectorOfString) null).hasNext());
        VectorOfString target = BaseUtil.addAll(Arrays.asList("x"), new VectorOfString());
        assertEquals("x", target.typedGet(0));
    }
}
