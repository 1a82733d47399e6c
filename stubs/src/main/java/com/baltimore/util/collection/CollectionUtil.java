// Stand-in for the class com.baltimore.util.collection.CollectionUtil of an XML signature and
// encryption library that no registry serves: a small working replacement with the members this
// project calls. Plain helpers for the XML signature and encryption stand-in.
package com.baltimore.util.collection;

import java.util.ArrayList;
import java.util.Arrays;

public class CollectionUtil
{
    /** A modifiable list of the given items. */
    @SafeVarargs
    public static <T> ArrayList<T> arrayList(T... items)
    {
        return new ArrayList<T>(Arrays.asList(items));
    }
}
