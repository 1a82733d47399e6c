package com.ixderio;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the server's enumerations: each subclass declares its values as constants built from
 * their stored string value; the constructor registers them per class, so that a stored value is
 * turned back into the one constant that holds it.
 */
public class Enum implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** class -> (value -> constant), in declaration order */
    private static final Map<Class<?>, Map<String, Enum>> itsRegistry =
        new HashMap<Class<?>, Map<String, Enum>>();

    private final String itsValue;

    protected Enum(String _value)
    {
        itsValue = _value;
        // Locked because subclasses may be initialized on different threads at the same time.
        synchronized (itsRegistry) {
            // getClass() is the runtime class, so a constant declared as an anonymous subclass is
            // registered under that subclass, not under the declaring class.
            Map<String, Enum> values = itsRegistry.get(getClass());
            if (values == null) {
                values = new LinkedHashMap<String, Enum>();
                itsRegistry.put(getClass(), values);
            }
            // The first constant with a given value wins. A later duplicate is still built but
            // never returned by a lookup.
            if (!values.containsKey(_value)) {
                values.put(_value, this);
            }
        }
    }

    public String getValue()
    {
        return itsValue;
    }

    public String toString()
    {
        return itsValue;
    }

    /**
     * Returns the constant of <code>_class</code> whose value is <code>_value</code>, or null for a
     * null value.
     * @throws IllegalStateException when no constant of the class has that value
     */
    public static Enum fromValue(Class<?> _class, String _value) throws IllegalStateException
    {
        if (_value == null) {
            return null;
        }
        Enum found = values(_class).get(_value);
        if (found == null) {
            throw new IllegalStateException("No " + _class.getName() + " has the value '" + _value + "'");
        }
        return found;
    }

    /**
     * Same as {@link #fromValue}, but a value that differs only in case still finds its constant.
     */
    public static Enum fromString(Class<?> _class, String _value) throws IllegalStateException
    {
        if (_value == null) {
            return null;
        }
        Map<String, Enum> values = values(_class);
        Enum found = values.get(_value);
        if (found == null) {
            for (Map.Entry<String, Enum> entry : values.entrySet()) {
                // Trimming applies only to this fallback. The exact lookup above uses the value
                // untrimmed.
                if (entry.getKey().equalsIgnoreCase(_value.trim())) {
                    return entry.getValue();
                }
            }
            throw new IllegalStateException("No " + _class.getName() + " has the value '" + _value + "'");
        }
        return found;
    }

    /**
     * The constants of the class, in the order they are declared.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Enum> Collection<T> getValues(Class<T> _class)
    {
        return Collections.unmodifiableCollection(new ArrayList<T>((Collection<T>) values(_class).values()));
    }

    private static Map<String, Enum> values(Class<?> _class)
    {
        try {
            // the constants are created when the class is initialized
            Class.forName(_class.getName(), true, _class.getClassLoader());
        }
        catch (ClassNotFoundException e) {
            throw new IllegalStateException(e.toString());
        }
        synchronized (itsRegistry) {
            Map<String, Enum> values = itsRegistry.get(_class);
            // Returns a copy so callers can iterate without the lock. A class with no constants
            // gives an empty map, so fromValue throws.
            return values == null ? Collections.<String, Enum>emptyMap() : new LinkedHashMap<String, Enum>(values);
        }
    }

    /**
     * A deserialized constant is replaced by the registered one, so that == still compares.
     */
    protected Object readResolve() throws ObjectStreamException
    {
        // If the value is not registered, the deserialized object itself is kept, and == with a
        // constant is then false.
        Map<String, Enum> values = values(getClass());
        Enum registered = values.get(itsValue);
        return registered == null ? this : registered;
    }

    public boolean equals(Object _other)
    {
        if (this == _other) {
            return true;
        }
        // Needs the same runtime class and value. A null value never equals anything but the same
        // object.
        return _other != null && _other.getClass() == getClass()
            && itsValue != null && itsValue.equals(((Enum) _other).itsValue);
    }

    public int hashCode()
    {
        // Consistent with equals: equal constants share the hash of their value.
        return itsValue == null ? 0 : itsValue.hashCode();
    }
}
