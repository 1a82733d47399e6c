package com.ixderio;

import java.util.Collection;

/**
 * A vector of strings that keeps the interned copy of each string it is given, for lists whose few
 * distinct values repeat across many objects.
 */
public class VectorOfStringIntern extends VectorOfString
{
    private static final long serialVersionUID = 1L;

    public VectorOfStringIntern()
    {
        super();
    }

    public VectorOfStringIntern(int anInitialCapacity)
    {
        super(anInitialCapacity);
    }

    public VectorOfStringIntern(Collection<? extends String> aCol)
    {
        // Strings are added one at a time so each one passes through add and is interned. Vector's
        // addAll would store them without going through add.
        super(aCol == null ? 0 : aCol.size());
        if (aCol != null) {
            for (String s : aCol) {
                add(s);
            }
        }
    }

    public synchronized boolean add(String _s)
    {
        // A null stays null. Equal strings share one instance.
        return super.add(_s == null ? null : _s.intern());
    }

    public void add(int _index, String _s)
    {
        super.add(_index, _s == null ? null : _s.intern());
    }

    public synchronized String set(int _index, String _s)
    {
        return super.set(_index, _s == null ? null : _s.intern());
    }
}
