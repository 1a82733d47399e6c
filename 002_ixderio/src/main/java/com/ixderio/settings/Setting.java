package com.ixderio.settings;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.BaseData;
import com.ixderio.settings.event.ChangeEvent;
import com.ixderio.settings.event.IChangeListener;
import com.ixderio.util.Shared;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A setting of the server: a description in a group, a unit, and where its value is kept, either
 * a system property (with a default) or a field of a configuration object of the runtime
 * configuration (its class, field and key ID, with a default). The value is read where it is kept
 * each time it is asked for; listeners are told when a read finds it changed.
 */
public abstract class Setting<T>
{
    private final Group itsGroup;
    private final String itsDescription;
    private String itsUnit;
    private String itsPropertyName;
    private Class<? extends BaseData> itsDataClass;
    private String itsFieldName;
    private String itsKeyID;
    private T itsDefault;
    private T itsLastValue;
    private boolean itHasBeenRead;
    /**
     * Copy-on-write, so listeners may be added or removed while a change is being reported.
     */
    private final List<IChangeListener> itsListeners = new CopyOnWriteArrayList<IChangeListener>();

    protected Setting(Group _group, String _description, T _default)
    {
        itsGroup = _group;
        itsDescription = _description;
        itsDefault = _default;
        if (_group != null) {
            _group.add(this);
        }
    }

    public Group getGroup()
    {
        return itsGroup;
    }

    public String getDescription()
    {
        return itsDescription;
    }

    public String getUnit()
    {
        return itsUnit;
    }

    public String getPropertyName()
    {
        return itsPropertyName;
    }

    protected void setUnit(String _unit)
    {
        itsUnit = _unit;
    }

    /**
     * A null default keeps the one already set, so chained calls never clear it.
     */
    protected void setProperty(String _propertyName, T _default)
    {
        itsPropertyName = _propertyName;
        if (_default != null) {
            itsDefault = _default;
        }
    }

    protected void setField(Class<? extends BaseData> _class, String _fieldName, String _keyID, T _default)
    {
        itsDataClass = _class;
        itsFieldName = _fieldName;
        itsKeyID = _keyID;
        if (_default != null) {
            itsDefault = _default;
        }
    }

    /** The value of a text, as this setting holds it; null when the text is not one. */
    protected abstract T parse(String _text);

    /** The value of a field of a configuration object, as this setting holds it. */
    @SuppressWarnings("unchecked")
    protected T convert(Object _fieldValue)
    {
        return _fieldValue instanceof String ? parse((String) _fieldValue) : (T) _fieldValue;
    }

    /** The current value: the one kept, or the default when none is kept or it cannot be read. */
    public T value()
    {
        T value = null;
        // A named property wins over a field. A property that is unset or does not parse gives the
        // default, not the field's value.
        if (itsPropertyName != null) {
            String text = System.getProperty(itsPropertyName);
            if (text != null) {
                // Surrounding spaces are dropped before parsing.
                value = parse(text.trim());
            }
        }
        else if (itsDataClass != null) {
            value = fieldValue();
        }
        if (value == null) {
            value = itsDefault;
        }
        notifyIfChanged(value);
        return value;
    }

    private T fieldValue()
    {
        // Before the shared services start, reads give the default.
        if (!Shared.isInitialized()) {
            return null;
        }
        try {
            BaseData data = Shared.runtimeConfigMgr().findByKey(itsKeyID);
            // A missing key or an object of another class gives the default without a log entry.
            if (!itsDataClass.isInstance(data)) {
                return null;
            }
            // "maxSize" becomes "getMaxSize". Only get-prefixed getters are found, and an empty
            // name fails here and is logged.
            String getter = "get" + Character.toUpperCase(itsFieldName.charAt(0)) + itsFieldName.substring(1);
            Method m = itsDataClass.getMethod(getter);
            return convert(m.invoke(data));
        }
        catch (APIException e) {
            Log.log(e);
            return null;
        }
        catch (Exception e) {
            Log.log(ApplicationMessages.EXCEPTION, e);
            return null;
        }
    }

    private void notifyIfChanged(T _value)
    {
        boolean changed;
        synchronized (this) {
            // The first read only records the value. Later reads report any difference, null
            // included.
            changed = itHasBeenRead && !(_value == null ? itsLastValue == null : _value.equals(itsLastValue));
            itsLastValue = _value;
            itHasBeenRead = true;
        }
        // Listeners run outside the lock, on the reading thread, so they may read settings
        // themselves without blocking other readers.
        if (changed) {
            ChangeEvent event = new ChangeEvent(this, _value);
            for (IChangeListener listener : itsListeners) {
                listener.valueChanged(event);
            }
        }
    }

    public void addListener(IChangeListener _listener)
    {
        itsListeners.add(_listener);
        synchronized (this) {
            // Takes a baseline if nothing was read yet, so the first read after registering can
            // already report a change.
            if (!itHasBeenRead) {
                itsLastValue = value();
            }
        }
    }

    public void removeListener(IChangeListener _listener)
    {
        itsListeners.remove(_listener);
    }

    public String toString()
    {
        // Reads the value, so it can notify listeners like any other read.
        return itsDescription + " = " + value() + (itsUnit == null ? "" : " " + itsUnit);
    }
}
