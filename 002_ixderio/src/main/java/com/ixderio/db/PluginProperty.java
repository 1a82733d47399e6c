package com.ixderio.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.Property;

import java.util.Collection;

/**
 * A named setting of a plug-in (of its class or of one instance of it).
 */
public class PluginProperty extends Property
{
    public static class VectorOf
        extends TypedVector<PluginProperty>
    {
        public VectorOf() {}

        public VectorOf(int capacity) {
            super(capacity);
        }

        public VectorOf(Collection<? extends PluginProperty> pCollection) {
            super(pCollection);
        }

        public PluginProperty typedGet(int i) {
            return get(i);
        }
    }

    public PluginProperty() {
    }

    public PluginProperty(String pKeyName, Object pValue) {
        super(pKeyName, pValue);
    }

    /** The value of the setting of that name, or null when there is none. */
    public static Object findValue(VectorOf pSettings, String pKey) throws APIException {
        // Linear search in list order; the first setting with the key wins.
        int size = BaseUtil.size(pSettings);
        for (int i = 0; i < size; i++) {
            PluginProperty p = pSettings.typedGet(i);
            if (pKey.equals(p.getKeyName())) {
                return p.getValue();
            }
        }
        return null;
    }

    /** Sets the setting (replacing the one of the same name) and returns the settings. */
    public static VectorOf setPair(VectorOf pSettings, PluginProperty pProperty) throws APIException {
        VectorOf settings = pSettings == null ? new VectorOf() : pSettings;
        for (int i = 0; i < settings.size(); i++) {
            // The element is replaced, so the old property object keeps its value. A null list
            // gives a new one.
            if (BaseUtil.equals(pProperty.getKeyName(), settings.typedGet(i).getKeyName())) {
                settings.set(i, pProperty);
                return settings;
            }
        }
        settings.add(pProperty);
        return settings;
    }

    /**
     * The settings of a plug-in class merged with those of one of its instances: the class's
     * settings that the instance does not set, then the instance's settings.
     */
    public static VectorOf mergeSettings(VectorOf pClassSettings, VectorOf pInstanceSettings) throws APIException {
        // A new list, but it holds the same property objects, not copies.
        VectorOf merged = new VectorOf();
        int nc = BaseUtil.size(pClassSettings);
        int ni = BaseUtil.size(pInstanceSettings);
        // Instance keys override the class's. A key repeated in the instance list is kept twice.
        java.util.Set<String> overridden = new java.util.HashSet<String>();
        for (int i = 0; i < ni; i++) {
            overridden.add(pInstanceSettings.typedGet(i).getKeyName());
        }
        for (int i = 0; i < nc; i++) {
            PluginProperty p = pClassSettings.typedGet(i);
            if (!overridden.contains(p.getKeyName())) {
                merged.add(p);
            }
        }
        for (int i = 0; i < ni; i++) {
            merged.add(pInstanceSettings.typedGet(i));
        }
        return merged;
    }

    /**
     * Sets the setting of that name (adding it when there is none) and returns the settings, a new
     * list when none was given.
     */
    public static VectorOf setPair(VectorOf pSettings, String pKey, Object pValue) throws APIException {
        VectorOf settings = pSettings == null ? new VectorOf() : pSettings;
        int size = settings.size();
        for (int i = 0; i < size; i++) {
            PluginProperty p = settings.typedGet(i);
            // Unlike the other setPair, this changes the existing object, and every list that
            // holds it sees the change.
            if (pKey.equals(p.getKeyName())) {
                p.setValue(pValue);
                return settings;
            }
        }
        settings.add(new PluginProperty(pKey, pValue));
        return settings;
    }
}
